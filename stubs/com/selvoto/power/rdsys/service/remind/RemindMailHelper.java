/* Stand-in for the Power host platform, which is not available: looks up the recipients of a reminder mail and sends it. */
package com.selvoto.power.rdsys.service.remind;

import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.mail.api.MailService;
import com.selvoto.power.platform.util.tools.SpringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RemindMailHelper {

	/** 按用户ID查出姓名与邮箱(不存在的用户略过)，通过mailService发送 */
	static void send(String[] toUserIds, String[] ccUserIds, String[] bccUserIds, String title, String content) {
		String[][] to = lookup(toUserIds);
		String[][] cc = lookup(ccUserIds);
		String[][] bcc = lookup(bccUserIds);
		Map model = new HashMap();
		model.put("subject", title);
		model.put("content", content);
		((MailService) SpringUtil.getBean("mailService")).sendMime(to[0], to[1], cc[0], cc[1], bcc[0], bcc[1], null,
				null, model);
	}

	/** 逗号分隔的ID拆成数组，null保持null */
	static String[] split(String userIds) {
		return userIds == null ? null : userIds.split(",");
	}

	/** {姓名数组, 邮箱数组} */
	private static String[][] lookup(String[] userIds) {
		List<String> names = new ArrayList<String>();
		List<String> emails = new ArrayList<String>();
		for (int i = 0; userIds != null && i < userIds.length; i++) {
			String[] info = userIds[i] == null ? null : DBDataConstants.getUserMailInfo(userIds[i].trim());
			if (info != null) {
				names.add(info[0]);
				emails.add(info[1]);
			}
		}
		return new String[][] { names.toArray(new String[0]), emails.toArray(new String[0]) };
	}
}
