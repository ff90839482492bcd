package com.selvoto.rdm.platform.dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 除标准Hibernate方式操作数据库之外的扩展Dao，目前只支持SQL
 */
public interface IExtendDao {
	
	/**
	 * 根据sql查询
	 * 
	 * @param sql
	 */
	@SuppressWarnings("unchecked")
	public List search(String sql, Object ... params) throws SQLException;
	
	/**
	 * 执行指定的sql
	 * 
	 * @param sql
	 */
	public void execute(String sql, List<Object> params) throws SQLException;
}
