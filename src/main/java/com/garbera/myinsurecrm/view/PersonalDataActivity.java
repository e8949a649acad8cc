/*
 * Editor for the user's profile held in AppGlobals.model. onCreate fills each field from that
 * model. The save and cancel buttons, the birthday and work-time rows and the scroll view's touch
 * handling go to listeners that receive this activity and read its package-visible view fields.
 * Dates are stored as yyyy-MM-dd and shown in the yyyy年MM月dd日 pattern. The recommender UID stays
 * editable only while none is stored, and each resume hides the scroll bar again.
 */
package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

public class PersonalDataActivity extends AppCompatActivity {

    Activity activity = null;
    ScrollView scrollView = null;

    EditText nameView = null;
    RadioButton maleRadio = null;
    RadioButton femaleRadio = null;
    EditText nickView = null;
    EditText mobileView = null;
    TextView birthdayView = null;
    EditText qqView = null;
    EditText weixinView = null;
    EditText emailView = null;
    TextView cityCodeView = null;
    private TextView companyCodeView = null;
    TextView workTimeView = null;
    EditText selfBriefView = null;
    EditText workBriefView = null;
    EditText departmentView = null;
    EditText positionView = null;
    EditText workIdView = null;
    EditText recommendUidView = null;

    private int birthYear = 0;
    private int birthMonth = 0;
    private int birthDay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        AppGlobals.context = this;
        activity = this;

        View v = getLayoutInflater().inflate(R.layout.action_bar_title,null);
        g().a(v);
        g().a(false);
        g().a(ActionBar.DISPLAY_SHOW_CUSTOM);
        g().b(true);
        TextView t = (TextView)findViewById(R.id.actionBar_title);
        t.setText("个人资料");

        ImageButton cancelButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new PersonalDataCancelListener(this));

        View saveButton = findViewById(R.id.actionBar_rightTextButton);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new PersonalDataSaveListener(this));

        TextView uidView = (TextView)findViewById(R.id.myUIDView);
        // Concatenating with "" turns a numeric value into text, which cityCode and companyCode
        // below also rely on. Passing a bare int to setText would pick the overload that takes a
        // string resource id.
        uidView.setText("" + AppGlobals.model.getUid());
        nameView = (EditText)findViewById(R.id.myNameView);
        nameView.setText(AppGlobals.model.getName());
        maleRadio = (RadioButton) findViewById(R.id.maleRadio);
        femaleRadio = (RadioButton) findViewById(R.id.femaleRadio);
        // Sex 1 checks male and 2 checks female; any other value leaves both radios unchecked.
        if(AppGlobals.model.getSex() == 1) {
            maleRadio.setChecked(true);
        }else if(AppGlobals.model.getSex() == 2){
            femaleRadio.setChecked(true);
        }
        nickView = (EditText)findViewById(R.id.myNickView);
        nickView.setText(AppGlobals.model.getNick());
        mobileView = (EditText)findViewById(R.id.myMobileView);
        mobileView.setText(AppGlobals.model.getMobile());
        birthdayView = (TextView)findViewById(R.id.myBirthdayView);
        // The stored yyyy-MM-dd value, matching the third argument, is shown in the pattern of the
        // second; workTime below is handled the same way.
        birthdayView.setText(CommonUtils.reformatDate(AppGlobals.model.getBirthday(),"yyyy年MM月dd日","yyyy-MM-dd"));
        findViewById(R.id.myBirthdayItem).setOnClickListener(new BirthdayClickListener(this));
        cityCodeView = (TextView)findViewById(R.id.myCityCodeView);
        cityCodeView.setText(""+AppGlobals.model.getCityCode());
        weixinView = (EditText)findViewById(R.id.myWeixinView);
        weixinView.setText(AppGlobals.model.getWeixin());
        qqView = (EditText)findViewById(R.id.myQQView);
        qqView.setText(AppGlobals.model.getQq());
        emailView = (EditText)findViewById(R.id.myEmailView);
        emailView.setText(AppGlobals.model.getEmail());
        companyCodeView = (TextView)findViewById(R.id.myCompanyCodeView);
        companyCodeView.setText("" + AppGlobals.model.getCompanyCode());
        departmentView = (EditText)findViewById(R.id.myDepartmentView);
        departmentView.setText(AppGlobals.model.getDepartment());
        positionView = (EditText)findViewById(R.id.myPositionView);
        positionView.setText(AppGlobals.model.getPosition());
        workIdView = (EditText)findViewById(R.id.myWorkIDView);
        workIdView.setText(AppGlobals.model.getWorkId());
        workTimeView = (TextView)findViewById(R.id.myWorkTimeView);
        workTimeView.setText(CommonUtils.reformatDate(AppGlobals.model.getWorkTime(),"yyyy年MM月dd日","yyyy-MM-dd"));
        findViewById(R.id.myWorkTimeItem).setOnClickListener(new WorkTimeClickListener(this));
        workBriefView = (EditText)findViewById(R.id.myWorkBriefView);
        workBriefView.setText(AppGlobals.model.getWorkBrief());
        selfBriefView = (EditText)findViewById(R.id.mySelfBriefView);
        selfBriefView.setText(AppGlobals.model.getSelfBrief());
        recommendUidView = (EditText)findViewById(R.id.myRecommendUIDView);
        // A value of 0 counts as no recommender, so the field stays empty and editable. A stored
        // UID is shown and locked by hiding the cursor and removing focusability in both normal
        // and touch mode, so it cannot be typed over here.
        if(AppGlobals.model.getRecommendUid() == 0 || ("" + AppGlobals.model.getRecommendUid()).isEmpty()) {
            recommendUidView.setText("");
        }else {
            recommendUidView.setText("" + AppGlobals.model.getRecommendUid());
            //设置为只读
            recommendUidView.setCursorVisible(false);
            recommendUidView.setFocusable(false);
            recommendUidView.setFocusableInTouchMode(false);
        }

        scrollView = (ScrollView)findViewById(R.id.contentScrollView);
        scrollView.setOnTouchListener(new PersonalDataTouchListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppGlobals.context = activity; //重新设置Activity的context
        // This runs on every return to the screen, so the scroll bar starts hidden each time.
        scrollView.setVerticalScrollBarEnabled(false);
    }
}
