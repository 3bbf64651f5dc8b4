package com.drarilin.driver.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换
 */
public class DateUtils {

	/**
	 * The server's Unix time in seconds as local date and time, e.g. "2016-05-03 14:05".
	 */
	public static String getStrTime(String cc_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(Long.valueOf(cc_time) * 1000L));
	}
}
