/*
 * Blocks group clicks in the visit list.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Groups cannot be collapsed.
 */
class VisitGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final FragmentVisit visitFragment;

    VisitGroupClickListener(FragmentVisit visitFragment) {
        this.visitFragment = visitFragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int
            groupPosition, long id) {
        // Returning true consumes the click, so ExpandableListView never runs its default expand
        // or collapse toggle.
        return true;
    }
}
