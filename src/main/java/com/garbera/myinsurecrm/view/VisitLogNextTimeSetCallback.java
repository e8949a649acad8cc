/*
 * Writes the date and time picked for the next visit into the next-time field as yyyy-MM-dd HH:mm,
 * the text VisitLogSaveClickListener later reformats.
 */
package com.garbera.myinsurecrm.view;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import com.garbera.myinsurecrm.util.CommonUtils;
import com.garbera.myinsurecrm.util.DateTimeSetListener;

class VisitLogNextTimeSetCallback implements DateTimeSetListener {
	final VisitLogNextTimeClickListener owner;
	VisitLogNextTimeSetCallback(VisitLogNextTimeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onDateTimeSet(int year, int month, int day, int hour,
			int minute) {
		// month goes to GregorianCalendar unchanged, so it must already be zero-based; seconds
		// stay at zero.
		Calendar calendar = new GregorianCalendar(year, month, day, hour, minute);
		Date date = calendar.getTime();
		owner.activity.nextTimeView.setText(CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
	}

}
