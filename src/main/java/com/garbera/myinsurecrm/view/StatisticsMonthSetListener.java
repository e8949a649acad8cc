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
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

        // i1 is 0-based and the day i2 is ignored. For example, i1 2 gives "%2d" " 3", which is
        // padded to "03".
        parent.fragment.countDateView.setText(i + "年" + String.format("%2d", i1 + 1).replace(" ", "0") + "月");
        parent.fragment.year = i;
        parent.fragment.monthIndex = i1;
        parent.fragment.upDateStatistics();
    }

    final StatisticsMonthClickListener parent;
    //</editor-fold>
}
