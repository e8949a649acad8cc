/*
 * Responds to a swipe-menu action on a visit-log entry by asking for confirmation before deletion,
 * handing the group and child positions to VisitLogDeleteConfirmListener.
 */
package com.garbera.myinsurecrm.view;

import com.baoyz.swipemenulistview.c;

/**
 * 处理拜访记录左滑之后删除时候的处理过程
 */
class VisitItemMenuListener implements com.allen.expandablelistview.h {
    final FragmentVisit visitFragment;

    VisitItemMenuListener(FragmentVisit visitFragment) {
        this.visitFragment = visitFragment;
    }

    @Override
    public boolean a(final int groupPosition, final int childPosition, c menu, int index) {
        // The chained calls take the fragment's activity, a prompt warning that deletion cannot be
        // undone, and a cancel and a confirm listener; the method returns false right after.
        new android.support.v7.app.r(visitFragment.getActivity())
                .a("提示")
                .a(false)
                .b("确定要删除选中的拜访记录吗？删除之后无法恢复！")
                .b("取消", new VisitLogDeleteCancelListener(this))
                .a("确定", new VisitLogDeleteConfirmListener(this, groupPosition, childPosition))
                .c();
        return false;
    }
}
