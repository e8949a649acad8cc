package com.garbera.myinsurecrm.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.garbera.myinsurecrm.LoginActivity;
import com.garbera.myinsurecrm.model.User;
import com.garbera.myinsurecrm.util.AppGlobals;

/**
 * 我的页面登出按钮点击监听器
 *
 */
class LogoutClickListener implements View.OnClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentMe fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	LogoutClickListener(FragmentMe fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v) {
		// The global model is replaced with an empty User, so none of the logged-out user's
		// data stays in memory.
		AppGlobals.model = new User();

		//清除本地保存的登录信息
		SharedPreferences sp = fragment.g().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor pEdit = sp.edit();
		// The uid and the time are both reset to 0. commit writes synchronously, before the login
		// screen starts.
		pEdit.putInt("loginedUID",0);
		pEdit.putLong("loginedTime",0);
		pEdit.commit();

		Intent intent = new Intent();
		intent.setClass(fragment.g(), LoginActivity.class);
		// CLEAR_TOP, followed by finishing this activity, keeps back from returning to the
		// logged-in screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.a(intent);
		(fragment.g()).finish();
	}
	//</editor-fold>
}
