package com.selvoto.rdm.platform.service.aop;

import com.selvoto.rdm.platform.service.aop.vo.AopData;
import com.selvoto.rdm.platform.service.aop.vo.AopReturn;

/**
 * 面向切面编程（aop）填单按钮接口定义
 * 
 * 
 */
public interface IAop {

	/**
	 * 生命周期阶段或流转(按钮/功能具体实现类)前的操作(如有跳转并有返回对象,不继续执行后面的操作)
	 * 
	 * @param vo	待保存的对象
	 * 
	 * @return 有跳转 则进行组装跳转内容 若无需跳转，则返回null
	 * 
	 */
	public AopReturn before(AopData vo);

	/**
	 * 生命周期阶段或流转(按钮/功能具体实现类)后的操作
	 * 
	 * @param vo	保存后的对象
	 * 
	 * @return 有跳转 则进行组装跳转内容 若无需跳转，则返回null
	 * 
	 */
	public AopReturn after(AopData vo);

}
