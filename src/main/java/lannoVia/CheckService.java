/*
 * Reports the conversion engine's license state by passing each call straight to one
 * ConvertInstance built with argument 0.
 */
package lannoVia;

import yozo.dcs.web.service.convert.ConvertInstance;

/**
 * 查询转换引擎的授权信息
 */
public class CheckService {

	private ConvertInstance convertInstance = new ConvertInstance(0);

	public int getExpireDate() {
		return convertInstance.queryDays();
	}

	public int getTimes() {
		return convertInstance.queryTimes();
	}

	public boolean getIsAvailable() {
		return convertInstance.verify();
	}

	public String getRegisterCode() {
		return convertInstance.getRegCode();
	}
}
