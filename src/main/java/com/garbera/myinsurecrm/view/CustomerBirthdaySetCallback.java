/*
 * Writes the date picked in the birthday dialog back to the birthday field, in the same
 * year-month-day pattern the click listener parses, so reopening the picker starts at that choice.
 */
package com.garbera.myinsurecrm.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class CustomerBirthdaySetCallback implements DatePickerDialog.OnDateSetListener {
	final CustomerBirthdayClickListener owner;
	CustomerBirthdaySetCallback(CustomerBirthdayClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The picker's zero-based month goes straight into GregorianCalendar, which also counts
		// months from zero, so no adjustment is needed.
		Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
		Date date = calendar.getTime();
		owner.activity.birthdayView.setText(CommonUtils.formatDate(date, "yyyy年MM月dd日"));
	}

}
