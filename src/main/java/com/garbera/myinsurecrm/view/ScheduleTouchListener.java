/*
 * Turns on the schedule list's vertical scrollbar at the first touch; nothing here turns it off
 * again.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

class ScheduleTouchListener implements View.OnTouchListener {
    final ScheduleActivity activity;

    ScheduleTouchListener(ScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.scheduleList.setVerticalScrollBarEnabled(true);
        // Returning false lets the list still receive the touch, so scrolling and item clicks work
        // as usual.
        return false;
    }

}
