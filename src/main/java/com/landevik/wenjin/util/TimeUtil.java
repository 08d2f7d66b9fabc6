package com.landevik.wenjin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

	// 按 pattern 把时间字符串转为毫秒
	public static long toMS(String time, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
	}
}
