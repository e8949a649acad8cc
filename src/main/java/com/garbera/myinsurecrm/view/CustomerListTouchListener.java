/*
 * Turns on the customer list's vertical scrollbar as soon as the list is touched.
 */
package com.garbera.myinsurecrm.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 客户页面列表触摸监听器
 *
 */
class CustomerListTouchListener implements View.OnTouchListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentCustomer fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	CustomerListTouchListener(FragmentCustomer fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.customerList.setVerticalScrollBarEnabled(true);
		// Returning false lets the touch go on to the list, so scrolling and item clicks still
		// work.
		return false;
	}
	//</editor-fold>
}
