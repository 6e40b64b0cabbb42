/*
 * Manual driver that calls Convert's CAD, InDesign and PSD conversions on fixed local files and
 * prints the returned codes; main runs only the PSD case.
 */
package lannoVia;

import application.dcs.Convert;

public class Test {

	private Convert converter;

	public static void main(String[] args) {
		Test test = new Test();
		test.testConvertPsd();
	}

	public void testConvertCad() {

		String srcPath = "E:\\testpdf\\babel.dwg";
		String destPath = "E:\\testpdf\\babel1.dwg1.pdf";
		int code = convertCad(srcPath, destPath);
		System.out.println("convertCad code:" + code);
	}

	public int convertCad(String srcPath, String destPath) {
		// Each call builds a new Convert, and the converter field keeps only the latest one.
		converter = new Convert();
		int code = converter.convertCadToPdf(srcPath, destPath);
		return code;
	}

	public void testConvertIndd() {

		String srcPath = "E:\\testpdf\\babel.indd";
		String destPath = "E:\\testpdf\\babel1.indd1.pdf";
		converter = new Convert();
		int code = converter.convertInddToPdf(srcPath, destPath);
		System.out.println("convertIndd code:" + code);
	}

	public void testConvertPsd() {

		String srcPath = "E:\\testpdf\\babel.psd";
		String destPath = "E:\\testpdf\\babel1.psd1.pdf";
		converter = new Convert();
		int code = converter.convertPsdToPdf(srcPath, destPath);
		// Both image overloads use the PDF destPath; their return values are discarded, and only
		// the PDF code is printed.
		converter.convertPsdToPic(srcPath, destPath);
		converter.convertPsdToPic(srcPath, destPath, null, null);
		System.out.println("convertpsd code:" + code);
	}
}
