/*
 * Acts as the negative-button handler of the customer delete dialog and keeps a reference to the
 * CustomerDeleteClickHandler it was created with.
 */
package com.garbera.myinsurecrm.view;

import android.content.DialogInterface;

/**
 * 取消类.
 *
 */
class CustomerDeleteCancelListener implements DialogInterface.OnClickListener {

    //<editor-fold desc="Declaration ..."  defaultstate="collapsed">

    final CustomerDeleteClickHandler parent;

    //</editor-fold>

    //<editor-fold desc="Definition ..." defaultstate="collapsed">

    CustomerDeleteCancelListener(CustomerDeleteClickHandler handler) {
        super();
        // The handler reference is final, so each listener stays bound to the handler that built
        // it for its whole lifetime.
        parent = handler;
    }

    //</editor-fold>

    //<editor-fold desc="Interfaces/abstraction ..." defaultstate="collapsed">

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog. No data or list state changes.
        dialog.dismiss();
    }

    //</editor-fold>
}
