/*
 * Form for one visit log entry of a customer. An existing VisitLog arrives as the "visitLog"
 * parcelable extra; otherwise a new one is created for the "customerID" extra and isNew is set.
 * Fields are filled from the VisitLog, and the save, cancel, time, way, stage and next-time
 * listeners receive this activity and use its package-visible fields. The customer's name comes
 * from the "customerName" extra, not from the log.
 */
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
import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

public class VisitLogActivity extends AppCompatActivity {

    Activity activity = null;

    VisitLog visitLog = null;

    private TextView customerNameView = null;
    TextView visitTimeView = null;
    EditText mainPointView = null;
    TextView visitWayView = null;
    TextView stageView = null;
    TextView nextTimeView = null;
    EditText nextPointView = null;

    /**
     * True only for a log built here rather than passed in through the intent.
     */
    boolean isNew = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_log);
        AppGlobals.context = this;
        activity = this;

        // getExtras() must be non-null, since both branches read from it without a check.
        visitLog = getIntent().getExtras().getParcelable("visitLog");
        if(visitLog == null){
            visitLog = new VisitLog();
            // getInt returns 0 when "customerID" is missing, so the new log would then carry
            // customer id 0.
            visitLog.setCustomerId(getIntent().getExtras().getInt("customerID"));
            isNew = true;
        }

        View titleBar = getLayoutInflater().inflate(R.layout.action_bar_title,null);
        g().a(titleBar);
        g().a(ActionBar.DISPLAY_SHOW_CUSTOM);
        g().b(true);
        TextView titleView = (TextView)findViewById(R.id.actionBar_title);
        titleView.setText("拜访记录");

        ImageButton backButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new VisitLogCancelClickListener(this));

        View saveButton = findViewById(R.id.actionBar_rightTextButton);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new VisitLogSaveClickListener(this));


        customerNameView = (TextView) findViewById(R.id.customerNameView);
        customerNameView.setText(getIntent().getStringExtra("customerName"));

        visitTimeView = (TextView)findViewById(R.id.visitTimeView);
        // Stored times use yyyy-MM-dd HH:mm:ss, and the seconds are dropped for display; the next
        // visit time below is handled the same way.
        visitTimeView.setText(CommonUtils.reformatDate(visitLog.getVisitTime(),"yyyy-MM-dd HH:mm","yyyy-MM-dd HH:mm:ss"));
        findViewById(R.id.visitTimeItem).setOnClickListener(new VisitLogTimeClickListener(this));

        visitWayView = (TextView)findViewById(R.id.visitWayView);
        visitWayView.setText(visitLog.getVisitWayLabel());
        findViewById(R.id.visitWayItem).setOnClickListener(new VisitWayClickListener(this));

        mainPointView = (EditText)findViewById(R.id.mainPointView);
        mainPointView.setText(visitLog.getMainPoint());
        stageView = (TextView)findViewById(R.id.stageView);
        stageView.setText(visitLog.getStageLabels());
        findViewById(R.id.stageItem).setOnClickListener(new ProgressClickListener(this));
        nextTimeView = (TextView)findViewById(R.id.nextTimeView);
        nextTimeView.setText(CommonUtils.reformatDate(visitLog.getNextTime(),"yyyy-MM-dd HH:mm","yyyy-MM-dd HH:mm:ss"));
        findViewById(R.id.nextTimeItem).setOnClickListener(new VisitLogNextTimeClickListener(this));
        nextPointView = (EditText)findViewById(R.id.nextPointView);
        nextPointView.setText(visitLog.getNextPoint());
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppGlobals.context = activity; //重新设置Activity的context
    }
}
