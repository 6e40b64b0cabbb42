/*
 * Pairs each conversion result number with a Chinese description. getEnum scans for a number and
 * returns null for unlisted ones such as 1 or 2.
 */
package yozo.dcs.web.cons;

/**
 * 转换结果码
 */
public enum ResultCode {

	E_SUCCES(0, "转换成功"),
	E_CONVERSION_FAIL(3, "转换失败"),
	E_CONVERSION_TIMEOUT(7, "转换超时"),
	E_INVALID_PARAM(10, "参数错误"),
	E_UNCOMPRESS_FAIL(11, "解压失败"),
	E_DCC_EXPIRE(12, "授权过期"),
	E_SIGNATURE_FAIL(13, "签章失败"),
	E_SIGNATURE_USE(14, "文件正在签章");

	private Integer value;

	private String info;

	ResultCode(Integer value, String info) {
		this.value = value;
		this.info = info;
	}

	public Integer getValue() {
		return value;
	}

	public String getInfo() {
		return info;
	}

	public static ResultCode getEnum(Integer value) {
		for (ResultCode c : ResultCode.values()) {
			if (c.getValue().equals(value)) {
				return c;
			}
		}
		return null;
	}
}
