/*
 * Asks the server to flip the email backup feature when the switch is clicked. The local flag
 * changes only later, in EmailBackupSwitchHandler, after the server answers with success.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.NetworkTasks;

import org.json.JSONObject;

/**
 * 我的页面邮件备份开关点击监听器
 *
 */
class EmailBackupSwitchClickListener implements View.OnClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentMe fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	EmailBackupSwitchClickListener(FragmentMe fragment) {
		super();
		this.fragment = fragment;
	}
	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v) {
		//发送开关结果到远程服务器
		JSONObject data = new JSONObject();
		try {
			data.put("function", 1);//邮件备份功能对应1

			//按当前开关状态请求切换
			int fs = AppGlobals.model.getFunctionSet();
			// Bit 0 of the function set is the email backup flag. When it is clear the request
			// asks for "on", otherwise for "off"; a set of 5 has bit 0 set and sends "off".
			data.put("onoff", (fs & 1) == 0 ? "on" : "off");
		} catch (Exception e) {
			// A failure while filling the JSON is only logged, and the request is still sent with
			// whatever fields were added.
			e.printStackTrace();
		}
		NetworkTasks.postJsonAsync("functionswitch", data, new EmailBackupSwitchHandler(this));
	}
	//</editor-fold>
}
