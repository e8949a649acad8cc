/*
 * Tracks which visit group is at the top of the scrolled list and shows that group's date in
 * titleText. It hides popupTitleView when there are no visits.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * 动态改变标题popupTitleView的值
 */
class VisitScrollListener implements AbsListView.OnScrollListener {
    final FragmentVisit visitFragment;

    VisitScrollListener(FragmentVisit visitFragment) {
        this.visitFragment = visitFragment;
    }

    @Override
    public void onScroll(AbsListView visitList, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        View popupTitleView = visitFragment.popupTitleView;
        if (popupTitleView != null) {
            // Also hides the title for a negative position or for a missing or empty list.
            if (firstVisibleItem < 0 || visitFragment.visits == null || visitFragment.visits
                    .size() == 0) {
                popupTitleView.setVisibility(View.GONE);
                return;
            }
            popupTitleView.setVisibility(View.VISIBLE);

            // Flat positions count one header row plus the children for each group. With group
            // sizes 2 and 3, group 0 covers items 0 to 2 and group 1 covers items 3 to 6, so first
            // item 4 stops at group 1 when count reaches 7.
            int count = 0;
            for (int i = 0; i < visitFragment.visits.size(); i++) {
                count += visitFragment.visits.get(i).size() + 1;
                if (count > firstVisibleItem) {
                    // Each group must hold at least one visit, since its first entry supplies the
                    // date: the text before the first space of getVisitTime. setText runs only
                    // when that text changes.
                    if (!visitFragment.titleText.getText().toString().equals(visitFragment.visits.get(i)
                                                                                   .get(0).visitLog.getVisitTime()
                                                                                   .split(" ")[0])) {
                        visitFragment.titleText.setText(visitFragment.visits.get(i).get
                                (0).visitLog.getVisitTime().split(" ")[0]);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
