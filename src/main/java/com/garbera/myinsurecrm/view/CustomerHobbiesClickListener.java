/*
 * Connects the hobbies field of CustomerBasicInfoActivity to a HobbiesDialog. The dialog is built
 * on activity.activity, with a callback that gets back to the activity through this listener's
 * field.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.HobbiesDialog;

/**
 * Opens HobbiesDialog, preselected from the current interest of the customer.
 */
class CustomerHobbiesClickListener implements View.OnClickListener {
	final CustomerBasicInfoActivity activity;
	CustomerHobbiesClickListener(CustomerBasicInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The current interest string is passed in, so an earlier selection is shown again.
		HobbiesDialog hobbiesDialog = new HobbiesDialog(activity.activity, activity.customer.getInterest(), new CustomerHobbiesSelectCallback(this));
		hobbiesDialog.show();
	}

}
