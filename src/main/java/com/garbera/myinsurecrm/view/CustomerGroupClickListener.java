/*
 * Group-click handler for the customer list that swallows every tap on a group title.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 客户页面列表组点击监听器
 *
 */
class CustomerGroupClickListener implements ExpandableListView.OnGroupClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentCustomer fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	CustomerGroupClickListener(FragmentCustomer fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true marks the click as handled, so the list skips its default expand/collapse
		// and groups keep the expansion state the fragment gave them.
		return true;
	}
	//</editor-fold>
}
