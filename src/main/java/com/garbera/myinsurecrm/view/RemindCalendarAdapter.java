/*
 * Fills a fixed 42-cell month grid with labels made of a two-digit day, a dot, then lunar text,
 * and draws each cell so that the shown month, the days spilling over from neighbouring months,
 * today and the selected day look different. The dated constructor and shiftMonth set the shown
 * year and month and call loadMonth. loadMonth asks CalendarHelper for the month length and first
 * weekday, then fillDays builds the labels. getView reads those labels, asks the fragment's
 * remindDao whether a cell's date has to-dos, and reads and writes the fragment's selectedDay and
 * selectedIndex, which RemindDayClickListener also updates.
 */
package com.garbera.myinsurecrm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.util.CalendarHelper;
import com.garbera.myinsurecrm.util.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 初期显示Schedule-日历
 */
class RemindCalendarAdapter extends BaseAdapter {

    /**
     * Owning fragment. Its selectedDay string (yyyy-MM-dd, split on '-') and selectedIndex are
     * read and overwritten here, and its remindDao supplies the to-do markers.
     */
    final FragmentRemind remindFragment;

    private boolean leapYear = false;

    /**
     * Length of the shown month, set by loadMonth; cells m_iStartPos through m_iStartPos + m_iDays
     * - 1 hold its days.
     */
    private int m_iDays = 0;
    /**
     * Grid index of the shown month's first day, taken from CalendarHelper.getFirstWeekday; it
     * also equals the number of leading previous-month cells.
     */
    private int m_iStartPos = 0;
    /**
     * Length of the previous month, used to number the leading cells so they end on its last day.
     */
    private int m_iOffsetDays = 0;
    private CalendarHelper calendarHelper = null;
    private LunarCalendar lunarHelp = null;
    /**
     * One label per grid cell: a two-digit day, a dot, then the lunar text. getView and
     * RemindDayClickListener split on the dot to get either part.
     */
    private String[] arrDays = new String[42];
    private String m_sCalendarYear = "";
    private String m_sCalendarMonth = "";
    private String m_sCalendarDay = "";
    private Context context;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Cell index of today, set only by fillDays when today falls in the loaded month.
     */
    private int todayIndex = -1;

    /**
     * Positions to mark; getView looks at it only when it is non-null and non-empty.
     */
    private int[] schIDs = null;
    private String m_sSelYear = "";
    private String m_sSelMonth = "";
    //农历的年信息
    private String m_sYearLunar = "";
    private String m_sLeapMonth = "";
    private String m_sSolarTerm = "";
    private String today = "";
    private String toYear = "";
    private String toMonth = "";
    private String toDay = "";

    /**
     * Captures today's date once, at construction, as zero-padded year, month and day strings,
     * which fillDays and getView compare against.
     */
    public RemindCalendarAdapter(FragmentRemind remindFragment) {
        super();
        this.remindFragment = remindFragment;
        today = formatter.format(new Date());
        toYear = today.split("-")[0];
        toMonth = today.split("-")[1];
        toDay = today.split("-")[2];
    }

    public RemindCalendarAdapter(FragmentRemind remindFragment, Context context, int year, int month, int day) {
        this(remindFragment);
        this.context = context;
        calendarHelper = new CalendarHelper();
        lunarHelp = new LunarCalendar();
        m_sCalendarYear = String.valueOf(year);
        // %2d pads to width two with a space and the replace turns that into a zero, so month 3
        // becomes "03". getView compares these strings with the split parts of selectedDay and
        // today, so the padding must match.
        m_sCalendarMonth = (String.format("%2d", month)).replace(" ", "0");
        m_sCalendarDay = (String.format("%2d", day)).replace(" ", "0");

        // Parsing the padded strings gives back the original numbers; loading here fills the grid
        // before the adapter is first drawn.
        loadMonth(Integer.parseInt(m_sCalendarYear), Integer.parseInt(m_sCalendarMonth));
    }

