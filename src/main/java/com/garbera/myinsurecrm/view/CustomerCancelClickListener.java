/*
 * Closes CustomerBasicInfoActivity with result code 2 and no data, saving nothing; the save path
 * returns code 1 with the customer instead.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class CustomerCancelClickListener implements View.OnClickListener {
	final CustomerBasicInfoActivity activity;
	CustomerCancelClickListener(CustomerBasicInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.setResult(2);
		activity.finish();
	}

}
