package com.selvoto.rdm.platform.service.tab.impl;

import com.selvoto.rdm.platform.service.tab.ITab;

import java.util.Map;

/**
 * Tab页实现接口工具类
 * 主要定义的{@link #buildData(String, String)}方法中的处理或是业务逻
 * 辑处理。
 */
public abstract class Tab implements ITab {
    /* (non-Javadoc)
     * @see com.selvoto.rdm.platform.service.tab.ITab#buildData(java.lang.String, java.lang.String)
     */
    public Map buildData(String objectId, String loginUserId) {
        // Default returns null, so a subclass that does not override it gives the template no data
        // model.
        return null;
    }
}
