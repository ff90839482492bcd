/*
 * Builds the Spring context from power-context.xml once per JVM and seeds a system config and a
 * local storage row that point at fresh temp directories. After that, every start call restarts
 * the kernel with debug off. The context field is the once-only guard, so the seed rows are saved
 * once however many test classes call start. webapp merges the main and test webapp folders into a
 * new temp directory for tests that need the extra configuration.
 */
package com.selvoto.rdm.platform;

import com.selvoto.power.lifecycle.model.Storage;
import com.selvoto.power.rdsys.model.SystemConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 测试中代替宿主：建立一次宿主的Spring上下文并启动平台
 */
public class Host {
	/**
	 * Null until the first start; start is synchronized so two threads cannot build two contexts.
	 */
	private static ClassPathXmlApplicationContext context;
	/** 本地存储与版本库的目录 */
	public static String storage;
	public static String repository;

	/**
	 * Unlike the context, Kernel.start runs on every call, so a test can restart the kernel from
	 * another folder, and a later start() brings back the default one.
	 */
	public static synchronized void start(String path) {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("power-context.xml");
			systemData();
		}
		// Clears a debug flag left by an earlier test before the kernel starts.
		Kernel.DEBUG = false;
		Kernel.start(path, "/power");
	}

	public static void start() {
		start("src/main/webapp/");
	}

	/** 宿主的系统配置(附件上限1000字节)与本地存储 */
	private static void systemData() {
		try {
			// Ends with a separator so callers can append relative paths such as "docs/plan.txt"
			// directly.
			storage = Files.createTempDirectory("storage").toString() + File.separator;
			repository = Files.createTempDirectory("svn").toString();
			SystemConfig config = new SystemConfig();
			config.setId("host-config");
			config.setMaxFileSize(1000f);
			config.setSvnUrl(repository);
			PowerAPI.rdmDao().saveObject(config);
			Storage local = new Storage();
			local.setId("host-storage");
			local.setDirAddress(storage);
			local.setIsLocal("Y");
			PowerAPI.rdmDao().saveObject(local);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 各行对象的id，顺序不变 */
	public static List<String> ids(List<?> rows) {
		List<String> ids = new ArrayList<String>();
		for (Object row : rows) {
			// Reads id through bean access, so rows of any class with an id getter work.
			ids.add((String) new BeanWrapperImpl(row).getPropertyValue("id"));
		}
		return ids;
	}

	/** src/main/webapp加上测试的配置文件(src/test/resources/webapp)，复制到临时目录 */
	public static String webapp() throws IOException {
		Path target = Files.createTempDirectory("webapp");
		// The test folder is copied second with REPLACE_EXISTING, so its files override same-named
		// files from src/main/webapp.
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
		// The trailing separator matches the form of the default path "src/main/webapp/".
		return target.toString() + File.separator;
	}

	/** 以测试的webapp启动 */
	public static String startWithTestConfig() throws IOException {
		String path = webapp();
		start(path);
		return path;
	}
}
