/*
 * Launches FeedbackActivity with webType 2 when the card item is tapped. Each click builds a new
 * Intent and passes it, together with the value 1, to the owning FragmentMe's a method.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.view.View;

/**
 * 我的页面意见反馈菜单反馈点击监听器
 *
 */
class CardItemClickListener implements View.OnClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentMe fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	CardItemClickListener(FragmentMe fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// setClass names FeedbackActivity directly, so the intent is explicit and only that
		// activity can receive it.
		intent.setClass(fragment.g(), FeedbackActivity.class);
		// FeedbackActivity reads "webType"; this entry passes 2 and the other feedback entry
		// passes 1.
		intent.putExtra("webType", 2);
		fragment.a(intent, 1);
	}
	//</editor-fold>
}
