/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks, then hex-encodes the
 * digest bytes.
 */
package yozo.dcs.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class GetFileMd5Utils {

	/**
	 * @return 文件内容的 md5 (小写十六进制), 文件无法读取时返回 null
	 */
	public static String getFileMD5(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder md5 = new StringBuilder();
			for (byte b : digest.digest()) {
				// %02x keeps the leading zero, so byte 0x0a becomes "0a" and the result always has
				// 32 characters.
				md5.append(String.format("%02x", b));
			}
			return md5.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
