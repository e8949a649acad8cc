package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows a floating title for the group at the top of the contact list and hides it at the very
 * top.
 */
class ContactsScrollListener implements AbsListView.OnScrollListener {
    final ContactsActivity activity;

    ContactsScrollListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens until popupTitleView exists.
        if (activity.popupTitleView != null)
            if (firstVisibleItem >= 1) {
                activity.popupTitleView.setVisibility(View.VISIBLE);
                // find the group whose rows cover the first visible item
                for (int i = 0, groupEnd = 1; i < activity.customerGroups.groupCount(); i++) {
                    // Each group takes its title row plus one row per child, and the count starts
                    // at 1. With groups of 3 and 2 children, groupEnd is 5, then 8, so position 4
                    // belongs to group 0 and position 5 to group 1. The count assumes every group
                    // is expanded.
                    groupEnd += activity.customerGroups.getGroup(i).size() + 1;
                    if (groupEnd > firstVisibleItem) {
                        // The title is set only when it changes, which avoids setting it again on
                        // every scroll callback.
                        if (!activity.titleTextView.getText().toString().equals(activity.customerGroups.keyAt(i)))
                            activity.titleTextView.setText((CharSequence) activity.customerGroups.keyAt(i));
                        break;
                    }
                }
            } else
                activity.popupTitleView.setVisibility(View.GONE);
    }

}
