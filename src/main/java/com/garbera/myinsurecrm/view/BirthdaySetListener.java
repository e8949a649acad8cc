/*
 * Formats the date chosen in a date dialog as year, month and day text and writes it into the
 * birthday text view of the activity held by the parent click listener.
 */
package com.garbera.myinsurecrm.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;
import java.util.GregorianCalendar;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

    final BirthdayClickListener parent;

    BirthdaySetListener(BirthdayClickListener p) {
        parent = p;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based like GregorianCalendar's, so picking March passes 2 and
        // needs no adjustment here.
        GregorianCalendar calendar = new GregorianCalendar(year, month, day);
        Date d = calendar.getTime();
        parent.activity.birthdayView.setText(CommonUtils.formatDate(d, "yyyy年MM月dd日"));
    }
}
