/*
 * Turns on the vertical scroll bar of the fragment's visitList whenever the view it is attached to
 * is touched.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 设置滚动条
 */
class VisitTouchListener implements View.OnTouchListener {
    final FragmentVisit visitFragment;

    VisitTouchListener(FragmentVisit visitFragment) {
        this.visitFragment = visitFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        visitFragment.visitList.setVerticalScrollBarEnabled(true);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
