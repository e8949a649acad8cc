/*
 * Opens SearchActivity when the customer page's search entry is tapped. The intent carries no
 * extras, so nothing about the current list is passed along.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.view.View;

/**
 * 客户页面搜索监听器
 *
 */
class CustomerSearchClickListener implements View.OnClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentCustomer fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	CustomerSearchClickListener(FragmentCustomer fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.g(), SearchActivity.class);
		fragment.g().startActivity(intent);
	}
	//</editor-fold>
}
