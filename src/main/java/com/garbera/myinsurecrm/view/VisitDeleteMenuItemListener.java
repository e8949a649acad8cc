/*
 * Called with the clicked row's group and child positions. It creates an r from hostActivity and
 * chains calls passing two strings, false, and two labelled listeners: DialogDismissClickListener
 * and VisitDeleteConfirmClickListener, which holds those positions. Deletion happens only in the
 * latter.
 */
package com.garbera.myinsurecrm.view;

import android.support.v7.app.r;

import com.baoyz.swipemenulistview.c;

class VisitDeleteMenuItemListener implements com.allen.expandablelistview.h {
    VisitDeleteMenuItemListener(
    		CustomerVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(int groupPosition, int childPosition, c menu,
            int index) {
        new r(this.activity.hostActivity)
                .a("提示")
                .a(false)
                .b("确定要删除选中的拜访记录吗？删除之后无法恢复！")
                .b("取消",
                        new DialogDismissClickListener(this))
                .a("确定",
                        new VisitDeleteConfirmClickListener(this,
                                groupPosition, childPosition)).c();
        return false;
    }

    final CustomerVisitActivity activity;
}
