/*
 * Stand-in for the outside swipe-menu ExpandableListView library (com.allen.expandablelistview):
 * its menu item click listener.
 */
package com.allen.expandablelistview;

public interface h {

    /**
     * Called when menu item index of a row's menu is tapped. childPosition is -1 for a group row.
     * Returning false closes the menu; true leaves it open.
     */
    boolean a(int groupPosition, int childPosition, com.baoyz.swipemenulistview.c menu, int index);
}
