/*
 * Opens RemindDetailsActivity for the tapped schedule entry, sending that to-do together with the
 * screen's selectDay.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garbera.myinsurecrm.model.ToDo;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final ScheduleActivity activity;
	ScheduleItemClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent = new Intent();
		intent.setClass(activity.activity, RemindDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("toDo", (ToDo) activity.schedules.get(position));
		bundle.putString("selectDay", activity.getIntent().getExtras().getString("selectDay"));
		intent.putExtras(bundle);
		activity.activity.startActivity(intent);
	}

}
