/*
 * Customer tab: builds a swipe-enabled expandable list of customers grouped by
 * CustomerDao.groupCustomers(). A header row carries search and add-from-contacts entries, and
 * every listener is built with this fragment. The grouped data lives in the customers field. It is
 * reloaded, and every group re-expanded, when b() is told the fragment is not visible and again in
 * o(). Both paths skip the reload while customers is still null, which it is until the view has
 * been built.
 */
package com.garbera.myinsurecrm.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allen.expandablelistview.SwipeMenuExpandableListView;
import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.util.HashList;

/**
 * 客户
 * 
 */
public class FragmentCustomer extends Fragment  {

	// 存放根View
	private View rootView = null;
	SwipeMenuExpandableListView customerList = null;
	CustomerListAdapter adapter = null;
	View popupTitleView = null; // 浮层标题
	TextView titleText = null; // 在popupTitleView中内含的title
	/**
	 * Grouped customers from CustomerDao. The field stays null until the view is built, and both
	 * refresh paths check that null before touching the list.
	 */
	HashList customers = null;
	private com.garbera.myinsurecrm.dao.CustomerDao customerDao = null;
	
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.customer, container, false);
		
		popupTitleView = rootView.findViewById(R.id.popupTitle);
		titleText = (TextView)rootView.findViewById(R.id.titleText);
		
		customerDao = new CustomerDao();
		customers = customerDao.groupCustomers();
		customerList = (SwipeMenuExpandableListView)rootView.findViewById(R.id.customList);
		adapter = new CustomerListAdapter(this, g());
		customerList.setAdapter(adapter);
		
		View header = LayoutInflater.from(g()).inflate(R.layout.customerlist_header, null);
		View searchBar = header.findViewById(R.id.searchBar);
		searchBar.setOnClickListener(new CustomerSearchClickListener(this));
		View addContacts = header.findViewById(R.id.addContacts);
		addContacts.setOnClickListener(new CustomerContactsClickListener(this));
		
		// The header is added to the list after the adapter is set; its search and contacts
		// entries scroll with the customers.
		customerList.addHeaderView(header);
		
		customerList.setOnGroupClickListener(new CustomerGroupClickListener(this));
		
		// Every group is opened initially, so customers are listed without tapping each group
		// header.
		for(int i=0; i<adapter.getGroupCount(); i++) {
			customerList.expandGroup(i);
		}
		
		customerList.setOnTouchListener(new CustomerListTouchListener(this));
		customerList.setOnScrollListener(new CustomerScrollListener(this));
		customerList.setOnChildClickListener(new CustomerChildClickListener(this));
		customerList.setMenuCreator(new CustomerSwipeMenuCreator(this));
		customerList.setOnMenuItemClickListener(new CustomerDeleteClickHandler(this));
		
		return rootView;
	}
	
	
	@Override
	public void a(Bundle savedInstanceState) {
		
		super.a(savedInstanceState);
	}

	
	@Override
	public void b(boolean isVisibleToUser) {
		
		super.b(isVisibleToUser);
		// This line runs for both visibility values and uses customerList, so the view must
		// already have been built.
		customerList.setVerticalScrollBarEnabled(false);
		
		// Fragment被隐藏时, 触发
		if(!isVisibleToUser) {
			
			if(customers != null) {
				customers = customerDao.groupCustomers();
				adapter.notifyDataSetChanged();
				// Collapsing and then expanding each group makes the list show the reloaded groups
				// all open.
				for(int i=0;i<adapter.getGroupCount();i++) {
				    customerList.collapseGroup(i);
				    customerList.expandGroup(i);
				}
			}
		}
		
	}
	
	
	@Override
	public void d(Bundle savedInstanceState) {
		
		super.d(savedInstanceState);	
	}

	
	@Override
	public void o() {
		
		super.o();
		customerList.setVerticalScrollBarEnabled(false);
		
		// Same reload as the hidden case, so o() also brings in fresh customer data.
		if(customers != null) {
			customers = customerDao.groupCustomers();
			adapter.notifyDataSetChanged();
			for(int i=0;i<adapter.getGroupCount();i++) {
			    customerList.collapseGroup(i);
			    customerList.expandGroup(i);
			}
		}
	}
	
}
