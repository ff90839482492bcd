package com.selvoto.rdm.platform.dao;

import com.selvoto.rdm.platform.exception.DBException;

import java.io.Serializable;
import java.util.List;

/**
 * 基础Dao，支持Hibernate中基本的类级别操作方法
 */
public interface IRdmDao {

	/**
	 * 保存对象
	 * 
	 * @param obj
	 */
	public void saveObject(Object obj) throws DBException;

	/**
	 * 保存或更新对象
	 * 
	 * @param obj
	 */
	public void saveOrUpdateObject(Object obj) throws DBException;

	/**
	 * 根据ID获取对象
	 * 
	 * @param entity
	 *            类类型
	 * @param id
	 */
	public Object getObject(Class entity, Serializable id) throws DBException;

	/**
	 * 更新对象
	 * 
	 * @param entity
	 */
	public void updateObject(Object entity) throws DBException;
	
	/**
	 * 执行HQL查询
	 * 
	 * @param hql 查询语句
	 * @param targetPage 目标页码
	 * @param pageSize 页大小
	 * @param values 参数列表，可变参数
	 * @return 结果集
	 */
	public List getAllByHQL(String hql, int targetPage, int pageSize,
			Object... values) throws DBException;
	
	/**
	 * 执行HQL查询，返回满足条件的全部结果
	 * 
	 * @param hql 查询语句
	 * @param values 参数列表，可变参数
	 * @return 结果集
	 */
	public List getAllByHQL(String hql, Object... values) throws DBException;
	
	/**
	 * 执行HQL语句
	 * 
	 * @param hql HQL，建议使用删除语句
	 * @param values 参数列表，可变参数
	 */
	public void removeByHQL(String hql, Object... values) throws DBException;
	
	/**
	 * 根据查询条件获取记录数
	 * 
	 * @param hql 查询语句
	 * @param values 参数列表，可变参数
	 * @return 记录数
	 */
	public int getCount(String hql, Object... values) throws DBException;
	

	/**
	 * 执行一个HQL语句<br>
	 * 示例：
	 * 
	 * <pre>
	 * rmd.updateByHQL(&quot;update Role set description='desc' where roleid=?&quot;, 1104)
	 * </pre>
	 * 
	 * 注：<br>
	 * 1、拼接好HQL语句
	 * 
	 * @param hql
	 *            HQL语句
	 * @param values
	 *            参数列表，可变参数
	 */
	public void updateByHQL(String hql, Object... values) throws DBException;
	
	
}
