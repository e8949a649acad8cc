/*
 * Opens a PickerPopupWindow over Customer.MARRIAGE_STATUSES with the current status preselected,
 * and routes the chosen row to CustomerMarriageSelectCallback.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

class CustomerMarriageClickListener implements View.OnClickListener {
	final CustomerBasicInfoActivity activity;
	CustomerMarriageClickListener(CustomerBasicInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "婚姻状况");
		bundle.putStringArray("strKey", Customer.MARRIAGE_STATUSES);
		// Statuses are stored one-based and picker rows are zero-based, so status 1 preselects row
		// 0; the callback adds the one back.
		bundle.putInt("selectIndex", activity.customer.getMarriageStatus() - 1);
		new PickerPopupWindow(activity.activity, new CustomerMarriageSelectCallback(this), bundle);
	}

}
