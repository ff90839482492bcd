package com.selvoto.rdm.platform.util;

import java.util.List;

/**
 * 过滤工具类
 *
 */
public class FilterUtil {
    /**
     * 全文搜索条件合成
     *
     * @param hql hql语句
     * @param params 参数
     * @param conditions 搜索条件
     * @param type 实体类型
     * @param value 搜索的字段值，多个时以逗号隔开
     */
    public static void combineSearchHQL(StringBuffer hql, List params, String conditions, String type, String... value) {
    	// Returns nothing, so any result reaches the caller only through hql and params.
    	com.selvoto.power.platform.filter.util.FilterUtil.combineSearchHQL(hql, params, conditions, type, value);
    }
    
    /**
     * 权限过虑的拼接部分
     *
     * @param baseTableAlias 别名
     * @param workflowType 实体类型
     * @param belongId 所属id
     * @param userId 用户id
     */
    public static void combineRoleRightFilter(StringBuffer hql, List params, String baseTableAlias, String workflowType, String belongId, String userId, boolean isSeachHistoryData, boolean onlySystem) {
    	// Same delegation; the outcome can only come back through the caller's hql and params.
    	com.selvoto.power.platform.filter.util.FilterUtil.combineRoleRightFilter(hql, params, baseTableAlias, workflowType, belongId, userId, isSeachHistoryData, onlySystem);
    }
}
