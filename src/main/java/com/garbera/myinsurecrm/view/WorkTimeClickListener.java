/*
 * Opens a date picker for PersonalDataActivity's work time field, starting from the text shown
 * there. The chosen date goes to WorkTimeSetListener, which writes it back in the same pattern.
 */
package com.garbera.myinsurecrm.view;

import android.app.DatePickerDialog;
import android.view.View;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;

class WorkTimeClickListener implements View.OnClickListener {

    final PersonalDataActivity activity;

    WorkTimeClickListener(PersonalDataActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The picker starts from the date in workTimeView; when the text does not parse, d is null
        // and fixed defaults are used.
        Date d = CommonUtils.parseDate(
                activity.workTimeView.getText().toString(),
                "yyyy年MM月dd日");

        // getMonth is used here as 1-based, while the dialog wants a 0-based month, hence the
        // minus one; a shown month 05 opens the picker at index 4.
        DatePickerDialog dialog = new DatePickerDialog(
                activity.activity,
                R.style.DateTimePickerDialog,
                new WorkTimeSetListener(this),
                (d == null)? 2015 : CommonUtils.getYear(d),
                (d == null)? 4 : (CommonUtils.getMonth(d) - 1),
                (d == null)? 19 : CommonUtils.getDayOfMonth(d));
        dialog.show();
    }

}
