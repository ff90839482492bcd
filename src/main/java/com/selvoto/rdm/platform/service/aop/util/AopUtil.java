/*
 * Builds Kernel.aopMap, the lookup from hook keys to implementation class names. Entries come
 * first from valid lifecycle, workflow, signature-field and start-page records read through the
 * DAO, and then from an optional XML file. initTimerAop later scans that map for timer keys and
 * instantiates them into Kernel.aopTimerList. initAopMap must therefore run before initTimerAop,
 * which reads Kernel.aopMap without a null check.
 */
package com.selvoto.rdm.platform.service.aop.util;

import com.selvoto.power.lifecycle.model.LifecyclePhase;
import com.selvoto.power.lifecycle.model.LifecycleTransition;
import com.selvoto.power.platform.workflow.model.Node;
import com.selvoto.power.platform.workflow.model.Transition;
import com.selvoto.power.platform.workflow.model.WorkflowField;
import com.selvoto.power.platform.workflow.model.WorkflowPage;
import com.selvoto.power.tools.json.JSONArray;
import com.selvoto.power.tools.json.JSONObject;
import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.PowerAPI;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.service.aop.impl.TimerAop;
import com.selvoto.rdm.platform.service.aop.vo.AopVo;
import com.selvoto.rdm.platform.service.aop.vo.TimerVo;
import com.selvoto.rdm.platform.util.ValidateUtil;
import com.selvoto.rdm.platform.util.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 面向切面编程辅助类
 * 
 * 
 */
public class AopUtil {
	/**任务模块*/
	public static String MODULE_TSK = "TSK";
	/**定时器模块*/
	public static String MODULE_TIMER = "TIMER";
	/**项目模块*/
	public static String MODULE_PROJECT = "PJT";
	/**生命周期阶段*/
	public static String LYC_PHASE = "lc_p_";
	/**生命阶段流转*/
	public static String LYC_TRAN = "lc_t_";
	/**工作流节点*/
	public static String WF_NODE = "wf_n_";
	/**工作流流转*/
	public static String WF_TRAN = "wf_t_";
	/**字段公式*/
	public static String FIELD = "fld_";
	/**生命周期实例化界面元素(任务功能等)*/
	public static String START_PAGE = "start_page_";
	
	/**任务：任务发布功能*/
	public static String TSK_PUBLISH = "PUBLISH";
	/**任务：暂停功能*/
	public static String TSK_SUSPEND = "SUSPEND";
	/**任务：变更功能*/
	public static String TSK_CHANGE = "CHANGE";
	/**任务：审批通过*/
	public static String TSK_AUDIT_PASS = "AUDITPASS";
	/**任务：审批不通过*/
	public static String TSK_AUDIT_NOPASS = "AUDITNOPASS";
	
	/**项目：刷新功能*/
	public static String PJT_REFRESH = "REFRESH";
	
	/**
	 * 定时器初始化 Kernel.aopTimerList
	 * 
	 */
	public static void initTimerAop() throws Exception{
		//初始化待处理的定时器
		Kernel.aopTimerList = new ArrayList<TimerVo>();

		// Timer keys come from XML entries whose module starts with TIMER. For example, module
		// TIMER and operation 60000 give key "TIMER_60000", and the text after "TIMER" plus one
		// separator character, "60000", is parsed as the period.
		for(String key : Kernel.aopMap.keySet()){
			if(key.startsWith(MODULE_TIMER)){
				// A class that cannot be loaded or is not a TimerAop, or a non-numeric period,
				// throws out of the method and stops the whole list build.
				Kernel.aopTimerList.add(new TimerVo(
						(TimerAop) Kernel.loader.loadClass(  
								Kernel.aopMap.get(key)).newInstance(),//Aop
						0L,//delay
						Long.parseLong(key.substring(MODULE_TIMER.length()+1))));//peroid
			}
		}
	}
	
	public static void initFieldAopMap() throws Exception{
	}
	
