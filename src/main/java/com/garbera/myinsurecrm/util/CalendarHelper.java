/*
 * Computes facts about a month: the weekday of its first day, its length and whether its year is a
 * leap year. Each result is also kept in a field.
 */
package com.garbera.myinsurecrm.util;

import java.util.Calendar;

public class CalendarHelper {
	private int daysInMonth = 0;
	private int firstWeekday = 0;

	public int getFirstWeekday(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, 1);
		// Calendar months are 0-based, hence month - 1. DAY_OF_WEEK runs from 1 (Sunday) to 7, so
		// the result runs from 0 for Sunday to 6 for Saturday.
		firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return firstWeekday;
	}

	public int getDaysInMonth(boolean bLeapYear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;

		case 2:
			if (bLeapYear)
				daysInMonth = 29;
			else
				daysInMonth = 28;
			break;

		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;

		// A month outside 1 to 12 falls through to default and returns whatever daysInMonth last
		// held, which is 0 on a fresh instance.
		default:
			break;
		}
		return daysInMonth;
	}

	/**
	 * Example: 1900 is divisible by 100 but not by 400, so it is not a leap year; 2000 is a leap
	 * year, and 2024 is one through the divisible-by-4 clause.
	 */
	public boolean isLeapYear(int year) {
		return year % 100 == 0 && year % 400 == 0 || year % 100 != 0
				&& year % 4 == 0;
	}
}
