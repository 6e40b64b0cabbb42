/*
 * Builds a name from the yyMMdd date, trailing clock digits and a random number from 0 to 99, then
 * Base64-encodes it without '=' padding.
 */
package yozo.dcs.commons.util;

import java.util.Base64;
import java.util.Date;
import java.util.Random;

public class FileNameUtils {

	public static String getFileName(){
		//1. 时间戳
		String d = DateViewUtils.format(new Date(), "yyMMdd");
		
		// Drops the first six digits of the millisecond count and keeps only the fast-changing
		// tail.
		String t = String.valueOf(System.currentTimeMillis()).substring(6);
		
		String r = t + new Random().nextInt(100);
		
		//2. base64
		String name = Base64.getEncoder().encodeToString((d + r).getBytes()).replaceAll("=", "");
		return name;
	}
}
