/*
 * Closes the communication-info activity with result code 2 and no data intent, so the caller can
 * tell a cancel apart from a save, which uses code 1.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

class CommunicationCancelListener implements View.OnClickListener {

    final CustomerCommunicationInfoActivity activity;

    CommunicationCancelListener(CustomerCommunicationInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(2);
        activity.finish();
    }
}
