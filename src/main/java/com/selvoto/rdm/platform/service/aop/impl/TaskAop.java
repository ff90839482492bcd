/*
 * Base class for hooks run around task operations: subclasses override prepare, before or after,
 * and getInstance picks the subclass for an operation from Kernel.aopMap and instantiates it
 * through Kernel.loader.
 */
package com.selvoto.rdm.platform.service.aop.impl;

import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.task.model.Task;
import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.service.aop.util.AopUtil;
import com.selvoto.rdm.platform.service.aop.vo.AopReturn;

import java.util.Map;

/**
 * 
 * 面向切面编程（aop）任务功能的具体实现
 * 
 * 
 */
public abstract class TaskAop {
	
	public void prepare(Map<String, Object[]> paramMap) {
		
	}

	/**
	 * 任务功能相关操作前的操作(如有返回对象,不继续执行后面的操作)
	 * @param tsk 任务相关信息(操作类型,操作附加信息(如反馈首次回复)等)
	 * @return 有返回对象 则返回，直接终止此次任务处理 若无需跳转，则返回null
	 */
	public AopReturn before(Task tsk) {
		return null;
	}

	/**
	 * 任务功能相关操作后的操作(如有返回对象,不继续执行后面的操作)
	 * @param tsk 任务相关信息(操作类型,操作附加信息(如反馈结束)等)
	 * @return 有返回对象 则返回，直接终止此次任务处理 若无需跳转，则返回null
	 */
	public AopReturn after(Task tsk) {
		return null;
	}
	
	/**
	 * Creates a new instance on each call. It returns null when neither key is mapped, or when
	 * loading, instantiating or casting the class fails.
	 */
	public static TaskAop getInstance(String operation) {  
		if (Kernel.aopMap != null&&(Kernel.aopMap.get(AopUtil.MODULE_TSK +"_"+operation)!=null||
				Kernel.aopMap.get(AopUtil.FIELD +operation)!=null)) { 
			try {   
				// For example, operation "PUBLISH" looks up "TSK_PUBLISH", which is the key
				// initAopMap builds from an XML entry with module TSK and operation PUBLISH. If
				// that key gives no class name, "fld_PUBLISH" is tried instead.
				String classKey = Kernel.aopMap.get(AopUtil.MODULE_TSK +"_"+operation);  
				if(ValidateUtil.isNullOrEmpty(classKey)) {
					classKey = Kernel.aopMap.get(AopUtil.FIELD +operation);
				}
				return (TaskAop) Kernel.loader.loadClass(  
						classKey).newInstance();  
			} catch (Exception e) {  
				return null;  
			}  
		}  
		return null;  
	} 
}
