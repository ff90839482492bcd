/* Stand-in for the Power host platform, which is not available: reads and changes lifecycle object data (base data, custom fields, notes, records). */
package com.selvoto.power.lifecycle.service.impl;

import com.selvoto.power.lifecycle.model.base.LcBaseData;
import com.selvoto.power.lifecycle.model.base.LcCustomizableObject;
import com.selvoto.power.lifecycle.model.base.LcNote;
import com.selvoto.power.lifecycle.model.base.LcOperateRecord;
import com.selvoto.power.lifecycle.service.IDisposeService;
import com.selvoto.power.lifecycle.service.util.FieldConstantsUtil;
import com.selvoto.power.lifecycle.service.vo.EntityVo;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.core.dao.IDao;
import com.selvoto.power.platform.util.tools.PropertyUtil;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.platform.workflow.service.vo.WorkflowDataVo;
import com.selvoto.power.platform.workflow.util.ParameterUtil;
import com.selvoto.power.platform.workflow.util.WebConstants;

import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class DisposeService implements IDisposeService {

	/** 保存备注，saveRecord为true时同时保存操作记录 */
	public void saveNote(String type, String userId, String objectId, String remark, boolean saveRecord) {
		LcNote note = new LcNote();
		note.setId(Constants.getID());
		note.setObjectType(type);
		note.setObjectId(objectId);
		note.setCreatorId(userId);
		note.setRemark(remark);
		note.setCreatedTime(new Date());
		DBDataConstants.getDao().saveObject(note);
		if (saveRecord) {
			saveRecord(type, objectId, null, remark, userId);
		}
	}

	/** 基础数据(不存在时为null)，extend为其扩展数据 */
	public LcBaseData getLcBaseData(String type, String id) throws Exception {
		IDao dao = DBDataConstants.getDao();
		List list = dao.getAllByHQL("from LcBaseData d where d.id = ?", id);
		if (list.isEmpty()) {
			return null;
		}
		LcBaseData base = (LcBaseData) list.get(0);
		List exts = dao.getAllByHQL("from LcCustomizableObject e where e.objectId = ?", id);
		base.setExtend(exts.isEmpty() ? null : (LcCustomizableObject) exts.get(0));
		return base;
	}

	/** 对象数据{基础数据, 扩展数据}与各字段的值，对象不存在时为null */
	public WorkflowDataVo getData(String type, String id) {
		LcBaseData base;
		try {
			base = getLcBaseData(type, id);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (base == null) {
			return null;
		}
		LcCustomizableObject ext = base.getExtend();
		WorkflowDataVo vo = new WorkflowDataVo(new Object[] { base, ext });
		BeanWrapper bw = new BeanWrapperImpl(base);
		for (PropertyDescriptor pd : bw.getPropertyDescriptors()) {
			if (pd.getReadMethod() != null && !"class".equals(pd.getName()) && !"extend".equals(pd.getName())) {
				vo.setIdentity(pd.getName(), bw.getPropertyValue(pd.getName()));
			}
		}
		if (ext != null) {
			for (Map.Entry<String, String> e : ext.getCustomProperties().entrySet()) {
				vo.setIdentity(e.getKey(), e.getValue());
			}
		}
		return vo;
	}

	/** release时复制出新的快照，否则修改对象；参数中的属性与自定义字段(Fld_)写入对象，并记录操作 */
	public LcBaseData updateData(EntityVo vo, Map params) throws Exception {
		HibernateTemplate template = ((HibernateDaoSupport) SpringUtil.getBean("dao")).getHibernateTemplate();
		LcBaseData base;
		if (vo.isRelease()) {
			LcBaseData src = getLcBaseData(null, vo.getObjectId());
			if (src == null) {
				throw new Exception("LcBaseData not found: " + vo.getObjectId());
			}
			base = new LcBaseData();
			BeanUtils.copyProperties(src, base, "id", "extend");
			base.setId(Constants.getID());
		} else {
			String id = ParameterUtil.getParameterValue(WebConstants.OBJECT_ID, params);
			base = getLcBaseData(null, id == null ? vo.getObjectId() : id);
			if (base == null) {
				throw new Exception("LcBaseData not found: " + (id == null ? vo.getObjectId() : id));
			}
		}
		LcCustomizableObject ext = base.getExtend();
		boolean newExt = ext == null;
		boolean extChanged = false;
		BeanWrapper bw = new BeanWrapperImpl(base);
		Map fields = new HashMap();
		for (Object k : params.keySet()) {
			String key = String.valueOf(k);
			if (key.startsWith("Fld_")) {
				if (ext == null) {
					ext = new LcCustomizableObject();
					ext.setId(Constants.getID());
					ext.setObjectId(base.getId());
				}
				Object value = params.get(k);
				ext.setValueOfCustomField(key, value instanceof Date
						? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value)
						: ParameterUtil.getParameterValue(key, params));
				extChanged = true;
			} else if (!"id".equals(key) && !"extend".equals(key) && bw.isWritableProperty(key)) {
				fields.put(key, key);
			}
		}
		PropertyUtil.setObjectPropertyValue(base, params, fields);
		if (vo.isRelease()) {
			DBDataConstants.getDao().saveObject(base);
		} else {
			template.update(base);
		}
		if (extChanged) {
			if (newExt) {
				DBDataConstants.getDao().saveObject(ext);
			} else {
				template.update(ext);
			}
			base.setExtend(ext);
		}
		saveRecord(ParameterUtil.getParameterValue(FieldConstantsUtil.LCTYPE, params), base.getId(),
				ParameterUtil.getParameterValue(FieldConstantsUtil.TRANID, params),
				ParameterUtil.getParameterValue(FieldConstantsUtil.TRANREMARK, params), vo.getLoginId());
		return base;
	}

	/** 保存一条操作记录 */
	public static void saveRecord(String type, String objectId, String transitionId, String remark, String creatorId) {
		LcOperateRecord record = new LcOperateRecord();
		record.setId(Constants.getID());
		record.setObjectType(type);
		record.setObjectId(objectId);
		record.setTransitionId(transitionId);
		record.setRemark(remark);
		record.setCreatorId(creatorId);
		record.setCreatedTime(new Date());
		DBDataConstants.getDao().saveObject(record);
	}
}
