/*
 * Opens a picker popup for the new customer's marital status, passing a title, the labels from
 * Customer.MARRIAGE_STATUSES and the current selection; the pick returns through
 * MaritalStatusSelectListener.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

class MaritalStatusClickListener implements View.OnClickListener {

    final NewCustomerActivity activity;

    MaritalStatusClickListener(NewCustomerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        Bundle bn = new Bundle();
        bn.putString("title", "婚姻状况");
        bn.putStringArray("strKey", Customer.MARRIAGE_STATUSES);
        // The stored status counts from 1 and the picker index from 0, so status 2 preselects
        // index 1.
        bn.putInt("selectIndex", activity.customer.getMarriageStatus() - 1);

        new PickerPopupWindow(
                activity.activity,
                new MaritalStatusSelectListener(this),
                bn);
    }
}
