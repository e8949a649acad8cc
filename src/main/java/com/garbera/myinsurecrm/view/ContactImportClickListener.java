/*
 * Imports one phone contact into the customer store when the button on its row is tapped. A click
 * inserts the customer found at the captured group and child positions, removes that child from
 * activity.customerGroups, tells contactsAdapter to rebind, and then collapses and re-expands
 * every group. All list state lives on the adapter's activity. The listener itself holds only the
 * adapter and the two positions.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.model.Customer;

/**
 * Saves the contact at the captured positions through CustomerDao and then removes it from the
 * displayed groups.
 */
class ContactImportClickListener implements View.OnClickListener {
    final ContactsExpandableAdapter adapter;
    /**
     * The positions are captured when the row is bound. They stay valid only until the data
     * changes, and the rebind after removal replaces them.
     */
    final int groupItemPosition, childItemPosition;

    ContactImportClickListener(ContactsExpandableAdapter adapter, int groupItemPosition, int childItemPosition) {
        this.adapter = adapter;
        this.groupItemPosition = groupItemPosition;
        this.childItemPosition = childItemPosition;
    }

    @Override
    public void onClick(View v) {
        // A new CustomerDao is created on every click, so no DAO state carries over from one
        // import to the next.
        CustomerDao customerDao = new CustomerDao();
        // The insert runs before removeChild, because the child can no longer be looked up after
        // it is removed.
        customerDao.insert((Customer) adapter.activity.customerGroups.getItem(groupItemPosition, childItemPosition), true);
        adapter.activity.customerGroups.removeItem(groupItemPosition, childItemPosition);
        // Rebinds all rows, so the remaining buttons get listeners with fresh positions.
        adapter.activity.contactsAdapter.notifyDataSetChanged();
        // 展开所有group
        for (int i = 0; i < adapter.activity.contactsAdapter.getGroupCount(); i++) {
            // Collapsing and expanding each group leaves every group open, which the row counting
            // in ContactsScrollListener assumes.
            adapter.activity.contactList.collapseGroup(i);
            adapter.activity.contactList.expandGroup(i);
        }
    }

}
