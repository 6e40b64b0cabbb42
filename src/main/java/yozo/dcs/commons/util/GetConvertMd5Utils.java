/*
 * Builds a cache key for a conversion request from the MD5 of the input file followed by a hash of
 * the request's other settings. getConvertMd5 reads the input path, hashes the file, then passes
 * the declared fields of the param's runtime class to getValidParam. getValidParam skips a fixed
 * list of field names, joins the remaining values into one string and returns its hash code as
 * text. A null result means no key could be formed.
 */
package yozo.dcs.commons.util;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import yozo.dcs.web.bo.ConvertParam;

public class GetConvertMd5Utils {

	/**
	 * 获得指定文件的md5和转换参数连接
	 * 
	 * @param param
	 * @return
	 */
	public static String getConvertMd5(ConvertParam param) {
		String convertMd5 = null;
		String inputPath = param.getInput();
		// A null or empty input path returns null without touching the file.
		if (inputPath != null && !"".equals(inputPath)) {
			File inputFile = new File(inputPath);
			String fileMd5 = GetFileMd5Utils.getFileMD5(inputFile);
			Class<? extends ConvertParam> clazz = param.getClass();
			// getDeclaredFields returns only fields declared on the runtime class itself, not
			// inherited ones.
			Field[] fields = clazz.getDeclaredFields();
			String validParam = getValidParam(fields, param);
			if (validParam != null && fileMd5 != null) {
				// md5值存储格式
				convertMd5 = fileMd5 + validParam;
			} else {
				convertMd5 = null;
			}
		}
		return convertMd5;
	}

	/**
	 * 根据反射获得除排除字段外所有参数的唯一标识,这里取的是参数值拼接后字符串的hashcode
	 * 
	 * @param fields
	 * @param param
	 * @return
	 */
	private static String getValidParam(Field[] fields, ConvertParam param) {
		// Starts as null, so the joined text begins with the literal "null"; this shifts every
		// hash equally and keeps keys comparable.
		String validMd5 = null;
		try {
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				field.setAccessible(true);
				switch (field.getName()) {
				// 不参与标识计算的字段
				case "input":
				case "output":
				case "inputUrl":
				case "targetName":
				case "targetImageFolder":
				case "baseUrl":
				case "dmFont":
				case "dmFontSize":
				case "dmAngle":
				case "dmColor":
				case "dmXextra":
				case "dmYextra":
				case "dmAlpha":
				case "pageCount":
				case "sourceFolder":
				case "dynamicMark":
				case "fileName":
				case "relativePath":
				case "supportCache":
				case "baseContextPath":
					continue;
				// 数组类型字段
				case "mergeInput":
				case "page":
				case "targetReplace":
				case "sourceReplace":
				case "bookMark":
					// Array fields go through Arrays.toString so that their elements, not the
					// array identity, feed the key.
					Object value = field.get(param);
					validMd5 = validMd5 + Arrays.toString((Object[]) value);
					break;
				default:
					Object obj = field.get(param);
					validMd5 = validMd5 + obj;
					break;

				}
			}
		} catch (Exception e) {
			// Any reflection failure makes the whole parameter part null, and getConvertMd5 then
			// returns null.
			e.printStackTrace();
			return null;
		}
		// The key part is String.hashCode printed in decimal, so it can be negative.
		return validMd5.hashCode() + "";
	}
}
