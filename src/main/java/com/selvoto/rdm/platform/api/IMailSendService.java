package com.selvoto.rdm.platform.api;

import com.selvoto.power.attachment.model.OperateReference;

import java.util.List;

/** 邮件发送服务 */
public interface IMailSendService {
	/** 发送邮件(可发送附件) */
	public void sendMail(String receiver, String title, String content,
			String objectType, List<OperateReference> attachment)
			throws Throwable;

	/** 发送邮件 */
	public void sendMail(String receiver, String title, String content,
			String objectType, String objectId, String userId) throws Exception;
}
