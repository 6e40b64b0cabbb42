package yozo.dcs.commons.util;

import java.util.Date;
import java.util.Random;

import sun.misc.BASE64Encoder;

public class FileNameUtils {

	public static String getFileName(){
		//1. 时间戳
		String d = DateViewUtils.format(new Date(), "yyMMdd");
		
		// Keeps the epoch-millisecond digits after the sixth, e.g. 1700000123456 gives "0123456",
		// so names differ within a day.
		String t = new StringBuilder(System.currentTimeMillis() + "").toString().substring(6);
		
		String r = t + new Random().nextInt(100);
		
		//2. base64
		BASE64Encoder base64Encoder = new BASE64Encoder();
		String name = base64Encoder.encode((d + r).getBytes()).replaceAll("=", "");
		return name;
	}
}
