/*
 * Keeps a floating title over the customer list in step with the group whose rows are at the top
 * while the list scrolls.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * 客户页面列表滚动监听器
 *
 */
class CustomerScrollListener implements AbsListView.OnScrollListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentCustomer fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	CustomerScrollListener(FragmentCustomer fragment) {
		super();
		this.fragment = fragment;
	}
	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {

	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Nothing happens until the fragment has created the floating title view.
		if (null == fragment.popupTitleView) return;
		// At position 0 the floating title is hidden; from position 1 on, it shows the current
		// group's key.
		if (firstVisibleItem >= 1) {
			fragment.popupTitleView.setVisibility(View.VISIBLE);
			int group = 0;
			int groupEnd = 1;
			// Each group takes its title row plus its children, so groupEnd grows by size + 1,
			// starting from 1. With groups of 3 and 2 children, positions 1 to 4 map to group 0
			// and positions 5 to 7 map to group 1.
			for (; group < fragment.customers.groupCount(); group++) {
				groupEnd += fragment.customers.getGroup(group).size() + 1;
				if (groupEnd > firstVisibleItem) {
					// The text is set only when the key differs, so scroll callbacks within one
					// group leave the view untouched.
					if (!fragment.titleText.getText().toString().equals(fragment.customers.keyAt(group))) {
						fragment.titleText.setText((CharSequence) fragment.customers.keyAt(group));
					}
					return;
				}
			}
		} else {
			fragment.popupTitleView.setVisibility(View.GONE);
		}
	}
	//</editor-fold>
}
