/*
 * Opens a 24-hour time picker seeded with the hour and minute of the to-do's stored time, and
 * passes the choice to RemindTimeSetListener.
 */
package com.garbera.myinsurecrm.view;

import android.app.TimePickerDialog;
import android.view.View;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.util.CommonUtils;

class RemindTimeClickListener implements View.OnClickListener {
    final RemindDetailsActivity activity;

    RemindTimeClickListener(RemindDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // doTime is parsed twice with the full date-time pattern, once for the hour and once for
        // the minute; the final true selects 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity.activity, R.style.DateTimePickerDialog, new RemindTimeSetListener(this),
                CommonUtils.getHour(CommonUtils.parseDate(activity.toDo.getDoTime(), "yyyy-MM-dd HH:mm:ss")),
                CommonUtils.getMinute(CommonUtils.parseDate(activity.toDo.getDoTime(), "yyyy-MM-dd HH:mm:ss")), true);
        timePickerDialog.show();
    }

}
