/* Stand-in for the Power host platform, which is not available: the field names of lifecycle base data. */
package com.selvoto.power.lifecycle.service.util;

public class FieldConstantsUtil {
	public static final String LCTYPE = "lcType";
	public static final String PHASE = "phaseId";
	public static final String VERSIONTYPE = "versionType";
	public static final String COUSER = "coUser";
	public static final String COTIME = "coTime";
	public static final String CREATEDTIME = "createdTime";
	/** 操作参数:转移(规则)与备注 */
	public static final String TRANID = "tranId";
	public static final String TRANREMARK = "tranRemark";
}
