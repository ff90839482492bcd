package com.selvoto.rdm.platform.service.measuerment;

import com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult;

/**
 * 该接口为指标值计算接口(命名为ICalculator)。
 */

public interface ICalculator {

    /**
     * 计算某个对象在具体时间点的质量指标值。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    CalculatorResult point(String objectId, String objectType);

    /**
     * 计算某个对象在具体月度的质量指标的结果。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    CalculatorResult month(String objectId, String objectType);

    /**
     * 计算某个对象在具体季度的质量指标的结果。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    CalculatorResult quarter(String objectId, String objectType);

    /**
     * 计算某个对象在具体年度的质量指标的结果。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    CalculatorResult year(String objectId, String objectType);

    /**
     * 计算某个对象在具体阶段（里程碑）的质量指标的结果。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    CalculatorResult phase(String objectId, String objectType);

    /**
     * 计算某个对象在具体时间点的质量指标灯提示。
     *
     * @param objectId:指标关联的对象ID。
     * @param objectType:指标关联的对象类型。
     * @return 返回计算结果。
     * @see com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult CalculatorResult
     */
    CalculatorResult light(String objectId, String objectType);

}
