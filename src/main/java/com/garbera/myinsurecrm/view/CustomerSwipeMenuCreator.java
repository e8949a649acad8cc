/*
 * Supplies swipe-menu items for customer rows. Of the two callbacks the menu is passed to, only b
 * fills it.
 */
package com.garbera.myinsurecrm.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.garbera.myinsurecrm.util.CommonUtils;

/**
 * 客户页面列表滑动菜单创建器
 *
 */
class CustomerSwipeMenuCreator implements com.allen.expandablelistview.c {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentCustomer fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	CustomerSwipeMenuCreator(FragmentCustomer fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void a(com.baoyz.swipemenulistview.c menu) {

	}

	@Override
	public void b(com.baoyz.swipemenulistview.c menu) {
		// Only a menu whose c() returns 0 gets an item; any other value leaves the menu empty.
		switch (menu.c()) {
			case 0:
				// The single item is a red button with white "删除" text; its sizes are given as
				// 60dp and 5dp and converted to pixels for the current screen.
				com.baoyz.swipemenulistview.g deleteItem = new com.baoyz.swipemenulistview.g(fragment.g());
				deleteItem.a(new ColorDrawable(Color.RED));
				deleteItem.c(CommonUtils.dpToPx(fragment.g(), 60));
				deleteItem.a("删除");
				deleteItem.b(Color.WHITE);
				deleteItem.a(CommonUtils.dpToPx(fragment.g(), 5));
				menu.a(deleteItem);
		}
	}
	//</editor-fold>
}
