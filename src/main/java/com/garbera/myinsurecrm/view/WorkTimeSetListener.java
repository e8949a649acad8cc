/*
 * Turns the date confirmed in the work time picker into text in workTimeView; nothing else is
 * stored, so the view's text is the value.
 */
package com.garbera.myinsurecrm.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;
import java.util.GregorianCalendar;

class WorkTimeSetListener implements DatePickerDialog.OnDateSetListener {

    final WorkTimeClickListener parent;

    WorkTimeSetListener(WorkTimeClickListener p) {
        parent = p;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // GregorianCalendar takes the picker's 0-based month as is. The formatted text is then in
        // the form WorkTimeClickListener and the save listener parse.
        GregorianCalendar calendar = new GregorianCalendar(year, month, day);
        // A calendar built from year, month and day is set to midnight, and the pattern drops the
        // time anyway.
        Date d = calendar.getTime();
        parent.activity.workTimeView.setText(CommonUtils.formatDate(d, "yyyy年MM月dd日"));
    }
}
