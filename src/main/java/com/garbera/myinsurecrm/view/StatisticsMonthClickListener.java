/*
 * Opens a DatePickerDialog themed with R.style.DateTimePickerDialog so the statistics month on
 * FragmentMe can be chosen. The picked date goes to a new StatisticsMonthSetListener, which holds
 * this listener.
 */
package com.garbera.myinsurecrm.view;

import android.app.DatePickerDialog;
import android.view.View;

import com.garbera.myinsurecrm.R;

/**
 * 我的页面查询月份选择点击监听器
 *
 */
class StatisticsMonthClickListener implements View.OnClickListener {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentMe fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	StatisticsMonthClickListener(FragmentMe fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public void onClick(View v) {
		// The picker opens on the stored year and 0-based monthIndex, as DatePickerDialog expects.
		// The day is fixed at 1.
		DatePickerDialog dialog = new DatePickerDialog(fragment.g(), R.style.DateTimePickerDialog, new StatisticsMonthSetListener(this), fragment.year, fragment.monthIndex, 1);
		// A new dialog is built on each tap, so it always opens on the fragment's current year and
		// monthIndex.
		dialog.show();
	}
	//</editor-fold>
}
