/*
 * Creates and caches DBCP connection pools and loads pool settings from an XML file. initDbcpMap
 * turns each child of the root element into a ConnectionVo stored in Kernel.dbcpMap under its id
 * attribute, and records the first id as DEFAULT_POOLID. getConnection takes such a ConnectionVo,
 * finds or builds a pool keyed by its settings, and borrows a connection from it. closeConnection
 * closes a statement and a connection and ignores any error from either close.
 */
package com.selvoto.rdm.platform.dao.util;

import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.dao.vo.ConnectionVo;
import com.selvoto.rdm.platform.util.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.dbcp.BasicDataSource;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * 连接数据库工具类
 */
public class ConnectionUtil {

	/**
	 * Stays null until initDbcpMap reads a file with at least one pool element.
	 */
	public static String DEFAULT_POOLID = null;
	/**
	 * Shared by all callers; the concurrent map lets getConnection read and putIfAbsent without an
	 * outer lock.
	 */
	public static Map<String, BasicDataSource> dataSources = new ConcurrentHashMap<>();

	/**
	 * 获取指定的数据库连接
	 * 
	 * @param param
	 * @throws SQLException
	 */
	public static Connection getConnection(ConnectionVo param)
			throws SQLException {
		Connection conn = null;
		// 存在即获取性能会好点
		if (dataSources == null) {
			dataSources = new ConcurrentHashMap<>();
		}
		// A null param returns a null connection instead of throwing.
		if (param != null) {
			// One pool per url, user, password and limits.
			String key = param.getUrl() + "|" + param.getUsername() + "|" + param.getPassword() + "|"
					+ param.getMaxActive() + "|" + param.getMaxIdle() + "|" + param.getMaxWait();
			// Two ConnectionVo objects with equal values share one pool, and the driver class is
			// not part of the key.
			BasicDataSource ds = dataSources.get(key);
			if (ds != null) {
				conn = ds.getConnection();
			} else {
				ds = new BasicDataSource();
				ds.setDriverClassName(param.getDriverClassName());
				ds.setUrl(param.getUrl());
				ds.setUsername(param.getUsername());
				ds.setPassword(param.getPassword());
				// Zero or negative limits leave DBCP's own defaults in place.
				if (param.getMaxActive() > 0) {
					ds.setMaxActive(param.getMaxActive());
				}
				if (param.getMaxIdle() > 0) {
					ds.setMaxIdle(param.getMaxIdle());
				}
				if (param.getMaxWait() > 0) {
					ds.setMaxWait(param.getMaxWait());
				}
				// The pool is cached only after its first connection succeeds, so a failure here
				// makes the next call build a new pool. Of two pools built at once, the one cached
				// first is kept and the other closed.
				conn = ds.getConnection();
				BasicDataSource cached = dataSources.putIfAbsent(key, ds);
				if (cached != null) {
					// The borrowed connection is returned to the losing pool before that pool is
					// closed, and the caller gets a connection from the cached pool.
					conn.close();
					ds.close();
					conn = cached.getConnection();
				}
			}
		}
		return conn;
	}

	public static void closeConnection(Statement ps, Connection conn) {
		if (ps != null) {
			try {
				// A failed statement close is swallowed so the connection is still closed.
				ps.close();
			} catch (SQLException sqle) {
			}
		}
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException sqle) {
			}
		}
	}

	/**
	 * 从dbcp.xml中读取数据库连接池信息列表，以poolId为主键，连接池信息列表封装在ConnectionVo中，存入Kernel.dbcpMap
	 * 
	 * @param filePath
	 *            dbcp.xml路径
	 * @throws JDOMException
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	public static void initDbcpMap(String filePath) throws JDOMException, IOException{
		File f = new File(filePath);
		// A missing file returns early, so Kernel.dbcpMap and DEFAULT_POOLID keep whatever they
		// held before.
		if(!f.exists()){
			return;
		}
		// Each successful call replaces the whole map, dropping earlier entries.
		Kernel.dbcpMap = new HashMap<String, ConnectionVo>();
		Document d = XmlUtil.readXml(filePath);
		String key = null;
		ConnectionVo vo = null;
		List<Element> rootChildren = d.getRootElement().getChildren();
		for (int i = 0; i < rootChildren.size(); i++) {
			Element e = rootChildren.get(i);
			key = e.getAttributeValue(ConnectionVo.ID);
			// The first element's id becomes the default even when that id attribute is null.
			if (i == 0) {
				DEFAULT_POOLID = key;
			}
			Element driver = e.getChild(ConnectionVo.DRIVERCLASS);
			Element url = e.getChild(ConnectionVo.URL);
			Element username = e.getChild(ConnectionVo.USERNAME);
			Element password = e.getChild(ConnectionVo.PASSWORD);
			Element maxActive = e.getChild(ConnectionVo.MAXACTIVE);
			Element maxIdle = e.getChild(ConnectionVo.MAXAIDLE);
			Element maxWait = e.getChild(ConnectionVo.MAXAWAIT);
			// Missing child elements fall back to an empty string or the ConnectionVo defaults.
			// Non-numeric limit text makes Integer.parseInt throw, which stops the load with the
			// map only partly filled.
			vo = new ConnectionVo(
					driver == null ? "" : driver.getValue(),
					url == null ? "" : url.getValue(),
					username == null ? "" : username.getValue(),
					password == null ? "" : password.getValue(),
					maxActive == null ? ConnectionVo.DEFAULT_MAX_ACTIVE
							: Integer.parseInt(maxActive.getValue()),
					maxIdle == null ? ConnectionVo.DEFAULT_MAX_IDLE
							: Integer.parseInt(maxIdle.getValue()),
					maxWait == null ? ConnectionVo.DEFAULT_MAX_WAIT
							: Integer.parseInt(maxWait.getValue()));
			// A missing id is stored under the empty string, and a repeated id overwrites the
			// earlier entry.
			Kernel.dbcpMap.put(key == null ? "" : key, vo);

		}
	}

}
