/*
 * Starts a form from the main screen's add button, chosen by the tab checked in tabGroup: the
 * new-customer screen for the customer tab, the visit-log screen for the visit tab.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.view.View;

import com.garbera.myinsurecrm.R;

class AddRecordClickListener implements View.OnClickListener {

    final MainActivity activity;

    AddRecordClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Any other tab, or none checked, starts nothing.
        if (activity.tabGroup.getCheckedRadioButtonId() == R.id.customButton) {
            Intent intent = new Intent();
            intent.setClass(activity.activity, NewCustomerActivity.class);
            activity.startActivity(intent);
        } else if (activity.tabGroup.getCheckedRadioButtonId() == R.id.visitButton) {
            Intent intent = new Intent();
            intent.setClass(activity.activity, VisitLogActivity.class);
            activity.startActivity(intent);
        }

    }

}
