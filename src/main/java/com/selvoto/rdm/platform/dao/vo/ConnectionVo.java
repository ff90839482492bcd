/*
 * Immutable settings of one connection pool read from jdbc.xml: driver, URL, credentials and three
 * pool limits, all set once in the constructor and read through getters. The string constants name
 * the elements to read, and the int constants are fallback limits for missing values.
 */
package com.selvoto.rdm.platform.dao.vo;

/**
 * 数据库连接池信息
 */
public class ConnectionVo {
	/** jdbc.xml中的元素名称 */
	public static final String ID = "id";
	public static final String DRIVERCLASS = "driverClassName";
	public static final String URL = "url";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String MAXACTIVE = "maxActive";
	public static final String MAXAIDLE = "maxIdle";
	public static final String MAXAWAIT = "maxWait";

	/** 默认值(与DBCP的默认值相同) */
	public static final int DEFAULT_MAX_ACTIVE = 8;
	public static final int DEFAULT_MAX_IDLE = 8;
	/**
	 * A maxWait of -1 means waiting without limit, as in DBCP.
	 */
	public static final int DEFAULT_MAX_WAIT = -1;

	private String driverClassName;
	private String url;
	private String username;
	private String password;
	/**
	 * The limits hold whatever the caller passed; the constructor applies no defaults or range
	 * checks.
	 */
	private int maxActive;
	private int maxIdle;
	private int maxWait;

	public ConnectionVo(String driverClassName, String url, String username,
			String password, int maxActive, int maxIdle, int maxWait) {
		this.driverClassName = driverClassName;
		this.url = url;
		this.username = username;
		this.password = password;
		this.maxActive = maxActive;
		this.maxIdle = maxIdle;
		this.maxWait = maxWait;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public String getUrl() {
		return url;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public int getMaxActive() {
		return maxActive;
	}

	public int getMaxIdle() {
		return maxIdle;
	}

	public int getMaxWait() {
		return maxWait;
	}
}
