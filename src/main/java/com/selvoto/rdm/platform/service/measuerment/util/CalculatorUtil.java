/*
 * Computes quality target values by loading a calculator class by name and calling the method that
 * matches the target's type and mode. Each attempt is logged as a TargetCalculateRecord. A
 * successful result is written to QualityTargetData.capabilityData, either as the raw value for
 * light targets or merged into the stored JSON. entrance runs calculateOne for each row of a
 * target list. getPhases and its helpers read an object's phases and adjust project phases against
 * the latest milestone plan's points.
 */
package com.selvoto.rdm.platform.service.measuerment.util;

import com.selvoto.power.entity.model.MilestonePlan;
import com.selvoto.power.milestone.model.ProjectPhaseRelate;
import com.selvoto.power.milestone.service.util.MilestoneUtil;
import com.selvoto.power.platform.ConstantUtils;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.core.dao.IDao;
import com.selvoto.power.platform.util.I18NUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.rdsys.model.QualityTargetData;
import com.selvoto.power.rdsys.model.TargetCalculateRecord;
import com.selvoto.power.rdsys.service.util.MeasurementUtil;
import com.selvoto.power.tools.json.JSONArray;
import com.selvoto.power.tools.json.JSONObject;
import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.service.measuerment.ICalculator;
import com.selvoto.rdm.platform.service.measuerment.impl.Calculator;
import com.selvoto.rdm.platform.service.measuerment.vo.CalculatorResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 指标计算工具类
 */
public class CalculatorUtil {
    /**
     * Created once at class initialization and used by calculateOne and saveRecord. The phase
     * helpers fetch a dao on each call instead.
     */
    public static IDao dao = DBDataConstants.getDao();

    /**
     * 对外提供调用入口
     *
     * @param objectId   :对象ID
     * @param objectType :对象类型
     * @param targets    质量指标，存放为对象数组['指标自定义对象','指标模式','类全路径','指标名称','指标类型']
     * @return Map的key值为指标的ID，value值CalculatorResult为计算的结果
     */
    public static Map<String, CalculatorResult> entrance(String objectId, String objectType,
                                                         List<Object[]> targets) {
        // Keyed by target id, so a duplicate id keeps only the last row's result.
        Map<String, CalculatorResult> map = new HashMap<>();
        QualityTargetData qt = null;
        for (Object[] o : targets) {
            // Row layout: [0] data object, [1] Short mode, [2] class name, [3] target name, [4]
            // target type. A null mode in [1] throws NullPointerException when unboxed.
            qt = (QualityTargetData) o[0];
            // Rows without a data object are skipped and get no map entry.
            if (qt == null)
                continue;
            qt.setTargetName((String) o[3]);// 赋值指标名称
            qt.setTargetType((String) o[4]);
            map.put(qt.getTargetId(),
                calculateOne(qt, (Short) o[1], (String) o[2], Constants.getLoginUserId()));
        }
        return map;
    }

