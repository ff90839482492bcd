/* Stand-in for the Power host platform, which is not available: the host's access to its DAO and system data. */
package com.selvoto.power.platform;

import com.selvoto.power.platform.core.dao.IDao;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.rdsys.model.SystemConfig;
import com.selvoto.power.rdsys.model.Users;
import com.selvoto.power.rdsys.model.WorkCalendar;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBDataConstants {

	public static IDao getDao() {
		return (IDao) SpringUtil.getBean("dao");
	}

	/** 系统配置，未保存时为空配置 */
	public static SystemConfig getSystemConfig() {
		List list = getDao().getAllByHQL("from SystemConfig");
		return list.isEmpty() ? new SystemConfig() : (SystemConfig) list.get(0);
	}

	/** 日历: yyyy-MM-dd -> 是否工作日(Y/N) */
	public static Map<String, String> getCalendarMap() {
		Map<String, String> map = new HashMap<String, String>();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		for (Object o : getDao().getAllByHQL("from WorkCalendar")) {
			WorkCalendar day = (WorkCalendar) o;
			map.put(f.format(day.getDay()), day.getIsWorkDay());
		}
		return map;
	}

	/** {姓名, 邮箱}，用户不存在时为null */
	public static String[] getUserMailInfo(String userId) {
		List list = getDao().getAllByHQL("from Users u where u.id = ?", userId);
		if (list.isEmpty()) {
			return null;
		}
		Users user = (Users) list.get(0);
		return new String[] { user.getName(), user.getEmail() };
	}

	/** 版本库的地址 */
	public static String getSvnToken() {
		return getSystemConfig().getSvnUrl();
	}
}
