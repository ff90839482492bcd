/* Stand-in for the Power host platform, which is not available: the host's Hibernate DAO. */
package com.selvoto.power.platform.core.dao;

import java.util.List;

public interface IDao {
	List getAllByHQL(String hql, Object... values);

	int getCount(String hql, Object... values);

	void updateByHQL(String hql, Object... values);

	void saveObject(Object obj);
}
