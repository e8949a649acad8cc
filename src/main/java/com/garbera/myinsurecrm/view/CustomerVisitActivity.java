/*
 * Shows one customer's visit logs in a swipe-enabled expandable list. The logs come from
 * VisitLogDao for the customerID extra and are grouped as a list of lists. Setup builds a custom
 * title bar from the customerName extra. It also wires the close and add buttons and every list
 * listener, each of which receives this activity. The data is reloaded when a started screen
 * returns result code 1. Both setup and resume point AppGlobals.context at this activity.
 */
package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.expandablelistview.SwipeMenuExpandableListView;
import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.VisitLogItem;
import com.garbera.myinsurecrm.util.AppGlobals;

import java.util.List;

/**
 * 某个客户的拜访记录列表, 采用了ExpandableListView.
 * 具体数据的来源取决于传入的customerID.
 * 
 */
public class CustomerVisitActivity extends AppCompatActivity {
	
	Activity hostActivity = null;
	SwipeMenuExpandableListView visitList = null; // 拜访列表
	CustomerVisitListAdapter adapter = null; // 拜访列表的适配器
	View popupTitleView = null; // 浮层标题
	TextView titleText = null; // 在popupTitleView中内含的title
	/**
	 * Visit logs in groups: the outer list holds the groups the list view shows, and each inner
	 * list holds that group's entries. The whole list is replaced on reload and never edited in
	 * place here.
	 */
	List<List<VisitLogItem>> visits = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 1 triggers a reload; any other result leaves the list as it was. The
		// customer ID is read again from the launching intent and is 0 when the extra is absent.
		if(resultCode == 1) {
			
			int customerID = getIntent().getIntExtra("customerID", 0);
			VisitLogDao dao = new VisitLogDao();
			
			visits = dao.listVisitLogsByCustomer(customerID);
			// After the new data is swapped in, every group is collapsed and then re-expanded so
			// all groups show their children. With 3 groups, groups 0, 1 and 2 are each closed and
			// reopened.
			adapter.notifyDataSetChanged();
			for(int i=0;i<adapter.getGroupCount();i++) {
			    visitList.collapseGroup(i);
			    visitList.expandGroup(i);
			}
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_customer_visit);
	    // AppGlobals.context is a shared static slot. It is set here and again in onResume, so it
	    // names whichever screen was last set up or brought back.
	    AppGlobals.context = this;
	    hostActivity = this;
	    
	    // 配置标题栏
	    View titleBar = getLayoutInflater().inflate(R.layout.action_bar_title, null);
	    g().a(titleBar);
	    g().a(false);
	    g().a(ActionBar.DISPLAY_SHOW_CUSTOM);
	    g().b(true);
	    
	    TextView actionBarTitle = (TextView)findViewById(R.id.actionBar_title);
	    String title = getIntent().getStringExtra("customerName");
	    title += "的拜访记录";
	    actionBarTitle.setText(title);
	    
	    ImageButton closeButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
	    closeButton.setVisibility(View.VISIBLE);
	    closeButton.setOnClickListener(new CustomerVisitCloseListener(this));
	    
	    
	    ImageView addButton = (ImageView)findViewById(R.id.actionBar_rightImageButton);
	    addButton.setVisibility(View.VISIBLE);
	    addButton.setOnClickListener(new AddVisitLogClickListener(this));
	    
	    int customerID = getIntent().getIntExtra("customerID", 0);
		VisitLogDao dao = new VisitLogDao();
		// The logs must be loaded before the adapter is built and attached, because the adapter is
		// given this activity and the groups are expanded right after.
		visits = dao.listVisitLogsByCustomer(customerID);
		
	    popupTitleView = findViewById(R.id.popupTitle);
		this.titleText = (TextView)findViewById(R.id.titleText);

		visitList = (SwipeMenuExpandableListView)findViewById(R.id.visitList);
		adapter = new CustomerVisitListAdapter(this, hostActivity);
		visitList.setAdapter(adapter);

		visitList.setOnGroupClickListener(new CustomerVisitGroupClickListener(this));

		// Every group is expanded once at start, so entries are visible without tapping the group
		// headers.
		for(int i=0; i<adapter.getGroupCount(); i++) {
			visitList.expandGroup(i);
		}

		visitList.setOnTouchListener(new VisitScrollTouchListener(this));
		visitList.setOnScrollListener(new CustomerVisitScrollListener(this));
		visitList.setOnChildClickListener(new CustomerVisitChildClickListener(this));

		visitList.setMenuCreator(new CustomerVisitSwipeMenuCreator(this));
		visitList.setOnMenuItemClickListener(new VisitDeleteMenuItemListener(this));
	}

	
	@Override
	public void onResume() {
		
		super.onResume();
		
		AppGlobals.context = hostActivity;
		// The vertical scroll bar is hidden again each time the screen resumes.
		visitList.setVerticalScrollBarEnabled(false);
		
    }

}
