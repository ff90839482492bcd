package com.selvoto.rdm.platform.service.aop.impl;

import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.service.aop.IAop;
import com.selvoto.rdm.platform.service.aop.vo.AopData;
import com.selvoto.rdm.platform.service.aop.vo.AopReturn;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 面向切面编程（aop）按钮功能或字段公式的具体实现
 * 
 * 
 */
public abstract class Aop implements IAop {

	/**
	 * 附件上传前，aop获取上传参数策略的方法
	 * 
	 * @param paramMap
	 */
	public void prepare(Map<String, Object[]> paramMap) {

	}

	/**
	 * 生命周期阶段或流转(按钮/功能具体实现类)前的操作(如有跳转并有返回对象,不继续执行后面的操作)
	 * 
	 * @param vo	待保存的对象
	 * 
	 * @return 有跳转 则进行组装跳转内容 若无需跳转，则返回null
	 * 
	 */
	public AopReturn before(AopData vo) {
		return null;
	}

	/**
	 * 生命周期阶段或流转(按钮/功能具体实现类)后的操作
	 * 
	 * @param vo	保存后的对象
	 * 
	 * @return 有跳转 则进行组装跳转内容 若无需跳转，则返回null
	 * 
	 */
	public AopReturn after(AopData vo) {
		return null;
	}
	/**
	 * 导出excel表，进行某些业务规则(比如格式或者某些列显示或隐藏等)
	 * @param datamap	导出数据PRI_ID,Object[]
	 * @param workbook	HSSFWorkbook对象
	 * @param sheet		HSSFSheet对象
	 * @param rownum	开始现实行
	 */
	public int exportExcel(Map<String, Object[]> datamap, HSSFWorkbook workbook, HSSFSheet sheet, 
			int rownum){
		// By default the sheet is left untouched and the start row is returned unchanged.
		return rownum;
	}
	
	/**
	 * Looks up the class name stored under key in Kernel.aopMap and creates a new instance through
	 * Kernel.loader on every call.
	 */
	public static Aop getInstance(String key) {  
		if (Kernel.aopMap != null&&Kernel.aopMap.get(key)!=null) {   
			try {  
				return (Aop) Kernel.loader.loadClass(  
						Kernel.aopMap.get(key)).newInstance();  
			} catch (Exception e) {  
				// Any failure to load, instantiate or cast gives null, the same result as a
				// missing key, so callers must check for null.
				return null;  
			}  
		}  
		return null;  
	} 

}
