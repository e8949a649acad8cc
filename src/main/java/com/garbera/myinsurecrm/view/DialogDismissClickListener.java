/*
 * Handles the cancel choice of the visit-delete prompt by only dismissing the dialog, so nothing
 * is deleted.
 */
package com.garbera.myinsurecrm.view;

import android.content.DialogInterface;

class DialogDismissClickListener implements
        DialogInterface.OnClickListener {
    DialogDismissClickListener(
            VisitDeleteMenuItemListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final VisitDeleteMenuItemListener dialogListener;
}
