/*
 * Enables the visit list's vertical scrollbar on any touch.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

class VisitScrollTouchListener implements View.OnTouchListener {
    VisitScrollTouchListener(
            CustomerVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.visitList.setVerticalScrollBarEnabled(true);
        // Returning false leaves the touch unconsumed, so the list keeps its normal scrolling.
        return false;
    }

    final CustomerVisitActivity activity;
}
