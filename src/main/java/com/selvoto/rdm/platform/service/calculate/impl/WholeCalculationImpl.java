/*
 * Concrete, empty subclass that lets the abstract WholeCalculation rules be instantiated.
 */
package com.selvoto.rdm.platform.service.calculate.impl;

import com.selvoto.rdm.platform.service.calculate.WholeCalculation;

public class WholeCalculationImpl extends WholeCalculation {
}
