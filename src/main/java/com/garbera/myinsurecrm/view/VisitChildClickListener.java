package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 单击事件
 */
class VisitChildClickListener implements ExpandableListView.OnChildClickListener {
    final FragmentVisit visitFragment;

    VisitChildClickListener(FragmentVisit visitFragment) {
        this.visitFragment = visitFragment;
    }

    /**
     * Opens the visit log with the customer's name and id and the log itself as a parcelable.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                final int groupPosition, final int childPosition, long id) {
        Intent i = new Intent();
        i.setClass(visitFragment.getActivity(), VisitLogActivity.class);
        i.putExtra("customerName", visitFragment.visits.get(groupPosition)
                                                       .get(childPosition).title);
        i.putExtra("customerID", visitFragment.visits.get(groupPosition)
                                                     .get(childPosition).visitLog.getCustomerId());

        Bundle b = new Bundle();
        b.putParcelable("visitLog", visitFragment.visits.get(groupPosition)
                                                        .get(childPosition).visitLog);
        i.putExtras(b);

        // Started through the activity, so the result with request code 1 goes to the activity's
        // onActivityResult.
        visitFragment.getActivity().startActivityForResult(i, 1);

        // Returning false reports the click as not handled.
        return false;
    }
}
