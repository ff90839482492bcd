/*
 * Reads and changes lifecycle entities by entity type, with the model names chosen per type
 * through WorkflowModelUtil. getEntity pairs an entity's base data with its extension record.
 * updateEntityPhase, checkEntityClose and getEntityStatus work on the lifecycle phase columns.
 * releaseEntity runs two updateData calls: the first writes a new revision from the current field
 * values, the second marks the original as history. Other methods pass work on to the dispose,
 * search and test-case-step services, which are looked up by bean name on each call.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.power.lifecycle.model.Phase;
import com.selvoto.power.lifecycle.model.base.LcBaseData;
import com.selvoto.power.lifecycle.model.base.LcCustomizableObject;
import com.selvoto.power.lifecycle.service.IDisposeService;
import com.selvoto.power.lifecycle.service.IEntitySearchService;
import com.selvoto.power.lifecycle.service.impl.DisposeService;
import com.selvoto.power.lifecycle.service.util.EntityFieldUtil;
import com.selvoto.power.lifecycle.service.util.FieldConstantsUtil;
import com.selvoto.power.lifecycle.service.util.RuleUtil;
import com.selvoto.power.lifecycle.service.vo.EntitySearchVo;
import com.selvoto.power.lifecycle.service.vo.EntityVo;
import com.selvoto.power.platform.ConstantUtils;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.core.dao.IDao;
import com.selvoto.power.platform.list.vo.RowBodyVo;
import com.selvoto.power.platform.util.file.FileUtil;
import com.selvoto.power.platform.util.tools.ConvertUtil;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.platform.util.tools.StringUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.platform.workflow.service.vo.WorkflowDataVo;
import com.selvoto.power.platform.workflow.util.WebConstants;
import com.selvoto.power.platform.workflow.util.WorkflowModelUtil;
import com.selvoto.power.testcase.service.impl.TestCaseStepService;
import com.selvoto.rdm.platform.api.IEntityCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntityCoreService implements IEntityCoreService {

    private IRdmDao rdmDao;

    public IRdmDao getRdmDao() {
        return rdmDao;
    }

    public void setRdmDao(IRdmDao rdmDao) {
        this.rdmDao = rdmDao;
    }

    @Override
    public Object[] getEntity(String entityId, String entityType) throws DBException {
        // Blank arguments give {null, null}, while a failure loading base data gives null, so
        // callers must handle both forms.
        if (ValidateUtil.isNullOrEmpty(entityId) || ValidateUtil.isNullOrEmpty(entityType)) {
            return new Object[] { null, null };
        }

        LcCustomizableObject extData = null;
        String extModel = WorkflowModelUtil.getExtModelName(entityType);
        List exts = rdmDao.getAllByHQL("from " + extModel + " ext where ext.objectId = ?", entityId);
        if (exts != null && !exts.isEmpty()) {
            extData = (LcCustomizableObject) exts.get(0);
        } else {
            // With no stored extension row, a new object is built with a fresh id and the entity's
            // objectId; this method does not save it.
            extData = (LcCustomizableObject) ConvertUtil.getObject(extModel);
            extData.setId(Constants.getID());
            extData.setObjectId(entityId);
        }
        IDisposeService disposeService = (IDisposeService) SpringUtil.getBean("disposeService");
        try {
            LcBaseData baseData = disposeService.getLcBaseData(entityType, entityId);
            return new Object[] { baseData, extData };
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void updateEntityPhase(String entityId, String entityType, String phaseName) {
        // Uses the platform dao from DBDataConstants rather than rdmDao, so no DBException is
        // declared; an unknown entity id leaves everything unchanged.
        IDao dao = DBDataConstants.getDao();
        String baseModel = WorkflowModelUtil.getBaseDataModelName(entityType);
        String hql = "select m.lifecycleId from " + baseModel + " m where m.id = ?";
        List list = dao.getAllByHQL(hql, entityId);
        if (!list.isEmpty()) {
            String lcId = (String) list.get(0);
            // An empty phase name picks the lifecycle phase whose type is '0'; otherwise the phase
            // is found by name within the entity's lifecycle. Both queries return [lifecycle phase
            // id, phase id], which are written to lcPhaseId and phaseId. When there is no match,
            // nothing is updated.
            if (ValidateUtil.isNullOrEmpty(phaseName)) {
                hql = "select l.id,l.phaseId from LifecyclePhase l where l.lifecycleId = ? and type = '0'";
                list = dao.getAllByHQL(hql, lcId);
            } else {
                hql = "select l.id, l.phaseId from LifecyclePhase l, Phase p where p.id = l.phaseId and p.name = ? and l.lifecycleId = ?";
                list = dao.getAllByHQL(hql, new Object[] { phaseName, lcId });
            }
            if (!list.isEmpty()) {
                Object[] object = (Object[]) list.get(0);
                hql = "update " + baseModel
                        + " b set b.lcPhaseId =?, b.phaseId=? where b.id = ?";
                dao.updateByHQL(hql, new Object[] { object[0], object[1], entityId });
            }
        }
    }

    @Override
    public boolean checkEntityClose(String entityId, String entityType) throws DBException {
        if (ValidateUtil.isNullOrEmpty(entityId) || ValidateUtil.isNullOrEmpty(entityType)) {
            return false;
        }
        String baseModel = WorkflowModelUtil.getBaseDataModelName(entityType);
        // An entity counts as closed when its current lifecycle phase has isHide = 'Y'; true only
        // when the count is exactly one.
        String hql = "from " + baseModel + " m where m.id = ? and exists (select 1"
                + " from LifecyclePhase p where p.id = m.lcPhaseId and p.isHide = 'Y')";

        return rdmDao.getCount(StringUtil.createCountHQL(hql), entityId) == 1;
    }

    @Override
    public Phase getEntityStatus(String entityId, String entityType) throws DBException {
        if (ValidateUtil.isNullOrEmpty(entityId) || ValidateUtil.isNullOrEmpty(entityType)) {
            return null;
        }
        String baseModel = WorkflowModelUtil.getBaseDataModelName(entityType);
        String hql = "select p from " + baseModel + " m, Phase p where m.id = ? and p.id = m.phaseId";
        List<Phase> list = rdmDao.getAllByHQL(hql, entityId);
        // A missing entity or a phaseId with no Phase row gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<Object[]> getRelateEntity(String entityId, String entityType, String relateType) {
        IEntitySearchService service = (IEntitySearchService) SpringUtil
                .getBean("entitySearchService");
        EntitySearchVo vo = new EntitySearchVo();
        // The search starts from the given entity and uses relateType as both the related type and
        // the lifecycle type, with no extra search type applied.
        vo.setDeriveRelated(true);
        vo.setSearchType(EntitySearchVo.search_type_none);
        vo.setRelatedType(relateType);
        vo.setLcType(relateType);
        vo.setSrcType(entityType);
        vo.setSrcObjectId(entityId);
        try {
            List<RowBodyVo> list = service.getEntityList(vo);
            List<Object[]> target = new ArrayList<Object[]>();
            Object[] info = null;
            for (RowBodyVo row : list) {
                // Each row's entity is an Object[], and only its first two elements are kept; any
                // exception gives null instead of a partial list.
                info = (Object[]) row.getEntity();
                target.add(new Object[] { info[0], info[1] });
            }
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String releaseEntity(String releaseId, String lcType, String remark) {
        IDisposeService disposeService = (DisposeService) SpringUtil.getBean("disposeService");
        String userId = Constants.getLoginUserId();

        // 待release对象的数据
        Map params = new HashMap();
        WorkflowDataVo dataVo = disposeService.getData(lcType, releaseId);
        if (dataVo != null) {
            // A non-empty COUSER value stops the release, and an empty string is returned with
            // nothing changed.
            if (!ValidateUtil.isNullOrEmpty(dataVo.getIdentity(FieldConstantsUtil.COUSER))) {
                return "";
            }
            // Copies every DB field of the current data into params; the created time is taken
            // from element 0 of the entity data, which is cast to LcBaseData.
            Map fields = EntityFieldUtil.getDBFields(lcType, false);
            Iterator keys = fields.keySet().iterator();
            while (keys.hasNext()) {
                String dbName = (String) keys.next();
                String value = dataVo.getIdentity(dbName);
                params.put(dbName, value);
            }
            params.put(FieldConstantsUtil.CREATEDTIME,
                    ((LcBaseData) ((Object[]) dataVo.getEntityData())[0]).getCreatedTime());
        }
        // When no data is found, params holds only the fixed keys set from here on.
        params.put(FieldConstantsUtil.LCTYPE, lcType);
        params.put(FieldConstantsUtil.VERSIONTYPE, ConstantUtils.VERSION_TYPE_REVISION);
        params.put(FieldConstantsUtil.TRANREMARK, null);
        params.put(FieldConstantsUtil.COUSER, null);
        params.put(FieldConstantsUtil.COTIME, null);
        // OBJECT_ID is removed for the release update, while the second update below sets it
        // explicitly to address the original record.
        params.remove(WebConstants.OBJECT_ID);

        // A milestone has its phase cleared and gets the newVersion transition; every other type
        // gets newRelease.
        if (ConstantUtils.LC_TYPE_MILESTONE.equals(lcType)) {
            params.put(FieldConstantsUtil.PHASE, "");
            params.put(FieldConstantsUtil.TRANID, RuleUtil.newVersion);
        } else {
            params.put(FieldConstantsUtil.TRANID, RuleUtil.newRelease);
        }

        // remark
        params.put(FieldConstantsUtil.TRANREMARK, remark);

        // 生产新的历史快照
        EntityVo vo = new EntityVo(userId);
        vo.setObjectId(releaseId);
        vo.setRelease(true);

        try {
            // The new revision is written first and the original is marked
            // VERSION_TYPE_REVISION_HIS second. An exception in either call returns null, even
            // when the first update has already completed.
            LcBaseData data = disposeService.updateData(vo, params);

            // 将原对象标记为历史快照
            params = new HashMap();
            params.put(FieldConstantsUtil.LCTYPE, lcType);
            params.put(WebConstants.OBJECT_ID, releaseId);
            params.put(FieldConstantsUtil.VERSIONTYPE, ConstantUtils.VERSION_TYPE_REVISION_HIS);
            disposeService.updateData(new EntityVo(userId), params);

            // Returns the new record's id, or an empty string when updateData returned null.
            return (data == null ? "" : String.valueOf(data.getId()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void updateEntityData(String objectId, String lcType, Map params) throws Exception {
        IDisposeService disposeService = (DisposeService) SpringUtil.getBean("disposeService");
        String operator = Constants.getLoginUserId();
        // With no login user, the change is made as ADMIN_ID.
        if (ValidateUtil.isNullOrEmpty(operator)) {
            operator = Constants.ADMIN_ID;
        }
        EntityVo vo = new EntityVo();
        vo.setLoginId(operator);
        vo.setObjectId(objectId);
        // These keys are written into the caller's map, so the caller sees LCTYPE, OBJECT_ID and
        // TRANID afterwards, and any values it held for them are overwritten.
        params.put(FieldConstantsUtil.LCTYPE, lcType);
        params.put(WebConstants.OBJECT_ID, objectId);
        params.put(FieldConstantsUtil.TRANID, RuleUtil.edit);
        disposeService.updateData(vo, params);
    }

    @Override
    public String saveOrUpdateStep(String lcType, String objectId, String stepInfo, String imageInfo)
            throws Exception {
        // 获取Temp页面对应的step物理路径，将相应的signature图片复制到step对应的目录中
        FileUtil.copyUeditorImage(lcType, objectId, imageInfo);
        // The bean is cast to the concrete TestCaseStepService, and images are copied before the
        // step info is saved.
        TestCaseStepService stepService = (TestCaseStepService) SpringUtil
                .getBean("testCaseStepService");
        return stepService.saveTestCaseStepInfo(lcType, objectId, stepInfo, imageInfo);
    }

    @Override
    public List<Object> getStepInfo(String lcType, String objectId) {
        TestCaseStepService stepService = (TestCaseStepService) SpringUtil
                .getBean("testCaseStepService");
        return stepService.searchTestCaseSteps(lcType, objectId);
    }

    @Override
    public void saveNote(String type, String loginUserId, String objectId, String remark,
            boolean saveRecord) {
        // Passes every argument unchanged to the dispose service, which is cast to the concrete
        // DisposeService.
        DisposeService disposeService = (DisposeService) SpringUtil.getBean("disposeService");
        disposeService.saveNote(type, loginUserId, objectId, remark, saveRecord);
    }
}
