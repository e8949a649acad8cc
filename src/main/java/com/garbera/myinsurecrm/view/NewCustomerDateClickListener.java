/*
 * Opens a date picker for the new customer's birthday, starting from the activity's birthYear,
 * birthMonth and birthDay; NewCustomerDateSetListener writes the pick back into those same fields,
 * so reopening starts on the last pick.
 */
package com.garbera.myinsurecrm.view;

import android.app.DatePickerDialog;
import android.view.View;

import com.garbera.myinsurecrm.R;

class NewCustomerDateClickListener implements View.OnClickListener {

    final NewCustomerActivity activity;

    NewCustomerDateClickListener(NewCustomerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialog dialog = new DatePickerDialog(
                activity.activity,
                R.style.DateTimePickerDialog,
                new NewCustomerDateSetListener(this),
                activity.birthYear,
                activity.birthMonth,
                activity.birthDay);
        dialog.show();
    }
}
