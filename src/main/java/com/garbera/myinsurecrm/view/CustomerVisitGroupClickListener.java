/*
 * Keeps the day headers of the customer visit list fixed by consuming every group tap, whatever
 * the group position or id.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.ExpandableListView;

class CustomerVisitGroupClickListener implements ExpandableListView.OnGroupClickListener 
{
    CustomerVisitGroupClickListener(CustomerVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView,
            View view, int groupPosition, long id) {
        // Returning true consumes the tap, so touching a header never collapses or expands its
        // group.
        return true;
    }

    final CustomerVisitActivity activity;
}
