/*
 * Deletes one customer when the delete dialog is confirmed. It looks up the Customer at the stored
 * positions in the parent handler's fragment and deletes it by cid through CustomerDao. It then
 * reloads the grouped list, notifies the adapter, re-expands every group and finally dismisses the
 * dialog.
 */
package com.garbera.myinsurecrm.view;

import android.content.DialogInterface;

import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.model.Customer;

/**
 * 删除类.
 *
 */
class CustomerDeleteConfirmListener implements DialogInterface.OnClickListener {

    //<editor-fold desc="Declaration ..."  defaultstate="collapsed">

    final CustomerDeleteClickHandler parent;
    /**
     * Positions are fixed when the dialog opens and are resolved against the list only on confirm.
     */
    final int groupPosition;
    final int childPosition;

    //</editor-fold>

    //<editor-fold desc="Definition ..." defaultstate="collapsed">

    CustomerDeleteConfirmListener(CustomerDeleteClickHandler handler, int groupPos, int childPos) {
        super();

        parent = handler;
        groupPosition = groupPos;
        childPosition = childPos;
    }

    //</editor-fold>

    //<editor-fold desc="Interfaces/abstraction ..." defaultstate="collapsed">
    @Override
    public void onClick(DialogInterface dialog, int which) {

        CustomerDao cDao = new CustomerDao();
        // The lookup must come before the reload below, because the positions refer to the list
        // that was on screen when the dialog opened.
        cDao.delete(((Customer) parent.fragment.customers.getItem(groupPosition, childPosition)).getCid(), true);

        // The list is reloaded from the DAO rather than edited in place. The adapter is told only
        // after fragment.customers points at the new data.
        parent.fragment.customers = cDao.groupCustomers();
        parent.fragment.adapter.notifyDataSetChanged();
        //刷新展开状态
        for (int i = 0; i < parent.fragment.adapter.getGroupCount(); i++) {
            // Collapsing and then expanding each group leaves every group open after the data
            // change, whatever state it was in before.
            parent.fragment.customerList.collapseGroup(i);
            parent.fragment.customerList.expandGroup(i);
        }
        dialog.dismiss();
    }
    //</editor-fold>
}
