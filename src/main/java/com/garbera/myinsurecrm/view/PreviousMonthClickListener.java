/*
 * Moves the statistics month on the "me" page back by one, updates the month label and refreshes
 * the statistics.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

/**
 * 我的页面查询月份['<'点击监听器]
 *
 */
class PreviousMonthClickListener implements View.OnClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentMe fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	PreviousMonthClickListener(FragmentMe fragment) {
		super();
		this.fragment = fragment;
	}
	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v) {
		fragment.monthIndex--;
		// Going below 0 wraps to 11 and moves to the previous year.
		if (fragment.monthIndex < 0) {
			fragment.monthIndex = 11;
			fragment.year--;
		}
		// Same zero-padded label as the forward button: index 0 prints as "01", and index 11
		// prints as "12".
		fragment.countDateView.setText(fragment.year + "年" + String.format("%2d", fragment.monthIndex + 1).replace(" ", "0") + "月");
		fragment.upDateStatistics();
	}
	//</editor-fold>
}
