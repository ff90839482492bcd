package com.selvoto.rdm.platform;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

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

	/** src/main/webapp加上测试的配置文件(src/test/resources/webapp)，复制到临时目录 */
	public static String webapp() throws IOException {
		Path target = Files.createTempDirectory("webapp");
		for (String from : new String[] { "src/main/webapp", "src/test/resources/webapp" }) {
			Path source = Paths.get(from);
			try (Stream<Path> files = Files.walk(source)) {
				for (Path f : (Iterable<Path>) files::iterator) {
					Path to = target.resolve(source.relativize(f).toString());
					if (Files.isDirectory(f)) {
						Files.createDirectories(to);
					} else {
						Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
		return target.toString() + File.separator;
	}

	/** 以测试的webapp启动 */
	public static String startWithTestConfig() throws IOException {
		String path = webapp();
		start(path);
		return path;
	}
}
