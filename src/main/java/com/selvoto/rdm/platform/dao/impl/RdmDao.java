/*
 * Implements IRdmDao on Hibernate: every method gets its session from procSession and releases it
 * in finally through SessionFactoryUtils. Each write runs in its own transaction, which is rolled
 * back on any exception. All failures are rethrown as DBException built from the message alone.
 * The unpaged query and the count go through the paged query, and both HQL statement methods go
 * through executeByHql.
 */
package com.selvoto.rdm.platform.dao.impl;

import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.dao.util.HibernateUtil;
import com.selvoto.rdm.platform.exception.DBException;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.GenericJDBCException;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.TransactionException;

/**
 * 实现RDM所有Dao操作的对象
 * 
 */
public class RdmDao extends HibernateDaoSupport implements IRdmDao {

	public void saveObject(Object entity) throws DBException {
		Session session = null;
		Transaction tx = null;
		try {
			session = procSession();
			tx = session.beginTransaction();
			session.save(entity);
			tx.commit();
		} catch (Exception e) {
			if (tx != null) {
				// tx is still null when procSession or beginTransaction failed, so there is
				// nothing to roll back.
				tx.rollback();
			}
			// Only the message is passed on, not the original exception object.
			throw new DBException(e.getMessage());
		} finally {
			SessionFactoryUtils.releaseSession(session, getSessionFactory());
		}
	}

	/**
	 * 执行该方法时，如果传入的对象主键值已存在，则执行更新操作，否则执行插入操作
	 */
	public void saveOrUpdateObject(Object entity) throws DBException {
		Session session = null;
		Transaction tx = null;
		try {
			session = procSession();
			tx = session.beginTransaction();
			session.saveOrUpdate(entity);
			tx.commit();
		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
			throw new DBException(e.getMessage());
		} finally {
			SessionFactoryUtils.releaseSession(session, getSessionFactory());
		}
	}

	public Object getObject(Class entityClass, Serializable id)
			throws DBException {
		Session session = null;
		try {
			session = procSession();
			// Reads run without a transaction, and Hibernate's get returns null when no row has
			// that id.
			return session.get(entityClass, id);
		} catch (Exception e) {
			throw new DBException(e.getMessage());
		} finally {
			SessionFactoryUtils.releaseSession(session, getSessionFactory());
		}
	}

	public void updateObject(Object entity) throws DBException {
		Session session = null;
		Transaction tx = null;
		try {
			session = procSession();
			tx = session.beginTransaction();
			session.update(entity);
			tx.commit();
		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
			throw new DBException(e.getMessage());
		} finally {
			SessionFactoryUtils.releaseSession(session, getSessionFactory());
		}
	}

	public List getAllByHQL(String hql, Object... values) throws DBException {
		// -1 fails the > 0 test in the paged method, so no offset or limit is set and every
		// matching row is returned.
		return getAllByHQL(hql, -1, -1, values);
	}

	public List getAllByHQL(String hql, int targetPage, int pageSize,
			Object... values) throws DBException {
		Session session = null;
		try {
			session = procSession();
			Query query = session.createQuery(hql);
			// Pages start at 1: targetPage 3 with pageSize 20 skips (3-1)*20 = 40 rows and returns
			// at most 20.
			if (targetPage > 0 && pageSize > 0) {
				query.setFirstResult((targetPage - 1) * pageSize);
				query.setMaxResults(pageSize);
			}
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					// Parameters bind by position from 0, in the order the ? placeholders appear
					// in the HQL.
					query.setParameter(i, values[i]);
				}
			}
			return query.list();
		} catch (TransactionException te) {
			// For these message texts the shared HibernateUtil factory is discarded, so the next
			// debug-mode session is built from a freshly loaded configuration. The exception is
			// still thrown.
			if (te.getMessage().indexOf("JDBC commit failed") >= 0) {
				HibernateUtil.reset();
			}
			throw new DBException(te.getMessage());
		} catch (GenericJDBCException ge) {
			if (ge.getMessage().indexOf("Cannot open connection") >= 0) {
				HibernateUtil.reset();
			}
			throw new DBException(ge.getMessage());
		} catch (Exception e) {
			throw new DBException(e.getMessage());
		} finally {
			SessionFactoryUtils.releaseSession(session, getSessionFactory());
		}
	}

	public void removeByHQL(String hql, Object... values) throws DBException {
		executeByHql(hql, values);
	}

	/**
	 * 根据传入的条件执行一个HQL语句
	 */
	private void executeByHql(String hql, Object... values) throws DBException {
		Session session = null;
		Transaction tx = null;
		try {
			session = procSession();
			tx = session.beginTransaction();
			Query query = session.createQuery(hql);
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					query.setParameter(i, values[i]);
				}
			}
			// The update or delete runs inside the transaction, and the commit happens only after
			// it returns.
			query.executeUpdate();
			tx.commit();
		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
			throw new DBException(e.getMessage());
		} finally {
			SessionFactoryUtils.releaseSession(session, getSessionFactory());
		}
	}

	public int getCount(String hql, Object... values) throws DBException {
		// Fetches only page 1 with size 1, so the HQL must be a count query such as select
		// count(*) whose first row is a Long. Any other type makes the cast throw
		// ClassCastException, which is not wrapped in DBException.
		List countlist = getAllByHQL(hql, 1, 1, values);
		if (null != countlist && !countlist.isEmpty()) {
			return ((Long) countlist.get(0)).intValue();
		}
		// An empty result counts as 0.
		return 0;
	}

	/**
	 * 获取一个dao操作所需的session
	 */
	private Session procSession() {
		// Kernel.DEBUG selects between a fresh session from HibernateUtil's shared factory and the
		// session managed by the Spring support class.
		if (Kernel.DEBUG) {
			return new HibernateUtil().getCurrentSession();
		} else {
			return getSession();
		}
	}

	public void updateByHQL(String hql, Object... values) throws DBException {
		// Follows the same path as removeByHQL, and neither checks which kind of statement it is
		// given.
		executeByHql(hql, values);
	}


}
