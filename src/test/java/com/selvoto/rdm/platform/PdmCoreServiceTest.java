/*
 * Tests the document service's FTP client against an in-memory FTP server that each test starts on
 * a free local port, serving a small /data tree. The @Before method starts the host, takes the
 * service from PowerAPI and starts the server; the @After method closes the client, then stops the
 * server, so every test gets a fresh server and file system. One test runs connect, list, upload,
 * download and remove in that order, because later steps use files that earlier ones created. The
 * other test expects every call to return false or an empty list when there is no connection.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoto.rdm.platform.api.IPdmCoreService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.command.RmdCommandHandler;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixDirectoryListingFormatter;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/** 文档存储，FTP服务器由测试启动 */
public class PdmCoreServiceTest {
	/**
	 * Recreated for each test, so files left by one test never reach the next.
	 */
	private FakeFtpServer server;
	/**
	 * The server's in-memory file system; the test reads it directly to check uploads and
	 * removals.
	 */
	private UnixFakeFileSystem files;
	private IPdmCoreService pdm;

	@Before
	public void startServer() {
		Host.start();
		pdm = PowerAPI.document();
		files = new UnixFakeFileSystem();
		files.add(new DirectoryEntry("/data/sub"));
		files.add(new FileEntry("/data/report_v1.txt", "report"));
		files.add(new FileEntry("/data/report_v2.txt", "report 2"));
		files.add(new FileEntry("/data/notes.md", "notes"));
		server = new FakeFtpServer();
		// Port 0 lets the server pick a free port, which the tests read back with
		// getServerControlPort after start.
		server.setServerControlPort(0);
		// The account's home is the root, so the tests name /data as the working directory when
		// they connect.
		server.addUserAccount(new UserAccount("user", "pw", "/"));
		server.setFileSystem(files);
		// Registers XRMD with the RMD handler, so removing a directory works whether the client
		// sends RMD or its XRMD alias.
		server.setCommandHandler("XRMD", new RmdCommandHandler());
		server.start();
	}

	@After
	public void stopServer() {
		// Also runs after the test that never connects, so ftpClose must accept a client that has
		// no open connection.
		pdm.ftpClose();
		server.stop();
	}

