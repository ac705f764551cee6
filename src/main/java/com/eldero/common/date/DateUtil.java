/*
 * Date helpers that build a new SimpleDateFormat per call and use the default time zone.
 */
package com.eldero.common.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期解析与显示
 */
public class DateUtil {

	/** 按 pattern 解析 */
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			// A parse failure surfaces as IllegalArgumentException with the input text as its
			// message.
			throw new IllegalArgumentException(text, e);
		}
	}

	/** 毫秒时间显示为 yyyy-MM-dd HH:mm */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
