/*
 * Loads tab definitions into the shared Kernel.tabMap and serves them by module name. initTabMap
 * rebuilds that map from the database and then from an optional XML file. It must run before
 * getTabs or dyn_buildTabs return anything. getTabs looks up a module key and falls back to the
 * part before the first underscore, and dyn_buildTabs flattens the result into string arrays.
 * getTabContent renders one tab: it either redirects to an external URL, or it instantiates the
 * named ITab class and feeds its data map into a FreeMarker template.
 */
package com.selvoto.rdm.platform.service.tab.util;

import com.selvoto.power.platform.util.I18NUtil;
import com.selvoto.power.platform.workflow.model.WorkflowPage;
import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.PowerAPI;
import com.selvoto.rdm.platform.service.tab.ITab;
import com.selvoto.rdm.platform.service.tab.vo.TabVo;
import com.selvoto.rdm.platform.util.ValidateUtil;
import com.selvoto.rdm.platform.util.XmlUtil;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;

/**
 * 页签加载管理类
 * 实现查询自定义页签文件定义的页签信息，存放在内存
 */
public class TabUtil {
    /**
     * Instance logger named after the runtime class, so subclasses log under their own name.
     */
    protected Log logger = LogFactory.getLog(getClass());

    /**
     * 动态构建出页签头或是页签列表数据
     * @param module 模块名
     * @param entityId 实体id
     * @return 返回出页签头或是页签信息数组，[index][tab id, title, pageurl, class name]
     */
    @SuppressWarnings("unchecked")
    public Object[] dyn_buildTabs(String module,String entityId) {
        try{
            // Null means the map is not loaded or the module has no tabs; the caller then gets
            // null, not an empty array.
            List<TabVo> tablist = getTabs(module);
            if(tablist == null){
            	return null;
            }
            List list=new ArrayList();
            //处理读出来的实体数据
        	for(TabVo tab : tablist){
                // Each entry is a four-element String array in the order id, title, page, class
                // name, following the order of the tab list.
                list.add(new String[]{tab.getId(),tab.getTitle(),tab.getPage(),tab.getClassName()});
            }
        	return list.toArray();
        }catch(Exception e){
        	// Any failure is logged and reported as null, just like a module with no tabs.
        	logger.error(getClass().getName()+": dyn_buildTabs()"+e.getMessage(), e);
        	return null;
        }
    }
    
    /**
     * With null ids, a redirect URL carries the literal text "null", because String.valueOf of a
     * null String yields "null".
     */
    public String getTabContent(String template, String exeClass){
    	return getTabContent(template, exeClass, null, null);
    }

    /**
     * 取得页签内容
     * @param template 模板文件
     * @param exeClass 实现类
     * @param objectId 当前实体id
     * @param loginUserId 登录的用户id
     * @return 返回页签内容字符串
     */
    public String getTabContent(String template, String exeClass, String objectId, String loginUserId) {
        ByteArrayOutputStream bos = null;
        try{
        	if(template != null && (template.indexOf("http://") >= 0 || template.indexOf("https://") >= 0)){
        		if(template.indexOf("?") >= 0){
        			template += "&";
        		}else{
        			template += "?";
        		}
        		// Both values are URL-encoded as UTF-8 so that they cannot break the query string.
        		template += "objectId="+URLEncoder.encode(String.valueOf(objectId), "UTF-8")
        				+"&userId="+URLEncoder.encode(String.valueOf(loginUserId), "UTF-8");
        		return "<script>location.href='"+template+"';</script>";
        	}
        	
        	// A fresh Configuration is built on every call, and template names resolve relative to
        	// Kernel.PATH plus "platform/pages/".
        	Configuration cfg = new Configuration();
            cfg.setDirectoryForTemplateLoading(new File(Kernel.PATH + "platform/pages/"));
            Template t = null;
            Map data = null;
            ITab tab = null;
            try{
            	// The class comes from Kernel.loader, so it needs a public no-argument constructor
            	// and must implement ITab. Any failure here returns a localized tip text instead
            	// of null.
            	tab = (ITab)Kernel.loader.loadClass(exeClass).newInstance();
            }catch(Exception e){
                return I18NUtil.getBundleValue("aop.tab.notexist.tip");
            }
        	// buildData may return null (the Tab base class does), and that value is passed
        	// straight to the template.
        	data = tab.buildData(objectId, loginUserId);
        	
            t = cfg.getTemplate(template);
            bos = new ByteArrayOutputStream();
            // The writer encodes with the platform default charset, and bos.toString decodes with
            // the same default.
            t.process(data, new OutputStreamWriter(bos));
            return bos.toString();
        }catch(Exception e){
        	// Errors while loading or rendering the template are logged, and null is returned.
        	logger.error(getClass().getName()+": getTabContent()"+e.getMessage(), e);
        	return null;
        }finally{
            // Closing a ByteArrayOutputStream releases nothing external, so the ignored
            // IOException loses no data.
            try{
                if(bos != null){
                    bos.close();
                }
            } catch (IOException e) {
            }
        }
    }
    
