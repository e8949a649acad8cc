package com.garbera.myinsurecrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garbera.myinsurecrm.dao.SyncRecordDao;
import com.garbera.myinsurecrm.dao.ToDoDao;
import com.garbera.myinsurecrm.model.Schedule;
import com.garbera.myinsurecrm.model.ToDo;
import com.garbera.myinsurecrm.util.LunarCalendar;
import com.garbera.myinsurecrm.util.MyToggleButton;
import com.garbera.myinsurecrm.view.MainActivity;
import com.garbera.myinsurecrm.view.RemindDetailsActivity;
import com.garbera.myinsurecrm.view.ScheduleActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reminders tab as the app opens on it: lunar month calendar, the day's to-dos, the detail and schedule screens. */
@Config(qualifiers = "h800dp")
public class RemindTest extends AppTestCase {

    private MainActivity main;
    private GridView grid;
    private ListView list;
    private final Calendar today = Calendar.getInstance();

    @Before
    public void startOnRemindTab() {
        main = startLoggedIn(user("张三", 1), MainActivity.class);
        grid = main.findViewById(R.id.calendarView);
        list = main.findViewById(android.R.id.list);
    }

    @Test
    public void calendarShowsMonthWithLunarTextAndFlingMovesIt() {
        assertMonthShown(today);
        assertEquals(dayText(today), text(main, R.id.dayTime));
        // Today's lunar line carries the 今天， prefix, while a day in another month shows no
        // relative prefix, as the tap further down checks.
        assertEquals("今天，" + lunar(today), text(main, R.id.lunarTime));

        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // Dragging right to left, from x 300 to x 100, moves one month on, and the opposite drag
        // moves one back.
        fling(300, 100);
        assertMonthShown(next);
        // A day of the shown month: its date and lunar text, no relative name outside this month.
        next.set(Calendar.DAY_OF_MONTH, 15);
        tapDay(next);
        assertEquals(dayText(next), text(main, R.id.dayTime));
        assertEquals(lunar(next), text(main, R.id.lunarTime));

        fling(100, 300);
        assertMonthShown(today);

        // As the official calendar has them: Spring Festival 2027 on 6 Feb, 闰六月 2025 from 25 Jul.
        assertEquals("正月", lunarOn(2027, 2, 6));
        assertEquals("初二", lunarOn(2027, 2, 7));
        assertEquals("闰六月", lunarOn(2025, 7, 25));
    }

    @Test
    public void toDoAddedForADayShowsInItsListAndMarksIt() {
        Calendar day = (Calendar) today.clone();
        // The picked day must stay in the current month so that its cell is in the grid:
        // yesterday, or tomorrow when today is the 1st.
        boolean first = day.get(Calendar.DAY_OF_MONTH) == 1;
        day.add(Calendar.DAY_OF_MONTH, first ? 1 : -1);
        tapDay(day);
        assertEquals((first ? "明天，" : "昨天，") + lunar(day), text(main, R.id.lunarTime));
        // A count of 1 is just the add row, so the day has no to-dos yet.
        assertEquals(1, list.getCount());
        // A second tap on the selected day without to-dos opens a new one for it.
        tapDay(day);
        RemindDetailsActivity details = follow(main, RemindDetailsActivity.class);
        assertEquals(View.GONE, details.findViewById(R.id.deleteButton).getVisibility());
        details.findViewById(R.id.remindTimePicker).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("09:05", text(details, R.id.remindTime));
        // Turning the toggle on is what stores needHint 1, which is checked at the end.
        details.findViewById(R.id.remindToggle).performClick();
        save(details, "拜访王先生", main);

        assertEquals(2, list.getCount());
        assertEquals("09:05 拜访王先生", row(list, 0));
        assertEquals(View.VISIBLE, cell(day).findViewById(R.id.mark).getVisibility());
        List<Schedule> queued = new SyncRecordDao().getRecords(7, 10);
        // An added to-do queues a record with update type 1, and deleting one queues type 2 under
        // the to-do's id.
        assertEquals(1, queued.get(0).getUpdateType());
        assertEquals(1, ((ToDo) new ToDoDao().getByDay(dateOf(day)).get(0)).getNeedHint());
    }

