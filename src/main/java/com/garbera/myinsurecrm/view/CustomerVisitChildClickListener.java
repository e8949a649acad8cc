/*
 * Turns a tap on a visit row of the customer visit list into a request to edit that visit. It
 * reads the customer name and id from the intent that started CustomerVisitActivity and takes the
 * tapped VisitLog from activity.visits. It then starts VisitLogActivity from hostActivity, so the
 * result comes back to that activity.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

class CustomerVisitChildClickListener implements ExpandableListView.OnChildClickListener {
    CustomerVisitChildClickListener(
            CustomerVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView listView,
            View view, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        // Opens the log editor for the tapped visit. It forwards the customer name and id (0 if
        // absent), plus that visit under "visitLog".
        intent.setClass(this.activity.hostActivity, VisitLogActivity.class);
        intent.putExtra("customerName", this.activity.getIntent()
                .getStringExtra("customerName"));
        intent.putExtra("customerID", this.activity.getIntent()
                .getIntExtra("customerID", 0));
        Bundle bundle = new Bundle();
        // visits is indexed first by group and then by child, the same positions the list reports,
        // so the data must still match the rows that were bound when the tap arrives.
        bundle.putParcelable("visitLog", this.activity.visits
                .get(groupPosition).get(childPosition).visitLog);
        intent.putExtras(bundle);
        // Request code 1 means editing an existing visit. Returning false leaves the click
        // unconsumed.
        this.activity.hostActivity.startActivityForResult(intent, 1);
        return false;
    }

    final CustomerVisitActivity activity;
}
