/*
 * Opens a picker for the customer type on the new-customer form. The Bundle carries the title, the
 * labels from Customer.CUSTOMER_TYPES and the index to preselect. The chosen row is handled by
 * NewCustomerTypeSelectListener, which is given this listener.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

class NewCustomerTypeClickListener implements View.OnClickListener {

    final NewCustomerActivity activity;

    NewCustomerTypeClickListener(NewCustomerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        Bundle bn = new Bundle();
        bn.putString("title", "客户类型");
        // The picker rows are the CUSTOMER_TYPES entries in order, so each row's position must
        // equal its customer type minus one.
        bn.putStringArray("strKey", Customer.CUSTOMER_TYPES);
        // Types are stored 1-based and the picker index is 0-based, so type 3 preselects index 2.
        // The select listener adds the 1 back.
        bn.putInt("selectIndex", activity.customer.getCustomerType() - 1);

        new PickerPopupWindow(
                activity.activity,
                new NewCustomerTypeSelectListener(this),
                bn);
    }

}
