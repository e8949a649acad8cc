/*
 * Opens a date picker seeded from the birthday text in CustomerBasicInfoActivity and hands the
 * chosen date to CustomerBirthdaySetCallback.
 */
package com.garbera.myinsurecrm.view;

import android.app.DatePickerDialog;
import android.view.View;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;

class CustomerBirthdayClickListener implements View.OnClickListener {
	final CustomerBasicInfoActivity activity;
	CustomerBirthdayClickListener(CustomerBasicInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Date date = CommonUtils.parseDate(activity.birthdayView.getText().toString(), "yyyy年MM月dd日");
		// When parsing gives null, the picker starts at year 1982, zero-based month 4, day 19.
		// Otherwise one is subtracted from getMonth, because the dialog takes a zero-based month.
		DatePickerDialog datePickerDialog = new DatePickerDialog(activity.activity, R.style.DateTimePickerDialog, new CustomerBirthdaySetCallback(this), 
				date == null ? 1982 : CommonUtils.getYear(date), date == null ? 4 : CommonUtils.getMonth(date) - 1, date == null ? 19 : CommonUtils.getDayOfMonth(date));
		datePickerDialog.show();
	}

}
