/*
 * Closes the new-customer screen without saving, reporting result code 2; NewCustomerSaveListener
 * reports 1 after a save.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class NewCustomerCancelListener implements View.OnClickListener {

    final NewCustomerActivity activity;

    NewCustomerCancelListener(NewCustomerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(2);
        activity.finish();
    }
}
