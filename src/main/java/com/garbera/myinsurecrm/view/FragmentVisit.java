/*
 * Visit tab: lists all visit logs grouped by day in a swipe-enabled expandable list. The logs are
 * loaded through VisitLogDao.listVisitLogsGroupedByDay() into the visits field, and every listener
 * is built with this fragment. Both the hidden branch of b() and o() reload the logs and then
 * collapse and re-expand every group. Both skip the reload while visits is still null, which it is
 * before the view is built.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allen.expandablelistview.SwipeMenuExpandableListView;
import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.VisitLogItem;

import java.util.List;

/**
 * 拜访
 * 
 */
public class FragmentVisit extends Fragment  {

	// 存放根View
	private View rootView = null;
	SwipeMenuExpandableListView visitList = null;
	VisitListAdapter adapter = null; // 拜访列表的适配器
	View popupTitleView = null; // 浮层标题
	TextView titleText = null; // 在popupTitleView中内含的title
	/**
	 * The outer list holds one group per day as returned by the DAO, and each inner list holds
	 * that day's logs. The whole structure is replaced on each reload.
	 */
	List<List<VisitLogItem>> visits = null;
	
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.visit, container, false);
		
		VisitLogDao dao = new VisitLogDao();
		// The logs are loaded before the adapter is built, because the adapter is given this
		// fragment and the groups are expanded right away.
		visits = dao.listVisitLogsGroupedByDay();
		
		popupTitleView = rootView.findViewById(R.id.popupTitle);
		titleText = (TextView)rootView.findViewById(R.id.titleText);
		
		visitList = (SwipeMenuExpandableListView)rootView.findViewById(R.id.visitList);
		adapter = new VisitListAdapter(this, g());
		visitList.setAdapter(adapter);
		
		visitList.setOnGroupClickListener(new VisitGroupClickListener(this));
		
		// Every day group is opened initially.
		for(int i=0; i<adapter.getGroupCount(); i++) {
			visitList.expandGroup(i);
		}
		
		visitList.setOnTouchListener(new VisitTouchListener(this));
		
		visitList.setOnScrollListener(new VisitScrollListener(this));
		visitList.setOnChildClickListener(new VisitChildClickListener(this));

		visitList.setMenuCreator(new VisitSwipeMenuCreator(this));
		visitList.setOnMenuItemClickListener(new VisitItemMenuListener(this));
	
		return rootView;
	}
	
	
	@Override
	public void a(int requestCode, int resultCode, Intent data) {
		
		super.a(requestCode, resultCode, data);
	}
	
	
	@Override
	public void a(Bundle savedInstanceState) {
		
		super.a(savedInstanceState);
	}

	
	@Override
	public void b(boolean isVisibleToUser) {
		
		super.b(isVisibleToUser);
		visitList.setVerticalScrollBarEnabled(false);
		
		// Fragment被隐藏时, 触发
		if(!isVisibleToUser) {
			
			if(visits != null) {
				
				// A fresh DAO is created for each reload. The reload also needs the view to exist,
				// since visitList and adapter are used.
				VisitLogDao visitDao = new VisitLogDao();
				visits = visitDao.listVisitLogsGroupedByDay();
				
				adapter.notifyDataSetChanged();
				for(int i=0; i<adapter.getGroupCount(); i++) {
				    visitList.collapseGroup(i);
				    visitList.expandGroup(i);
				}
			}
		}
	}
	
	
	@Override
	public void o() {
		
		super.o();
		visitList.setVerticalScrollBarEnabled(false);
		
		if(visits != null) {
			
			VisitLogDao visitDao = new VisitLogDao();
			visits = visitDao.listVisitLogsGroupedByDay();
			
			adapter.notifyDataSetChanged();
			// Collapsing and then re-expanding every group shows the reloaded days all open,
			// including any new ones.
			for(int i=0;i<adapter.getGroupCount();i++) {
			    visitList.collapseGroup(i);
			    visitList.expandGroup(i);
			}
		}
	}
	
}
