/*
 * Opens the messaging app addressed to the current customer's mobile number, using an
 * ACTION_SENDTO intent with an smsto: URI.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements View.OnClickListener {
    final CustomerDetailsActivity activity;

    SmsClickListener(CustomerDetailsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // A null or empty mobile number makes the click do nothing, so an intent with a bare
        // smsto: URI is never started.
        if (activity.customer.getMobile() != null && !activity.customer.getMobile().isEmpty()) {
            Uri smsUri = Uri.parse("smsto:" + activity.customer.getMobile());
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            activity.startActivity(smsIntent);
        }
    }
}
