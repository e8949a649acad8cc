/*
 * Closes the schedule screen through the activity's activity field, without setting a result code.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class ScheduleBackClickListener implements View.OnClickListener {
	final ScheduleActivity activity;
	ScheduleBackClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.activity.finish();
	}

}
