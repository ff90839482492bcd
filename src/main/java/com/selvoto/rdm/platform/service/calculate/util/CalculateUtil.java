/*
 * Loads calculation strategies and provides milestone helpers. init fills Kernel.calculateMap from
 * an XML file, mapping combined group and item ids to class names. getInstance later turns such a
 * key into a fresh ICalculation through Kernel.loader, so init must run first. The remaining
 * methods split, search and check milestone lists for the calculation classes.
 */
package com.selvoto.rdm.platform.service.calculate.util;

import com.selvoto.power.plan.model.ProjectPlanMilestone;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.util.tools.StringUtil;
import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.service.calculate.ICalculation;
import com.selvoto.rdm.platform.util.ValidateUtil;
import com.selvoto.rdm.platform.util.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class CalculateUtil {

    /**
     * Keys follow init's format, so group "a" and item "b" give "a_b". An unknown key, or any
     * failure while loading or instantiating, yields null.
     */
    public static ICalculation getInstance(String id) {
        if (Kernel.calculateMap == null || Kernel.calculateMap.get(id) == null) {
            return null;
        }
        try {
            return (ICalculation) Kernel.loader.loadClass(Kernel.calculateMap.get(id)).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static void init(String url) throws Exception {
        File f = new File(url);
        // A missing file returns early and leaves any earlier map untouched.
        if (!f.exists()) {
            return;
        }
        Kernel.calculateMap = new HashMap<String, String>();
        Document d = XmlUtil.readXml(url);
        Element root = d.getRootElement();
        List<Element> children = root.getChildren();
        String t = null;
        for (Element e : children) {
            t = e.getAttributeValue("id");
            List<Element> subChildren = e.getChildren();
            for (Element e1 : subChildren) {
                String subT = e1.getAttributeValue("id");
                String v = e1.getValue();
                // A later entry with the same combined key overwrites the earlier one.
                Kernel.calculateMap.put(t + "_" + subT, v);
            }
        }
    }

    /**
     * 对多个阶段里程碑记录按照是否有计划时间分为两个部分分别为有计划时间的和空计划时间的
     */
    public static Object[] filterMilestoneList(List list) {
        List noEmptyList = new ArrayList();
        List emptyList = new ArrayList();
        ProjectPlanMilestone mile = null;
        for (Object m : list) {
            mile = (ProjectPlanMilestone) m;
            if (mile.getPlanEndDate() != null) {
                noEmptyList.add(mile);
            } else {
                emptyList.add(mile);
            }
        }
        // Index 0 holds milestones with a plan end date and index 1 the rest, each in input order;
        // callers cast these untyped slots.
        return new Object[] { noEmptyList, emptyList };
    }

    public static ProjectPlanMilestone getCurrentPoint(List<ProjectPlanMilestone> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int size = list.size();
        ProjectPlanMilestone point = null;
        // Scans backwards, so the result is the last milestone with a real end date, or null when
        // none has one.
        for (int i = size - 1; i >= 0; i--) {
            point = list.get(i);
            if (point.getRealEndDate() != null) {
                return point;
            }
        }
        return null;
    }

    public static boolean checkPhaseEnd(ProjectPlanMilestone point) {
        int count = 0;
        if (point == null || point.getRealEndDate() == null) {
            return false;
        }
        String mileId = point.getMileStoneId();

        if (!ValidateUtil.isNullOrEmpty(mileId)) {
            // The milestone counts as a phase end only if at least one valid ProjectPhaseRelate
            // row names it as endId; a blank id gives false.
            count = DBDataConstants.getDao().getCount(
                    StringUtil.createCountHQL("from ProjectPhaseRelate " + "where endId = ?" + " and isValid = 'Y'"),
                    new Object[] { mileId });
        }

        return count != 0;
    }

}
