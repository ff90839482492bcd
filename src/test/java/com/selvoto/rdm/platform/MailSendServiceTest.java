/*
 * Sends mail through PowerAPI.mail() and reads each result from the outbox of the mailService
 * Spring bean, which holds every sent mail as a map of to, cc, subject, content and attachment
 * names. The constructor seeds two users with addresses once. Recipients are comma-separated user
 * ids that are resolved to email addresses. The overload taking an entity type and id puts the
 * entity's name or title on a line before the content.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.attachment.model.OperateReference;
import com.selvoto.power.lifecycle.model.LifecycleType;
import com.selvoto.power.lifecycle.model.base.LcBaseData;
import com.selvoto.power.platform.mail.api.MailService;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.platform.workflow.model.BaseData;
import com.selvoto.power.platform.workflow.model.WorkflowType;
import com.selvoto.power.rdsys.model.Users;
import com.selvoto.power.task.model.Task;
import com.selvoto.rdm.platform.dao.IRdmDao;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MailSendServiceTest {
	private final IRdmDao dao;

	public MailSendServiceTest() throws Exception {
		Host.start();
		dao = PowerAPI.rdmDao();
		// JUnit builds a new instance for every test, so the users are saved only if they are not
		// already there.
		if (dao.getObject(Users.class, "mail-u1") == null) {
			dao.saveObject(user("mail-u1", "Ann", "ann@example.org"));
			dao.saveObject(user("mail-u2", "Bob", "bob@example.org"));
		}
	}

	@Test
	public void mailWithAttachmentsGoesToTheUsersAddresses() throws Throwable {
		// plan.txt lies under local storage; spec.txt exists only in the repository directory and
		// its reference carries a docFileId; secret.txt lies beside storage and is reached through
		// "..".
		new File(Host.storage + "docs").mkdirs();
		Files.write(new File(Host.storage + "docs/plan.txt").toPath(), "plan".getBytes());
		Files.write(new File(Host.repository, "spec.txt").toPath(), "spec".getBytes());
		Files.write(new File(Host.storage).getParentFile().toPath().resolve("secret.txt"), "no".getBytes());
		List<OperateReference> files = Arrays.asList(reference("plan", "docs/plan.txt", null, 100f),
				reference("spec", "spec.txt", "doc-1", 100f), reference("secret", "../secret.txt", null, 100f));

		PowerAPI.mail().sendMail("mail-u1,mail-u2", "mail-u2", "Weekly", "See attached", files);
		Map<String, Object> mail = lastMail();
		assertEquals(Arrays.asList("ann@example.org", "bob@example.org"), mail.get("to"));
		assertEquals(Arrays.asList("bob@example.org"), mail.get("cc"));
		assertEquals("Weekly", mail.get("subject"));
		assertEquals("See attached", mail.get("content"));
		List names = (List) mail.get("attachments");
		// Two attachments, not three: secret.txt exists but is not attached.
		assertEquals(2, names.size());
		assertTrue(names.containsAll(Arrays.asList("plan.txt", "spec.txt")));

		// A size of 1001 is over the 1000 limit set in Host, so the mail still goes out but with
		// no attachments.
		PowerAPI.mail().sendMail("mail-u1", null, "Too big", "x", Arrays.asList(reference("plan", "docs/plan.txt", null, 1001f)));
		assertTrue(((List) lastMail().get("attachments")).isEmpty());
	}

	@Test
	public void communicationMailAboutTasksWorkflowsAndLifecycleEntities() throws Exception {
		Task task = new Task();
		task.setId("mail-t1");
		task.setName("Fix login");
		dao.saveObject(task);
		// For type TSK the task's name comes first, then a newline, then the text.
		PowerAPI.mail().sendMail("mail-u1", null, "TSK", "mail-t1", "Task news", "Done");
		assertEquals("Fix login\nDone", lastMail().get("content"));
		assertEquals(Arrays.asList("ann@example.org"), lastMail().get("to"));

		WorkflowType wf = new WorkflowType();
		wf.setId("MWF");
		dao.saveObject(wf);
		BaseData data = new BaseData();
		data.setId("mail-w1");
		data.setWorkflowType("MWF");
		data.setTitle("Bug 7");
		dao.saveObject(data);
		// For a workflow type the BaseData title heads the content, and the cc ids resolve to
		// addresses just as the to ids do.
		PowerAPI.mail().sendMail("mail-u2", "mail-u1", "MWF", "mail-w1", "Bug news", "Fixed");
		assertEquals("Bug 7\nFixed", lastMail().get("content"));
		assertEquals(Arrays.asList("ann@example.org"), lastMail().get("cc"));

		LifecycleType lc = new LifecycleType();
		lc.setId("MLC");
		dao.saveObject(lc);
		LcBaseData doc = new LcBaseData();
		doc.setId("mail-l1");
		doc.setName("Manual");
		dao.saveObject(doc);
		// For a lifecycle type the LcBaseData name heads the content, and the subject passes
		// through unchanged.
		PowerAPI.mail().sendMail("mail-u2", null, "MLC", "mail-l1", "Doc news", "Released");
		assertEquals("Manual\nReleased", lastMail().get("content"));
		assertEquals("Doc news", lastMail().get("subject"));
	}

	/**
	 * The newest mail is the last element of the outbox, after any mails sent by earlier tests.
	 */
	private static Map<String, Object> lastMail() {
		List<Map<String, Object>> outbox = ((MailService) SpringUtil.getBean("mailService")).getOutbox();
		return outbox.get(outbox.size() - 1);
	}

	private static Users user(String id, String name, String email) {
		Users u = DaoTest.user(id, name);
		u.setEmail(email);
		return u;
	}

	private static OperateReference reference(String name, String address, String docFileId, float size) {
		OperateReference r = new OperateReference();
		r.setFileName(name);
		r.setExtendName("txt");
		r.setAddress(address);
		r.setDocFileId(docFileId);
		r.setFileSize(size);
		return r;
	}
}
