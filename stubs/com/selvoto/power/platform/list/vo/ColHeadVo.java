/* Stand-in for the Power host platform, which is not available: one column head of a list page. */
package com.selvoto.power.platform.list.vo;

public class ColHeadVo {
	/** 显示的内容(可排序时为链接) */
	private String content;
	private String name;
	private String title;
	private int width;
	private boolean hide;
	private boolean fixed;

	public ColHeadVo(String content, String name, String title, int width, boolean hide, boolean fixed) {
		this.content = content;
		this.name = name;
		this.title = title;
		this.width = width;
		this.hide = hide;
		this.fixed = fixed;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}

	public boolean isHide() {
		return hide;
	}

	public boolean isFixed() {
		return fixed;
	}
}
