package com.garbera.myinsurecrm.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历转农历. The lunar arithmetic (new moons, month lengths, leap months) is handed on to ICU's
 * ChineseCalendar; this class only turns its fields into Chinese text. Solar terms (节气) come
 * from the sun's apparent longitude, which ICU does not expose.
 */
public class LunarCalendar {
	private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
	private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
	/** Indexed by the sun's apparent longitude divided by 15 degrees, from 春分 at 0 degrees. */
	private static final String[] SOLAR_TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑",
			"大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒",
			"立春", "雨水", "惊蛰"};
	/**
	 * The largest terms of VSOP87 for the earth's heliocentric longitude, as {A, B, C} for
	 * A*cos(B + C*t), t in Julian millennia from J2000, A in 1e-8 radians. Rows are the powers of t.
	 */
	private static final double[][] VSOP_L = {
			{175347046, 0, 0, 3341656, 4.6692568, 6283.07585, 34894, 4.6261, 12566.1517, 3497, 2.7441, 5753.3849,
					3418, 2.8289, 3.5231, 3136, 3.6277, 77713.7715, 2676, 4.4181, 7860.4194, 2343, 6.1352, 3930.2097,
					1324, 0.7425, 11506.7698, 1273, 2.0371, 529.691, 1199, 1.1096, 1577.3435, 990, 5.233, 5884.927,
					902, 2.045, 26.298, 857, 3.508, 398.149, 780, 1.179, 5223.694, 753, 2.533, 5507.553, 505, 4.583,
					18849.228, 492, 4.205, 775.523, 357, 2.92, 0.067, 317, 5.849, 11790.629, 284, 1.899, 796.298,
					271, 0.315, 10977.079, 243, 0.345, 5486.778, 206, 4.806, 2544.314, 205, 1.869, 5573.143, 202,
					2.458, 6069.777, 156, 0.833, 213.299, 132, 3.411, 2942.463, 126, 1.083, 20.775, 115, 0.645,
					0.98, 103, 0.636, 4694.003, 102, 0.976, 15720.839, 102, 4.267, 7.114, 99, 6.21, 2146.17},
			{628331966747.0, 0, 0, 206059, 2.678235, 6283.07585, 4303, 2.6351, 12566.1517, 425, 1.59, 3.523, 119,
					5.796, 26.298, 109, 2.966, 1577.344, 93, 2.59, 18849.23, 72, 1.14, 529.69, 68, 1.87, 398.15,
					67, 4.41, 5507.55, 59, 2.89, 5223.69, 56, 2.17, 155.42},
			{52919, 0, 0, 8720, 1.0721, 6283.0758, 309, 0.867, 12566.152, 27, 0.05, 3.52, 16, 5.19, 26.3, 16,
					3.68, 155.42, 10, 0.76, 18849.23},
			{289, 5.844, 6283.076, 35, 0, 0, 17, 5.49, 12566.15},
			{114, 3.142, 0, 8, 4.13, 6283.08},
			{1, 3.14, 0}};

	/** ΔT in seconds for 1900, 1920, ... 2020. */
	private static final double[] DELTA_T = {-2.7, 21.2, 24.3, 33.2, 50.5, 63.8, 69.4};

	/**
	 * Leap month (1 to 12) of the lunar year the last call looked at, 0 when that year has none.
	 * getLunarDate sets it for the date's lunar year, getLunarYear for the lunar year beginning in
	 * the given solar year.
	 */
	public int leapMonth = 0;

	private int leapYearCached = Integer.MIN_VALUE;
	private int leapMonthCached = 0;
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
		while (month < 1) {
			month += 12;
			year--;
		}
		while (month > 12) {
			month -= 12;
			year++;
		}
		// Noon in the default zone, which is also the zone ChineseCalendar uses for the day.
		ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day, 12, 0).getTime());
		leapMonth = leapMonthOf(lunar.get(ChineseCalendar.EXTENDED_YEAR));
		String monthName = (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
				+ MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
		int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		if (isday) {
			return monthName + dayName(lunarDay);
		}
		return lunarDay == 1 ? monthName : dayName(lunarDay);
	}

	/**
	 * 干支 and zodiac of the lunar year that begins in the given solar year, e.g. "甲辰龙年" for 2024.
	 * Also sets leapMonth for that lunar year.
	 */
	public String getLunarYear(int year) {
		// ICU's extended year 1 is 2637 BC, so the lunar year beginning in 2024 is 4661.
		leapMonth = leapMonthOf(year + 2637);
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
			int term = (int) (sunLongitude(jd) / 15);
			while (day.get(Calendar.YEAR) == year) {
				jd += 1;
				int next = (int) (sunLongitude(jd) / 15);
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

	/** 初一 ... 初十, 十一 ... 二十, 廿一 ... 三十. */
	private static String dayName(int day) {
		if (day <= 10) {
			return "初" + NUMBERS[day - 1];
		}
		if (day < 20) {
			return "十" + NUMBERS[day - 11];
		}
		if (day == 20) {
			return "二十";
		}
		if (day < 30) {
			return "廿" + NUMBERS[day - 21];
		}
		return "三十";
	}

	/** Steps through the months of a lunar year and returns the leap one (1 to 12), or 0. */
	private int leapMonthOf(int extendedYear) {
		if (extendedYear != leapYearCached) {
			ChineseCalendar lunar = new ChineseCalendar();
			lunar.clear();
			lunar.set(ChineseCalendar.EXTENDED_YEAR, extendedYear);
			lunar.set(ChineseCalendar.MONTH, 0);
			lunar.set(ChineseCalendar.DAY_OF_MONTH, 1);
			int leap = 0;
			for (int i = 0; i < 13 && lunar.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear; i++) {
				if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
					leap = lunar.get(ChineseCalendar.MONTH) + 1;
					break;
				}
				lunar.add(ChineseCalendar.MONTH, 1);
			}
			leapYearCached = extendedYear;
			leapMonthCached = leap;
		}
		return leapMonthCached;
	}

	/** ΔT (TT minus UT) in seconds: observed values 1900 to 2020, Espenak and Meeus' fits outside. */
	private static double deltaT(double year) {
		if (year >= 2020) {
			double t = year - 2000;
			return 62.92 + 0.32217 * t + 0.005589 * t * t;
		}
		if (year < 1900) {
			double u = (year - 1820) / 100;
			return -20 + 32 * u * u;
		}
		int i = (int) ((year - 1900) / 20);
		double f = (year - 1900) / 20 - i;
		return DELTA_T[i] + (DELTA_T[i + 1] - DELTA_T[i]) * f;
	}

	/** Apparent geocentric longitude of the sun in degrees [0, 360) at a Julian day in UT. */
	static double sunLongitude(double jd) {
		double t = (jd + deltaT(2000 + (jd - 2451545) / 365.25) / 86400 - 2451545) / 365250;
		double l = 0;
		for (int power = VSOP_L.length - 1; power >= 0; power--) {
			double sum = 0;
			for (int i = 0; i < VSOP_L[power].length; i += 3) {
				sum += VSOP_L[power][i] * Math.cos(VSOP_L[power][i + 1] + VSOP_L[power][i + 2] * t);
			}
			l = l * t + sum;
		}
		double centuries = t * 10;
		double omega = Math.toRadians(125.04452 - 1934.136261 * centuries);
		double sunMean = Math.toRadians(280.4665 + 36000.7698 * centuries);
		double moonMean = Math.toRadians(218.3165 + 481267.8813 * centuries);
		// Nutation in longitude, then aberration and the VSOP87 to FK5 shift, all in arcseconds.
		double arcsec = -17.2 * Math.sin(omega) - 1.32 * Math.sin(2 * sunMean) - 0.23 * Math.sin(2 * moonMean)
				+ 0.21 * Math.sin(2 * omega) - 20.4898 - 0.09033;
		double degrees = Math.toDegrees(l / 1e8) + 180 + arcsec / 3600;
		degrees %= 360;
		return degrees < 0 ? degrees + 360 : degrees;
	}
}
