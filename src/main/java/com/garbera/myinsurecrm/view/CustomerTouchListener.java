/*
 * Touch handler that turns on the details list's vertical scroll bar once the user touches the
 * list.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

class CustomerTouchListener implements View.OnTouchListener {

    final CustomerDetailsActivity activity;
    CustomerTouchListener(CustomerDetailsActivity act){
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.detailList.setVerticalScrollBarEnabled(true);
        // Returning false leaves the event unconsumed, so the list still receives it and scrolls
        // normally.
        return false;
    }
}
