/*
 * Shows an alert dialog holding a date picker and a 24-hour time picker, and reports the chosen
 * fields through a DateTimeSetListener when the positive button is pressed. The pickers start from
 * an optional "yyyy-MM-dd HH:mm" string. The dialog is the listener of both pickers and of its
 * button. Each picker change rewrites the shared Calendar and the title, while the button handler
 * reads the pickers directly. Picker values are saved to and restored from the instance-state
 * Bundle under five keys.
 */
package com.garbera.myinsurecrm.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.garbera.myinsurecrm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择器
 */
public class DateTimePickerDialog extends AlertDialog implements
		DialogInterface.OnClickListener, DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	/** 日期控制器 */
	private DatePicker datePicker = null;
	/** 时间控制器 */
	private TimePicker timePicker = null;
	/** 日历控制器 */
	private Calendar calendar = null;
	/** 点击确认按钮时的回调 */
	private DateTimeSetListener listener = null;

	/** 构造方法 */
	public DateTimePickerDialog(Context context, DateTimeSetListener callBack,
			String dateTime) {
		super(context, R.style.DateTimePickerDialog);
		this.listener = callBack;
		this.calendar = Calendar.getInstance(Locale.CHINA);

		View dateTimeLayout = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_date_time_picker, null);
		setView(dateTimeLayout);
		// Only the positive button is registered here, and its click goes to onClick below; the
		// negative branch there runs only if a caller adds that button.
		setButton(BUTTON_POSITIVE, "完成", this);

		// 获取初始化日期
		Date date = null;
		// Null or empty text, or text not matching "yyyy-MM-dd HH:mm" (a four-digit year,
		// two-digit month and day, then 24-hour time), starts the pickers at the current time.
		if (dateTime == null || dateTime.isEmpty()) {
			date = new Date();
		} else {
			SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				date = sdFormat.parse(dateTime);
			} catch (Exception ex) {
				ex.printStackTrace();
				date = new Date();
			}
		}
		calendar.setTime(date);

		// 初始化日期选择、时间选择器
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, the same convention DatePicker.init and getMonth use, so
		// the value passes through unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		this.datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		this.datePicker.init(year, month, day, this);

		this.timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		this.timePicker.setIs24HourView(true);
		this.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		this.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// Attached after the initial hour and minute are set, so seeding the picker does not call
		// onTimeChanged.
		this.timePicker.setOnTimeChangedListener(this);
		
		this.setTitle(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar
				.getTime()));
		
	}

	/** 按钮统一处理 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case BUTTON_NEGATIVE:
			this.cancel();
			break;
		case BUTTON_POSITIVE:
			if (this.listener != null) {
				// Clearing focus commits any text still being typed into a picker field, so the
				// getters below read the final values; the month handed to the listener is
				// zero-based.
				datePicker.clearFocus();
				timePicker.clearFocus();
				
				listener.onDateTimeSet(datePicker.getYear(),
						datePicker.getMonth(), datePicker.getDayOfMonth(),
						timePicker.getCurrentHour(),
						timePicker.getCurrentMinute());

			}
			break;
		}
	}

	/** 日期改变时触发事件 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Rebuilds the whole timestamp from the new date and the time picker's current values,
		// keeping calendar and title in step with both pickers.
		calendar.set(year, monthOfYear, dayOfMonth, timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		setTitle(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar
				.getTime()));
	}

	/** 时间改变时触发事件 */
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Mirror of onDateChanged: the new time is combined with the date picker's current date.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), hourOfDay, minute);
		setTitle(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar
				.getTime()));
	}

	/** 保存DatePickerDialog的状态 */
	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		// The keys year, month, day, hour and minute must match those read in
		// onRestoreInstanceState; the month is stored zero-based.
		state.putInt("year", datePicker.getYear());
		state.putInt("month", datePicker.getMonth());
		state.putInt("day", datePicker.getDayOfMonth());
		
		state.putInt("hour", timePicker.getCurrentHour());
		state.putInt("minute", timePicker.getCurrentMinute());
		return state;
	}

	/** 恢复DatePickerDialog的状态 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int year = savedInstanceState.getInt("year");
		int month = savedInstanceState.getInt("month");
		int day = savedInstanceState.getInt("day");
		int hour = savedInstanceState.getInt("hour");
		int minute = savedInstanceState.getInt("minute");
		
		// init registers this dialog again as the date listener; the time setters below can fire
		// onTimeChanged, which refreshes the title.
		this.datePicker.init(year, month, day, this);
		this.timePicker.setCurrentHour(hour);
		this.timePicker.setCurrentMinute(minute);
	}
}
