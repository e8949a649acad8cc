package com.garbera.myinsurecrm.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ListFragment;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.dao.ToDoDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 提醒
 *
 */
public class FragmentRemind extends ListFragment implements OnGestureListener {

	String dayTimeText;
	String monthDayText;
	ToDoDao remindDao = null;
	List reminders = null;
	ListView listView = null;
	RemindListAdapter listAdapter = null;
	Activity hostActivity = null;
	GestureDetector gestureDetector = null;
	RemindCalendarAdapter calendarAdapter = null;
	private GridView calendarView = null;
	private TextView monthTitleView = null;
	/**
	 * These offsets are static, so they outlive any single instance of this fragment. Each fling
	 * adds or subtracts one month and passes the running total to shiftMonth.
	 */
	private static int monthOffset = 0;
	private static int yearOffset = 0;
	
	int currentYear = 0, currentMonth = 0, currentDay = 0;
	private String today = "", placeholder = "";
	
	String selectedDay = "";
	
	/**
	 * A value of -1 means no day cell is chosen. It is reset on every fling and passed to
	 * getDayLabel during setup.
	 */
	int selectedIndex = -1;
	
	
	public FragmentRemind() {
		
		// Today's date is fixed when the fragment is constructed, formatted as yyyy-MM-dd and
		// split into numbers. A month part of 03 and a day part of 07 yield currentMonth 3 and
		// currentDay 7.
		today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		currentYear = Integer.parseInt(today.split("-")[0]);
		currentMonth = Integer.parseInt(today.split("-")[1]);
		currentDay = Integer.parseInt(today.split("-")[2]);
		
		selectedDay = today;
	}

	
	// 初始化日历
	private void initCalendarView() {
		
		// The grid is found on the host activity, not on this fragment's own view, so hostActivity
		// must be set and the activity's layout in place before this runs.
		calendarView = (GridView)hostActivity.findViewById(R.id.calendarView);
		calendarView.setOnTouchListener(new RemindTouchListener(this));
		calendarView.setOnItemClickListener(new RemindDayClickListener(this));
	}
	
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.remind, container, false);
		
		listView = (ListView)view.findViewById(android.R.id.list);
		listView.setOnTouchListener(new RemindScrollTouchListener(this));
		
		return view;
	}
	
	
	@Override
	public void a(Bundle savedInstanceState) {
		
		super.a(savedInstanceState);

	}

	
	/*
	 * 在提醒列表中点击某提醒, 进入详情界面.
	 */
	@Override
	public void a(ListView l, View v, int position, long id) {
		
		super.a(l, v, position, id);
		
		Intent intent = new Intent();
		intent.setClass(hostActivity, RemindDetailsActivity.class);
		Bundle bundle = new Bundle();
		if(position < reminders.size()) {
			bundle.putParcelable("toDo", (Parcelable)reminders.get(position));
		}
		bundle.putString("selectDay", selectedDay);
		intent.putExtras(bundle);
		a(intent);
	}

	
	// 显示当前日历的年月
	public void showMonthTitle(TextView mon) {
		
		StringBuffer textDate = new StringBuffer();
		// The title reads as the adapter's year, then 年, then its month, then 月, followed by a tab
		// character.
		textDate.append(calendarAdapter.getSelectedYear()).append("年").append(calendarAdapter.getSelectedMonth()).append("月").append("\t");

		mon.setText(textDate);
		mon.setTextColor(Color.WHITE);
		mon.setTypeface(Typeface.DEFAULT_BOLD);
	}


	@Override
	public boolean onDown(MotionEvent e) {
		
		return false;
	}
	
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		boolean ret = false;
		
		int monthShifted = 0; // 每次滑动, 初始化monthShifted为0
		// Any fling clears the day selection, even one too short to change the month.
		selectedIndex = -1;
		
		// Only horizontal travel of more than 60 pixels counts. Leftward travel, where the start x
		// minus the end x exceeds 60, moves to the next month, and rightward travel moves to the
		// previous one. From x 300 to 200 the difference is 100, giving the next month; from 300
		// to 260 it is 40, and nothing changes.
		if(e1.getX() - e2.getX() > 60) { // 向左滑动

			monthOffset = monthOffset + 1;
			calendarAdapter.shiftMonth(monthOffset, yearOffset, currentYear, currentMonth, currentDay);
			monthShifted = 1;
			ret = true;
		} 
		else if(e1.getX() - e2.getX() < -60) { // 向右滑动
			
			monthOffset = monthOffset - 1;
			calendarAdapter.shiftMonth(monthOffset, yearOffset, currentYear, currentMonth, currentDay);
			monthShifted = 1;
			ret = true;
		}
		if(monthShifted == 1) {

			// Setting the adapter again makes the grid rebuild for the shifted month before the
			// title is redrawn.
			calendarView.setAdapter(calendarAdapter);
			showMonthTitle(monthTitleView);
		}

		return ret;
	}

	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {
		
	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

	
	@Override
	public void b(boolean isVisibleToUser) {
		
		super.b(isVisibleToUser);
		
		listView.setVerticalScrollBarEnabled(false);
		
		if(!isVisibleToUser) { // Fragment被隐藏时, 触发

			if(reminders != null) {
				
				reminders = remindDao.getByDay(selectedDay);
				listAdapter.notifyDataSetChanged();
				calendarAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
	@Override
	public void d(Bundle savedInstanceState) {
		
		super.d(savedInstanceState);
		
		// The order of steps matters here. hostActivity is needed by initCalendarView and by the
		// adapter, and calendarAdapter must exist before the title and day labels are read from
		// it.
		hostActivity = g();
		
		// 读取本地数据, 并刷新ListView
		remindDao = new ToDoDao();
		reminders = remindDao.getByDay(today);
		
		// 创建手势检测器
		gestureDetector = new GestureDetector(hostActivity, this);
		
		calendarAdapter = new RemindCalendarAdapter(this, hostActivity, currentYear, currentMonth, currentDay);
		
		initCalendarView();
		calendarView.setAdapter(calendarAdapter);
		
		monthTitleView = (TextView)hostActivity.findViewById(R.id.tv_month);
		showMonthTitle(monthTitleView);
		
		// With selectedIndex still -1, the adapter's label for that index must contain a dot. The
		// part before the dot is shown as the day number, and the part after follows 今天，. A label
		// without a dot would throw when index 1 is read.
		String today = calendarAdapter.getDayLabel(selectedIndex).split("\\.")[0];
		String todayMonth = calendarAdapter.getSelectedMonth();
		((TextView)hostActivity.findViewById(R.id.dayTime)).setText(todayMonth + "月" + today + "日");
		((TextView)hostActivity.findViewById(R.id.lunarTime)).setText("今天，" + calendarAdapter.getDayLabel(selectedIndex).split("\\.")[1]);
		
		listAdapter = new RemindListAdapter(this);
		// The list adapter is attached last, after the reminders have been loaded.
		a(listAdapter);

	}

	
	@Override
	public void o() {
		
		super.o();
		
		listView.setVerticalScrollBarEnabled(false);
		
		if(reminders != null) {

			// The refresh loads reminders for selectedDay rather than for today.
			reminders = remindDao.getByDay(selectedDay);
			listAdapter.notifyDataSetChanged();
			calendarAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void q() {
		
		super.q();
	}

}
