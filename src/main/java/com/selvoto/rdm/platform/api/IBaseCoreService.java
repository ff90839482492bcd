package com.selvoto.rdm.platform.api;

import com.selvoto.power.attachment.model.OperateReference;
import com.selvoto.power.rdsys.model.Employee;
import com.selvoto.power.rdsys.model.SystemConfig;
import com.selvoto.power.rdsys.model.Users;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** 基础数据核心服务 */
public interface IBaseCoreService {
	/** 获取当前用户对象 */
	Users getLoginUser() throws DBException;

	/** 获取当前员工对象 */
	Employee getLoginEmployee();

	/** 获取临时地址 */
	String getTempPath();

	/** 添加评论 */
	void addComment(String objectType, String objectId, String auther,
			String content);

	/** 同步基础信息 */
	void synchronizeBaseInfo(String baseInfoType, String baseInfo,
			List<String> itemIds) throws DBException;

	/** 添加数据字典项 */
	boolean addBaseInfoItem(String baseInfoId, String dataCode, String item)
			throws DBException;

	/** 删除数据字典项 */
	boolean removeBaseInfoItem(String baseInfoId, String dataCode, String item)
			throws DBException;

	/** 获取数据字典主键ID(dataCode参数对应数据字典表的code字段) */
	String getBaseInfoIdByName(String objectType, String dataCode)
			throws DBException;

	/** 获取数据字典项主键ID */
	String getBaseItemIdByName(String baseInfoId, String dataCode, String item)
			throws DBException;

	/** 获取数据字典项名称 */
	String getBaseItemName(String objectType, String itemId);

	/** 获取附件列表 */
	List<OperateReference> getAttachments(String xmlName, String id);

	/** 获取平台用户的工作时间，用于统计分析(返回数组的第一个元素是正常工作时间，第二个元素是加班时间) */
	double[] getUserWorkTime(String userId, String startDate, String endDate,
			String workCode);

	/** 获取工作日数 */
	int getWorkDays(Date startDate, Date endDate);

	/** 获取节假日 */
	Map getCalendarMap();

	/** 获取存储位置地址 */
	String getStorageAddress();

	/** 获取系统预设配置 */
	SystemConfig getSystemConfig();
}
