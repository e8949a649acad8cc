/*
 * Deletes the visit chosen in the confirmation prompt, reloads CustomerVisitActivity's visits for
 * the customer, and redraws the list. Group and child positions are captured when the prompt is
 * built, so they refer to the list as it was then.
 */
package com.garbera.myinsurecrm.view;

import android.content.DialogInterface;

import com.garbera.myinsurecrm.dao.VisitLogDao;

class VisitDeleteConfirmClickListener implements
        DialogInterface.OnClickListener {
    VisitDeleteConfirmClickListener(
            VisitDeleteMenuItemListener deleteListener,
            int groupIndex, int childIndex) {
        this.deleteListener = deleteListener;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VisitLogDao visitLogDao = new VisitLogDao();
        // The id is read from the current list before the reload replaces it.
        visitLogDao
                .deleteVisitLog(
                        this.deleteListener.activity.visits
                                .get(this.groupIndex).get(this.childIndex).visitLog
                                .getVisitLogId(), true);
        // Reloads by the customerID extra, which is 0 when absent, rather than removing the one
        // row locally.
        this.deleteListener.activity.visits = visitLogDao
                .listVisitLogsByCustomer(this.deleteListener.activity
                        .getIntent().getIntExtra("customerID", 0));
        this.deleteListener.activity.adapter.notifyDataSetChanged();
        // Collapsing and then expanding every group leaves each one expanded after the data
        // change.
        for (int i = 0; i < this.deleteListener.activity.adapter.getGroupCount(); i++) {
            this.deleteListener.activity.visitList.collapseGroup(i);
            this.deleteListener.activity.visitList.expandGroup(i);
        }
        dialog.dismiss();
    }

    final VisitDeleteMenuItemListener deleteListener;
    final int groupIndex;
    final int childIndex;
}
