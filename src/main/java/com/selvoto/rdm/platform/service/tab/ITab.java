package com.selvoto.rdm.platform.service.tab;

import java.util.Map;

/**
 * 页签接口类
 * 用于实现页签内容
 *
 */
public interface ITab {
    /**
     * 返回定义的信息
     * @param objectId 查询的实体id
     * @param loginUserId 登录的用户id
     * @return
     */
    public Map buildData(String objectId, String loginUserId);
}
