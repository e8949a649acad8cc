/*
 * Opens a picker for the customer source on the new-customer form. The Bundle carries the title,
 * the labels from Customer.FROM_SOURCES and the index to preselect. The chosen row is handled by
 * NewCustomerSourceSelectListener, which is given this listener.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

class NewCustomerSourceClickListener implements View.OnClickListener {

    final NewCustomerActivity activity;

    NewCustomerSourceClickListener(NewCustomerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        Bundle bn = new Bundle();
        bn.putString("title", "客户来源");
        // The picker rows are the FROM_SOURCES entries in order, so each row's position must equal
        // its fromId minus one.
        bn.putStringArray("strKey", Customer.FROM_SOURCES);
        // Sources are stored 1-based and the picker index is 0-based, so fromId 4 preselects index
        // 3. The select listener adds the 1 back.
        bn.putInt("selectIndex", activity.customer.getFromId() - 1);

        new PickerPopupWindow(
                activity.activity,
                new NewCustomerSourceSelectListener(this),
                bn);
    }

}
