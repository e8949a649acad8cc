/*
 * Keeps a floating date title in step with scrolling in the customer visit list. On each scroll
 * callback it walks activity.visits, adding one header row plus the child rows for each group,
 * until the running total passes the first visible position. It then puts that group's date into
 * titleText. The count assumes every group is expanded, because collapsed children would take up
 * no rows. Scroll state changes are ignored.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.AbsListView;

class CustomerVisitScrollListener implements AbsListView.OnScrollListener {
    CustomerVisitScrollListener(
            CustomerVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view,
            int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without popupTitleView nothing is updated at all, not even titleText.
        if (this.activity.popupTitleView != null) {
            // A negative position hides the floating title. Otherwise the title
            // shows the date of the group at the top.
            if (firstVisibleItem < 0) {
                this.activity.popupTitleView.setVisibility(View.GONE);
            } else {
                this.activity.popupTitleView.setVisibility(View.VISIBLE);
                // find the group holding the first visible row and show its date
                int count = 0;
                for (int j = 0; j < this.activity.visits.size(); j++) {
                    // Each group takes one header row plus its children. Groups of 2 and 3 give
                    // counts 3, then 7, so row 4 falls in the second group.
                    count += 1
                            + this.activity.visits.get(j)
                                    .size();
                    if (count > firstVisibleItem) {
                        // Uses the text before the first space of the group's first visit time, so
                        // every group needs at least one visit. The title is set only when it
                        // changes.
                        if (!this.activity.titleText.getText().toString()
                                .equals(this.activity.visits
                                        .get(j).get(0).visitLog.getVisitTime().split(" ")[0])) {
                            this.activity.titleText
                                    .setText(this.activity.visits
                                            .get(j).get(0).visitLog.getVisitTime().split(" ")[0]);
                        }
                        // Returning ends the walk at the first matching group. If firstVisibleItem
                        // lies beyond all counted rows, the loop finds no group and the title
                        // keeps its old text.
                        return;
                    }
                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    final CustomerVisitActivity activity;
}
