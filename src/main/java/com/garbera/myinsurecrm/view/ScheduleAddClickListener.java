package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ScheduleAddClickListener implements View.OnClickListener {
    final ScheduleActivity activity;

    ScheduleAddClickListener(ScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, RemindDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Relies on the starting intent having extras, and forwards selectDay unchanged.
        bundle.putString("selectDay", activity.getIntent().getExtras().getString("selectDay"));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
