package com.selvoto.rdm.platform.api;

import com.selvoto.power.attachment.model.OperateReference;
import com.selvoto.power.lifecycle.model.base.LcOperateRecord;
import com.selvoto.power.platform.workflow.model.Presence;
import com.selvoto.power.platform.workflow.model.RelateObject;
import com.selvoto.power.platform.workflow.model.WorkflowPageField;
import com.selvoto.power.rdmeeting.model.MeetingRecord;
import com.selvoto.power.rdmeeting.model.MeetingResourceConfig;
import com.selvoto.power.rdreview.model.ReviewExpertAction;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** 流程核心服务 */
public interface IWorkflowCoreService {
	/** 查询当前的所有参考信息 */
	List<OperateReference> getReferences(String objectCode, String referenceCode);

	/** 获取会议记录 */
	List<MeetingRecord> getMeetingRecord(String meetingId);

	/** 获取会议参会人员信息 */
	List<Presence> getMeetingPresence();

	/** 查询流程类型 */
	String getWorkflowType(String workflowId);

	/** 删除接收单/确认单 */
	boolean deleteReceiveBill(String bussinessId, String user, String type)
			throws DBException;

	/** 获取对应流程的角色 */
	String getWfRoleId(String wfType, String name) throws DBException;

	/** 获取状态名称 */
	String getWfStatusName(String infoId) throws DBException;

	/** 获取关联工作流 */
	List<Object[]> getRelateWorkflow(String id, String infoId, String bussId);

	/** 获取关联任务 */
	List<Object[]> getRelateTask(String id, String name);

	/** 获取关联实体对象 */
	List<Object[]> getRelateEntity(String id, String infoId, String bussId);

	/** 更新流程信息 */
	boolean saveOrUpdateEntity(String pageId, String moduleId, Map dataMap,
			String xmlName, String actionId, String id) throws Exception;

	/** 保存关联信息 */
	void saveRelate(String name, String infoId, String cdRelevanceProject,
			String idProject) throws Exception;

	/** 获取operaterationRecord信息 */
	List<LcOperateRecord> getRecordListByTrans(String xmlName,
			String bussinessId, String id) throws Exception;

	/**
	 * 更新流程页面数据
	 * 
	 * @param workFlowId
	 *            流程Id
	 * @param id
	 *            数据Id
	 * @param dataMap
	 *            页面数据
	 */
	void updateWorkflowData(String workFlowId, String id, Map dataMap)
			throws Exception;

	/**
	 * 获取流程数据页面控制类
	 * 
	 * @param workFlowId
	 *            流程Id
	 * @param id
	 *            数据Id
	 * @param fieldId
	 *            控件Id
	 */
	WorkflowPageField getWorkflowPageField(String workFlowId, String id,
			String fieldId) throws Exception;

	/** 更新参考选项 */
	void updateReference(String objectId, Map policyMap);

	/** 获取流程关联对象，如(关联项目、版本、里程碑等) */
	List<RelateObject> getWorkflowRelateObject(String wfId, String sid)
			throws Exception;

	/** 根据数据基类获取数据模型名称 */
	String getBaseDataModelName(String className);

	/** 根据流程获取关联类型 */
	List getRelatedType(String workflowId, String bussinessId) throws Exception;

	/** 保存工作转派产生的关联(关联项目、版本) */
	void saveWorkflowDeriveRelateObject(String wfTypeId, String wfId,
			String sourceType, String sourceId, String objectName,
			String objectId, String Type);

	/** 获取关联基类的数据库表名称 */
	String getRelateObjectModelName(String className);

	/** 获取NoteInfo实体类的数据库表名 */
	String getNoteModelName(String className);

	/** 获取OperateRecord实体类的数据库表名 */
	String getOperateRecordModelName(String className);

	/**
	 * 根据排期状态、最大冲突日期以及资源类型查询需要排期的会议
	 * 
	 * @param schedulePlanId
	 *            会议排期Id
	 * @param resourceType
	 *            资源类型: 人员、设备等..
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param resourceConfig
	 *            会议资源配置对象
	 */
	List getArrangedMeetingResource(String schedulePlanId, String resourceType,
			Date startTime, Date endTime, MeetingResourceConfig resourceConfig);

	/** 获取专家及专家意见 */
	List<ReviewExpertAction> getReviewExpertList(String reviewId);

	/** 获取评审结果统计信息--统计问题、结论等数量 */
	Object[][] getCheckResultStaInfo(String reviewId);

	/** 获取评审打分项 */
	List<Object> getReviewChecks(String reviewId, String groupCode,
			String anchor, boolean isClosed);
}
