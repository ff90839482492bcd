package com.selvoto.rdm.platform.service.aop.vo;

/**
 * 切面操作的返回对象(有跳转时由切面实现类组装)
 */
public class AopReturn {
}