    /**
     * 对单个质量指标计算，并将计算结果存入数据库和记录表中。计算错误是则返回
     *
     * @param qt          :质量指标自定义数据对象
     * @param targetMode  :质量指标的模式，及质量指标的统计维度
     * @param calClass    :质量指标计算类名
     * @param user        :操作用户，如果为空则默认为系统用户
     * @return 返回计算的结果
     */
    public static CalculatorResult calculateOne(QualityTargetData qt, short targetMode,
                                                String calClass, String user) {
        // Only 1 and 2 are set in catch blocks. Both cause an early return with a failure record.
        int errorType = 0;// 错误类型,0:没有错误值,1:类名错误,2：程序异常
        Exception exception = null;// 记录异常
        String dataId = qt.getId();
        String objectId = qt.getObjectId();
        String objectType = qt.getObjectType();
        // An empty user is replaced by a fixed system user id for the update and the records.
        String usr = ValidateUtil.isNullOrEmpty(user) ? "33ba99dc-dc20-4b4b-b398-9c5e78e5735f" : user;
        CalculatorResult calculateResult = new CalculatorResult();
        ICalculator c = null;
        Map<String, Object> valueMap = new HashMap<String, Object>();

        try {
            // The cast requires the class to extend Calculator. A class that only implements
            // ICalculator, or a null name, fails here and is reported with error type 2.
            c = (Calculator) Kernel.loader.loadClass(calClass.trim()).newInstance();
            // Target type "2" is a light target, and its mode is ignored.
            if ("2".equals(qt.getTargetType())) {
                // 灯提示指标
                calculateResult = c.light(objectId, objectType);
            } else {
                // Mode mapping: 0 point, 1 month, 2 quarter, 3 year, 4 phase. Any other mode keeps
                // the initial empty result, whose result flag then decides success.
                switch (targetMode) {
                    case 0:
                        calculateResult = c.point(objectId, objectType);
                        break;
                    case 1:
                        calculateResult = c.month(objectId, objectType);
                        break;
                    case 2:
                        calculateResult = c.quarter(objectId, objectType);
                        break;
                    case 3:
                        calculateResult = c.year(objectId, objectType);
                        break;
                    case 4:
                        calculateResult = c.phase(objectId, objectType);
                        break;
                    default:
                        break;
                }
            }
        } catch (ClassNotFoundException e) {
            exception = e;
            errorType = 1;
        } catch (Exception e) {
            exception = e;
            errorType = 2;
        }

        // A calculator that returns null is reported as a failure with error type 2. It then fails
        // the success check below and is recorded as a failure.
        if (calculateResult == null) {
            calculateResult = new CalculatorResult();
            calculateResult.setErrorType(2);
            calculateResult.setResult(Constants.VALID_NO);
            calculateResult.setRemark(I18NUtil.getBundleValue("sys.baseinfo.measurement.refreshData.error2"));
        }
        // The target id and name are copied onto every result, including failures, so entrance
        // callers can show them.
        calculateResult.setTargetId(qt.getTargetId());
        calculateResult.setTargetName(qt.getTargetName());

        // An exception skips the database update entirely. One failure record is saved with the
        // remark chosen by error type.
        if (exception != null) {
            calculateResult.setResult(Constants.VALID_NO);
            if (errorType == 1)
                calculateResult.setRemark(I18NUtil.getBundleValue("gadget.notexist.resource"));
            else if (errorType == 2)
                calculateResult
                    .setRemark(I18NUtil.getBundleValue("sys.baseinfo.measurement.refreshData.error2"));
            calculateResult.setException(exception);
            calculateResult.setErrorType(errorType);
            saveRecord(dataId, MeasurementUtil.RESULT_FAILURE, usr,
                calculateResult.getRemark());
            return calculateResult;
        } else {
            calculateResult.setTargetId(qt.getTargetId());
            calculateResult.setTargetName(qt.getTargetName());
            if (!"2".equals(qt.getTargetType())) {
                // Mode 0 yields one value, wrapped under key "point". Example: data 5 gives
                // {point:5}.
                if (targetMode == 0) {// 时间点的结果值
                    valueMap.put("point", calculateResult.getData());
                } else {
                    // Other modes expect data to be a Map of key to value. Any other non-null type
                    // throws ClassCastException out of this method.
                    valueMap = (Map<String, Object>) calculateResult.getData();
                }
            }
        }

        // Only a result flagged VALID_YES updates the data row. Every path still saves exactly one
        // record.
        if (Constants.VALID_YES.equals(calculateResult.getResult())) {// 计算成功
            try {
                String hql = "update QualityTargetData set capabilityData = ?,  "
                    + "modifyTime = ?, modifyId = ? where id = ?";
                // 灯提示指标直接存放计算结果，否则存放json字符串
                dao.updateByHQL(hql, new Object[] {
                    "2".equals(qt.getTargetType()) ? String
                        .valueOf(calculateResult.getData()) : convertData(valueMap, qt),
                    new Date(), usr, dataId});
            } catch (Exception e) {
                // An update failure, including unreadable stored JSON from convertData, turns the
                // result into a failure with error type 2.
                saveRecord(dataId, MeasurementUtil.RESULT_FAILURE, usr,
                    calculateResult.getRemark());
                calculateResult.setException(e);
                calculateResult.setErrorType(2);
                calculateResult.setResult(Constants.VALID_NO);
                return calculateResult;
            }
            saveRecord(dataId, MeasurementUtil.RESULT_SUCCESS, usr, calculateResult.getRemark());
        } else {// 计算失败
            saveRecord(dataId, MeasurementUtil.RESULT_FAILURE, usr, calculateResult.getRemark());
        }
        return calculateResult;
    }

    /**
     * Merges valueMap into the JSON array stored in capabilityData, whose items look like {k:key,
     * v:[{v:value, g:{...}}]}. For each key, it overwrites "v" in the first element of the
     * matching item's list. Example: stored [{k:"point",v:[{v:"3",...}]}] and {point:5} give v 5.
     */
    private static String convertData(Map<String, Object> valueMap, QualityTargetData qt)
        throws Exception {
        Set<String> keySet = valueMap.keySet();
        JSONArray js1;
        if (ValidateUtil.isNullOrEmpty(qt.getCapabilityData())) {
            js1 = new JSONArray();
        } else {
            js1 = new JSONArray(qt.getCapabilityData());
        }
        JSONObject jo1, jo2;
        JSONArray js2;
        // A new item is appended whenever no value was written, including when the matching item's
        // list is empty.
        Boolean hasPut = false;

        for (String s : keySet) {
            hasPut = false;
            for (int i = 0; i < js1.length(); i++) {
                jo1 = js1.getJSONObject(i);
                if (jo1.has("k") && s.equals(jo1.getString("k"))) {
                    // The matched "v" is read as a string and parsed again, then stored back at
                    // 619 as an array.
                    js2 = new JSONArray(jo1.getString("v"));
                    if (js2.length() > 0) {
                        jo2 = js2.getJSONObject(0);
                        jo2.put("v", valueMap.get(s));
                        hasPut = true;
                    }

                    jo1.put("v", js2);
                    break;
                }

            }
            if (!hasPut)
                js1.addItem(new JSONObject("{'v':[{'v':'" + valueMap.get(s) + "','g':{'x':'','v':'','n':''}}],'k':'" + s + "'}"));

        }

        return js1.toString();
    }

