package com.selvoto.rdm.platform.service.measuerment.impl;

import com.selvoto.rdm.platform.service.measuerment.ICalculator;
import com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult;

/**
 * 该类是类ICalculator的默认实现。
 */

public abstract class Calculator implements ICalculator {

    /**
     * 计算某个对象在具体时间点的质量指标值。
     *
     * @param objectId:        指标关联的对象ID。
     * @param objectIdType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    public CalculatorResult point(String objectId, String objectIdType) {

        // Every method here returns null, so subclasses override only the dimensions they support.
        // calculateOne turns a null result into a failed result with errorType 2.
        return null;
    }

    /**
     * 计算某个对象在具体月度的质量指标的结果。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    public CalculatorResult month(String objectId, String objectType) {

        return null;
    }

    /**
     * 计算某个对象在具体阶段（里程碑）的质量指标的结果。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    public CalculatorResult phase(String objectId, String objectType) {

        return null;
    }

    /**
     * 计算某个对象在具体季度的质量指标的结果。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    public CalculatorResult quarter(String objectId, String objectType) {

        return null;
    }

    /**
     * 计算某个对象在具体年度的质量指标的结果。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    public CalculatorResult year(String objectId, String objectType) {

        return null;
    }

    /**
     * 计算某个对象在具体时间点的质量指标灯提示。
     *
     * @param objectId        指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    public CalculatorResult light(String objectId, String objectType) {
        // calculateOne loads calculators by class name and casts them to Calculator rather than
        // ICalculator. A class that only implements the interface therefore fails with errorType
        // 2. Subclasses also need a public no-arg constructor.
        return null;
    }

}
