/*
 * Lets the new-customer form pick interests. A tap builds a HobbiesDialog on activity.activity and
 * shows it at once, with a select listener that gets back to the form through this listener's
 * activity field.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.HobbiesDialog;

class NewCustomerInterestClickListener implements View.OnClickListener {

    final NewCustomerActivity activity;

    NewCustomerInterestClickListener(NewCustomerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // HobbiesDialog opens with the customer's current interest, and the chosen text comes back
        // through the select listener.
        new HobbiesDialog(
                activity.activity,
                activity.customer.getInterest(),
                new NewCustomerInterestSelectListener(this))
                .show();
    }

}