	/**
	 * The listing formatter puts a "total 4" line before the notes.md entry, as long Unix listings
	 * do; the three-name lists expected below show that this line yields no file name.
	 */
	@Test
	public void filesAreListedUploadedDownloadedAndRemoved() throws Exception {
		// 长列表中有一行合计
		files.setDirectoryListingFormatter(entry -> (entry.getName().equals("notes.md") ? "total 4\r\n" : "")
				+ new UnixDirectoryListingFormatter().format(entry));
		assertTrue(pdm.ftpConnect("127.0.0.1", server.getServerControlPort(), "user", "pw", "/data"));
		// The third argument decides whether directories are listed: with false, sub is left out.
		assertEquals(Arrays.asList("notes.md", "report_v1.txt", "report_v2.txt"), sorted(pdm.ftpListFiles(null, null, false)));
		// Empty filter strings select the same files as null; with true, the directory sub is
		// added.
		assertEquals(Arrays.asList("notes.md", "report_v1.txt", "report_v2.txt", "sub"), sorted(pdm.ftpListFiles("", "", true)));
		assertEquals(Arrays.asList("report_v1.txt", "report_v2.txt"), sorted(pdm.ftpListFiles("report", null, false)));
		// Only one name matches here, so the result is compared without sorting.
		assertEquals(Arrays.asList("report_v2.txt"), pdm.ftpListFiles(null, "_v2", false));

		File dir = Files.createTempDirectory("ftp").toFile();
		File local = new File(dir, "up.txt");
		Files.write(local.toPath(), "uploaded".getBytes());
		// An empty remote name stores the file under its local name, up.txt, in the working
		// directory /data.
		assertTrue(pdm.ftpUpload(local.getPath(), ""));
		assertTrue(files.exists("/data/up.txt"));
		// Uploading to a name that already exists is expected to succeed, replacing the file.
		assertTrue(pdm.ftpUpload(local.getPath(), "up.txt"));
		// Each pair is local path then remote name; one call uploads both files.
		assertTrue(pdm.ftpUpload(Arrays.asList(new String[] { local.getPath(), "up2.txt" },
				new String[] { local.getPath(), "up3.txt" })));
		assertFalse(pdm.ftpUpload(new File(dir, "missing").getPath(), "x.txt"));
		// "uploaded" is 8 bytes, so a size of 8 shows that the whole content reached the server.
		assertEquals(8, ((FileEntry) files.getEntry("/data/up3.txt")).getSize());

		// The local folders a/b do not exist yet; the download is expected to create them.
		assertTrue(pdm.ftpDownload("report_v1.txt", dir + "/a/b/r1.txt"));
		assertEquals("report", new String(Files.readAllBytes(new File(dir, "a/b/r1.txt").toPath())));
		// Download pairs run the other way from upload pairs: remote name first, then local path.
		assertTrue(pdm.ftpDownload(Collections.singletonList(new String[] { "up2.txt", dir + "/c/up2.txt" })));
		assertEquals("uploaded", new String(Files.readAllBytes(new File(dir, "c/up2.txt").toPath())));
		// Each remote name is kept as the local file name inside the target folder d, which the
		// call creates.
		assertTrue(pdm.ftpDefaultDownload(Arrays.asList("notes.md", "report_v2.txt"), dir + "/d/"));
		assertArrayEquals(new String[] { "notes.md", "report_v2.txt" }, sortedNames(new File(dir, "d")));
		assertFalse(pdm.ftpDownload("missing.txt", dir + "/m.txt"));

		assertTrue(pdm.ftpRemove("up.txt"));
		assertTrue(pdm.ftpRemove(Arrays.asList("up2.txt", "up3.txt")));
		// sub is empty, so removing it leaves nothing behind.
		assertTrue(pdm.ftpRemoveDir("sub"));
		assertFalse(pdm.ftpRemove("missing.txt"));
		// sub is gone after the first removal, so removing it again gives false.
		assertFalse(pdm.ftpRemoveDir("sub"));
		// The listing includes directories, so the absence of sub and of the up*.txt files
		// confirms every removal.
		assertEquals(Arrays.asList("notes.md", "report_v1.txt", "report_v2.txt"), sorted(pdm.ftpListFiles(null, null, true)));
		assertFalse(files.exists("/data/sub"));
		assertFalse(pdm.ftpRemove(""));
	}

	/**
	 * No ftpConnect is called first, so each operation must return false or an empty list rather
	 * than throw.
	 */
	@Test
	public void nothingWorksBeforeAConnection() throws Exception {
		assertTrue(pdm.ftpListFiles(null, null, true).isEmpty());
		assertFalse(pdm.ftpUpload("a", "b"));
		assertFalse(pdm.ftpDownload("a", "b"));
		assertFalse(pdm.ftpRemove("a"));
		assertFalse(pdm.ftpRemoveDir("a"));
		// A wrong password makes ftpConnect return false; the working directory may be null.
		assertFalse(pdm.ftpConnect("127.0.0.1", server.getServerControlPort(), "user", "wrong", null));
		// Unlike the FTP calls, the storage path needs no connection.
		assertEquals(Host.storage, pdm.getStoragePath());
	}

	/**
	 * Copies before sorting, so the list returned by the service is left unchanged.
	 */
	private static List<String> sorted(List<String> names) {
		List<String> list = new ArrayList<String>(names);
		Collections.sort(list);
		return list;
	}

	private static String[] sortedNames(File dir) {
		// File.list gives names in no set order and returns null for a missing folder, which makes
		// the sort below throw and fails the test.
		String[] names = dir.list();
		Arrays.sort(names);
		return names;
	}
}
