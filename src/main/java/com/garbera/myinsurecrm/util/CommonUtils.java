/*
 * Static helpers used across the app: converting dp to pixels, reading calendar fields from a
 * Date, parsing and reformatting date strings with SimpleDateFormat, hex MD5 hashing, a pinyin
 * spelling of names, and building API URLs, image URLs and local file paths. The URL and path
 * builders read uid, tid, version and storagePath from AppGlobals, so the model must be set before
 * they are called. toIdPath supplies the per-user folder prefix that buildImageUrl puts in front
 * of a file path. On null or unparsable date input the date helpers return 0, null or an empty
 * string and print the stack trace.
 */
package com.garbera.myinsurecrm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CommonUtils {

	public static int dpToPx(Context currentContext, float dp) {
		DisplayMetrics metrics = currentContext.getResources().getDisplayMetrics();
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28.0, so 28 instead of the 27 a plain cast would give.
		return (int)(dp * metrics.density + 0.5f);
	}
	
	/**
	 * A null date returns 0, which cannot be told apart from a real 0 in the hour, minute and
	 * second variants below; fields are read in the default time zone, and getMonth adds one
	 * because Calendar.MONTH counts from 0.
	 */
	public static int getYear(Date date) {
		if (date == null)
			return 0;
		Calendar c = Calendar.getInstance();    
		c.setTime(date);
		return c.get(Calendar.YEAR);
	}

	public static int getMonth(Date date) {
		if (date == null)
			return 0;
		Calendar c = Calendar.getInstance();    
		c.setTime(date);
		return c.get(Calendar.MONTH) + 1;
	}
	
	public static int getDayOfMonth(Date date) {
		if (date == null)
			return 0;
		Calendar c = Calendar.getInstance();    
		c.setTime(date);
		return c.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getHour(Date date) {
		if (date == null)
			return 0;
		Calendar c = Calendar.getInstance();    
		c.setTime(date);
		return c.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getMinute(Date date) {
		if (date == null)
			return 0;
		Calendar c = Calendar.getInstance();    
		c.setTime(date);
		return c.get(Calendar.MINUTE);
	}
	
	public static int getSecond(Date date) {
		if (date == null) {
			return 0;
		}
		Calendar c = Calendar.getInstance();    
		c.setTime(date);
		return c.get(Calendar.SECOND);
	}
	
	/**
	 * Splits the decimal digits of id into two-digit folders from the left, with any leftover
	 * digit last and a trailing slash: 12345 gives "12/34/5/", 7 gives "7/", and -123 gives
	 * "-1/23/" because the minus sign is counted like a digit.
	 */
	public static String toIdPath(int id) {
		String newPath = "";
		String sId = id + "";
		while (sId.length() > 2) {
			String part = sId.substring(0, 2);
			newPath += part + "/";
			sId = sId.substring(2);
		}
		return newPath + sId + "/";
	}

	public static String reformatDate(String sDate, String newFormat, String fromFormat) {
		Date date = parseDate(sDate, fromFormat);
		if (date == null) {
			return "";
		} else {
			return formatDate(date, newFormat);
		}
	}

	public static String parseDayDate(String sDate, String fromFormat) {
		return CommonUtils.reformatDate(sDate, "yyyy-MM-dd", fromFormat);
	}
	public static String formatDate(Date d, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.format(d);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * 获取真正的日期类型对象
	 * @param date	指定格式的日期字符串
	 * @param format 当前日期的格式
	 * @return Date类型
	 */
	public static Date parseDate(String date, String format) {
		Date result = null;
		// The text "null" is treated like a missing value, so a JSON null turned into a string
		// gives null instead of a parse error; only ParseException is caught, so an invalid
		// pattern still throws.
		try {
			if (date != null
					&& !date.equals("") 
					&& !date.equals("null")) {
				SimpleDateFormat formatter = new SimpleDateFormat(format);
				result = formatter.parse(date);				
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	public static void printSampleDate() {
		Date date = new GregorianCalendar(2015, 0, 2, 23, 12).getTime();
		String str = formatDate(date, "yyyy-MM-dd HH:mm:ss");
		System.out.print(str);
	}
	
	public static String getVersionName(Context context) {
		String versionName = "1.0.0";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return versionName;
	}

	  
	public static String md5(String string) {  
	    byte[] hash;  
	    String ret = "";  
	    try {  
	        MessageDigest md5 = MessageDigest.getInstance("MD5");  
	        md5.update(string.getBytes());    
	        hash = md5.digest();  
	        StringBuffer hexString = new StringBuffer("");  
	        for (int i = 0; i < hash.length; i++) {  
	            // Java bytes are signed, so -1 becomes 255 and prints as "ff"; values below 16 get
	            // a leading zero, so 10 prints as "0a", which keeps every byte at two characters
	            // and the whole result at 32 lowercase hex digits.
	            int num = hash[i];  
	            if(num < 0) {  
	                num += 256;  
	            }  
	            if(num < 16){  
	                hexString.append("0");  
	            }  
	            hexString.append(Integer.toHexString(num));  
	        }  
	        ret = hexString.toString();   
	    } catch (NoSuchAlgorithmException e) {  
	        e.printStackTrace();  
	    }  
	    return ret;  
	}  

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * Builds a full spelling, not just initials: each Chinese character adds its first pinyin
	 * reading with tone digits skipped and the very first letter upper-cased, so "张三" gives
	 * "Zhangsan"; a non-Chinese first character becomes its upper-case letter or "#", later ones
	 * are copied as they are. Null returns null, and so does an empty string, since ret is only
	 * set inside the loop.
	 */
	public static String getPinyinInitials(String str) {
		if (str == null) return null;
		String ret = null;
		for (int i = 0; i < str.length(); i++) {
			String firstCharGroup = null;
			char curChar = str.charAt(i);
			String[] fcg = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(curChar);
			if (fcg == null) {
				if (i == 0) {
					if (curChar >= 'a' && curChar <= 'z') {
						curChar -= 32;
					}
					if (curChar >= 'A' && curChar <= 'Z') {
						firstCharGroup = String.valueOf(curChar);
					} else {
						firstCharGroup = "#";
					}
				} else {
					firstCharGroup = String.valueOf(curChar);
				}
			} else {
				for (int k = 0; k < fcg[0].length(); k++) {
					if (k == 0) {
						if (i == 0) {
							char capc = (char)(fcg[0].charAt(0) - 32);
							firstCharGroup = String.valueOf(capc);
						} else {
							firstCharGroup = String.valueOf(fcg[0].charAt(0));							
						}
					} else {
						if (fcg[0].charAt(k) >= '0' && fcg[0].charAt(k) <= '9') continue;
						firstCharGroup += String.valueOf(fcg[0].charAt(k));
					}
				}
			}
			if (firstCharGroup == null) firstCharGroup = "?";
			if (ret == null) {
				ret = firstCharGroup;
			} else {
				ret += firstCharGroup;
			}
		}
		return ret;
	}

	public static String normalizeDateTime(String sDate) {
		return reformatDate(sDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * The sign is the MD5 of a fixed prefix followed by the app version, channel 2002, func, tid,
	 * timestamp, uid and "1.0", the same values buildApiUrl puts in the query, so changing any of
	 * them or their order changes the sign.
	 */
	public static String buildApiSign(String func, String timestamp) {
		return md5("SIGN_SALT_PLACEHOLDER" + AppGlobals.version + "2002" + func + AppGlobals.model.getTid() + timestamp + AppGlobals.model.getUid()
				+ "1.0").toLowerCase();
	}
	
	public static String buildApiUrl(String func) {
		// The timestamp is taken once and used for both the query and the sign, so the two always
		// agree.
		String timestamp = CommonUtils.formatDate(new Date(), "yyyyMMddHHmmss");
		return "http://api.crmapp.example/Api.html?timestamp="
				+ timestamp
				+ "&sign="
				+ CommonUtils.buildApiSign(func, timestamp)
				+ "&ver=1.0"
				+ "&func=" + func
				+ "&uid=" + AppGlobals.model.getUid()
				+ "&tid=" + AppGlobals.model.getTid()
				+ "&appver=" + AppGlobals.version
				+ "&channelid=2002";
	}

	public static String getParentPath(String path) {
		String result = "";
		// split drops trailing empty parts, so "a/b/c" and "a/b/c/" both give "a/b/", "/a/b" gives
		// "/a/", and a path with no slash gives an empty string.
		String[] parts = path.split("/");
		for (int i = 0; i < parts.length - 1; i++) {
			result += parts[i] + "/";
		}
		return result;
	}

	public static String formatDay(String sDate) {
		return parseDayDate(sDate, "yyyy-MM-dd");
	}

	public static String buildImageUrl(String filePath) {
		// The slash clean-up applies only to the id path plus filePath, not the host prefix, so
		// the scheme's "//" survives; uid 123 with "img/a.jpg" gives the path "12/3/img/a.jpg"
		// after the host.
		String url = "http://image.crmapp.example/" + (toIdPath(AppGlobals.model.getUid()) + filePath).replace("\\", "/").replace("//", "/");
		return url;
	}
	
	public static String buildFilePath(String fileName) {
		String url = AppGlobals.storagePath + AppGlobals.model.getUid() + "/" + fileName;
		url = url.replace("\\", "/").replace("//", "/");
		return url;
	}
	
}
