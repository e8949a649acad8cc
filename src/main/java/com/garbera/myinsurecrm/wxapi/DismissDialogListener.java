/*
 * Only dismisses the dialog that was clicked, leaving the activity and all login state as they
 * are.
 */
package com.garbera.myinsurecrm.wxapi;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final LoginFailedTask failedTask;

    DismissDialogListener(LoginFailedTask f) {
        failedTask = f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
