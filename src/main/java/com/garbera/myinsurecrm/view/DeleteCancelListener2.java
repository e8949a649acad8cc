package com.garbera.myinsurecrm.view;

import android.content.DialogInterface;

/**
 * Cancel only closes the dialog; no visit log is touched.
 */
class DeleteCancelListener2 implements DialogInterface.OnClickListener {
    final VisitItemMenuListener owner;
    DeleteCancelListener2(VisitItemMenuListener owner){
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
