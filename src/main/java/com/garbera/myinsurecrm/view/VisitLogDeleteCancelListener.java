/*
 * Button handler for the visit log delete prompt; it holds the swipe menu listener as owner and
 * ends by dismissing the dialog it belongs to.
 */
package com.garbera.myinsurecrm.view;

import android.content.DialogInterface;

/**
 * Cancel only closes the dialog; no visit log is touched.
 */
class VisitLogDeleteCancelListener implements DialogInterface.OnClickListener {
    final VisitItemMenuListener owner;
    VisitLogDeleteCancelListener(VisitItemMenuListener owner){
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
