/* Stand-in for the Power host platform, which is not available: the host's type and version constants. */
package com.selvoto.power.platform;

public class ConstantUtils {
	public static final String LC_TYPE_MILESTONE = "MLS";
	public static final String LC_TYPE_PRODUCT = "PRD";
	/** 关联类型:0关联,1派生 */
	public static final int RELATE_TYPE_DERIVE = 1;
	/** 版本类型:1初始版,2基线版,3修订版,4修订历史 */
	public static final short VERSION_TYPE_INITIAL = 1;
	public static final short VERSION_TYPE_REVISION = 3;
	public static final short VERSION_TYPE_REVISION_HIS = 4;
}
