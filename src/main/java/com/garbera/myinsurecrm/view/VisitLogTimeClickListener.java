/*
 * Opens the app's DateTimePickerDialog seeded with the visit-time field's text;
 * VisitLogTimeSetCallback writes the chosen value back into that field.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.DateTimePickerDialog;

class VisitLogTimeClickListener implements View.OnClickListener {
	final VisitLogActivity activity;
	VisitLogTimeClickListener(VisitLogActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(activity.activity, new VisitLogTimeSetCallback(this), activity.visitTimeView.getText().toString());
		dateTimePickerDialog.show();
	}

}
