package com.selvoto.rdm.platform.dao.util;

import com.selvoto.rdm.platform.Kernel;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;
import org.hibernate.cfg.Configuration;

/**
 * Hibernate Sessionfactory初始化
 */
public class HibernateUtil {
	protected static Log logger = LogFactory.getLog(HibernateUtil.class);

	/**
	 * Static, so every HibernateUtil instance shares one configuration and factory, guarded by the
	 * class lock.
	 */
	private static Configuration configuration;
	private static SessionFactory sessionFactory;

	/**
	 * 初始化SessionFactory
	 */
	public void init() {
		getSessionFactory();
	}

	@SuppressWarnings("deprecation")
	private static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = getConfiguration().buildSessionFactory();
		}
		return sessionFactory;
	}

	private static synchronized Configuration getConfiguration() {
		if (configuration == null) {
			try {
				// If loading fails, the error is logged and thrown, and configuration stays null, so
				// the next call tries again.
				configuration = new AnnotationConfiguration().configure(new File(Kernel.PATH
						+ "platform_server/resource/jdbc-rdm.xml"));
			} catch (Exception e) {
				e.printStackTrace();
				logger.info(e.toString());
				throw new HibernateException(e);
			}
		}
		return configuration;
	}

	/**
	 * 语法糖方法，打开一个新的session
	 */
	public Session getCurrentSession() {
		synchronized (HibernateUtil.class) {
			// Opens a new session on every call, and the caller must close it.
			return getSessionFactory().openSession();
		}
	}

	/**
	 * 重置配置
	 * 
	 */
	public static synchronized void reset() {
		// Clearing both fields makes the next getSessionFactory reload jdbc-rdm.xml.
		if (sessionFactory != null) {
			sessionFactory.close();
		}
		configuration = null;
		sessionFactory = null;
	}

	/**
	 * 重置SessionFactory
	 * 
	 */
	public static void resetSessionFactory() {
		reset();
		new HibernateUtil().init();
	}
}
