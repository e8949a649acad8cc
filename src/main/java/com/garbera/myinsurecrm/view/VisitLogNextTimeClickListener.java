/*
 * Opens the app's DateTimePickerDialog seeded with the text of the next-visit field, and routes
 * the pick to VisitLogNextTimeSetCallback, which writes it back to that field.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.DateTimePickerDialog;

class VisitLogNextTimeClickListener implements View.OnClickListener {
	final VisitLogActivity activity;
	VisitLogNextTimeClickListener(VisitLogActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(activity.activity, new VisitLogNextTimeSetCallback(this), activity.nextTimeView.getText().toString());
		dateTimePickerDialog.show();
	}

}
