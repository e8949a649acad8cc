/*
 * Validates the new-customer form, copies its fields into the activity's customer, inserts it
 * through CustomerDao and closes the screen with result code 1.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.Toast;

import com.garbera.myinsurecrm.dao.CustomerDao;

class NewCustomerSaveListener implements View.OnClickListener {

    final NewCustomerActivity activity;

    NewCustomerSaveListener(NewCustomerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // An empty name stops the save with a toast, leaving the screen open and nothing stored.
        if (activity.nameView.getText().toString().isEmpty()) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    "请输入客户姓名",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        activity.customer.setName(activity.nameView.getText().toString());
        // The spell field receives the same raw name text as name.
        activity.customer.setSpell(activity.nameView.getText().toString());

        // If neither sex button is checked, sex keeps whatever value the customer already had.
        if (activity.maleRadio.isChecked())
            activity.customer.setSex(1);
        else if (activity.femaleRadio.isChecked())
            activity.customer.setSex(2);

        // The birthday comes from the picker fields, not the label, as yyyy-MM-dd with a fixed
        // 12:00:00 time; month is raised from zero-based and both parts are padded to width 2 with
        // spaces turned to zeros: 1990, month 0, day 5 gives 1990-01-05 12:00:00.
        if (!activity.birthdayView.getText().toString().isEmpty()) {
            activity.customer.setBirthday(
                    activity.birthYear
                            + "-"
                            + String.format("%2d", (activity.birthMonth + 1)).replace(" ", "0")
                            + "-"
                            + String.format("%2d", activity.birthDay).replace(" ", "0")
                            + " 12:00:00");
        }

        // Optional fields left empty are not set, so the customer keeps any earlier value for
        // them.
        if (!activity.mobileView.getText().toString().isEmpty())
            activity.customer.setMobile(activity.mobileView.getText().toString());

        if (!activity.telephoneView.getText().toString().isEmpty())
            activity.customer.setTelephone(activity.telephoneView.getText().toString());

        if (!activity.fromBriefView.getText().toString().isEmpty())
            activity.customer.setFromBrief(activity.fromBriefView.getText().toString());

        if (!activity.contentView.getText().toString().isEmpty())
            activity.customer.setContent(activity.contentView.getText().toString());

        new CustomerDao().insert(activity.customer, true);
        activity.setResult(1);
        activity.finish();

    }
}
