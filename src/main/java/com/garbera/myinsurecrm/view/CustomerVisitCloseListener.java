/*
 * Finishes CustomerVisitActivity when clicked, without setting a result.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class CustomerVisitCloseListener implements View.OnClickListener {
	CustomerVisitCloseListener(
			CustomerVisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

	final CustomerVisitActivity activity;
}
