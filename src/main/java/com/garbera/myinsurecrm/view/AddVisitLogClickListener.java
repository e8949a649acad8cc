/*
 * Starts VisitLogActivity with only the customer name and ID that CustomerVisitActivity was
 * launched with. It sends no visitLog extra.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.view.View;

class AddVisitLogClickListener implements View.OnClickListener {
    AddVisitLogClickListener(
            CustomerVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity.hostActivity, VisitLogActivity.class);
        intent.putExtra("customerName", this.activity.getIntent()
                .getStringExtra("customerName"));
        // A missing customerID extra falls back to 0.
        intent.putExtra("customerID", this.activity.getIntent()
                .getIntExtra("customerID", 0));
        // Launched from hostActivity, which receives the result; request code 0 here, against 1 in
        // VisitChildClickListener.
        this.activity.hostActivity.startActivityForResult(intent, 0);
    }

    final CustomerVisitActivity activity;
}
