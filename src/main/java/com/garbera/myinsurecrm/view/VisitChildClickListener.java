/*
 * Opens VisitLogActivity for a tapped visit row. It sends the row's title as customer name, the
 * visit's customer ID, and the visit log itself as a Parcelable.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 单击事件
 */
class VisitChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * Supplies the grouped visits list, indexed the same way as the list's group and child
     * positions.
     */
    final FragmentVisit visitFragment;

    VisitChildClickListener(FragmentVisit visitFragment) {
        this.visitFragment = visitFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                final int groupPosition, final int childPosition, long id) {
        Intent intent = new Intent();
        intent.setClass(visitFragment.getActivity(), VisitLogActivity.class);
        intent.putExtra("customerName", visitFragment.visits.get(groupPosition)
                                                       .get(childPosition).title);
        intent.putExtra("customerID", visitFragment.visits.get(groupPosition)
                                                     .get(childPosition).visitLog.getCustomerId());

        Bundle bundle = new Bundle();
        bundle.putParcelable("visitLog", visitFragment.visits.get(groupPosition)
                                                        .get(childPosition).visitLog);
        intent.putExtras(bundle);

        // Launched from the fragment's activity, so that activity receives the result; request
        // code 1 here, against 0 in AddVisitLogClickListener.
        visitFragment.getActivity().startActivityForResult(intent, 1);

        // Returning false reports the click to ExpandableListView as not consumed.
        return false;
    }
}
