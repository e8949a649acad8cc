/*
 * Stand-in for the outside swipe-menu ExpandableListView library (com.allen.expandablelistview):
 * its base adapter (BaseSwipeMenuExpandableListAdapter). Subclasses return their group and child
 * rows as com.baoyz.swipemenulistview.b (view + whether convertView was reused) and say which rows
 * swipe; this class wraps each row in a SwipeMenuLayout with a menu from the list's creator.
 */
package com.allen.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.baoyz.swipemenulistview.SwipeMenuView;
import com.baoyz.swipemenulistview.b;
import com.baoyz.swipemenulistview.l;

public abstract class a_2 extends BaseExpandableListAdapter {

    public a_2() {
        super();
    }

    /** The child row's content; convertView is a content view this adapter returned before. */
    public abstract b a(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent);

    /** The group row's content; convertView is a content view this adapter returned before. */
    public abstract b a(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    /** Whether the group row swipes. */
    public abstract boolean a(int groupPosition);

    /** Whether the child row swipes. */
    public abstract boolean a(int groupPosition, int childPosition);

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        Row old = Row.of(convertView, true, type);
        b content = a(groupPosition, childPosition, isLastChild,
                old == null ? null : old.layout.getContentView(), parent);
        return Row.bind(old, content, true, type, parent, groupPosition, childPosition,
                a(groupPosition, childPosition));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        int type = getGroupType(groupPosition);
        Row old = Row.of(convertView, false, type);
        b content = a(groupPosition, isExpanded, old == null ? null : old.layout.getContentView(),
                parent);
        return Row.bind(old, content, false, type, parent, groupPosition, -1, a(groupPosition));
    }

    /**
     * One wrapped row (the SwipeMenuLayout's tag): what kind of row it is, the positions it shows
     * now and whether it swipes. Taps on its menu items go to the list's h.
     */
    static final class Row implements l {
        final SwipeMenuLayout layout;
        final boolean child;
        final int type;
        final SwipeMenuExpandableListView list;
        int groupPosition;
        int childPosition;
        boolean swipe;

        private Row(SwipeMenuLayout layout, boolean child, int type,
                SwipeMenuExpandableListView list) {
            this.layout = layout;
            this.child = child;
            this.type = type;
            this.list = list;
        }

        /** convertView's row, if it is a row of the same kind and type. */
        static Row of(View convertView, boolean child, int type) {
            if (convertView instanceof SwipeMenuLayout && convertView.getTag() instanceof Row) {
                Row row = (Row) convertView.getTag();
                if (row.child == child && row.type == type) {
                    return row;
                }
            }
            return null;
        }

        /**
         * Reuses old (closed) when the adapter reused its content view; otherwise builds a new
         * row around the content with a fresh menu from the list's creator.
         */
        static View bind(Row old, b content, boolean child, int type, ViewGroup parent,
                int groupPosition, int childPosition, boolean swipe) {
            Row row = old;
            if (row == null || !content.b || content.a != row.layout.getContentView()) {
                SwipeMenuExpandableListView list = parent instanceof SwipeMenuExpandableListView
                        ? (SwipeMenuExpandableListView) parent : null;
                com.baoyz.swipemenulistview.c menu =
                        new com.baoyz.swipemenulistview.c(parent.getContext());
                menu.a(type);
                if (list != null && list.creator != null) {
                    if (child) {
                        list.creator.b(menu);
                    } else {
                        list.creator.a(menu);
                    }
                }
                SwipeMenuView menuView = new SwipeMenuView(menu);
                row = new Row(new SwipeMenuLayout(content.a, menuView), child, type, list);
                menuView.setOnSwipeItemClickListener(row);
                row.layout.setTag(row);
            } else {
                row.layout.b();
            }
            row.groupPosition = groupPosition;
            row.childPosition = childPosition;
            row.swipe = swipe;
            return row.layout;
        }

        @Override
        public void a(SwipeMenuView view, com.baoyz.swipemenulistview.c menu, int index) {
            boolean keepOpen = false;
            if (list != null && list.listener != null) {
                keepOpen = list.listener.a(groupPosition, childPosition, menu, index);
            }
            if (!keepOpen) {
                layout.b();
            }
        }
    }
}
