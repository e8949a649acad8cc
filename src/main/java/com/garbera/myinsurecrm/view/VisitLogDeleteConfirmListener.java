/*
 * Runs when a visit log deletion is confirmed. It finds the log at the stored group and child
 * positions in the visit fragment's grouped list and deletes it through a new VisitLogDao. It then
 * reloads the day groups, refreshes the adapter and re-expands every group before dismissing the
 * dialog.
 */
package com.garbera.myinsurecrm.view;

import android.content.DialogInterface;

import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.VisitLogItem;

import java.util.List;

/**
 * Deletes the confirmed visit log, then reloads and redraws the grouped list.
 */
class VisitLogDeleteConfirmListener implements DialogInterface.OnClickListener{
    final VisitItemMenuListener owner;
    /**
     * The group index picks a day group in visits; the child index picks the item inside that
     * group's list.
     */
    final int groupPosition;
    final int childPosition;
    VisitLogDeleteConfirmListener(VisitItemMenuListener owner, int groupPosition, int childPosition){
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VisitLogDao visitLogDao = new VisitLogDao();
        // The positions were captured at swipe time and are resolved against the list as it stands
        // now.
        visitLogDao.deleteVisitLog(((VisitLogItem) ((List) owner.visitFragment.visits.get(groupPosition))
                                                             .get(childPosition)).visitLog.getVisitLogId(), true);

        // The grouped list is replaced before the adapter is notified.
        owner.visitFragment.visits = visitLogDao.listVisitLogsGroupedByDay();

        owner.visitFragment.adapter.notifyDataSetChanged();
        // Every group is collapsed and expanded again because the group click handler blocks
        // manual toggling.
        for(int i2 = 0; i2 < owner.visitFragment.adapter.getGroupCount(); i2 ++) {
            owner.visitFragment.visitList.collapseGroup(i2);
            owner.visitFragment.visitList.expandGroup(i2);
        }
        // Dismissal comes last, once the list already shows the reloaded data.
        dialogInterface.dismiss();
    }
}
