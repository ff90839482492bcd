/* Stand-in for the Power host platform, which is not available: one row of a list page. */
package com.selvoto.power.platform.list.vo;

public class RowBodyVo {
	/** 各列显示的内容 */
	private String[] contents;
	/** 各列的值 */
	private Object[] values;
	/** 行对应的对象 */
	private Object entity;

	public RowBodyVo(String[] contents, Object[] values, Object entity) {
		this.contents = contents;
		this.values = values;
		this.entity = entity;
	}

	public String[] getContents() {
		return contents;
	}

	public Object[] getValues() {
		return values;
	}

	public Object getEntity() {
		return entity;
	}
}
