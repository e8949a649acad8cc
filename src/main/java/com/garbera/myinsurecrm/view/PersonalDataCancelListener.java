/*
 * Leaves the personal-data screen without saving, returning result code 2 where
 * PersonalDataSaveListener returns 1.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class PersonalDataCancelListener implements View.OnClickListener {

    final PersonalDataActivity activity;

    PersonalDataCancelListener(PersonalDataActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(2);
        activity.finish();
    }
}
