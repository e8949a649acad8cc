/*
 * Opens CustomerDetailsActivity for the tapped customer row. It looks up the record by group and
 * child position in the fragment's customers collection and passes it as a Parcelable extra.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 客户页面列表项点击监听器
 *
 */
class CustomerChildClickListener implements ExpandableListView.OnChildClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentCustomer fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	CustomerChildClickListener(FragmentCustomer fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent();
		intent.setClass(fragment.g(), CustomerDetailsActivity.class);
		Bundle bundle = new Bundle();
		// The item must implement Parcelable or the cast throws, and the details screen has to
		// read it back under the same "customer" key.
		bundle.putParcelable("customer", (Parcelable) fragment.customers.getItem(groupPosition, childPosition));
		intent.putExtras(bundle);
		fragment.g().startActivity(intent);
		// Returning false leaves the click unconsumed, so the list's own child-click handling
		// still runs.
		return false;
	}
	//</editor-fold>
}
