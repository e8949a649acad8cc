/*
 * Handles taps on the basic-info item of the "me" page. It builds an intent for
 * PersonalDataActivity and hands it with 0 to fragment.a instead of starting it directly.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.view.View;

/**
 * 我的页面基本资料项点击监听器
 *
 */
class PersonalDataClickListener implements View.OnClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentMe fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	PersonalDataClickListener(FragmentMe fragment) {
		super();
		this.fragment = fragment;
	}
	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.g(), PersonalDataActivity.class);
		fragment.a(intent, 0);
	}
	//</editor-fold>
}
