/*
 * Opens the visit flow for the shown customer. It picks the visit list or the log-entry screen
 * depending on whether the customer already has visit logs.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.view.View;

import com.garbera.myinsurecrm.dao.VisitLogDao;

class VisitClickListener implements View.OnClickListener {

    final CustomerDetailsActivity activity;

    VisitClickListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent logActivityIntent = new Intent();
        // When VisitLogDao reports logs for this cid the visit list opens; otherwise the user goes
        // straight to VisitLogActivity.
        if (new VisitLogDao().hasVisitLogs(activity.customer.getCid())) {
            logActivityIntent.setClass(activity.activity, CustomerVisitActivity.class);
        } else {
            logActivityIntent.setClass(activity.activity, VisitLogActivity.class);
        }

        // Both targets get the same two extras, the customer's name and id.
        logActivityIntent.putExtra("customerName", activity.customer.getName());
        logActivityIntent.putExtra("customerID", activity.customer.getCid());
        // The activity is started through activity.activity with request code 1, so that object's
        // onActivityResult receives the outcome.
        activity.activity.startActivityForResult(logActivityIntent, 1);
    }

}
