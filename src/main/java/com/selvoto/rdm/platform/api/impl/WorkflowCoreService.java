/*
 * Serves workflow, meeting, review and relation data to callers through IWorkflowCoreService. Each
 * method does one of three things: it runs HQL through the injected IRdmDao, it looks up a Spring
 * bean by name with SpringUtil and delegates to it, or it passes straight through to
 * WorkflowModelUtil or StringUtil. The only shared state is rdmDao, so it must be set before any
 * query method runs. saveOrUpdateEntity chains the two private helpers: it resolves the owner
 * role, creates a workflow instance id if none is given, maps the target status to a node, and
 * then hands the enriched params map to the dispose service for the workflow type.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.power.attachment.model.OperateReference;
import com.selvoto.power.attachment.service.IReferenceService;
import com.selvoto.power.attachment.service.impl.ReferenceService;
import com.selvoto.power.lifecycle.model.base.LcOperateRecord;
import com.selvoto.power.lifecycle.model.base.LcRelate;
import com.selvoto.power.lifecycle.service.IEntitySearchService;
import com.selvoto.power.lifecycle.service.vo.EntitySearchVo;
import com.selvoto.power.platform.ConstantUtils;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.list.vo.RowBodyVo;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.platform.util.tools.StringUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.platform.workflow.dao.impl.WorkflowDao;
import com.selvoto.power.platform.workflow.model.Presence;
import com.selvoto.power.platform.workflow.model.RelateObject;
import com.selvoto.power.platform.workflow.model.WorkflowPageField;
import com.selvoto.power.platform.workflow.service.IWorkflowDataTreeService;
import com.selvoto.power.platform.workflow.service.impl.WorkflowDataTreeService;
import com.selvoto.power.platform.workflow.service.util.WorkflowDisposeUtil;
import com.selvoto.power.platform.workflow.service.vo.TreeNodeVo;
import com.selvoto.power.platform.workflow.util.WebConstants;
import com.selvoto.power.platform.workflow.util.WorkflowInstanceUtil;
import com.selvoto.power.platform.workflow.util.WorkflowModelUtil;
import com.selvoto.power.rdmeeting.model.MeetingRecord;
import com.selvoto.power.rdmeeting.model.MeetingResourceConfig;
import com.selvoto.power.rdmeeting.service.impl.MeetingService;
import com.selvoto.power.rdreview.model.ReviewExpertAction;
import com.selvoto.power.rdreview.service.impl.AssociateService;
import com.selvoto.power.rdreview.service.impl.ReviewModuleService;
import com.selvoto.power.task.service.ITaskEntityService;
import com.selvoto.power.task.service.impl.TaskEntityService;
import com.selvoto.rdm.platform.api.IWorkflowCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkflowCoreService implements IWorkflowCoreService {

	/**
	 * DAO behind every HQL query in this class; it is injected through setRdmDao and is not
	 * created here.
	 */
	private IRdmDao rdmDao;

	public IRdmDao getRdmDao() {
		return rdmDao;
	}

	public void setRdmDao(IRdmDao rdmDao) {
		this.rdmDao = rdmDao;
	}

	/**
	 * Returns valid presence rows of type MET ordered by sn; on DBException the stack trace is
	 * printed and null is returned, not an empty list.
	 */
	public List<Presence> getMeetingPresence() {
		try {
			return rdmDao
					.getAllByHQL("from Presence mp where mp.isValid='Y' and mp.type = 'MET' "
							+ "order by mp.sn");
		} catch (DBException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The bean is looked up by name on every call, so no service reference is kept between calls.
	 */
	public List<MeetingRecord> getMeetingRecord(String meetingId) {
		return ((MeetingService) SpringUtil
				.getBean("meetingService"))
				.saveOrGetMeetingRecordList(meetingId);

	}

	public List<OperateReference> getReferences(String type, String objectId) {
		IReferenceService service = (ReferenceService) SpringUtil
				.getBean("referenceService");
		// The service returns a list whose element at index 1 is cast to the reference list,
		// requesting only valid records sorted by fileName.
		List list = service
				.getReferenceList(
						null,
						type,
						objectId,
						-1,
						-1,
						"fileName",
						1,
						Constants.VALID_YES,
						Constants.VALID_YES);
		// Null is returned both when the service yields null and when it yields an empty list.
		if (list != null && !list.isEmpty())
			return (List<OperateReference>) list.get(1);
		return null;
	}

	public String getWorkflowType(String workflowName) {
		return StringUtil.getWorkflowTypeSimpleName(workflowName);
	}

	public boolean deleteReceiveBill(String objectId, String wfType,
			String roleId) throws DBException {
		// The relate table name depends on the workflow type; when no model name resolves, nothing
		// is deleted and false is returned.
		String rltModel = WorkflowModelUtil.getRelateObjectModelName(wfType);
		if (!ValidateUtil.isNullOrEmpty(rltModel)) {
			// Only the model name is concatenated into the query; object and role ids are bound as
			// parameters, and rows flagged as global roles are kept.
			String hql = "delete from " + rltModel + " r where r.objectId = ?"
					+ " and  r.roleId = ? and r.isGlobalRole = 'N'" ;
			rdmDao.removeByHQL(hql, objectId, roleId);
			return true;
		}
		return false;


	}

	public String getWfRoleId(String roleName, String wfType)
			throws DBException {

		String hql = "select r.id from WorkflowRole r where r.name = ? and r.workflowType = ?";

		// If several roles share the name within the workflow type, the first id the query returns
		// wins; no match gives null.
		List list = rdmDao.getAllByHQL(hql, new Object[] { roleName, wfType });
		return list.isEmpty() ? null : (String) list.get(0);
	}

	public String getWfStatusName(String statusId) throws DBException {
		String hql = "select s.name from WorkflowStatus s where s.id = ?";
		// Yields the first matching status name, or null when the id is unknown.
		List list = rdmDao.getAllByHQL(hql, statusId);
		return list.isEmpty() ? null : (String) list.get(0);
	}

	public List<Object[]> getRelateWorkflow(String entityId, String entityType,
			String relateType) {
		// Asks the data tree service for all workflows of entityType linked to object entityId of
		// type relateType, seen as the current login user; page size -1 is passed as given.
		TreeNodeVo vo = new TreeNodeVo();
		vo.setLoginUserId(Constants.getLoginUserId());
		vo.setWorkflowType(entityType);
		vo.setHasOwner(true);
		vo.setHasAuthor(true);
		vo.setPageSize(-1);
		vo.setRelated(true);
		vo.setRelatedWorkflowType(relateType);
		vo.setRelatedObjectId(entityId);
		IWorkflowDataTreeService service = (WorkflowDataTreeService) SpringUtil
				.getBean("workflowDataTreeService");

		List list = service
				.getWorkflowDataList(vo);
		if (list != null && !list.isEmpty()) {
			// The result list from getWorkflowDataList has its rows at index 3 for type REW and at
			// index 1 for every other type.
			if ("REW".equals(vo.getWorkflowType())) {
				return (List<Object[]>) list.get(3); // 评审要单独考虑
			}
			return (List<Object[]>) list.get(1);
		}
		return null;
	}

	public List<Object[]> getRelateTask(String entityId, String entityType) {
		ITaskEntityService service = (TaskEntityService) SpringUtil
				.getBean("taskEntityService");
		// Delegates directly; note the service takes the type first and the id second, the reverse
		// of this method's parameters.
		return service.getRelatedTaskList(entityType, entityId);

	}

	public List<Object[]> getRelateEntity(String entityId, String entityType,
			String relateType) {
		// Searches entities of relateType derived from the source object, with no extra search
		// filter.
		IEntitySearchService service = (IEntitySearchService) SpringUtil
				.getBean("entitySearchService");
		EntitySearchVo vo = new EntitySearchVo();
		vo.setDeriveRelated(true);
		vo.setSearchType(EntitySearchVo.search_type_none);
		vo.setRelatedType(relateType);
		vo.setLcType(relateType);
		vo.setSrcType(entityType);
		vo.setSrcObjectId(entityId);
		List<RowBodyVo> list =null;
		// A failing search is printed and treated like no result, so the caller gets an empty list
		// rather than an exception.
		try {
			list = service.getEntityList(vo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Object[]> target = new ArrayList<Object[]>();
		if (list == null) {
			return target;
		}
		Object[] info =  null ;
		// Each row's entity is an Object array whose first two columns are copied; for example a
		// row [a, b, c] becomes [a, b].
		for (RowBodyVo row : list) {
			info =(Object[]) row.getEntity();
			target.add(new Object[]{info[0], info[1]});
		}
		return target;
	}

	/**
	 * Fills the caller's params map in place, so the caller sees the added keys afterwards.
	 * Returns false only when updateData throws; exceptions from the role and node queries
	 * propagate to the caller.
	 */
	public boolean saveOrUpdateEntity(String workflowType, String statusId,
			Map params, String createId, String ownerId, String objectId)
			throws Exception {
		params.put(WebConstants.WORKFLOW_TYPE, workflowType);
		params.put(WebConstants.OBJECT_ID, objectId);

		// roles[0] is the first OR or AC role id by sn, or null when the workflow type has none.
		String[] roles = getWorkflowOwner(workflowType);
		params.put("OR_role", roles[0]);
		params.put("OR", ownerId);

		String workflowId = (String) params.get(WebConstants.WORKFLOW_ID);
		// 创建流程实例
		if (ValidateUtil.isNullOrEmpty(workflowId)) {
			workflowId = WorkflowInstanceUtil.getWorkflowInstanceId(workflowType, null, null, null);
			params.put(WebConstants.WORKFLOW_ID, workflowId);
		}
		// 处理转移信息
		Map<String,String> nodeMap = getWorkflowNodeByStatus(workflowId);
		// If no node is linked to statusId, TO_NODE_ID is set to null.
		params.put(WebConstants.TO_NODE_ID, nodeMap.get(statusId));
		// 保存或更新操作
		try {
			WorkflowDisposeUtil.getDisposeService(workflowType).updateData(createId, params);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 根据状态获取节点信息
	 * @throws DBException
	 */
	private Map<String, String> getWorkflowNodeByStatus(String workflowId)
			throws DBException {
		// Maps each linked status id to the first valid node for it in sn order; for example nodes
		// (n1, s1), (n2, s1), (n3, s2) give {s1=n1, s2=n3}, and nodes with no linked status are
		// skipped.
		String hql = "select n.id,n.linkedStatusId from Node n where " +
				"n.isValid = 'Y' and n.workflowId = ? order by n.sn";
		List<Object[]> nodeList = rdmDao.getAllByHQL(hql, workflowId);
		List<String> status = new ArrayList<String>();
		Map<String, String> nodeMap = new HashMap<String, String>();
		for (Object[] node : nodeList) {
			if (node[1] != null && !status.contains(node[1])) {
				nodeMap.put(String.valueOf(node[1]), String.valueOf(node[0]));
				status.add(String.valueOf(node[1]));
			}
		}
		return nodeMap;
	}

	/**
	 * 获取流程中每个角色一般只有一个执行人的角色岗位
	 * @throws DBException
	 */
	private String[] getWorkflowOwner(String workflowType) throws DBException {
		// 构建基础hql语句
		StringBuilder sb = new StringBuilder();
		// Returns at most the first two OR or AC role ids in sn order: none gives an array of two
		// nulls, and one gives [id, null].
		sb.append("select wr.id from WorkflowRole wr where wr.isValid='Y'");
		sb.append(" and wr.value in ('OR','AC') and wr.workflowType=?");
		sb.append(" order by wr.sn");

		// 查询结果
		List<String> userList = rdmDao.getAllByHQL(sb.toString(), workflowType);
		if (userList.isEmpty()) {
			return new String[2];
		}
		return new String[] { userList.get(0),
				userList.size() > 1 ? userList.get(1) : null };
	}

	/***********************************************************************
	 * 保存关联关系(non-Javadoc)
	 **********************************************************************/
	public void saveRelate(String srcObjectId, String srcType,
			String destObjectId, String destType) throws Exception {
		// Nothing is saved unless all four arguments are non-empty; each call inserts a new
		// LcRelate with a fresh id and does not check for an existing identical link.
		if (!ValidateUtil.isNullOrEmpty(srcType)
				&& !ValidateUtil.isNullOrEmpty(srcObjectId)
				&& !ValidateUtil.isNullOrEmpty(destType)
				&& !ValidateUtil.isNullOrEmpty(destObjectId)) {
			LcRelate relateObject = new LcRelate();
			relateObject.setId(Constants.getID());
			relateObject.setSrcType(srcType);
			relateObject.setSrcObjectId(srcObjectId);
			relateObject.setDestType(destType);
			relateObject.setDestObjectId(destObjectId);
			rdmDao.saveObject(relateObject);

		}
	}

	/*************************************************************************************
	 * 依据转移ID，及objectType和objectId 来查询对应的操作数据(non-Javadoc)
	 *************************************************************************************/
	public List<LcOperateRecord> getRecordListByTrans(String workflowType,
			String objectId, String transIds) throws Exception {
		StringBuilder sb = new StringBuilder();
		sb.append("from LcOperateRecord where objectType = ? ");
		sb.append(" and objectId = ?");
		// When transIds is empty no transition filter is applied; otherwise the ids are formatted
		// by StringUtil.formatIds and placed inline in the IN clause, not bound as parameters.
		if (!ValidateUtil.isNullOrEmpty(transIds)) {
			sb.append(" and transitionId in (");
			sb.append(StringUtil.formatIds(transIds));
			sb.append(")");
		}
		// Newest records come first.
		sb.append(" order by createdTime desc");
		return rdmDao.getAllByHQL(sb.toString(),
				new Object[] { workflowType, objectId });
	}

	/*******************************************************************************
	 * 获取流程页面中字段的配置数据(non-Javadoc)
	 *******************************************************************************/
	public WorkflowPageField getWorkflowPageField(String workflowType,
			String pageId, String fieldName) throws Exception {
		// Joins the page's field settings to the field definition by fieldId, matching both sides
		// only when valid; the first match or null is returned.
		StringBuffer sb = new StringBuffer();
		sb.append("select p from WorkflowPageField p, WorkflowField f ");
		sb.append(" where f.isValid = 'Y' and p.isValid = 'Y' and p.pageId = ? ");
		sb.append(" and p.fieldId = f.id and f.workflowType = ? and f.name = ?");
		List<WorkflowPageField> list = rdmDao.getAllByHQL(sb.toString(),
				new Object[] { pageId, workflowType, fieldName });
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 更新文件引用关系
	 */
	public void updateReference(String userId, Map params) {
		WorkflowDisposeUtil.updateReference(userId, params);
	}

	/**
	 * 修改业务数据
	 */
	public void updateWorkflowData(String objectId, String workflowType,
			Map params) throws Exception {
		// Marks the save as an edit transition that only stores data; the object id and type are
		// put into the caller's map before dispatch.
		params.put(WebConstants.ONLY_SAVE, Constants.VALID_YES);
		params.put(WebConstants.TRANSITION_NAME, WebConstants.TRAN_EDIT);
		params.put(WebConstants.OBJECT_ID, objectId);
		params.put(WebConstants.WORKFLOW_TYPE, workflowType);
		String operator = Constants.getLoginUserId();
		// When there is no login user, the change is recorded under the admin id.
		if (ValidateUtil.isNullOrEmpty(operator)) {
			operator = Constants.ADMIN_ID;
		}
		WorkflowDisposeUtil.getDisposeService(workflowType).updateData(
				operator, params);
	}

	@SuppressWarnings("unchecked")
	public List<RelateObject> getWorkflowRelateObject(String objectId,
			String workflowType) throws Exception {
		// Lists only valid, non-global relate rows of the object from the per-type relate model,
		// ordered by field name.
		String modelName = WorkflowModelUtil
				.getRelateObjectModelName(workflowType);
		StringBuffer hql = new StringBuffer();
		hql.append(" from " + modelName + " t where t.objectId=? ");
		hql.append(" and t.isGlobalRole=? and t.isValid=?");
		hql.append(" order by t.fieldName");
		return rdmDao.getAllByHQL(hql.toString(),
				new Object[] { objectId, Constants.VALID_NO,
						Constants.VALID_YES });
	}

	public List getRelatedType(String objectId, String type) throws Exception {
		List result = new ArrayList();
		StringBuffer hql = new StringBuffer();
		Map<String,String> map = new HashMap<String,String>();

		// Collects the other side's type from links where the object is the source, limited to
		// relation types up to RELATE_TYPE_DERIVE.
		hql.append("select distinct o.destType from LcRelate o where");
		hql.append(" o.srcObjectId=? and o.srcType=? and o.type<=?");
		List<String> temp = rdmDao.getAllByHQL(hql.toString(), new Object[] { objectId, type,
				Integer.valueOf(ConstantUtils.RELATE_TYPE_DERIVE) });

		// Clears the buffer for the second query; deleting up to capacity removes everything,
		// because StringBuffer.delete clamps the end index to the length.
		hql.delete(0, hql.capacity());
		// Same lookup with the object on the destination side, so links in both directions are
		// counted.
		hql.append("select distinct o.srcType from LcRelate o where");
		hql.append(" o.destObjectId=? and o.destType=? and o.type<=?");
		temp.addAll(rdmDao.getAllByHQL(hql.toString(), new Object[] { objectId, type,
				Integer.valueOf(ConstantUtils.RELATE_TYPE_DERIVE) }));
		// Removes duplicates across both queries while keeping first-seen order; for example [A,
		// B] plus [B, C] gives [A, B, C].
		for (String item : temp) {
			if (map.containsKey(item))
				continue;
			map.put(item, item);
			result.add(item);
		}
		return result;
	}

	public String getBaseDataModelName(String lcType) {
		return WorkflowModelUtil.getBaseDataModelName(lcType);
	}

	/**
	 * Delegates to the workflowDao bean fetched by name, not to rdmDao, passing every argument
	 * unchanged.
	 */
	public void saveWorkflowDeriveRelateObject(String srcType,
			String srcObjectId, String destType, String destObjectId,
			String relateId, String isTarget, String remark) {
		((WorkflowDao) SpringUtil.getBean("workflowDao"))
				.saveWorkflowDeriveRelateObject(srcType, srcObjectId, destType,
						destObjectId, relateId, isTarget, remark);
	}

	/**
	 * This and the neighbouring model-name getters expose WorkflowModelUtil's per-type model names
	 * unchanged.
	 */
	public String getRelateObjectModelName(String type) {
		return WorkflowModelUtil.getRelateObjectModelName(type);
	}

	public String getNoteModelName(String type) {
		return WorkflowModelUtil.getNoteModelName(type);
	}

	public String getOperateRecordModelName(String type) {
		return WorkflowModelUtil.getOperateRecordModelName(type);
	}

	public List getArrangedMeetingResource(String type, String id,
			Date startDate, Date endDate, MeetingResourceConfig config) {
		// Passes the date range and resource config unchanged to the meeting service.
		return ((MeetingService) SpringUtil
				.getBean("meetingService")).getArrangedMeetingResource(type,
				id, startDate, endDate, config);
	}

	public List<ReviewExpertAction> getReviewExpertList(String reviewId) {
		// Delegates to the reviewModuleService bean, which is looked up again on each call.
		return ((ReviewModuleService) SpringUtil.getBean("reviewModuleService")).saveOrGetReviewExpertList(reviewId);
	}

	public Object[][] getCheckResultStaInfo(String reviewId) {
		// The statistics array comes unchanged from the associateService bean.
		return ((AssociateService) SpringUtil.getBean("associateService"))
				.getCheckResultStaInfo(reviewId);
	}

	public List<Object> getReviewChecks(String reviewId, String pointId,
			String userId, boolean view) {
		// Forwards the review, point, user and view flag unchanged to the review module service.
		return ((ReviewModuleService) SpringUtil.getBean("reviewModuleService")).getReviewChecks(reviewId,pointId,userId,view);
	}

}
