/*
 * Stand-in for the outside swipe-menu ExpandableListView library (com.allen.expandablelistview):
 * its menu creator. SwipeMenuExpandableListView calls it once for each new row, with the menu's
 * view type already set from the adapter's group or child type.
 */
package com.allen.expandablelistview;

public interface c {

    /** Fills the menu of a group row. */
    void a(com.baoyz.swipemenulistview.c menu);

    /** Fills the menu of a child row. */
    void b(com.baoyz.swipemenulistview.c menu);
}
