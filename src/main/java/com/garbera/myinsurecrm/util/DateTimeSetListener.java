package com.garbera.myinsurecrm.util;

/**
 * Called with the chosen values when 完成 is pressed. monthOfYear is zero-based.
 */
public interface DateTimeSetListener {
	/***
	 * 点击完成按钮时触发
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 * @param hourOfDay
	 * @param minute
	 */
	void  onDateTimeSet(int year, int monthOfYear,int dayOfMonth, int hourOfDay, int minute);
}
