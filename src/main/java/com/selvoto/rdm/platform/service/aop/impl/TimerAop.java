package com.selvoto.rdm.platform.service.aop.impl;

import java.util.TimerTask;

/**
 * 面向切面编程（aop）定时器任务功能的具体实现
 * 
 * 
 */
public abstract class TimerAop extends TimerTask {

}
