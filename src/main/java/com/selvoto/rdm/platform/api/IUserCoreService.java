package com.selvoto.rdm.platform.api;

import com.selvoto.power.rdsys.model.Users;

import java.util.List;

/** 用户核心服务 */
public interface IUserCoreService {
	/** 获取所有用户 */
	public List<Users> getAllUsers();

	/** 获取账号对应的姓名 */
	public String getUserName(String userCode);
}
