/*
 * Finishes the customer-details activity without setting any result, so the caller receives the
 * default canceled result.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class DetailsCloseListener implements View.OnClickListener {
    final CustomerDetailsActivity activity;

    DetailsCloseListener(CustomerDetailsActivity a ) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
