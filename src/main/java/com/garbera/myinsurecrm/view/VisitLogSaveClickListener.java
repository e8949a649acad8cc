/*
 * Validates and saves the visit log. Visit time, main point and progress must be filled; then the
 * form is copied onto the activity's visitLog, stored through VisitLogDao as an insert or an
 * update, and the activity finishes with result code 1.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.Toast;

import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.util.CommonUtils;

class VisitLogSaveClickListener implements View.OnClickListener {
	final VisitLogActivity activity;
	VisitLogSaveClickListener(VisitLogActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The checks run in order and stop at the first empty field, showing one toast and saving
		// nothing.
		if(activity.visitTimeView.getText().toString().isEmpty())
			Toast.makeText(activity.getApplicationContext(), "请选择拜访时间", Toast.LENGTH_SHORT).show();
		else if(activity.mainPointView.getText().toString().isEmpty())
			Toast.makeText(activity.getApplicationContext(), "请输入沟通要点", Toast.LENGTH_SHORT).show();
		else if(activity.stageView.getText().toString().isEmpty())
			Toast.makeText(activity.getApplicationContext(), "请设置进展", Toast.LENGTH_SHORT).show();
		else{
			// The field holds yyyy-MM-dd HH:mm, and the log stores yyyy-MM-dd HH:mm:ss, so the
			// stored value gains a seconds part.
			activity.visitLog.setVisitTime(CommonUtils.reformatDate(activity.visitTimeView.getText().toString(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
			activity.visitLog.setMainPoint(activity.mainPointView.getText().toString());
			// Next time is optional; an empty field keeps whatever next time visitLog already had.
			if(!activity.nextTimeView.getText().toString().isEmpty())
				activity.visitLog.setNextTime(CommonUtils.reformatDate(activity.nextTimeView.getText().toString(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
			activity.visitLog.setNextPoint(activity.nextPointView.getText().toString());
			VisitLogDao visitLogDao = new VisitLogDao();
			// isNew chooses between inserting a new row and updating the existing one.
			if(activity.isNew)
				visitLogDao.insertVisitLog(activity.visitLog, true);
			else
				visitLogDao.updateVisitLog(activity.visitLog, true);
			activity.setResult(1);
			activity.finish();
		}
	}

}
