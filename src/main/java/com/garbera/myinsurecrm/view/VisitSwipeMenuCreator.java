package com.garbera.myinsurecrm.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.g;
import com.garbera.myinsurecrm.util.CommonUtils;

/**
 * 左滑之后显示删除按钮
 */
class VisitSwipeMenuCreator implements com.allen.expandablelistview.c {
    /**
     * Only view type 0 gets a delete menu; other types get none.
     */
    final FragmentVisit visitFragment;

    VisitSwipeMenuCreator(FragmentVisit visitFragment) {
        this.visitFragment = visitFragment;
    }

    @Override
    public void a(c menu) {

    }

    @Override
    public void b(c menu) {
        // Create different menus depending on the view type
        switch (menu.c()) {
            case 0:
                createMenu1(menu);
                break;
            default:
                break;
        }
    }

    private void createMenu1(c menu) {
        g item1 = new g(
                visitFragment.getActivity());
        item1.a(new ColorDrawable(Color.RED));
        // Sizes are given in dp and converted to pixels so they scale with screen density.
        item1.c(CommonUtils.dpToPx(visitFragment.getActivity(), 60.0F));
        item1.a("删除");
        item1.b(Color.WHITE);
        item1.a(CommonUtils.dpToPx(visitFragment.getActivity(), 5.0F));
        menu.a(item1);
    }
}
