/*
 * Turns solar dates into Chinese calendar text. getLunarDate and getLunarYear format values hutool
 * computes, and getSolarTerm scans a whole year day by day with sunLongitude to find when the sun
 * enters each 15-degree sector. An instance carries state between calls: leapMonth is overwritten
 * by each date or year lookup, and the terms of the last year asked for are cached in termYear and
 * terms. Threads sharing one instance would overwrite each other's results.
 */
package com.garbera.myinsurecrm.util;

import cn.hutool.core.date.ChineseDate;
import cn.hutool.core.date.chinese.LunarInfo;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历转农历. The lunar arithmetic (month lengths, leap months) is handed on to hutool's
 * ChineseDate and LunarInfo, which follow the official calendar (1900 to 2100); this class only
 * turns their fields into Chinese text. Solar terms (节气) come from the sun's apparent longitude.
 */
public class LunarCalendar {
	private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
	private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	/** Indexed by the sun's apparent longitude divided by 15 degrees, from 春分 at 0 degrees. */
	private static final String[] SOLAR_TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑",
			"大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒",
			"立春", "雨水", "惊蛰"};
	/**
	 * Leap month (1 to 12) of the lunar year the last call looked at, 0 when that year has none.
	 * getLunarDate sets it for the date's lunar year, getLunarYear for the lunar year beginning in
	 * the given solar year.
	 */
	public int leapMonth = 0;

	/**
	 * Year whose terms are cached. Integer.MIN_VALUE means nothing is cached yet, since no real
	 * year matches it.
	 */
	private int termYear = Integer.MIN_VALUE;
	private String terms = "";

	public LunarCalendar() {
	}

	/**
	 * Lunar text of a solar date. month is 1-based and may lie outside 1..12 (0 is December of the
	 * year before, 13 January of the year after). With isday false the result is the short text of
	 * a calendar cell: the month name on the first day of a lunar month ("正月", "闰二月", "冬月"),
	 * else the day name ("初二" ... "三十"). With isday true it is always month and day ("正月初一").
	 */
	public String getLunarDate(int year, int month, int day, boolean isday) {
		// Example: (2024, 0, 15) becomes (2023, 12, 15) and (2024, 14, 3) becomes (2025, 2, 3).
		// day is not adjusted, so LocalDate.of rejects a day the month lacks.
		while (month < 1) {
			month += 12;
			year--;
		}
		while (month > 12) {
			month -= 12;
			year++;
		}
		ChineseDate lunar = new ChineseDate(LocalDate.of(year, month, day));
		leapMonth = LunarInfo.leapMonth(lunar.getChineseYear());
		// A leap month's number is one past the month it repeats (闰六月 is 7).
		String monthName = (lunar.isLeapMonth() ? "闰" : "") + MONTHS[lunar.getMonth() - (lunar.isLeapMonth() ? 2 : 1)] + "月";
		if (isday) {
			return monthName + lunar.getChineseDay();
		}
		return lunar.getDay() == 1 ? monthName : lunar.getChineseDay();
	}

	/**
	 * 干支 and zodiac of the lunar year that begins in the given solar year, e.g. "甲辰龙年" for 2024.
	 * Also sets leapMonth for that lunar year.
	 */
	public String getLunarYear(int year) {
		leapMonth = LunarInfo.leapMonth(year);
		// 1984 was 甲子, the start of a 60-year cycle.
		int cycle = ((year - 1984) % 60 + 60) % 60;
		return GAN[cycle % 10] + ZHI[cycle % 12] + ANIMALS[cycle % 12] + "年";
	}

	/**
	 * The 24 solar terms of the solar year with their Beijing-time dates, in date order, e.g. for
	 * 2024 "小寒1月6日 大寒1月20日 立春2月4日 ... 冬至12月21日".
	 */
	public String getSolarTerm(int year) {
		if (year != termYear) {
			StringBuilder text = new StringBuilder();
			Calendar day = new GregorianCalendar(TimeZone.getTimeZone("GMT+08:00"));
			day.clear();
			day.set(year, Calendar.JANUARY, 1);
			// A term falls on the day in whose 24 hours the longitude crosses a multiple of 15 degrees.
			double jd = day.getTimeInMillis() / 86400000.0 + 2440587.5;
			// On 1 January the sun is near 280 degrees, which is sector 18 (冬至), so the first
			// change found is to 19, 小寒.
			int term = (int) (sunLongitude(jd) / 15);
			while (day.get(Calendar.YEAR) == year) {
				jd += 1;
				int next = (int) (sunLongitude(jd) / 15);
				// A change between this midnight and the next dates the term to day, which is only
				// advanced afterwards. The wrap from sector 23 to 0 at 360 degrees also counts as
				// a change.
				if (next != term) {
					text.append(text.length() == 0 ? "" : " ").append(SOLAR_TERMS[next])
							.append(day.get(Calendar.MONTH) + 1).append("月").append(day.get(Calendar.DAY_OF_MONTH)).append("日");
					term = next;
				}
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			terms = text.toString();
			termYear = year;
		}
		return terms;
	}

	/**
	 * Apparent longitude of the sun in degrees [0, 360) at a Julian day, by Meeus' low-accuracy
	 * formulae (about 0.01 degree, a quarter of an hour in time).
	 */
	static double sunLongitude(double jd) {
		// Julian centuries since the J2000.0 epoch, day 2451545.
		double t = (jd - 2451545) / 36525;
		double mean = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double anomaly = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double center = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(anomaly)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * anomaly) + 0.000289 * Math.sin(3 * anomaly);
		double omega = Math.toRadians(125.04 - 1934.136 * t);
		// Java's % keeps the sign of the dividend, so a negative result is shifted up by 360 on
		// return.
		double degrees = (mean + center - 0.00569 - 0.00478 * Math.sin(omega)) % 360;
		return degrees < 0 ? degrees + 360 : degrees;
	}
}
