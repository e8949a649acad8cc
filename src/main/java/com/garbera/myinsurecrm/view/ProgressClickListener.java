/*
 * Opens a PickerPopupWindow over VisitLog.STAGE_NAMES, preselecting the stages whose bits are set
 * in the visit log's stage mask; ProgressSelectCallback turns the chosen rows back into a mask.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.view.View;

import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.util.PickerPopupWindow;

import java.util.ArrayList;

class ProgressClickListener implements View.OnClickListener {
	final VisitLogActivity activity;
	ProgressClickListener(VisitLogActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "进展");
		bundle.putStringArray("strKey", VisitLog.STAGE_NAMES);
		ArrayList<String> selectIndexs = new ArrayList<String>();
		// Bit n of the mask maps to row n, passed as a decimal string. For example, a stage of 0x5
		// (binary 101) preselects rows 0 and 2. Only the low six bits are read, matching rows 0 to
		// 5.
		if((activity.visitLog.getStage() & 0x1) > 0) selectIndexs.add("0");
		if((activity.visitLog.getStage() & 0x2) > 0) selectIndexs.add("1");
		if((activity.visitLog.getStage() & 0x4) > 0) selectIndexs.add("2");
		if((activity.visitLog.getStage() & 0x8) > 0) selectIndexs.add("3");
		if((activity.visitLog.getStage() & 0x10) > 0) selectIndexs.add("4");
		if((activity.visitLog.getStage() & 0x20) > 0) selectIndexs.add("5");
		bundle.putStringArrayList("selectIndexList", selectIndexs);
		new PickerPopupWindow(activity.activity, new ProgressSelectCallback(this), bundle);
	}

}