    /**
     * 根据所属模块取得页签列表
     * @param module 模块名
     * @return 返回对应模块的页签信息列表
     */
    public List<TabVo> getTabs(String module){
    	// Null until initTabMap has run.
    	if(Kernel.tabMap == null){
    		return null;
    	}
    	
    	// Fallback on the first underscore: "task_E1" is looked up first, and "task" is used only
    	// if "task_E1" has no entry.
    	if(module != null && module.indexOf("_") >= 0){
    		if(Kernel.tabMap.get(module) == null){
    			return Kernel.tabMap.get(module.substring(0, module.indexOf("_")));
    		}
    	}
    	
    	return Kernel.tabMap.get(module);
    }
    
    //初始化页签
    public static void initTabMap(String filePath) throws Exception{
    	// The map is replaced, not merged. Between this assignment and the end of loading, getTabs
    	// sees a partly filled map.
    	Kernel.tabMap = new HashMap();
        // Only valid CUSTOM pages are read, in ascending sn order, so each key's list keeps that
        // order.
        List<WorkflowPage> pList = PowerAPI.rdmDao().getAllByHQL("from WorkflowPage p where p.isValid = 'Y' and p.type = 'CUSTOM' order by p.sn asc", -1, -1, new Object[]{});
        String key = null;
        TabVo vo = null;
        List<TabVo> tabList = null;
        for(WorkflowPage p : pList){
        	key = p.getWorkflowType();
        	// The key is the workflow type (or an empty string) plus "_" and the entity type id
        	// when one is set. For example, "task" and "E1" give "task_E1", and a null type with
        	// "E1" gives "_E1".
        	key = (key==null? "":key);
        	if(!ValidateUtil.isNullOrEmpty(p.getEntityTypeId())){
        		key += "_" + p.getEntityTypeId();
        	}
        	// The module stored in the vo is the raw workflow type, not the suffixed key.
        	vo = new TabVo(p.getId(), p.getWorkflowType(), p.getName(), p.getExtPageUrl(), p.getExtPageClass());
	        if(Kernel.tabMap.containsKey(key)){
	            Kernel.tabMap.get(key).add(vo);
	        }else{
	        	tabList = new ArrayList<TabVo>();
	        	tabList.add(vo);
	        	Kernel.tabMap.put(key, tabList);
	        }
        }
    	
        //加载自定义页签文件
		File f = new File(filePath);
		// Without the file, the map holds only the database entries.
		if (!f.exists()) {
			return;
		}
		
		// Each child of the root element is one tab, and any missing sub-element becomes an empty
		// string.
		Document d = XmlUtil.readXml(filePath);
		Element e = d.getRootElement();
		for (Object e1 : e.getChildren()) {
			Element id = ((Element) e1).getChild(TabVo.ID);
			Element module = ((Element) e1).getChild(TabVo.MODULE);
			Element title = ((Element) e1).getChild(TabVo.TITLE);
			Element page = ((Element) e1).getChild(TabVo.PAGE);
			Element className = ((Element) e1).getChild(TabVo.CLASS);
			
			// XML tabs are keyed by their module text as written, without any entity suffix.
			key = (module == null ? "" : module.getValue());
			vo = new TabVo(id == null ? "" : id.getValue(),
					key, 
					title == null ? "" : title.getValue(),
					page == null ? "" : page.getValue(), 
					className == null ? "" : className.getValue());
			// XML tabs are appended after database tabs that share the same key.
			if (Kernel.tabMap.containsKey(key)) {
				Kernel.tabMap.get(key).add(vo);
			} else {
				tabList = new ArrayList<TabVo>();
				tabList.add(vo);
				Kernel.tabMap.put(key, tabList);
			}
		}
    }
}
