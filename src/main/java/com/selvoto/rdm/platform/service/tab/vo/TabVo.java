/*
 * Immutable tab entry read from rdm_platform_tab.xml: id, module, title, page and class name, all
 * set in the constructor. The constants name the XML elements; module is stored but has no getter.
 */
package com.selvoto.rdm.platform.service.tab.vo;

/**
 * 页签信息
 */
public class TabVo {
	/** rdm_platform_tab.xml中的元素名称 */
	public static final String ID = "id";
	public static final String MODULE = "module";
	public static final String TITLE = "title";
	public static final String PAGE = "page";
	public static final String CLASS = "class";

	private String id;
	private String module;
	private String title;
	private String page;
	private String className;

	public TabVo(String id, String module, String title, String page, String className) {
		this.id = id;
		this.module = module;
		this.title = title;
		this.page = page;
		this.className = className;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPage() {
		return page;
	}

	public String getClassName() {
		return className;
	}
}
