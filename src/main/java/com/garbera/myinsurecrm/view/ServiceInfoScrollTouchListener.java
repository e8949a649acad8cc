/*
 * Enables the service-info scroll view's vertical scrollbar on any touch.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

class ServiceInfoScrollTouchListener implements View.OnTouchListener {
    ServiceInfoScrollTouchListener(
            CustomerServiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.contentScrollView.setVerticalScrollBarEnabled(true);
        // Returning false leaves the event unconsumed, so the scroll view still scrolls normally.
        return false;
    }

    final CustomerServiceInfoActivity activity;
}
