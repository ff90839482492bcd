/*
 * Runs SQL against one connection pool from Kernel.dbcpMap, chosen by the id given at
 * construction. search and execute each borrow a connection, bind parameters by position through
 * prepare, and release the statement and connection in finally, so nothing is held between calls.
 */
package com.selvoto.rdm.platform.dao.impl;

import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.dao.IExtendDao;
import com.selvoto.rdm.platform.dao.util.ConnectionUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于jdbc.xml连接池的SQL扩展Dao
 */
public class ExtendDao implements IExtendDao {

	private String poolId;

	public ExtendDao(String poolId) {
		this.poolId = poolId;
	}

	/**
	 * 每行以Object[]返回，列的顺序与查询语句相同
	 */
	@SuppressWarnings("unchecked")
	public List search(String sql, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			// The pool is looked up on every call, not at construction.
			conn = ConnectionUtil.getConnection(Kernel.dbcpMap.get(poolId));
			ps = prepare(conn, sql, params);
			ResultSet rs = ps.executeQuery();
			// Each row is an Object[] of this width: for a two-column query, row[0] holds column 1
			// and row[1] column 2, since JDBC columns count from 1.
			int columns = rs.getMetaData().getColumnCount();
			List rows = new ArrayList();
			while (rs.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			return rows;
		} finally {
			ConnectionUtil.closeConnection(ps, conn);
		}
	}

	public void execute(String sql, List<Object> params) throws SQLException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionUtil.getConnection(Kernel.dbcpMap.get(poolId));
			// A null list binds nothing, so the SQL must then have no placeholders.
			ps = prepare(conn, sql, params == null ? null : params.toArray());
			ps.execute();
		} finally {
			ConnectionUtil.closeConnection(ps, conn);
		}
	}

	private PreparedStatement prepare(Connection conn, String sql, Object[] params)
			throws SQLException {
		// A null connection from ConnectionUtil is reported as an SQLException naming the pool id.
		if (conn == null) {
			throw new SQLException("No connection pool: " + poolId);
		}
		PreparedStatement ps = conn.prepareStatement(sql);
		// Values bind in array order to placeholders 1 to n; a null array binds none.
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
		}
		return ps;
	}
}
