/* Stand-in for the Power host platform, which is not available: saves and reads the steps of a test case. */
package com.selvoto.power.testcase.service.impl;

import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.core.dao.IDao;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.testcase.model.TestCaseStep;

import java.util.List;

import org.json.JSONArray;

public class TestCaseStepService {

	/** stepInfo为步骤内容的JSON数组；替换对象原有的步骤，返回保存的步骤数 */
	public String saveTestCaseStepInfo(String lcType, String objectId, String stepInfo, String imageInfo) {
		JSONArray steps = new JSONArray(ValidateUtil.isNullOrEmpty(stepInfo) ? "[]" : stepInfo);
		IDao dao = DBDataConstants.getDao();
		dao.updateByHQL("delete from TestCaseStep s where s.objectType = ? and s.objectId = ?", lcType, objectId);
		for (int i = 0; i < steps.length(); i++) {
			TestCaseStep step = new TestCaseStep();
			step.setId(Constants.getID());
			step.setObjectType(lcType);
			step.setObjectId(objectId);
			step.setSn(i + 1);
			step.setContent(steps.optString(i));
			step.setImageInfo(imageInfo);
			dao.saveObject(step);
		}
		return String.valueOf(steps.length());
	}

	/** 对象的步骤，按序号排列 */
	public List<Object> searchTestCaseSteps(String lcType, String objectId) {
		return DBDataConstants.getDao().getAllByHQL(
				"from TestCaseStep s where s.objectType = ? and s.objectId = ? order by s.sn", lcType, objectId);
	}
}