    @Test
    public void newToDoStartsAtTheTimeOfDayNowInTheAfternoonToo() {
        // The zone is JVM-wide, so the old default is kept here and put back in finally to keep it
        // from leaking into later tests.
        TimeZone zone = TimeZone.getDefault();
        // A zone in which it is now 15:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (15 * 3600000L - System.currentTimeMillis() % 86400000L), "Test"));
        try {
            // On an empty day row 0 is the add row, so this opens a new to-do whose time starts in
            // the current hour.
            assertTrue(text(openRow(0), R.id.remindTime).startsWith("15:"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void editingAToDoUpdatesItsRow() {
        addToDoForSelectedDay("拜访王先生");
        RemindDetailsActivity details = openRow(0);
        assertEquals("拜访王先生", text(details, R.id.remindContext));
        assertFalse(((MyToggleButton) details.findViewById(R.id.remindToggle)).isChecked());
        save(details, "回访李女士", main);

        assertEquals(2, list.getCount());
        assertTrue(row(list, 0).endsWith(" 回访李女士"));
    }

    @Test
    public void deletingAToDoRemovesItAndItsMark() {
        addToDoForSelectedDay("拜访王先生");
        // The id is read before the delete so the queued sync record can be matched to it.
        int id = ((ToDo) new ToDoDao().getByDay(dateOf(today)).get(0)).getTodoId();
        RemindDetailsActivity details = openRow(0);
        details.findViewById(R.id.deleteButton).performClick();
        idle();
        assertTrue(details.isFinishing());
        Schedule queued = (Schedule) new SyncRecordDao().getRecords(7, 10).get(0);
        assertEquals(id, queued.getLogicId());
        assertEquals(2, queued.getUpdateType());
        returnTo(main);

        assertEquals(1, list.getCount());
        assertEquals(View.INVISIBLE, cell(today).findViewById(R.id.mark).getVisibility());
    }

    @Test
    public void emptyContentIsRefused() {
        RemindDetailsActivity details = openRow(0);
        details.findViewById(R.id.actionBar_rightTextButton).performClick();
        idle();
        assertEquals("请输入待办事件详情", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        assertTrue(new ToDoDao().getByDay(dateOf(today)).isEmpty());
    }

    @Test
    public void secondTapOnADayWithToDosOpensItsSchedule() {
        addToDoForSelectedDay("拜访王先生");
        // Today is selected from the start, so this is the second tap, and with a to-do present it
        // opens the schedule.
        tapDay(today);
        ScheduleActivity schedule = follow(main, ScheduleActivity.class);
        assertEquals(dayText(today), text(schedule, R.id.actionBar_title));
        ListView scheduleList = schedule.findViewById(R.id.scheduleList);
        assertEquals(1, scheduleList.getCount());
        assertTrue(row(scheduleList, 0).endsWith(" 拜访王先生"));

        // The schedule list has no add row: its one row is the saved to-do, and adding goes
        // through the action bar's image button.
        scheduleList.performItemClick(scheduleList.getChildAt(0), 0, 0);
        assertEquals("拜访王先生", text(follow(schedule, RemindDetailsActivity.class), R.id.remindContext));
        schedule.findViewById(R.id.actionBar_rightImageButton).performClick();
        RemindDetailsActivity added = follow(schedule, RemindDetailsActivity.class);
        save(added, "回访李女士", schedule);
        assertEquals(2, scheduleList.getCount());
    }

    @Test
    public void toDosAddedAfterADeleteKeepIdsOfTheirOwn() {
        addToDoForSelectedDay("拜访王先生");
        openRow(0).findViewById(R.id.deleteButton).performClick();
        idle();
        returnTo(main);
        addToDoForSelectedDay("回访李女士");
        addToDoForSelectedDay("送资料");
        // The delete comes first so the ids handed out afterwards are exercised: editing row 1
        // must leave this text somewhere in the list.
        String kept = row(list, 0);
        save(openRow(1), "送合同", main);

        List<String> rows = Arrays.asList(row(list, 0), row(list, 1));
        assertTrue(rows.toString(), rows.contains(kept) && (rows.get(0) + rows.get(1)).contains("送合同"));
    }

    private void addToDoForSelectedDay(String content) {
        // The last row is the add row, so this creates a to-do for the selected day.
        save(openRow(list.getCount() - 1), content, main);
    }

    private RemindDetailsActivity openRow(int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        return follow(main, RemindDetailsActivity.class);
    }

    /** Saves the detail screen; the result shows when the screen that opened it comes back in front. */
    private static void save(RemindDetailsActivity details, String content, Activity backTo) {
        ((TextView) details.findViewById(R.id.remindContext)).setText(content);
        // The idle lets the save run before the finishing check, and returnTo brings the opener
        // back in front, where the result shows.
        details.findViewById(R.id.actionBar_rightTextButton).performClick();
        idle();
        assertTrue(details.isFinishing());
        returnTo(backTo);
    }

    /**
     * Sends down, two moves at one and two thirds of the way, and up, all at y 50 within 50 ms.
     * For example, 300 to 100 passes through about 233 and 167.
     */
    private void fling(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 50, 0));
        idle();
    }

    private void tapDay(Calendar day) {
        int position = position(day);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private View cell(Calendar day) {
        return grid.getChildAt(position(day));
    }

    /** Sunday-first grid: the 1st sits under its weekday. */
    private static int position(Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
    }

    private void assertMonthShown(Calendar month) {
        assertEquals(String.format("%d年%02d月\t", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1), text(main, R.id.tv_month));
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Checks that the first and last day are where position puts them, which also confirms the
        // Sunday-first layout.
        assertEquals("1", ((TextView) cell(day).findViewById(R.id.tvtext)).getText().toString());
        day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), ((TextView) cell(day).findViewById(R.id.tvtext)).getText().toString());
    }

    /** Flings from the month shown to the given one, taps the day and returns its lunar line without "今天，" and the like. */
    private String lunarOn(int year, int month, int dayOfMonth) {
        String shown = text(main, R.id.tv_month);
        // The label holds a four-digit year at 0 to 4 and a two-digit month at 5 to 7. For
        // example, month 11 shown and month 2 of the next year wanted gives 12 + 2 − 11 = 3
        // forward flings, and a negative gap flings back.
        int gap = (year - Integer.parseInt(shown.substring(0, 4))) * 12 + month - Integer.parseInt(shown.substring(5, 7));
        for (; gap > 0; gap--) {
            fling(300, 100);
        }
        for (; gap < 0; gap++) {
            fling(100, 300);
        }
        Calendar day = new GregorianCalendar(year, month - 1, dayOfMonth);
        assertMonthShown(day);
        tapDay(day);
        String lunar = text(main, R.id.lunarTime);
        // Cuts at the full-width comma to drop a relative prefix. Without one, indexOf gives −1
        // and the whole line is kept.
        return lunar.substring(lunar.indexOf('，') + 1);
    }

    /** The day's lunar text as the calendar labels it. */
    private static String lunar(Calendar day) {
        // Uses the app's own LunarCalendar, so this checks how the view uses it and not the lunar
        // values; lunarOn checks fixed days.
        return new LunarCalendar().getLunarDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), false);
    }

    private static String dayText(Calendar day) {
        return String.format("%02d月%02d日", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    private static String dateOf(Calendar day) {
        return String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    private static String row(ListView list, int position) {
        View row = list.getChildAt(position);
        // Joins the time and content texts with nothing between them, so any space in the expected
        // strings comes from the row's own views.
        return ((TextView) row.findViewById(R.id.remindTime)).getText() + "" + ((TextView) row.findViewById(R.id.remindContext)).getText();
    }
}
