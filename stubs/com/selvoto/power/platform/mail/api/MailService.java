/* Stand-in for the Power host platform, which is not available: stands in for the host's mail service; mail cannot be sent here, so each message is kept in an in-memory outbox. */
package com.selvoto.power.platform.mail.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailService {
	/** 已"发送"的邮件 */
	private final List<Map<String, Object>> outbox = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

	/** 记录一封邮件: 收件人/抄送的邮箱、主题与内容(model的subject、content)、附件的文件名 */
	public void sendMime(String[] toNames, String[] toEmails, String[] ccNames, String[] ccEmails, String[] bccNames,
			String[] bccEmails, String from, Map attachments, Map model) {
		Map<String, Object> mail = new HashMap<String, Object>();
		mail.put("to", addresses(toEmails));
		mail.put("cc", addresses(ccEmails));
		mail.put("subject", model == null ? null : model.get("subject"));
		mail.put("content", model == null ? null : model.get("content"));
		mail.put("attachments", attachments == null ? new ArrayList<Object>() : new ArrayList<Object>(attachments.keySet()));
		outbox.add(mail);
	}

	public List<Map<String, Object>> getOutbox() {
		return outbox;
	}

	/** 非空的邮箱 */
	private static List<String> addresses(String[] emails) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; emails != null && i < emails.length; i++) {
			if (emails[i] != null && emails[i].length() > 0) {
				list.add(emails[i]);
			}
		}
		return list;
	}
}
