/*
 * Takes network replies sent as messages with what 1 and a JSON string under "value", drops them
 * when uid is 0 or ret.code is 201, and passes the rest to the SyncManager handler named by the
 * func field. Exceptions are printed and swallowed, so the handler keeps serving later messages.
 */
package com.garbera.myinsurecrm.util;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class SyncHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		try {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (AppGlobals.model.getUid() == 0) return;
				String strRecord = msg.getData().getString("value");
				JSONObject message = new JSONObject(strRecord);
				if (message.getJSONObject("ret").getInt("code") == 201) return;
				String func = message.getString("func");
				if (func.equals("download")) {
					SyncManager.handleDownloadResponse(message);
				} else if (func.equals("upload")) {
					SyncManager.handleUploadResponse(message);
				} else if (func.equals("uploadfile")) {
					SyncManager.handleUploadFileResponse(message);
				} else if (func.equals("downloadfile")) {
					SyncManager.handleDownloadFileResponse(message);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
