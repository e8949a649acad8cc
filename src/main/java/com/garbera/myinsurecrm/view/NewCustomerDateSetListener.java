/*
 * Stores the picked birthday on the new-customer activity and shows it as text.
 */
package com.garbera.myinsurecrm.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class NewCustomerDateSetListener implements DatePickerDialog.OnDateSetListener {

    final NewCustomerDateClickListener parent;

    NewCustomerDateSetListener(NewCustomerDateClickListener p) {
        parent = p;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // month arrives zero-based, so it is shown plus one: year 1990, month 0, day 5 displays as
        // 1990年1月5日.
        parent.activity.birthdayView.setText("" + year + "年" + (month + 1) + "月" + day + "日");
        parent.activity.birthMonth = month;
        parent.activity.birthDay = day;
        parent.activity.birthYear = year;
    }

}
