/*
 * Checks what Kernel.start loads from a webapp folder and the database: connection pools,
 * calculation classes, plugin class names in aopMap keyed by object kind and id, custom tabs in
 * tabMap, texts, configuration, and a class loader for plugin jars. It also checks timer plugins
 * and their replacement on restart. Some tests start from other folders and leave that kernel
 * state behind, so the timer test calls Host.start again at its end.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.entity.model.Project;
import com.selvoto.power.lifecycle.model.LifecyclePhase;
import com.selvoto.power.lifecycle.model.LifecycleTransition;
import com.selvoto.power.platform.workflow.model.Node;
import com.selvoto.power.platform.workflow.model.Transition;
import com.selvoto.power.platform.workflow.model.WorkflowField;
import com.selvoto.power.platform.workflow.model.WorkflowPage;
import com.selvoto.rdm.platform.dao.IRdmDao;
import com.selvoto.rdm.platform.dao.util.ConnectionUtil;
import com.selvoto.rdm.platform.service.aop.impl.TimerAop;
import com.selvoto.rdm.platform.service.calculate.impl.PhaseCalculationImpl;
import com.selvoto.rdm.platform.service.calculate.impl.WholeCalculationImpl;
import com.selvoto.rdm.platform.service.calculate.util.CalculateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.Test;

public class KernelTest {

	/** 定时器插件：记录每个实例运行的次数 */
	public static class CountingTimer extends TimerAop {
		/**
		 * Static, so the test clears it before starting timers.
		 */
		static final List<CountingTimer> instances = new CopyOnWriteArrayList<CountingTimer>();
		/**
		 * Atomic because the timer calls run on its own thread while the test thread reads the
		 * count.
		 */
		final AtomicInteger runs = new AtomicInteger();

		public CountingTimer() {
			instances.add(this);
		}

		public void run() {
			runs.incrementAndGet();
		}
	}

	@Test
	public void startsFromTheWebappFolder() throws Exception {
		Host.start();
		assertTrue(Kernel.dbcpMap.containsKey("rdm"));
		assertEquals("rdm", ConnectionUtil.DEFAULT_POOLID);
		assertTrue(CalculateUtil.getInstance("project_phase") instanceof PhaseCalculationImpl);
		assertTrue(CalculateUtil.getInstance("project_whole") instanceof WholeCalculationImpl);

		Project p = new Project();
		p.setId("kernel-p1");
		p.setName("Apollo");
		PowerAPI.rdmDao().saveObject(p);
		List list = PowerAPI.rdmDao().getAllByHQL("select p.name from Project p where p.id = ?", "kernel-p1");
		assertEquals("Apollo", list.get(0));
	}

	@Test
	public void loadsAspectsTabsTextsAndPluginsFromDatabaseAndFiles() throws Exception {
		Host.start();
		IRdmDao dao = PowerAPI.rdmDao();
		LifecyclePhase phase = new LifecyclePhase();
		phase.setId("k-phase");
		phase.setIsValid("Y");
		phase.setExeClass("db.Phase");
		// Each entry maps to key lc_p_k-phase_ plus its n: the entry with n and className gives
		// lc_p_k-phase_3, the one with only n gives no key, and the one with only className gets
		// an empty n suffix.
		phase.setTranExeClass("[{'n':'3','className':'db.Tran3'},{'n':'4'},{'className':'db.NoN'}]");
		dao.saveObject(phase);
		LifecycleTransition lcTran = new LifecycleTransition();
		lcTran.setId("k-lt");
		lcTran.setIsValid("Y");
		lcTran.setExeClass("db.LcTran");
		dao.saveObject(lcTran);
		Node node = new Node();
		node.setId("k-node");
		node.setIsValid("Y");
		node.setExeClass("db.Node");
		dao.saveObject(node);
		Transition tran = new Transition();
		tran.setId("k-tran");
		tran.setIsValid("Y");
		tran.setExeClass("db.Tran");
		dao.saveObject(tran);
		dao.saveObject(field("k-sign", "SIGN"));
		dao.saveObject(field("k-text", "TEXT"));
		// The start page registers under start_page_KRQ; CUSTOM pages go into tabMap under KRQ, or
		// under KRQ_E1 when entityTypeId is E1.
		dao.saveObject(page("k-start", null, null, "Y", "db.Start"));
		dao.saveObject(page("k-tab1", "CUSTOM", null, "N", "db.Tab1"));
		dao.saveObject(page("k-tab0", "CUSTOM", "E1", "N", "db.Tab0"));

		// The jar goes into a temp copy of the webapp, and the kernel is then restarted from that
		// folder so it picks the jar up.
		String path = Host.webapp();
		File jar = new File(path + "platform/plugins/lib/plugin.jar");
		jar.getParentFile().mkdirs();
		writePluginJar(jar);
		Host.start(path);

		// The expected value is file.Wins, not the db.Phase saved above, so another source
		// overrides the database entry for this key.
		assertEquals("file.Wins", Kernel.aopMap.get("lc_p_k-phase"));
		assertEquals("db.Tran3", Kernel.aopMap.get("lc_p_k-phase_3"));
		assertEquals("db.NoN", Kernel.aopMap.get("lc_p_k-phase_"));
		assertFalse(Kernel.aopMap.containsKey("lc_p_k-phase_4"));
		assertEquals("db.LcTran", Kernel.aopMap.get("lc_t_k-lt"));
		assertEquals("db.Node", Kernel.aopMap.get("wf_n_k-node"));
		assertEquals("db.Tran", Kernel.aopMap.get("wf_t_k-tran"));
		// Both fields carry db.Sign, but only the SIGN field is registered.
		assertEquals("db.Sign", Kernel.aopMap.get("fld_k-sign"));
		assertFalse(Kernel.aopMap.containsKey("fld_k-text"));
		assertEquals("db.Start", Kernel.aopMap.get("start_page_KRQ"));
		assertEquals("k-tab1", Kernel.tabMap.get("KRQ").get(0).getId());
		assertEquals("k-tab0", Kernel.tabMap.get("KRQ_E1").get(0).getId());
		// The two task tabs are not saved here; they come from the webapp configuration.
		assertEquals(2, Kernel.tabMap.get("task").size());
		assertEquals("Hi", Kernel.i18nMap.get("en").get("greeting"));
		assertTrue(Kernel.configMap.containsKey("TSK"));
		// The plugin class is reachable through Kernel.loader but not through the test's own class
		// loader, so the jar is not on the application class path.
		assertNotNull(Kernel.loader.loadClass("plugin.JarPlugin"));
		try {
			Class.forName("plugin.JarPlugin");
			throw new AssertionError("the plug-in class must come from the jar only");
		} catch (ClassNotFoundException expected) {
		}

		// Reusing the object with a new id saves a second transition row, and restart must reread
		// the database to find it.
		lcTran.setId("k-lt2");
		dao.saveObject(lcTran);
		Kernel.restart();
		assertEquals("db.LcTran", Kernel.aopMap.get("lc_t_k-lt2"));
	}

	@Test
	public void aPathWithoutPlatformFolderLeavesEmptyDefaults() throws Exception {
		// An empty new directory holds no configuration, so every map stays empty, including the
		// pools.
		Host.start(Files.createTempDirectory("empty").toString() + File.separator);
		assertTrue(Kernel.dbcpMap.isEmpty());
		assertTrue(Kernel.aopMap.isEmpty());
		assertTrue(Kernel.tabMap.isEmpty());
		assertTrue(Kernel.aopTimerList.isEmpty());
	}

	@Test
	public void timerPluginsRunRepeatedlyAndRestartReplacesThem() throws Exception {
		Host.startWithTestConfig();
		CountingTimer.instances.clear();
		// The kernel builds CountingTimer instances itself from the test webapp's timer
		// configuration; the first one in the list is the timer now running.
		Kernel.startTimer(0);
		CountingTimer first = CountingTimer.instances.get(0);
		waitForRuns(first, 3);
		// After restartTimer the first instance must stop: its count is sampled after a pause and
		// must not change while the second reaches three runs.
		Kernel.restartTimer(0);
		CountingTimer second = CountingTimer.instances.get(1);
		// The pause lets a run already in progress on the old timer finish before the count is
		// sampled.
		Thread.sleep(100);
		int stopped = first.runs.get();
		waitForRuns(second, 3);
		assertEquals(stopped, first.runs.get());
		// Returns the kernel and its timers to the default webapp so that later tests do not
		// inherit the test configuration's timers.
		Host.start();
		Kernel.restartTimer(0);
	}

	/**
	 * Polls every 50 ms for up to 100 tries, about five seconds, then fails if the count is still
	 * below runs.
	 */
	private static void waitForRuns(CountingTimer timer, int runs) throws InterruptedException {
		for (int i = 0; i < 100 && timer.runs.get() < runs; i++) {
			Thread.sleep(50);
		}
		assertTrue(timer.runs.get() >= runs);
	}

	private static WorkflowField field(String id, String htmlType) {
		WorkflowField f = new WorkflowField();
		f.setId(id);
		f.setIsValid("Y");
		f.setHtmlType(htmlType);
		// Every field gets the same class, so htmlType is the only thing that differs between
		// them.
		f.setExeClass("db.Sign");
		return f;
	}

	private static WorkflowPage page(String id, String type, String entityTypeId, String isStartPage,
			String extPageClass) {
		WorkflowPage p = new WorkflowPage();
		p.setId(id);
		p.setWorkflowType("KRQ");
		p.setType(type);
		p.setEntityTypeId(entityTypeId);
		p.setIsStartPage(isStartPage);
		p.setIsValid("Y");
		p.setExtPageClass(extPageClass);
		return p;
	}

	/** 编译一个不在类路径上的插件类，打成jar */
	private static void writePluginJar(File jar) throws Exception {
		File dir = Files.createTempDirectory("plugin").toFile();
		File src = new File(dir, "plugin/JarPlugin.java");
		src.getParentFile().mkdirs();
		Files.write(src.toPath(), "package plugin; public class JarPlugin {}".getBytes());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), src.getPath()));
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("plugin/JarPlugin.class"));
			out.write(Files.readAllBytes(new File(dir, "plugin/JarPlugin.class").toPath()));
		}
	}
}
