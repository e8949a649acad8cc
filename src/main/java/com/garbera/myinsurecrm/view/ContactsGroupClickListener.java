/*
 * Group-click handler for the phone-contacts list that swallows every tap on a group title.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 手机通讯录页面列表组点击监听器
 *
 */
class ContactsGroupClickListener implements ExpandableListView.OnGroupClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final ContactsActivity activity;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	ContactsGroupClickListener(ContactsActivity activity) {
		super();
		this.activity = activity;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true marks the click as handled, so the ExpandableListView skips its default
		// expand/collapse and groups keep whatever expansion state the activity gave them.
		return true;
	}
	//</editor-fold>
}
