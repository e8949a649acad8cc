/*
 * Opens a PickerPopupWindow over VisitLog.VISIT_WAY_NAMES and routes the pick to
 * VisitWaySelectCallback.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

class VisitWayClickListener implements View.OnClickListener {
	final VisitLogActivity activity;
	VisitWayClickListener(VisitLogActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "拜访方式");
		bundle.putStringArray("strKey", VisitLog.VISIT_WAY_NAMES);
		// Unlike the marriage picker, no offset is applied here: getVisitWayIndex is passed
		// straight through as the zero-based row.
		bundle.putInt("selectIndex", activity.visitLog.getVisitWayIndex());
		new PickerPopupWindow(activity.activity, new VisitWaySelectCallback(this), bundle);
	}

}
