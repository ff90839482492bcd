/*
 * Defines entity type codes and a static table mapping each code to a two-element array: element 0
 * holds its parent codes and element 1 its child codes, each a comma-separated string that is
 * empty when there are none.
 */
package com.selvoto.rdm.platform.api.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Entity相关工具类
 */
public class EntityUtil {

	private static final String SPLIT = ",";

	public static final String ENTITY_DOC = "DOC";
	public static final String ENTITY_DBL = "DBL";
	public static final String ENTITY_MTR = "MTR";
	public static final String ENTITY_PDL = "PDL";
	public static final String ENTITY_PRD = "PRD";
	public static final String ENTITY_SPL = "SPL";
	/**
	 * PJT appears only as a parent, so relateMap.get(ENTITY_PJT) returns null.
	 */
	public static final String ENTITY_PJT = "PJT";

	// key:entity,value:parent+child
	public static Map<String, String[]> relateMap = new HashMap<String, String[]>();
	static {
		relateMap.put(ENTITY_DOC, new String[] { "DOC", "MTR,DBL" });
		relateMap.put(ENTITY_DBL, new String[] { "DOC", "" });
		// MTR has no parent, so element 0 is the empty string rather than null.
		relateMap.put(ENTITY_MTR, new String[] { "", "SPL" });
		relateMap.put(ENTITY_PDL, new String[] { "DOC,PJT", "PRD" });
		relateMap.put(ENTITY_PRD, new String[] { "DOC,PJT", "" });
		relateMap.put(ENTITY_SPL, new String[] { "MTR,DOC", "" });
	}
}
