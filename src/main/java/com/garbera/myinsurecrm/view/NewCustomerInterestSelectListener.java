/*
 * Carries the interests picked in HobbiesDialog back to NewCustomerActivity and updates
 * interestView. It reaches the form through the click listener that opened the dialog.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.HobbiesSelectListener;

class NewCustomerInterestSelectListener implements HobbiesSelectListener {

    final NewCustomerInterestClickListener parent;

    NewCustomerInterestSelectListener(NewCustomerInterestClickListener p) {
        parent = p;
    }

    @Override
    public void onHobbiesSelected(View view, String s) {
        // The chosen string replaces interest, and the label shows the stored value.
        parent.activity.customer.setInterest(s);
        parent.activity.interestView.setText(parent.activity.customer.getInterest());
    }
}
