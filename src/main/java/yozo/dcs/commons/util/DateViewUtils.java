/*
 * Formats a Date with a pattern, building a new SimpleDateFormat on every call.
 */
package yozo.dcs.commons.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateViewUtils {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
