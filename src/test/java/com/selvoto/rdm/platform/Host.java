package com.selvoto.rdm.platform;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 测试中代替宿主：建立一次宿主的Spring上下文并启动平台
 */
public class Host {
	private static ClassPathXmlApplicationContext context;

	public static synchronized void start(String path) {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("power-context.xml");
		}
		Kernel.DEBUG = false;
		Kernel.start(path, "/power");
	}

	public static void start() {
		start("src/main/webapp/");
	}
}