	/**
	 * 初始化aop的公共方法
	 * 
	 * @param filePath
	 */
	public static void initAopMap(String filePath) throws Exception{
		// The map is replaced, not cleared, so a reload discards every earlier key.
		Kernel.aopMap = new HashMap<String, String>();
		
		IRdmDao dao = PowerAPI.rdmDao();
		//powerdev创建的对象
		List<LifecyclePhase> lcp = dao.getAllByHQL("from LifecyclePhase l where l.isValid = 'Y'", -1, -1, new Object[]{});
		
		/**功能事件实现类**/
		String trancls = null;
		JSONObject json = null;
		// Each phase may map its own class under "lc_p_<id>", plus per-transition classes listed
		// as a JSON array in tranExeClass.
		for(LifecyclePhase l : lcp){
			if(!ValidateUtil.isNullOrEmpty(l.getExeClass())){
				Kernel.aopMap.put(LYC_PHASE + l.getId(), l.getExeClass());
			}
			trancls = l.getTranExeClass();
			if(!ValidateUtil.isNullOrEmpty(trancls)){
				JSONArray js  = new JSONArray(trancls);
				for(int i = 0; i < js.length(); i ++){
					json = js.getJSONObject(i);
					String specClsName = json.has("className") ? json.getString("className") : null;
					if(!ValidateUtil.isNullOrEmpty(specClsName)){
						// For example, phase id 7 with {"n":"3","className":"X"} gives key
						// "lc_p_7_3". An entry without "n" gives "lc_p_7_", so several such
						// entries overwrite one another.
						Kernel.aopMap.put(LYC_PHASE + l.getId() + "_" + (json.has("n") ? json.getString("n") :""), specClsName);
					}
				}
			}
		}
		List<LifecycleTransition> lct = dao.getAllByHQL("from LifecycleTransition l where l.isValid = 'Y'", -1, -1, new Object[]{});
		for(LifecycleTransition l : lct){
			if(!ValidateUtil.isNullOrEmpty(l.getExeClass())){
				Kernel.aopMap.put(LYC_TRAN + l.getId(), l.getExeClass());
			}
		}
		List<Node> wfn = dao.getAllByHQL("from Node l where l.isValid = 'Y'", -1, -1, new Object[]{});
		for(Node l : wfn){
			if(!ValidateUtil.isNullOrEmpty(l.getExeClass())){
				Kernel.aopMap.put(WF_NODE + l.getId(), l.getExeClass());
			}
		}
		List<Transition> wft = dao.getAllByHQL("from Transition l where l.isValid = 'Y'", -1, -1, new Object[]{});
		for(Transition l : wft){
			if(!ValidateUtil.isNullOrEmpty(l.getExeClass())){
				Kernel.aopMap.put(WF_TRAN + l.getId(), l.getExeClass());
			}
		}
		// Only fields whose htmlType is SIGN are registered.
		List<WorkflowField> wfs = dao.getAllByHQL("from WorkflowField f where f.isValid = 'Y' and f.htmlType = 'SIGN'", -1, -1, new Object[]{});
		for(WorkflowField f : wfs){
			if(!ValidateUtil.isNullOrEmpty(f.getExeClass())){
				Kernel.aopMap.put(FIELD + f.getId(), f.getExeClass());
			}
		}
		
		//初始化起始页面实现类
		List<WorkflowPage> pages = dao.getAllByHQL("from WorkflowPage p where p.isValid = 'Y' and p.isStartPage = 'Y'", -1, -1, new Object[]{});
		for (WorkflowPage p : pages) {
			if (!ValidateUtil.isNullOrEmpty(p.getExtPageClass())) {
				// Keyed by workflow type rather than page id, so a later start page of the same
				// type replaces an earlier one.
				Kernel.aopMap.put(START_PAGE + p.getWorkflowType(), p.getExtPageClass());
			}
		}
		
		//配置文件中配置的aop
		File f = new File(filePath);
		// Without the file, the map holds only the database entries.
		if(!f.exists()){
			return;
		}
		Document d = XmlUtil.readXml(filePath);
		String key = null;
		// XML entries are put after the database ones, so an XML entry with the same key overrides
		// them.
		for(Element e : (List<Element>)d.getRootElement().getChildren()){
			Element module = e.getChild(AopVo.MODULE);
			Element operation = e.getChild(AopVo.OPERATION);
			Element className = e.getChild(AopVo.CLASS);
		
			// Each child of the root is one entry. A missing module or operation element leaves
			// that side blank, so an entry with only operation PUBLISH gives "_PUBLISH".
			key = (module == null ? "" : module.getValue()) + "_" + (operation == null ? "" : operation.getValue());
			
			// A missing class element stores an empty class name rather than skipping the entry.
			Kernel.aopMap.put(key, className == null ? "" : className.getValue());
		}
	}
}
