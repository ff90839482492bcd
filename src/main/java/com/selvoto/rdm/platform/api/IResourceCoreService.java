package com.selvoto.rdm.platform.api;

/** 人力资源核心服务 */
public interface IResourceCoreService {
}
