/*
 * Stand-in for the outside swipe-menu ExpandableListView library (com.allen.expandablelistview):
 * its SwipeMenuExpandableListView, built on the project's com.baoyz.swipemenulistview rows.
 */
package com.allen.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;

/**
 * An ExpandableListView whose a_2 rows carry swipe menus. A horizontal drag on a swipeable row
 * (past the touch slop, before any vertical one) swipes it: the list itself gets a CANCEL (so no
 * click, long press or scroll) and the row gets the rest of the gesture; a left fling or a drag
 * past half the menu opens the menu, anything else closes it. While a menu is open, a DOWN outside
 * it closes it and that gesture goes nowhere else; a tap on one of its items calls h and closes it.
 * All other events go through ExpandableListView as usual (OnTouchListener, clicks, scrolling).
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    private static final int IDLE = 0;
    private static final int SWIPE = 1;
    private static final int OTHER = 2;
    private static final int DROPPED = 3;

    c creator;
    h listener;

    private final int touchSlop;
    /** The row under the latest gesture; it is also the row whose menu may be open. */
    private SwipeMenuLayout touchRow;
    private int state;
    private float downX;
    private float downY;

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(a_2 adapter) {
        super.setAdapter(adapter);
    }

    public void setMenuCreator(c creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(h listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                state = IDLE;
                downX = event.getX();
                downY = event.getY();
                if (touchRow != null && touchRow.isOpen() && touchRow.getParent() == this) {
                    if (!inMenu(touchRow, downX, downY)) {
                        touchRow.b();
                        state = DROPPED;
                        return true;
                    }
                } else {
                    touchRow = swipeableRowAt(downX, downY);
                }
                if (touchRow != null) {
                    touchRow.a(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE && touchRow != null) {
                    if (Math.abs(event.getY() - downY) > touchSlop) {
                        state = OTHER;
                    } else if (Math.abs(event.getX() - downX) > touchSlop) {
                        state = SWIPE;
                        cancelList(event);
                    }
                }
                if (state == SWIPE) {
                    return touchRow.a(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == SWIPE) {
                    state = IDLE;
                    return touchRow.a(event);
                }
                break;
            default:
                break;
        }
        return state == DROPPED || super.dispatchTouchEvent(event);
    }

    /** The wrapped row under (x, y) if it swipes and its menu has items, else null. */
    private SwipeMenuLayout swipeableRowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view instanceof SwipeMenuLayout && view.getTag() instanceof a_2.Row
                && ((a_2.Row) view.getTag()).swipe
                && ((SwipeMenuLayout) view).getMenuView().getChildCount() > 0) {
            return (SwipeMenuLayout) view;
        }
        return null;
    }

    private static boolean inMenu(SwipeMenuLayout row, float x, float y) {
        View menu = row.getMenuView();
        return y >= row.getTop() && y < row.getBottom()
                && x >= row.getLeft() + menu.getLeft() && x < row.getLeft() + menu.getRight();
    }

    /** Ends ExpandableListView's handling of the gesture and hands it to the row. */
    private void cancelList(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