    /**
     * Walks all 42 cells in order and splits them into three ranges by m_iStartPos and m_iDays, so
     * loadMonth must set those fields first.
     */
    private void fillDays(int iYear, int iMonth) {
        int iDayPos = 1;

        String sLunar = "";

        //循环加载日期信息到Adapter
        for (int i = 0; i < arrDays.length; i++) {
            if (i < m_iStartPos) {
                //上月多余日期
                int iPrevDay = m_iOffsetDays - m_iStartPos + 1;
                sLunar = lunarHelp.getLunarDate(iYear, iMonth - 1, iPrevDay + i, false);
                arrDays[i] = (String.format("%2d", iPrevDay + i)).replace(" ", "0") + "." + sLunar;
            } else if (i < (m_iDays + m_iStartPos)) {
                //本月日期
                String sDay = String.valueOf(i - m_iStartPos + 1);
                sLunar = lunarHelp.getLunarDate(iYear, iMonth, i - m_iStartPos + 1, false);
                arrDays[i] = (String.format("%2d", i - m_iStartPos + 1)).replace(" ", "0") + "." + sLunar;

                // Today's cell is recorded only when the loaded year and month are today's.
                // selectedIndex is then pointed at today only if the fragment's selectedDay lies
                // in this same month.
                if ((Integer.parseInt(toYear) == iYear) && (Integer
                        .parseInt(toMonth) == iMonth) && Integer.parseInt(toDay) == Integer.parseInt(sDay)) {
                    todayIndex = i;
                    if (iYear == Integer.parseInt(remindFragment.selectedDay.split("-")[0]) && iMonth == Integer.parseInt(
                            remindFragment.selectedDay.split("-")[1])) {
                        remindFragment.selectedIndex = i;
                    }
                }
                // These setters run once per current-month cell, with the same values each time.
                // They leave the getters holding the loaded year, the padded month, the lunar
                // year, the leap month (empty when leapMonth is 0) and the solar term.
                setSelectedYear(String.valueOf(iYear));
                setSelectedMonth((String.format("%2d", iMonth)).replace(" ", "0"));
                setLunarYear(lunarHelp.getLunarYear(iYear));
                setLeapMonth(lunarHelp.leapMonth == 0 ? "" : (String.valueOf(lunarHelp.leapMonth)));
                setSolarTerm(lunarHelp.getSolarTerm(iYear));

            } else {
                //下月多余信息
                sLunar = lunarHelp.getLunarDate(iYear, iMonth + 1, iDayPos, false);
                arrDays[i] = (String.format("%2d", iDayPos)).replace(" ", "0") + "." + sLunar;
                iDayPos++;
            }
        }
    }

    /**
     * Returns the first current-month index shifted up by 7; RemindDayClickListener allows for the
     * same 7 when it tests a tap.
     */
    public int getSelectableStart() {
        return m_iStartPos + 7;
    }

    public String getDayLabel(int iDayPos) {
        return arrDays[iDayPos];
    }

    /**
     * Order matters: the month length, first weekday and previous-month length must be stored
     * before fillDays reads them.
     */
    public void loadMonth(int year, int month) {
        leapYear = calendarHelper.isLeapYear(year);
        m_iDays = calendarHelper.getDaysInMonth(leapYear, month);
        m_iStartPos = calendarHelper.getFirstWeekday(year, month);
        m_iOffsetDays = calendarHelper.getDaysInMonth(leapYear, month - 1);
        fillDays(year, month);
    }

    public void shiftMonth(int monthOffset, int yearOffset, int startYear,
                           int startMonth, int day) {
        int y = startYear + yearOffset;
        // m counts months from the start year: monthOffset plus startMonth.
        int m = monthOffset + startMonth;
        int year;
        int month;
        // Turns a month count relative to startYear into a calendar year and month. An m of 13
        // gives startYear + 1, month 1. An m of 24 takes the multiple-of-12 branch and gives
        // startYear + 1, month 12. An m of 0 gives startYear - 1, month 12. An m of -13 gives
        // startYear - 2, month 11, because Java integer division and remainder truncate toward
        // zero.
        if (m > 0) {
            if ((m % 12) == 0) {
                year = (m / 12) + startYear - 1;
                month = 12;
            } else {
                year = (m / 12) + startYear;
                month = (m % 12);
            }
        } else {
            year = startYear - 1 + (m / 12);
            month = m % 12 + 12;
            if ((month % 12) == 0) {

            }
        }
        m_sCalendarYear = String.valueOf(year);
        m_sCalendarMonth = (String.format("%2d", month)).replace(" ", "0");
        m_sCalendarDay = (String.format("%2d", day)).replace(" ", "0");
        // Reloads the grid for the computed month, so getView and the selectable range follow the
        // shift.
        loadMonth(Integer.parseInt(m_sCalendarYear), Integer.parseInt(m_sCalendarMonth));
    }

    public void setSelectedYear(String sSelYear) {
        m_sSelYear = sSelYear;
    }

    /**
     * Last current-month index plus 7, matching the shift in getSelectableStart.
     */
    public int getSelectableEnd() {
        return m_iStartPos + 7 + m_iDays - 1;
    }

    public void setSelectedMonth(String sSelMonth) {
        m_sSelMonth = sSelMonth;
    }


    public String getSelectedYear() {
        return m_sSelYear;
    }

    public void setLunarYear(String sYearLunar) {
        m_sYearLunar = sYearLunar;
    }