    /**
     * Saves one valid record per call with a new id, the result code and the remark.
     */
    private static void saveRecord(String dataId, Short result, String userId, String remark) {
        TargetCalculateRecord tr = new TargetCalculateRecord();
        tr.setId(Constants.getID());
        tr.setDataId(dataId);
        tr.setCreatorId(userId);
        tr.setCreatedTime(new Date());
        tr.setIsValid(Constants.VALID_YES);
        tr.setResult(result);
        tr.setRemark(remark);
        dao.saveObject(tr);
    }

    /**
     * 获取对象所有的阶段信息，项目则时间范围会根据项目计划占会相应的调整
     *
     * @param objectId   :对象ID
     * @param objectType :对象类型
     * @return 返回阶段信息列表
     */
    public static List getPhases(String objectId, String objectType) { // 取对象的所有阶段信息
        // Returns null for an empty object id. Otherwise the result comes from
        // MilestoneUtil.adjustPhases, which runs even when no phases were queried.
        String hql = "";
        String typeId = "";
        int type = 0;
        List pointList = new ArrayList<>();
        List phaseList = new ArrayList<>();

        if (ValidateUtil.isNullOrEmpty(objectId)) {
            return null;
        }
        // For a project, the points come from its latest plan. A project without a plan gives a
        // null plan id to getPointList.
        if ("PJT".equals(objectType)) {
            // 项目
            pointList = getPointList(getLastPlanId(objectId));
            // 取项目的关联类型对象的ID
            typeId = getTypeIdOfObject(objectId, objectType);
            // 对于项目类型，需要在获取到阶段信息后，根据项目计划时间段对其进行调整。
            type = ProjectPhaseRelate.TYPE_MILESTONEPLAN;
        } else {
            // Other objects use their own id to find the phase relations.
            typeId = objectId;
            type = ProjectPhaseRelate.TYPE_PROJECTTYPE;
        }
        if (!ValidateUtil.isNullOrEmpty(typeId) && type != 0) {
            // The phase relations are ordered by r.sn, which fixes the order in which adjustPhases
            // receives them.
            hql = "select r.id, p.id, p.name, p.remark, r.startId, r.endId from "
                + "ProjectPhase p, ProjectPhaseRelate r where p.id = r.phaseId and "
                + "r.objectId = ? and r.objectType = ? order by r.sn";
            phaseList = DBDataConstants.getDao().getAllByHQL(hql,
                new Object[] {typeId, Integer.valueOf(ProjectPhaseRelate.TYPE_PROJECTTYPE)});
        }
        // 根据项目计划时间段对项目的阶段进行调整。
        phaseList = MilestoneUtil.adjustPhases(phaseList, pointList, type);
        return phaseList;
    }

    /*
     * 取项目的最后一个基线、修订版或者最终版的计划
     */
    private static String getLastPlanId(String projectId) {
        if (ValidateUtil.isNullOrEmpty(projectId)) {
            return null;
        }

        // Only valid plans with versionType between the initial and revision constants, inclusive,
        // are matched, the latest version type first.
        String hql = "from MilestonePlan p where p.projectId = ? and p.versionType >= ? "
            + "and p.versionType<=? and p.isValid = 'Y' order by p.versionType desc";
        List<MilestonePlan> list = DBDataConstants.getDao().getAllByHQL(hql, new Object[] {projectId,
            Short.valueOf(ConstantUtils.VERSION_TYPE_INITIAL), Short.valueOf(ConstantUtils.VERSION_TYPE_REVISION)});

        // Returns null when no plan matches. Otherwise it returns the first row, the latest plan.
        return list.isEmpty() ? null : list.get(0).getId();
    }

    /*
     * 取项目计划的控制点信息
     */
    private static List getPointList(String planId) {
        // The plan's control points are ordered by their number.
        String hql = "from ProjectPlanMilestone p where p.milestonePlanId = ? order by p.number";
        return DBDataConstants.getDao().getAllByHQL(hql, planId);
    }

    /*
     * 取对象的关联类型ID，根据对象类型查询：项目->项目，产品->产品，部门->部门
     */
    private static String getTypeIdOfObject(String objectId, String objectType) {
        String hql = "";
        List list = new ArrayList<>();
        String model = "";
        // The type code selects the entity to query. For example, "DPT" gives "select p.typeId
        // from Department p where p.id = ?".
        if ("PJT".equals(objectType)) {
            model = "Project";
        } else if (ConstantUtils.LC_TYPE_PRODUCT.equals(objectType)) {
            model = "Product";
        } else if ("DPT".equals(objectType)) {
            model = "Department";
        }
        hql = "select p.typeId from " + model + " p where p.id = ?";
        list = DBDataConstants.getDao().getAllByHQL(hql, objectId);
        // Returns "" when no row matches, which makes getPhases skip the phase query.
        return list.size() > 0 ? (String) list.get(0) : "";
    }
}
