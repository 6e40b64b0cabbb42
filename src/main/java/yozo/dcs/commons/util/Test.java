/*
 * Manual entry point that passes a local .ppt input and an .html output path to Convert and prints
 * the returned code.
 */
package yozo.dcs.commons.util;

import application.dcs.Convert;

public class Test {

	public static void main(String[] args) {
		Convert converter = new Convert();
	
		int code = converter.convertMStoHtmlOfSvg("C:\\Users\\user\\Desktop\\Test\\input\\《火烧云》PPT课件.ppt", "C:\\Users\\user\\Desktop\\Test\\input\\《火烧云》PPT课件.html");
		System.out.println(code);
	}
}