    public String getSelectedMonth() {
        return m_sSelMonth;
    }

    public void setLeapMonth(String sLeapMonth) {
        m_sLeapMonth = sLeapMonth;
    }

    public void setSolarTerm(String sSolarTerm) {
        m_sSolarTerm = sSolarTerm;
    }

    @Override
    public int getCount() {
        // Always 42, so every month shows the same number of cells.
        return arrDays.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(this.context);
            v = vi.inflate(R.layout.calendar_item, null);
        }
        // The tag is the cell position; RemindDayClickListener passes it to findViewWithTag to
        // find and restore the previously selected cell.
        v.setTag(position);
        TextView dayView = (TextView) v.findViewById(R.id.tvtext);
        ImageView markView = (ImageView) v.findViewById(R.id.mark);

        // Parsing the part before the dot drops the zero padding, so a label starting "05." shows
        // as 5.
        String curDay = "" + Integer.parseInt(arrDays[position].split(
                "\\.")[0]);
        SpannableString ss = new SpannableString(curDay);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, curDay.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.2f), 0, curDay.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dayView.setText(ss);
        // Spill-over days default to grey text on a light grey background. Each property is set
        // again on every call because convertView may be a recycled cell.
        dayView.setTextColor(Color.GRAY);
        v.setBackgroundColor(0xfff4f4f4);
        //允许指定范围的日期
        if (position < m_iDays + m_iStartPos && position >= m_iStartPos) {
            dayView.setTextColor(Color.BLACK);
            v.setBackgroundColor(Color.WHITE);
        }
        // Any marker shown here is decided again below by the to-do lookup, which sets visibility
        // in both of its branches.
        if (schIDs != null && schIDs.length > 0) {
            for (int i = 0; i < schIDs.length; i++) {
                if (schIDs[i] == position) {
                    markView.setVisibility(View.VISIBLE);
                }
            }
        }
        String strDate = getDayLabel(position).split("\\.")[0];
        String strMonth = m_sCalendarMonth;
        String strYear = m_sCalendarYear;
        // Leading and trailing cells belong to the neighbouring months, so the lookup key uses the
        // previous or the next month. Month 0 wraps to 12 of the year before, and month 13 wraps
        // to 1 of the year after.
        if (position < m_iStartPos) {
            int m = Integer.parseInt(m_sCalendarMonth) - 1;
            int y = Integer.parseInt(m_sCalendarYear);
            if (m <= 0) {
                m = 12;
                y--;
            }
            strMonth = (String.format("%2d", m)).replace(" ", "0");
            strYear = String.valueOf(y);
        } else if (position >= m_iDays + m_iStartPos) {
            int m = Integer.parseInt(m_sCalendarMonth) + 1;
            int y = Integer.parseInt(m_sCalendarYear);
            if (m > 12) {
                m = 1;
                y++;
            }
            strMonth = (String.format("%2d", m)).replace(" ", "0");
            strYear = String.valueOf(y);
        }

        // Builds a yyyy-MM-dd key from the padded parts and shows the marker, with the non-current
        // icon, only when remindDao reports a to-do on that day.
        if (remindFragment.remindDao.hasToDoOnDay(strYear + "-" + strMonth + "-" + strDate)) {
            markView.setVisibility(View.VISIBLE);
            markView.setBackgroundResource(R.drawable.mark_oth);
        } else {
            markView.setVisibility(View.INVISIBLE);
        }

        //显示Today
        if ((todayIndex == position) && (this.m_sCalendarYear
                .equals(toYear) && this.m_sCalendarMonth.equals(toMonth))) {
            dayView.setTextColor(Color.WHITE);
            v.setBackgroundColor(Color.RED);
            markView.setBackgroundResource(R.drawable.mark_cur);
        }
        // Selected-day styling comes after today's, so when both match, the blue selection wins.
        // Only current-month cells can be selected, and a match also updates the fragment's
        // selectedIndex.
        if (position < m_iDays + m_iStartPos && position >= m_iStartPos) {
            if (this.m_sCalendarYear
                    .equals(remindFragment.selectedDay.split("-")[0]) && this.m_sCalendarMonth
                                                                              .equals(remindFragment.selectedDay
                                                                                              .split(
                                                                                                      "-")[1]) && strDate
                                                                                                                          .equals(remindFragment.selectedDay
                                                                                                                                          .split(
                                                                                                                                                  "-")[2])) {
                remindFragment.selectedIndex = position;
                dayView.setTextColor(Color.WHITE);
                v.setBackgroundColor(0xff449ddf);
                if (markView.getVisibility() == View.VISIBLE) {
                }
                markView.setBackgroundResource(R.drawable.mark_cur);
            }
        }
        return v;
    }
}
