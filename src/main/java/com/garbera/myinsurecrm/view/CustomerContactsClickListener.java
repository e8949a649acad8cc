/*
 * Opens ContactsActivity from the customer page's contacts entry, handing it the fragment's whole
 * customers collection as one Parcelable extra.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 客户页面手机通讯录入口监听器
 *
 */
class CustomerContactsClickListener implements View.OnClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentCustomer fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	CustomerContactsClickListener(FragmentCustomer fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.g(), ContactsActivity.class);
		Bundle bun = new Bundle();
		// The collection goes in under "customerHashList", so ContactsActivity must read the same
		// key back to get it.
		bun.putParcelable("customerHashList", fragment.customers);
		intent.putExtras(bun);
		fragment.g().startActivity(intent);
	}
	//</editor-fold>
}
