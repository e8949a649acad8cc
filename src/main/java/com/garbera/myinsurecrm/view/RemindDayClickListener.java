/*
 * Handles taps on the calendar grid from RemindCalendarAdapter. Taps outside the shown month's
 * days are ignored; other taps update the header texts, the fragment's reminder list and the
 * highlight. The first tap on a cell moves the blue highlight from the old cell to the new one and
 * records selectedDay and selectedIndex in the fragment. A second tap on the already selected cell
 * starts an activity instead, chosen by whether that day has reminders.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;

// 单击某一日期
class RemindDayClickListener implements AdapterView.OnItemClickListener {
    final FragmentRemind remindFragment;

    RemindDayClickListener(FragmentRemind remindFragment) {
        this.remindFragment = remindFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        int iStartPos = remindFragment.calendarAdapter.getSelectableStart();
        int iEndPos = remindFragment.calendarAdapter.getSelectableEnd();
        // Both bounds carry the adapter's +7 shift, so this reduces to position < m_iStartPos or
        // position > m_iStartPos + m_iDays - 1, and only cells of the shown month pass. With
        // m_iStartPos 3 and 30 days, positions 3 to 32 are handled.
        if (iStartPos > position + 7 || position > iEndPos - 7) {
            return;
        }
        // Day and lunar text come from the cell label split at its dot. Year and month come from
        // the adapter's last load, which is correct because spill-over cells were filtered out
        // above.
        String scheduleDay = remindFragment.calendarAdapter.getDayLabel(position).split("\\.")[0];
        String scheduleLunarDay = remindFragment.calendarAdapter.getDayLabel(position).split("\\.")[1];
        String scheduleYear = remindFragment.calendarAdapter.getSelectedYear();
        String scheduleMonth = remindFragment.calendarAdapter.getSelectedMonth();
        remindFragment.dayTimeText = scheduleMonth + "月" + scheduleDay + "日";
        remindFragment.monthDayText = scheduleMonth + "月" + scheduleDay + "日";

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("dayTime", remindFragment.dayTimeText);
        bundle.putString("selectDay", scheduleYear + "-" + scheduleMonth + "-" + scheduleDay);
        TextView dayTimeView = (TextView) remindFragment.hostActivity.findViewById(R.id.dayTime);
        dayTimeView.setText(remindFragment.dayTimeText);
        TextView lunarTimeTextView = (TextView) remindFragment.hostActivity.findViewById(R.id.lunarTime);
        String prefix = "";
        // The relative-day word is added only within the current year and month, and only for a
        // day difference of -2 to 2. For example, day "07" with currentDay 6 gives 1 and the
        // tomorrow word; other differences leave the prefix empty.
        if (Integer.parseInt(scheduleYear) == remindFragment.currentYear && Integer
                .parseInt(scheduleMonth) == remindFragment.currentMonth) {
            switch (Integer.parseInt(scheduleDay) - remindFragment.currentDay) {
                case -1:
                    prefix = "昨天" + "，";
                    break;
                case 0:
                    prefix = "今天" + "，";
                    break;
                case 1:
                    prefix = "明天" + "，";
                    break;
                case 2:
                    prefix = "后天" + "，";
                    break;
                case -2:
                    prefix = "前天" + "，";
                    break;
            }
        }
        lunarTimeTextView.setText(prefix + (remindFragment.calendarAdapter.getDayLabel(position).split("\\.")[1]));
        //刷新新数据
        remindFragment.reminders = remindFragment.remindDao.getByDay(scheduleYear + "-" + scheduleMonth + "-" + scheduleDay);
        remindFragment.listAdapter.notifyDataSetChanged();
        // A tap on the cell that is already selected opens RemindDetailsActivity when the day has
        // no reminders and ScheduleActivity otherwise, passing dayTime and selectDay in the
        // bundle.
        if (this.remindFragment.selectedIndex == position) {
            if (remindFragment.reminders.size() == 0) {
                intent.setClass(remindFragment.hostActivity, RemindDetailsActivity.class);
            } else {
                intent.setClass(remindFragment.hostActivity, ScheduleActivity.class);
            }
            intent.putExtras(bundle);
            this.remindFragment.a(intent);
        } else {
            view.setBackgroundColor(0xff449ddf);
            TextView tvtext = (TextView) view.findViewById(R.id.tvtext);
            ImageView mark = (ImageView) view.findViewById(R.id.mark);
            tvtext.setTextColor(Color.WHITE);
            if (mark.getVisibility() == View.VISIBLE) {
                mark.setBackgroundResource(R.drawable.mark_cur);
            }
            // selectedIndex is negative when nothing is selected. Otherwise the old cell is found
            // by its position tag and restored to red if it is today, or to white otherwise, with
            // its marker icon switched back to match.
            if (this.remindFragment.selectedIndex >= 0) {
                View oldView = parent.findViewWithTag(this.remindFragment.selectedIndex);
                TextView oldText = (TextView) oldView.findViewById(R.id.tvtext);
                ImageView oldMark = (ImageView) oldView.findViewById(R.id.mark);
                String oldDay = remindFragment.calendarAdapter.getDayLabel(this.remindFragment.selectedIndex)
                                                           .split("\\.")[0];
                if (Integer.parseInt(scheduleYear) == remindFragment.currentYear && Integer
                        .parseInt(
                                scheduleMonth) == remindFragment.currentMonth && Integer.parseInt(
                        oldDay) == remindFragment.currentDay) {
                    oldView.setBackgroundColor(Color.RED);
                    oldText.setTextColor(Color.WHITE);
                    if (oldMark.getVisibility() == View.VISIBLE) {
                        oldMark.setBackgroundResource(R.drawable.mark_cur);
                    }
                } else {
                    oldView.setBackgroundColor(Color.WHITE);
                    oldText.setTextColor(Color.BLACK);
                    if (oldMark.getVisibility() == View.VISIBLE) {
                        oldMark.setBackgroundResource(R.drawable.mark_oth);
                    }
                }
            }
            // Saved so that RemindCalendarAdapter.getView reapplies the highlight to this cell
            // when the grid redraws.
            this.remindFragment.selectedDay = scheduleYear + "-" + scheduleMonth + "-" + scheduleDay;
            this.remindFragment.selectedIndex = position;
        }
    }

}
