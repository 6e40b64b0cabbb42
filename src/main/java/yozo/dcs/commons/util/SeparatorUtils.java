/*
 * Turns each / and \ into File.separator; quoteReplacement stops a "\" separator from being read
 * as a regex escape.
 */
package yozo.dcs.commons.util;

import java.io.File;
import java.util.regex.Matcher;

public class SeparatorUtils {

	/**
	 * 将路径中的 / 和 \ 统一为当前系统的文件分隔符
	 */
	public static String updateFileSeparator(String path) {
		return path.replaceAll("[/\\\\]", Matcher.quoteReplacement(File.separator));
	}
}
