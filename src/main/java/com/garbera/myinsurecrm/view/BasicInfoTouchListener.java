/*
 * Turns on the vertical scroll bar of the basic-info activity's content scroll view at the first
 * touch. It returns false so the touch still reaches the view and scrolling goes on as normal.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

class BasicInfoTouchListener implements View.OnTouchListener {

    final CustomerBasicInfoActivity activity;

    BasicInfoTouchListener(CustomerBasicInfoActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.contentScrollView.setVerticalScrollBarEnabled(true);
        return false;
    }

}
