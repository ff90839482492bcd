/*
 * Wraps platform services and HQL queries behind IBaseCoreService, so that callers get the login
 * user, notes, base-info items, attachments, work-time sums and system settings in one place.
 * Collaborating services are looked up by bean name through SpringUtil on every call. Queries run
 * through the injected rdmDao, which must be set with setRdmDao before any method that uses it.
 * Base-info items are matched by name: synchronizeBaseInfo compares the stored items with the
 * given names and calls removeBaseInfoItem or addBaseInfoItem for each difference. Each of those
 * calls resolves the base and item ids by name again.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.power.attachment.model.OperateReference;
import com.selvoto.power.attachment.service.IReferenceService;
import com.selvoto.power.lifecycle.model.Storage;
import com.selvoto.power.lifecycle.model.base.BaseItem;
import com.selvoto.power.lifecycle.service.IDisposeService;
import com.selvoto.power.lifecycle.service.IStorageService;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.DateUtil;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.platform.util.tools.StringUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.platform.workflow.service.IWorkflowBaseInfoService;
import com.selvoto.power.platform.workflow.util.BaseInfoUtil;
import com.selvoto.power.platform.workflow.util.WorkflowModelUtil;
import com.selvoto.power.rddepartment.service.IDeptPersonalService;
import com.selvoto.power.rddepartment.service.impl.DeptPersonalService;
import com.selvoto.power.rdsys.model.Employee;
import com.selvoto.power.rdsys.model.SystemConfig;
import com.selvoto.power.rdsys.model.Users;
import com.selvoto.power.rdtask.service.util.TaskServiceHelper;
import com.selvoto.rdm.platform.api.IBaseCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.exception.DBException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BaseCoreService implements IBaseCoreService {

    /**
     * Set by setter injection; getLoginUser, getBaseInfoIdByName, getBaseItemIdByName and
     * getUserWorkTime all read through it.
     */
    private IRdmDao rdmDao;

    @Override
    public Users getLoginUser() throws DBException {
        String userId = Constants.getLoginUserId();
        return (Users) rdmDao.getObject(Users.class, userId);
    }

    @Override
    public Employee getLoginEmployee() {
        // The bean is cast to the concrete DeptPersonalService, so a bean of another type
        // registered under this name fails with ClassCastException.
        IDeptPersonalService deptPersonalService = (DeptPersonalService) SpringUtil
                .getBean("deptPersonalService");
        return deptPersonalService.getEmployeeInfo(Constants.getLoginUserId());
    }

    @Override
    public String getTempPath() {
        return Constants.TEMP_DIR;
    }

    @Override
    public void addComment(String type, String objectId, String remark, String userId) {
        // Nothing is saved when type, objectId or remark is null or empty; userId is not checked,
        // and a null userId is sent as an empty string.
        if (ValidateUtil.isNullOrEmpty(new Object[] { type, objectId, remark })) {
            return;
        }
        IDisposeService disposeService = (IDisposeService) SpringUtil.getBean("disposeService");
        // The trailing true fills the position that EntityCoreService.saveNote passes its
        // saveRecord flag into.
        disposeService.saveNote(type, (userId == null ? "" : userId), objectId, remark, true);
    }

    @Override
    public void synchronizeBaseInfo(String type, String baseName, List<String> items) throws DBException {
        String baseId = getBaseInfoIdByName(type, baseName);
        // Each row is a String array whose index 1 holds the item name; that is the only column
        // compared.
        List<String[]> baseItems = BaseInfoUtil.getBaseInfoItemList(type, baseId, true);
        List<String> existItems = new ArrayList<String>();
        boolean isItemExist;
        // delete remove items
        for (String[] item : baseItems) {
            isItemExist = false;
            for (String itemName : items) {
                if (item[1] != null && item[1].equals(itemName)) {
                    existItems.add(itemName);
                    isItemExist = true;
                    break;
                }
            }
            if (!isItemExist) {
                removeBaseInfoItem(type, baseName, item[1]);
            }
        }
        // add new items
        items.removeAll(existItems);
        for (String itemName : items) {
            addBaseInfoItem(type, baseName, itemName);
        }
    }

    @Override
    public boolean addBaseInfoItem(String type, String baseName, String itemName)
            throws DBException {
        IWorkflowBaseInfoService baseService = (IWorkflowBaseInfoService) SpringUtil
                .getBean("workflowBaseInfoService");
        String baseId = getBaseInfoIdByName(type, baseName);
        // The service answers with a flag, and only VALID_YES counts as an existing item under
        // this base.
        boolean isExist = Constants.VALID_YES
                .equals(baseService.checkBaseItemExist(itemName, null, baseId, null, type));
        if (!isExist) {
            BaseItem info = baseService.saveWorkflowBaseItem(itemName, baseId, null, type, 0);
            return (info != null);
        }
        // Reached only when the item already exists, so this returns false; true means a new item
        // was saved and came back non-null.
        return !isExist;
    }

    @Override
    public boolean removeBaseInfoItem(String type, String baseName, String itemName)
            throws DBException {
        IWorkflowBaseInfoService baseService = (IWorkflowBaseInfoService) SpringUtil
                .getBean("workflowBaseInfoService");
        String baseId = getBaseInfoIdByName(type, baseName);
        // When the base or the item name matches no valid row, the resulting null id is passed on
        // unchanged to removeWorkflowBaseItem.
        String itemId = this.getBaseItemIdByName(type, baseId, itemName);
        return baseService.removeWorkflowBaseItem(itemId, baseId, type);
    }

    @Override
    public String getBaseInfoIdByName(String type, String baseName) throws DBException {
        // The table depends on type; only the model name is concatenated into the HQL, and both
        // values are bound as parameters.
        String modelName = WorkflowModelUtil.getBaseInfoModelName(type);
        StringBuilder hql = new StringBuilder();
        hql.append("select id from ").append(modelName).append(" where name = ?")
                .append(" and isValid = ?");
        List result = rdmDao.getAllByHQL(hql.toString(), new Object[] { baseName, Constants.VALID_YES });
        if (result != null && !result.isEmpty()) {
            // If several valid rows share the name, the first row returned wins; no match gives
            // null.
            return String.valueOf(result.get(0));
        }
        return null;
    }

    @Override
    public String getBaseItemIdByName(String type, String baseId, String itemName)
            throws DBException {
        String modelName = WorkflowModelUtil.getBaseInfoItemModelName(type);
        StringBuilder hql = new StringBuilder();
        hql.append("select id from ").append(modelName).append(" where name = ?")
                .append(" and baseInfoId = ? and isValid = ?");
        List result = rdmDao.getAllByHQL(hql.toString(), new Object[]{itemName, baseId, Constants.VALID_YES});
        if (result != null && !result.isEmpty()) {
            return String.valueOf(result.get(0));
        }
        return null;
    }

    @Override
    public String getBaseItemName(String baseItemId, String type) {
        return BaseInfoUtil.getBaseInfoItemName(type, baseItemId);
    }

    @Override
    public List<OperateReference> getAttachments(String id, String type) {
        IReferenceService referenceService = (IReferenceService) SpringUtil
                .getBean("referenceService");
        List list = referenceService.getReferenceList("", type, id, -1, -1, "createdTime", 0,
                Constants.VALID_YES, "");
        // The result is read by position and element 1 is taken as the attachment list; a null or
        // empty result gives null rather than an empty list.
        return (list != null && !list.isEmpty()) ? (List) list.get(1) : null;
    }

    @Override
    public double[] getUserWorkTime(String userId, String startDate, String endDate,
            String projectId) {

        // Element 0 is the user's total effort and element 1 the project effort; a missing user or
        // date gives both as zero.
        if (ValidateUtil.isNullOrEmpty(userId) || ValidateUtil.isNullOrEmpty(startDate)
                || ValidateUtil.isNullOrEmpty(endDate)) {
            return new double[] { 0.0, 0.0 };
        }
        Date start = null, end = null;
        try {
            start = DateUtil.convertStringToDate("yyyy-MM-dd", startDate);
            end = DateUtil.convertStringToDate("yyyy-MM-dd", endDate);
        } catch (ParseException e1) {
            // A date that cannot be read gives zeros, as a missing one does.
            e1.printStackTrace();
            return new double[] { 0.0, 0.0 };
        }
        StringBuffer hql = new StringBuffer();
        List param = new ArrayList();
        // Two scalar subqueries in one select: the first sums all of the user's valid reports in
        // range, the second only reports on non-node tasks tied to a project.
        hql.append("select (select sum(r.effort) from TaskDailyReport r where");
        hql.append(" r.creatorId=? and r.isValid='Y' and r.reportDay>=?");
        hql.append(" and r.reportDay<?),");
        param.add(userId);
        param.add(DateUtil.getYMDDate(start));
        // The upper bound is exclusive, so end plus one day makes endDate inclusive: for end date
        // D, rows with reportDay < D+1 cover all of D.
        param.add(DateUtil.getYMDDate(DateUtil.getAddDayDate(end, 1)));

        hql.append("(select sum(r1.effort) from TaskDailyReport r1,Task t");
        hql.append(" where r1.creatorId=? and r1.task.id=t.id");
        hql.append(" and t.isNode = 'N' and t.objectId");
        // Without projectId, the task must carry a non-empty objectId that exists as a Project;
        // with one, objectId must equal it. Parameters are added in placeholder order: userId,
        // optional projectId, start, end+1.
        if (ValidateUtil.isNullOrEmpty(projectId)) {
            hql.append(StringUtil.createDBNotEmptyCondition());
            hql.append(" and exists(select 1 from Project p where p.id=t.objectId)");
        } else {
            hql.append(" = ?");
        }
        hql.append(" and r1.isValid='Y' and r1.reportDay>=?");
        hql.append(" and r1.reportDay<?)");
        param.add(userId);
        if (!ValidateUtil.isNullOrEmpty(projectId)) {
            param.add(projectId);
        }
        param.add(DateUtil.getYMDDate(start));
        param.add(DateUtil.getYMDDate(DateUtil.getAddDayDate(end, 1)));

        // The outer from clause only hosts the subqueries, and paging to one row evaluates them
        // once; if TaskDailyReport has no rows at all, the list is empty and zeros come back.
        hql.append(" from TaskDailyReport r");
        List list = null;
        try {
            // A database error is printed and then falls through to the zero result.
            list = rdmDao.getAllByHQL(hql.toString(), 1, 1, param.toArray());
        } catch (DBException e) {
            e.printStackTrace();
        }
        if (list != null && !list.isEmpty()) {
            Object[] temp = (Object[]) list.get(0);
            double[] result = new double[2];
            // A sum over no matching rows comes back null and is read as 0.
            result[1] = (temp[1] == null ? 0 : (Double) temp[1]);
            if (ValidateUtil.isNullOrEmpty(projectId)) {
                result[0] = (temp[0] == null ? 0 : (Double) temp[0]);
            } else {
                // With a project given, the total is overwritten with the project sum, so both
                // elements are equal and the first subquery's value is unused.
                result[0] = result[1];
            }
            return result;
        }
        return new double[] { 0.0, 0.0 };
    }

    public int getWorkDays(Date start, Date end) {
        return TaskServiceHelper.getWorkDays(start, end);
    }

    public String getStorageAddress() {
        IStorageService storageService = (IStorageService) SpringUtil.getBean("storageService");
        Storage storage = storageService.getLocalStorage();
        // Returns an empty string when no local storage is configured.
        String root = "";
        if (storage != null) {
            root = storage.getDirAddress();
        }
        return root;
    }

    public IRdmDao getRdmDao() {
        return rdmDao;
    }

    public void setRdmDao(IRdmDao rdmDao) {
        this.rdmDao = rdmDao;
    }

    @Override
    public Map getCalendarMap() {
        return DBDataConstants.getCalendarMap();
    }
    
    @Override
    public SystemConfig getSystemConfig() {
        return DBDataConstants.getSystemConfig();
    }
}
