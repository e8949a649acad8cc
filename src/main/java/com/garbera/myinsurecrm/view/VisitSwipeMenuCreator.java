/*
 * Supplies the visit list's swipe-menu content. b passes one item to menu.a only when menu.c()
 * returns 0, and a does nothing. The item is built with the fragment's activity and given a red
 * ColorDrawable, a label string, white, and two sizes converted from dp.
 */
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
                createDeleteMenu(menu);
                break;
            default:
                break;
        }
    }

    private void createDeleteMenu(c menu) {
        g deleteItem = new g(
                visitFragment.getActivity());
        deleteItem.a(new ColorDrawable(Color.RED));
        // Sizes go through dpToPx, so 60 and 5 dp scale with screen density.
        deleteItem.c(CommonUtils.dpToPx(visitFragment.getActivity(), 60.0F));
        deleteItem.a("删除");
        deleteItem.b(Color.WHITE);
        deleteItem.a(CommonUtils.dpToPx(visitFragment.getActivity(), 5.0F));
        menu.a(deleteItem);
    }
}
