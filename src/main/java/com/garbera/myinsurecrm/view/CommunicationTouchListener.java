/*
 * Turns on the vertical scroll bar of the communication-info activity's content scroll view when
 * the user touches it. It returns false so the touch is not consumed and normal scrolling still
 * happens.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

class CommunicationTouchListener implements View.OnTouchListener {

    final CustomerCommunicationInfoActivity activity;

    CommunicationTouchListener(CustomerCommunicationInfoActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.contentScrollView.setVerticalScrollBarEnabled(true);
        return false;
    }
}
