/*
 * Closes the reminder details screen through the activity's activity field, without saving or
 * setting a result code.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class RemindDetailsBackListener implements View.OnClickListener {

    final RemindDetailsActivity activity;

    RemindDetailsBackListener(RemindDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }

}
