/* Stand-in for the Power host platform, which is not available: the results of a quality target calculation. */
package com.selvoto.power.rdsys.service.util;

public class MeasurementUtil {
	public static final Short RESULT_SUCCESS = 1;
	public static final Short RESULT_FAILURE = 0;
}
