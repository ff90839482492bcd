/* Stand-in for the Power host platform, which is not available: the host's Hibernate DAO on its session factory. */
package com.selvoto.power.platform.core.dao.impl;

import com.selvoto.power.platform.core.dao.IDao;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class Dao extends HibernateDaoSupport implements IDao {

	public List getAllByHQL(String hql, Object... values) {
		return getHibernateTemplate().find(hql, values);
	}

	public int getCount(String hql, Object... values) {
		List list = getAllByHQL(hql, values);
		return list.isEmpty() ? 0 : ((Number) list.get(0)).intValue();
	}

	public void updateByHQL(String hql, Object... values) {
		getHibernateTemplate().bulkUpdate(hql, values);
	}

	public void saveObject(Object obj) {
		getHibernateTemplate().save(obj);
	}
}
