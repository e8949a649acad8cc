/*
 * Fills the swipe menus for the customer visit list. Only b adds anything: for a menu whose c() is
 * 0, it builds one item on a red ColorDrawable with a white delete title and two sizes given in
 * dp, then adds it. a leaves its menu as given.
 */
package com.garbera.myinsurecrm.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.g;
import com.garbera.myinsurecrm.util.CommonUtils;

class CustomerVisitSwipeMenuCreator implements com.allen.expandablelistview.c {
    CustomerVisitSwipeMenuCreator(
            CustomerVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c menu) {
    }

    @Override
    public void b(c menu) {
        // Only rows of view type 0 get a menu item, and any other type gets an empty menu.
        switch (menu.c()) {
            // There is no default branch, so any new menu type needs its own case before it shows
            // an item.
            case 0:
                g deleteItem = new g(
                        this.activity.getApplicationContext());
                deleteItem.a(new ColorDrawable(
                        Color.RED));
                // Sizes are given in dp and converted to pixels for the current display.
                deleteItem.c(CommonUtils.dpToPx(
                        this.activity.hostActivity, 60.0F));
                // The item has a fixed delete title on a red background.
                deleteItem.a("删除");
                deleteItem.b(Color.WHITE);
                deleteItem.a(CommonUtils.dpToPx(
                        this.activity.hostActivity, 5.0F));
                menu.a(deleteItem);
                break;
        }
    }

    final CustomerVisitActivity activity;
}
