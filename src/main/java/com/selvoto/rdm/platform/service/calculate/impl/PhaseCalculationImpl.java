/*
 * Concrete, empty subclass that lets the abstract PhaseCalculation rules be instantiated.
 */
package com.selvoto.rdm.platform.service.calculate.impl;

import com.selvoto.rdm.platform.service.calculate.PhaseCalculation;

public class PhaseCalculationImpl extends PhaseCalculation {
}
