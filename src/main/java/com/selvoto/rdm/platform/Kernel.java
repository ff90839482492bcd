/*
 * Starts the platform from a deployment path. start records the path and context path, returns
 * early if there is no "platform" directory under it, then runs each configuration loader in a
 * fixed order before loading plugin jars. All state sits in public static fields, so one start is
 * shared by every caller, and restart overwrites it. Any failure ends in errorInit, which leaves
 * four of the collections empty rather than null.
 */
package com.selvoto.rdm.platform;

import com.selvoto.rdm.platform.dao.util.ConnectionUtil;
import com.selvoto.rdm.platform.dao.vo.ConnectionVo;
import com.selvoto.rdm.platform.service.aop.util.AopUtil;
import com.selvoto.rdm.platform.service.aop.util.TimerUtil;
import com.selvoto.rdm.platform.service.aop.vo.TimerVo;
import com.selvoto.rdm.platform.service.calculate.util.CalculateUtil;
import com.selvoto.rdm.platform.service.config.ConfigUtil;
import com.selvoto.rdm.platform.service.i18n.I18NUtils;
import com.selvoto.rdm.platform.service.tab.util.TabUtil;
import com.selvoto.rdm.platform.service.tab.vo.TabVo;
import com.selvoto.rdm.platform.util.ClassloaderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 平台内核
 *
 */
public class Kernel {
	protected static Log logger = LogFactory.getLog(Kernel.class);
	/** 框架内部是否为调试模式 */
	public static boolean DEBUG = false;
	/** 项目路径 */
	public static String PATH = null;
	public static String ContextPath = null;
	/** DBCP数据库连接池 */
	public static Map<String, ConnectionVo> dbcpMap = null;
	/** 切面(拦截器) */
	public static Map<String, String> aopMap = null;
	/** 定时拦截器 */
	public static List<TimerVo> aopTimerList = null;
	/** TAB页签 */
	public static Map<String, List<TabVo>> tabMap = null;
	/** i18n */
	public static Map<String, Map<String, String>> i18nMap = null;

	/** 计算策略 */
	public static Map<String, String> calculateMap = null;
	/** 集成配置 */
	public static Map<String, List<String>> configMap = null;

	/** 类加载器 */
	public static Map<String, Class> classMap = new HashMap<String, Class>();
	/**
	 * Stays null until start reaches the plugin step, so it is still null after an early return or
	 * a failure in an earlier loader.
	 */
	public static ClassloaderUtil loader = null;

	public static void start(String path, String contextPath) {
		try {
			PATH = path;
			ContextPath = contextPath;
			// PATH is joined without a separator, so it must end with one: "/srv/app/" checks
			// "/srv/app/platform", while "/srv/app" checks "/srv/appplatform".
			if (!new File(PATH + "platform").exists()) {
				logger.error("****** RDM platefrom is not start ******");
				errorInit();
				return;
			}
			// 加载数据源
			ConnectionUtil.initDbcpMap(PATH
					+ "platform/database/jdbc.xml");
			// 加载切面配置
			AopUtil.initAopMap(PATH
					+ "platform/config/rdm_platform_aop.xml");
			// 加载TAB页签
			TabUtil.initTabMap(PATH
					+ "platform/config/rdm_platform_tab.xml");
			// 加载计算策略
			CalculateUtil.init(PATH
					+ "platform/config/rdm_platform_calculate.xml");
			// 加载集成配置
			ConfigUtil.init(PATH
					+ "platform/config/rdm_platform_config.xml");
			// 加载国际化
			I18NUtils.init(PATH
					+ "platform/i18n");

			// 加载类
			loader = new ClassloaderUtil(Thread.currentThread()
					.getContextClassLoader());
			// The loader is built from the calling thread's context class loader, so the result
			// depends on which thread calls start.
			loader.loadJarPath(PATH + "platform/plugins/");
		} catch (Exception e) {
			// Loaders after the failing one are skipped, and only the exception message is logged,
			// not the stack trace.
			logger.error("RDM platefrom is not start:" + e.getMessage());
			errorInit();
		}
	}

	public static void restart() {
		// Reuses the values from the last start call; before any start both are null.
		start(PATH, ContextPath);
	}

	/** 启动定时器 */
	public static void startTimer(long delay) {
		TimerUtil.startTimer(delay);
	}

	/** 重启定时器 */
	public static void restartTimer(long delay) {
		TimerUtil.restartTimer(delay);
	}

	/** 报错的时候初始化对象 */
	private static void errorInit() {
		// Only these four are reset; calculateMap, configMap, i18nMap, classMap and loader keep
		// whatever they held before.
		dbcpMap = new HashMap<String, ConnectionVo>();
		aopMap = new HashMap<String, String>();
		tabMap = new HashMap<String, List<TabVo>>();
		aopTimerList = new ArrayList<TimerVo>();
	}
}
