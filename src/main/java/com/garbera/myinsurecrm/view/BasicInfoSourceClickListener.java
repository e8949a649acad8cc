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
        Bundle intentData = new Bundle();
        intentData.putString("title", "客户来源");
        intentData.putStringArray("strKey", Customer.FROM_SOURCES);
        intentData.putInt("selectIndex", activity.customer.getFromId() - 1);
        new PickerPopupWindow(activity.activity,new BasicInfoSourceSelectListener(this), intentData);
    }
}
