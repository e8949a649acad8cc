package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.dao.ToDoDao;
import com.garbera.myinsurecrm.util.AppGlobals;

import java.util.List;

public class ScheduleActivity extends AppCompatActivity {

    Activity activity = null;
    ListView scheduleList = null;
    List schedules = null;

    private ScheduleAdapter adapter = null;
    private ToDoDao scheduleManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        AppGlobals.context = this;
        activity = this;

        View v = getLayoutInflater().inflate(R.layout.action_bar_title,null);
        g();
        g().a(v);
        g().a(false);
        g().a(ActionBar.DISPLAY_SHOW_CUSTOM);
        g().b(true);
        Bundle b = getIntent().getExtras();
        TextView t = (TextView)findViewById(R.id.actionBar_title);
        t.setText(b.getString("dayTime"));

        ImageButton backButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ScheduleBackClickListener(this));

        scheduleManager = new ToDoDao();
        // This first load is repeated in onResume, which runs right after onCreate.
        schedules = scheduleManager.getByDay(getIntent().getExtras().getString("selectDay"));

        View addButton = findViewById(R.id.actionBar_rightImageButton);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new ScheduleAddClickListener(this));

        scheduleList = (ListView)findViewById(R.id.scheduleList);
        adapter = new ScheduleAdapter(this,activity);
        scheduleList.setAdapter(adapter);
        scheduleList.setOnTouchListener(new ScheduleTouchListener(this));
        scheduleList.setOnItemClickListener(new ScheduleItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        AppGlobals.context = activity; //重新设置Activity的context
        // The scroll bar is hidden on each resume. The reload then replaces the schedules list
        // before notifyDataSetChanged, so the adapter redraws from the new query.
        scheduleList.setVerticalScrollBarEnabled(false);
        schedules = scheduleManager.getByDay(getIntent().getExtras().getString("selectDay"));
        adapter.notifyDataSetChanged();
    }
}
