/*
 * Element names read from each aspect entry: module, operation and implementing class.
 */
package com.selvoto.rdm.platform.service.aop.vo;

/**
 * rdm_platform_aop.xml中切面配置的元素名称
 */
public class AopVo {
	public static final String MODULE = "module";
	public static final String OPERATION = "operation";
	public static final String CLASS = "class";
}
