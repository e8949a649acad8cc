/*
 * Wraps one list row so that a horizontal drag can reveal a menu behind it. a(MotionEvent) turns
 * touch events into a menu offset, and every change of position, whether from a drag, a() or b(),
 * goes through offset, which moves the content and the menu together. open holds the settled
 * state, while downX and openAtDown hold the start of the current gesture so that MOVE, UP and
 * CANCEL can measure from it. The detector sees each event before the switch, so its listener can
 * set f before UP reads it.
 */
package com.baoyz.swipemenulistview;

import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A list row: the content view with a SwipeMenuView pinned to its right edge. The menu is
 * INVISIBLE while closed. Dragging left slides the content left and the menu in from the right;
 * a() opens and b() closes at once, without animation.
 */
public class SwipeMenuLayout extends FrameLayout {

    /** Set by h when the current gesture is a leftward fling. */
    boolean f;
    /** Shortest leftward travel, in px, that h counts as a fling (15dp). */
    int g;
    /** Velocity h requires a fling to be below, in px/s (-500dp/s, leftward). */
    int h;

    private View contentView;
    private final SwipeMenuView menuView;
    private final GestureDetector detector;
    private boolean open;
    private boolean openAtDown;
    private float downX;

    public SwipeMenuLayout(View content, SwipeMenuView menu) {
        super(menu.getContext());
        g = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        h = -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500,
                getResources().getDisplayMetrics());
        detector = new GestureDetector(getContext(), new h(this));
        // A detected long press makes GestureDetector ignore the gesture's later moves and its
        // fling, so a press held before swiping would never count as a fling.
        detector.setIsLongpressEnabled(false);
        menuView = menu;
        // The menu is added first, so content inserted at index 0 later always draws beneath it.
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        setContentView(content);
    }

    public View getContentView() {
        return contentView;
    }

    /** Puts content in place of the current content view. */
    public void setContentView(View content) {
        if (contentView != null) {
            removeView(contentView);
        }
        // addView throws when the view still has a parent, so it is detached from any earlier row
        // first.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        contentView = content;
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Keeps new content in line with the current state, so a row that is open shows its menu
        // fully.
        offset(open ? menuWidth() : 0);
    }

    public SwipeMenuView getMenuView() {
        return menuView;
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens the menu (when it has items). */
    public void a() {
        if (menuView.getChildCount() == 0) {
            b();
            return;
        }
        open = true;
        offset(menuWidth());
    }

    /** Closes the menu. */
    public void b() {
        open = false;
        offset(0);
    }

    /**
     * Feeds one event of a horizontal swipe on this row (any coordinate space, as long as the
     * whole gesture uses the same one). DOWN starts, MOVE drags, UP opens the menu after a leftward
     * fling or a drag past half the menu's width and closes it otherwise, CANCEL restores the
     * state at DOWN.
     */
    public boolean a(MotionEvent event) {
        detector.onTouchEvent(event);
        int width = menuWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                openAtDown = open;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a 200 px menu: starting open and moving 50 px right gives 150, so
                // 150 px of menu stay visible. offset clamps anything below 0 or above 200.
                offset((int) (downX - event.getX()) + (openAtDown ? width : 0));
                break;
            case MotionEvent.ACTION_UP:
                // With a 200 px menu, a row closed at DOWN opens after a 120 px leftward drag
                // (above 100) and closes after 80 px unless the gesture was a fling.
                if (f || downX - event.getX() + (openAtDown ? width : 0) > width / 2f) {
                    a();
                } else {
                    b();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (openAtDown) {
                    a();
                } else {
                    b();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private int menuWidth() {
        int width = menuView.getWidth();
        // Before the first layout the width is 0, so the menu is measured unconstrained, which
        // gives the natural width of its items.
        if (width <= 0) {
            menuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            width = menuView.getMeasuredWidth();
        }
        return width;
    }

    /** Shows the menu's leftmost distance px: the content moves left by it, the menu follows. */
    private void offset(int distance) {
        int width = menuWidth();
        distance = Math.max(0, Math.min(distance, width));
        if (contentView != null) {
            contentView.setTranslationX(-distance);
        }
        // The menu is laid out at the right edge, so translating it by width minus distance leaves
        // exactly distance px of it on screen. With 200 px and 50 shown, the content moves by -50
        // and the menu by +150.
        menuView.setTranslationX(width - distance);
        menuView.setVisibility(distance > 0 ? VISIBLE : INVISIBLE);
    }
}
