/*
 * Builds a PickerPopupWindow over Customer.CUSTOMER_TYPES, titled 客户类型, for the activity's
 * customer, and hands the result to BasicInfoTypeSelectCallback.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

/**
 * Opens the customer type picker. The stored type counts from 1, and the picker index counts from
 * 0.
 */
class BasicInfoTypeClickListener implements View.OnClickListener {
	final CustomerBasicInfoActivity activity;
	BasicInfoTypeClickListener(CustomerBasicInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "客户类型");
		bundle.putStringArray("strKey", Customer.CUSTOMER_TYPES);
		// A stored type of 0 would give index -1.
		bundle.putInt("selectIndex", activity.customer.getCustomerType() - 1);
		new PickerPopupWindow(activity.activity, new BasicInfoTypeSelectCallback(this), bundle);
	}

}
