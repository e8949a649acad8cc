/*
 * Main screen of the app. A tab bar (tabGroup) passes tab changes to MainTabCheckedListener, and
 * the remind fragment is committed into main_content first. tabHistory records the ids of tab
 * buttons, and onBackPressed walks it backwards by re-checking the previous tab. An optional int
 * extra "tabid" picks the starting tab. AppGlobals.context is pointed at this activity on create
 * and again on every resume, because each activity shown here overwrites it when it starts.
 */
package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private UserDao userDao = null;
    Activity activity = null;

    TextView titleView = null;
    ImageView rightButton = null;
    FragmentRemind remindFragment = null;
    FragmentCustomer customerFragment = null;
    FragmentVisit visitFragment = null;
    FragmentMe meFragment = null;

    RadioGroup tabGroup = null;
    /**
     * Set to true by onBackPressed before it re-checks the previous tab; it is raised before
     * setChecked so it is already set when the group's checked-change listener runs.
     */
    boolean backPressed = false;
    /**
     * Ids of tab RadioButtons in visiting order, boxed as Integer; onBackPressed treats the last
     * entry as the tab currently on screen.
     */
    ArrayList tabHistory = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.printSampleDate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppGlobals.context = this;
        activity = this;

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppGlobals.context = activity; //重新设置Activity的context
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(userDao != null){
            userDao.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode){
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // This needs at least two entries. For example, the history [remind, customer, visit]
        // drops visit and checks customer. A history of just [remind] gives -1, so back does
        // nothing and the activity is not left here.
        int tabid = tabHistory.size()-2;
        if(tabid >= 0) {
            backPressed = true;
            tabHistory.remove(tabHistory.size()-1);
            tabid = (int)tabHistory.get(tabHistory.size()-1);
            ((RadioButton) tabGroup.findViewById(tabid)).setChecked(true);
        }
    }

    private void setupViews(){
        LayoutInflater inflater = getLayoutInflater();//替换actionBar的Title
        View title = inflater.inflate(R.layout.action_bar_title, null);
        g().a(title);
        g().a(false);
        g().a(ActionBar.DISPLAY_SHOW_CUSTOM);
        g().b(true);

        titleView = (TextView)findViewById(R.id.actionBar_title);
        titleView.setText("行事历");
        rightButton = (ImageView)findViewById(R.id.actionBar_rightImageButton);
        rightButton.setOnClickListener(new AddRecordClickListener(this));

        android.support.v4.app.FragmentTransaction tx  = f().a();
        remindFragment = new FragmentRemind();
        tx.b(R.id.main_content,remindFragment);
        tx.a();
        // Seeds the history with the tab whose fragment was just committed, so back presses from
        // other tabs can lead here.
        tabHistory.add(R.id.remindButton);

        tabGroup = (RadioGroup)findViewById(R.id.tab_menu);
        tabGroup.setOnCheckedChangeListener(new MainTabCheckedListener(this));

        if(getIntent() != null && getIntent().getExtras() != null) {
            // tabid counts from 1 and is added as an offset to the remind button's id. For
            // example, tabid 1 checks remindButton and tabid 3 checks the id two past it, so the
            // tab buttons' ids must run consecutively in that order.
            if(getIntent().getExtras().getInt("tabid", -1) != -1)
                tabGroup.check(R.id.remindButton + getIntent().getExtras().getInt("tabid") - 1);
        }
    }
}
