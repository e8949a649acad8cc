/*
 * Makes the text cursor visible in the reminder content field when that field is touched.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

class RemindDetailsTouchListener implements View.OnTouchListener {
    final RemindDetailsActivity activity;

    RemindDetailsTouchListener(RemindDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.remindContent.setCursorVisible(true);
        // Returning false leaves the event unconsumed, so the view still handles the touch as
        // usual.
        return false;
    }

}
