/*
 * Moves the statistics month on the "me" page forward by one, updates the month label and
 * refreshes the statistics.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

/**
 * 我的页面查询月份['>'点击监听器]
 *
 */
class NextMonthClickListener implements View.OnClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentMe fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	NextMonthClickListener(FragmentMe fragment) {
		super();
		this.fragment = fragment;
	}
	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v) {
		fragment.monthIndex++;
		// monthIndex is zero-based, so moving past 11 wraps to 0 and advances the year.
		if (fragment.monthIndex > 11) {
			fragment.monthIndex = 0;
			fragment.year++;
		}
		// "%2d" pads one-digit months with a space, which is then turned into a zero: index 2
		// prints as "03".
		fragment.countDateView.setText(fragment.year + "年" + String.format("%2d", fragment.monthIndex + 1).replace(" ", "0") + "月");
		fragment.upDateStatistics();
	}
	//</editor-fold>
}
