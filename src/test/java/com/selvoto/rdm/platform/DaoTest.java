/*
 * Runs the IRdmDao from PowerAPI through a full cycle of writes, reads, HQL queries, bulk changes
 * and failures, once normally and once with Kernel.DEBUG on, and then runs raw SQL through the
 * extend DAO pools. Each test calls Host.start first so that the shared Spring context and kernel
 * exist. crud puts a prefix on every id so the two runs do not collide in the one database. The
 * @After hook resets the static debug flag, because every test class in the JVM shares it.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvoto.power.rdsys.model.Users;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.dao.vo.ConnectionVo;
import com.selvoto.rdm.platform.exception.DBException;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class DaoTest {

	/**
	 * Kernel.DEBUG is static, so a test that left it true would change how later tests reach the
	 * database.
	 */
	@After
	public void leaveDebugMode() {
		Kernel.DEBUG = false;
	}

	@Test
	public void rdmDaoWritesAndQueriesEntities() throws Exception {
		Host.start();
		crud(PowerAPI.rdmDao(), "dao");
	}

	@Test
	public void debugModeWorksThroughHibernateUtilAndHandsTheDaoToServices() throws Exception {
		Host.start();
		Kernel.DEBUG = true;
		crud(PowerAPI.rdmDao(), "dbg");
		// Host.ids reads the id property of each returned user, so this checks that the user
		// service sees a row written through the debug-mode DAO.
		assertTrue(Host.ids(PowerAPI.user().getAllUsers()).contains("dbg-1"));
	}

	/**
	 * Expects no rows for this prefix yet. The paging and count checks below assume exactly
	 * prefix-1 to prefix-6 exist, and saving an id that is already present throws DBException.
	 */
	private static void crud(IRdmDao dao, String prefix) throws Exception {
		for (int i = 1; i <= 5; i++) {
			dao.saveObject(user(prefix + "-" + i, "User " + i));
		}
		Users first = (Users) dao.getObject(Users.class, prefix + "-1");
		assertEquals("User 1", first.getName());
		first.setName("First");
		dao.updateObject(first);
		Users sixth = user(prefix + "-6", "Sixth");
		// The first call stores a new row and the second must update the same id, as the email
		// read back shows.
		dao.saveOrUpdateObject(sixth);
		sixth.setEmail("six@example.org");
		dao.saveOrUpdateObject(sixth);
		assertEquals("six@example.org", ((Users) dao.getObject(Users.class, prefix + "-6")).getEmail());

		String hql = "select u.id from Users u where u.id like ? order by u.id";
		// The two numbers pick rows three and four of the six ids sorted ascending, which gives
		// prefix-3 and prefix-4.
		assertEquals(Arrays.asList(prefix + "-3", prefix + "-4"), dao.getAllByHQL(hql, 2, 2, new Object[] { prefix + "-%" }));
		// The count is six because prefix-5 still exists here; it is deleted only further down.
		assertEquals(6, dao.getCount("select count(*) from Users u where u.id like ?", prefix + "-%"));
		assertEquals("First", dao.getAllByHQL("select u.name from Users u where u.id = ?", prefix + "-1").get(0));

		// The bulk HQL update binds positional parameters in order, and getObject afterwards must
		// see the new flag.
		dao.updateByHQL("update Users set isValid = ? where id = ?", "N", prefix + "-2");
		assertEquals("N", ((Users) dao.getObject(Users.class, prefix + "-2")).getIsValid());
		dao.removeByHQL("delete from Users where id = ?", prefix + "-5");
		assertNull(dao.getObject(Users.class, prefix + "-5"));
		// Both failures must surface as DBException: an HQL query on an unknown entity name, and a
		// save with an id already in use.
		try {
			dao.getAllByHQL("from NoSuchEntity");
			fail();
		} catch (DBException expected) {
		}
		try {
			dao.saveObject(user(prefix + "-1", "again"));
			fail();
		} catch (DBException expected) {
		}
	}

	@Test
	public void extendDaoRunsSqlOnThePools() throws Exception {
		Host.start();
		// extendDao() with no pool name must reach the same database as the "rdm" pool, because
		// the row it inserts is then updated and read back through extendDao("rdm").
		PowerAPI.extendDao().execute("insert into Users (id, name, isValid) values (?, ?, ?)",
				Arrays.asList((Object) "sql-1", "Sql One", "Y"));
		PowerAPI.extendDao("rdm").execute("update Users set email = ? where id = ?",
				Arrays.asList((Object) "one@example.org", "sql-1"));
		List rows = PowerAPI.extendDao("rdm").search("select name, email from Users where id = ?", "sql-1");
		// search returns each row as an Object[] of the selected columns, in select order.
		assertArrayEquals(new Object[] { "Sql One", "one@example.org" }, (Object[]) rows.get(0));
		// These two arguments must give null rather than throw.
		assertNull(PowerAPI.extendDao("a", "b"));

		// 同一url、不同用户的连接池各用各的用户
		PowerAPI.extendDao().execute("create user if not exists READER password 'pw' admin", null);
		// extendDao looks pools up in Kernel.dbcpMap, so a ConnectionVo put there at runtime is
		// usable at once; it has the same URL as "rdm" but a different account.
		Kernel.dbcpMap.put("reader", new ConnectionVo("org.h2.Driver", Kernel.dbcpMap.get("rdm").getUrl(), "READER", "pw", 0, 0, 0));
		// current_user() reports the account of the connection, so READER proves the new pool did
		// not hand out the rdm pool's connections for the same URL.
		assertEquals("READER", ((Object[]) PowerAPI.extendDao("reader").search("select current_user()").get(0))[0]);
	}

	/**
	 * Builds an unsaved, valid user; other test classes use it for their fixtures.
	 */
	static Users user(String id, String name) {
		Users u = new Users();
		u.setId(id);
		u.setName(name);
		u.setIsValid("Y");
		return u;
	}
}
