/*
 * Pairs a conversion parameter with the epoch-millisecond time the record was built; the
 * constructor always overwrites the -1 default.
 */
package yozo.dcs.web.bo;

public final class BadFileBO {

	private ConvertParam param;

	private Long convertTime = -1L;

	public BadFileBO(ConvertParam param) {
		this.param = param;
		this.convertTime = System.currentTimeMillis();
	}

	public ConvertParam getParam() {
		return param;
	}

	public Long getConvertTime() {
		return convertTime;
	}

}
