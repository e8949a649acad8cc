package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.ToDo;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;
import com.garbera.myinsurecrm.util.MyToggleButton;

import java.util.Date;

public class RemindDetailsActivity extends AppCompatActivity {

    Activity activity = null;

    EditText remindContent = null;
    TextView remindTimeView = null;
    MyToggleButton remindToggle = null;

    ToDo toDo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_details);
        AppGlobals.context = this;
        activity = this;

        // getExtras() is dereferenced without a check, so the starting intent must carry extras
        // even for a new reminder.
        toDo = getIntent().getExtras().getParcelable("toDo");
        if(toDo == null) {
            toDo = new ToDo();
            String selectDay = getIntent().getExtras().getString("selectDay");
            // A new reminder falls on selectDay at the current clock time, joined as "selectDay
            // HH:mm:ss" and then normalized.
            toDo.setDoTime(CommonUtils.normalizeDateTime(selectDay+" "+CommonUtils.formatDate(new Date(),"HH:mm:ss")));
        }

        View v = getLayoutInflater().inflate(R.layout.action_bar_title,null);
        g().a(v);
        g().a(ActionBar.DISPLAY_SHOW_CUSTOM);
        g().b(true);
        TextView t = (TextView)findViewById(R.id.actionBar_title);
        t.setText("待办提醒");

        ImageButton backButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new RemindDetailsBackListener(this));

        View saveButton = findViewById(R.id.actionBar_rightTextButton);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new RemindDetailsSaveListener(this));

        remindContent = (EditText) findViewById(R.id.remindContext);
        remindContent.setText(toDo.getContent());
        // An empty reminder text starts without a visible cursor.
        if(remindContent.getText().length() == 0)
            remindContent.setCursorVisible(false);
        remindContent.setOnTouchListener(new RemindDetailsTouchListener(this));

        View remindTimePicker = findViewById(R.id.remindTimePicker);
        remindTimeView = (TextView)findViewById(R.id.remindTime);
        // Only the HH:mm part of the stored yyyy-MM-dd HH:mm:ss time is shown.
        remindTimeView.setText(CommonUtils.reformatDate(toDo.getDoTime(),"HH:mm","yyyy-MM-dd HH:mm:ss"));
        remindTimePicker.setOnClickListener(new RemindTimeClickListener(this));

        remindToggle = (MyToggleButton)findViewById(R.id.remindToggle);
        // A needHint of 0 turns the toggle off; any other value turns it on.
        if(toDo.getNeedHint() == 0){
            remindToggle.setChecked(false);
        }else{
            remindToggle.setChecked(true);
        }

        // A positive id marks a stored reminder, and only then is the delete button made visible
        // and wired.
        if(toDo.getTodoId() > 0){
            View deleteButton = findViewById(R.id.deleteButton);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new RemindDeleteClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppGlobals.context = activity; //重新设置Activity的context
    }
}
