/*
 * Shows the personal-data scroll view's vertical scroll bar once it is touched; returning false
 * leaves the touch unconsumed so scrolling proceeds normally.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

class PersonalDataTouchListener implements View.OnTouchListener {

    final PersonalDataActivity activity;

    PersonalDataTouchListener(PersonalDataActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.scrollView.setVerticalScrollBarEnabled(true);
        return false;
    }

}
