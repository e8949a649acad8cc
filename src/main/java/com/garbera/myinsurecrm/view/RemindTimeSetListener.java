/*
 * Applies a picked time to the to-do: it keeps the day part of the stored time, puts in the new
 * hour and minute with zero seconds, and shows the result in the reminder time field.
 */
package com.garbera.myinsurecrm.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.garbera.myinsurecrm.util.CommonUtils;

class RemindTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final RemindTimeClickListener owner;

    RemindTimeSetListener(RemindTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hourStr = String.valueOf(hourOfDay);
        String minuteStr = String.valueOf(minute);
        // Single digits are zero-padded, so 9 and 5 become 09:05, matching the two-digit hour and
        // minute of the stored pattern.
        if (hourOfDay < 10)
            hourStr = "0" + hourOfDay;
        if (minute < 10)
            minuteStr = "0" + minute;
        owner.activity.remindTimeView.setText(hourStr + ":" + minuteStr);

        // The day is taken from the old doTime, so changing the time never moves the reminder to
        // another date.
        String day = CommonUtils.parseDayDate(owner.activity.toDo.getDoTime(), "yyyy-MM-dd HH:mm:ss");
        owner.activity.toDo.setDoTime(CommonUtils.normalizeDateTime(day + " " + hourStr + ":" + minuteStr + ":00"));
        // Replaces the text set above with the hour and minute reread from the normalized doTime.
        owner.activity.remindTimeView.setText(CommonUtils.reformatDate(owner.activity.toDo.getDoTime(), "HH:mm", "yyyy-MM-dd HH:mm:ss"));
    }

}
