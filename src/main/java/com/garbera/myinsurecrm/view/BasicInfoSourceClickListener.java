/*
 * Builds a PickerPopupWindow over the customer source labels for CustomerBasicInfoActivity, with
 * BasicInfoSourceSelectListener receiving the pick.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

class BasicInfoSourceClickListener implements View.OnClickListener {

    final CustomerBasicInfoActivity activity;

    BasicInfoSourceClickListener(CustomerBasicInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "客户来源");
        bundle.putStringArray("strKey", Customer.FROM_SOURCES);
        // fromId counts from 1 and the index from 0: fromId 3 preselects index 2, and the select
        // listener adds the 1 back.
        bundle.putInt("selectIndex", activity.customer.getFromId() - 1);
        new PickerPopupWindow(activity.activity,new BasicInfoSourceSelectListener(this), bundle);
    }
}
