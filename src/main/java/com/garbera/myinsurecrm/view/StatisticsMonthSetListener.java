/*
 * Takes the month picked in a date picker and writes it as year plus two-digit month into the
 * parent fragment's countDateView. It then stores the year and the 0-based monthIndex on that
 * fragment and asks it to refresh its statistics.
 */
package com.garbera.myinsurecrm.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 查询月份选择监听类.
 *
 */
class StatisticsMonthSetListener implements DatePickerDialog.OnDateSetListener {

    //<editor-fold desc="Definition ..." defaultstate="collapsed">
    StatisticsMonthSetListener(StatisticsMonthClickListener b) {
        super();
        parent = b;
    }

    //</editor-fold>

    //<editor-fold desc="Interfaces/abstraction ..." defaultstate="collapsed">
    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthIndex, int dayOfMonth) {

        // monthIndex is 0-based and the day is ignored. For example, monthIndex 2 gives "%2d" " 3",
        // which is padded to "03".
        parent.fragment.countDateView.setText(year + "年" + String.format("%2d", monthIndex + 1).replace(" ", "0") + "月");
        // The fragment keeps the 0-based index, not the month number shown, and both fields are
        // set before upDateStatistics is called.
        parent.fragment.year = year;
        parent.fragment.monthIndex = monthIndex;
        parent.fragment.upDateStatistics();
    }

    /**
     * This listener only ever uses its fragment field.
     */
    final StatisticsMonthClickListener parent;
    //</editor-fold>
}
