/*
 * Maps each numeric convertType to a constant whose type string equals its own name, and maps
 * names back. Lookups scan values() and return null when nothing matches. isVerify and isSignature
 * each test a type string against a fixed set of three constants.
 */
package yozo.dcs.web.cons;

/**
 * 转换类型: value 为 convertParameter.txt 中的 convertType, type 保存在 ConvertParam.type 中
 */
public enum EnumConvertType {

	MS_HTML(0, "MS_HTML"),
	MS_TXT(1, "MS_TXT"),
	MS_PDF(2, "MS_PDF"),
	MS_GIF(3, "MS_GIF"),
	MS_PNG(4, "MS_PNG"),
	MS_JPG(5, "MS_JPG"),
	MS_TIFF(6, "MS_TIFF"),
	MS_BMP(7, "MS_BMP"),
	MS_SVG(8, "MS_SVG"),
	PDF_GIF(9, "PDF_GIF"),
	PDF_PNG(10, "PDF_PNG"),
	PDF_JPG(11, "PDF_JPG"),
	PDF_TIFF(12, "PDF_TIFF"),
	PDF_BMP(13, "PDF_BMP"),
	PDF_HTML(14, "PDF_HTML"),
	HTML_MS(15, "HTML_MS"),
	MS_MERGE(16, "MS_MERGE"),
	TIF_HTML(17, "TIF_HTML"),
	MS_HTML_SVG(18, "MS_HTML_SVG"),
	MS_SVG_TEMP(19, "MS_SVG_TEMP"),
	ZIP_HTML_TEMP(20, "ZIP_HTML_TEMP"),
	PDF_HTML_TEMP(21, "PDF_HTML_TEMP"),
	EPUB_HTML_TEMP(22, "EPUB_HTML_TEMP"),
	PIC_HTML(23, "PIC_HTML"),
	PDF_TXT(24, "PDF_TXT"),
	MS_HTML_PAGE(25, "MS_HTML_PAGE"),
	MS_SVG_PAGE(26, "MS_SVG_PAGE"),
	GET_PAGECONUT_MS(27, "GET_PAGECONUT_MS"),
	GET_PAGECONUT_PDF(28, "GET_PAGECONUT_PDF"),
	MS_OFD(29, "MS_OFD"),
	MS_HTMLOFPIC(30, "MS_HTMLOFPIC"),
	OFD_TXT(31, "OFD_TXT"),
	PIC_PDF(32, "PIC_PDF"),
	MS_MS(33, "MS_MS"),
	PDF_MERGE(34, "PDF_MERGE"),
	OFD_HTML_TEMP(35, "OFD_HTML_TEMP"),
	VIDEO_MP4(36, "VIDEO_MP4"),
	INDD_PDF(37, "INDD_PDF"),
	CAD_PDF(38, "CAD_PDF"),
	PSD_PDF(39, "PSD_PDF"),
	AI_PDF(40, "AI_PDF"),
	CDR_PDF(41, "CDR_PDF"),
	ALL_PDF_TEMP(42, "ALL_PDF_TEMP"),
	MS_UOF(43, "MS_UOF"),
	IMAGE_IMAGE(44, "IMAGE_IMAGE"),
	PDF_PDF(45, "PDF_PDF"),
	OFD_OFD(46, "OFD_OFD"),
	IMAGE_OFD(47, "IMAGE_OFD"),
	OFD_MERGE(48, "OFD_MERGE"),
	HTML_PDF(49, "HTML_PDF"),
	HTML_OFD(50, "HTML_OFD"),
	TIF_HTML_TEMP(51, "TIF_HTML_TEMP");

	private Integer value;

	private String type;

	EnumConvertType(Integer value, String type) {
		this.value = value;
		this.type = type;
	}

	public Integer getValue() {
		return value;
	}

	public String getType() {
		return type;
	}

	public static EnumConvertType getEnum(Integer value) {
		for (EnumConvertType e : EnumConvertType.values()) {
			// e.getValue() is never null, so a null argument simply matches nothing.
			if (e.getValue().equals(value)) {
				return e;
			}
		}
		// Reached for any value outside 0 to 51, and for null.
		return null;
	}

	public static EnumConvertType getEnumByType(String type) {
		for (EnumConvertType e : EnumConvertType.values()) {
			if (e.getType().equals(type)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * 需要在转换前校验授权的类型 (其余 *_TEMP 类型与 OFD_TXT 在转换时校验)
	 */
	public static boolean isVerify(String type) {
		// Writing constant.equals(type) means a null type returns false instead of throwing.
		return ZIP_HTML_TEMP.getType().equals(type) || MS_SVG_TEMP.getType().equals(type)
				|| ALL_PDF_TEMP.getType().equals(type);
	}

	/**
	 * 可以加签章的类型
	 */
	public static boolean isSignature(String type) {
		return MS_HTML.getType().equals(type) || PDF_HTML.getType().equals(type)
				|| MS_HTMLOFPIC.getType().equals(type);
	}

	public static int getTargetValue(String type) {
		// For a name that matches no constant, getEnumByType returns null and unboxing throws
		// NullPointerException; "MS_PDF" gives 2.
		return getEnumByType(type).getValue();
	}
}
