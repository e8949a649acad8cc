package com.garbera.myinsurecrm.view;

import android.view.View;

/**
 * 反馈页面-返回按钮监听器
 *
 */
class FeedbackBackClickListener implements View.OnClickListener{

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >

	final FeedbackActivity activity;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	FeedbackBackClickListener(FeedbackActivity activity){
		super();
		this.activity = activity;

	}
	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v){
		// Finishing returns to whichever screen opened the feedback page.
		activity.finish();
	}
	//</editor-fold>
}
