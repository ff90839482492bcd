/*
 * Holds a TimerAop with a delay and a period, all fixed at construction; only the aop and period
 * can be read back.
 */
package com.selvoto.rdm.platform.service.aop.vo;

import com.selvoto.rdm.platform.service.aop.impl.TimerAop;

/**
 * 定时拦截器信息
 */
public class TimerVo {
	private TimerAop aop;
	private long delay;
	private long period;

	public TimerVo(TimerAop aop, long delay, long period) {
		this.aop = aop;
		this.delay = delay;
		this.period = period;
	}

	public TimerAop getAop() {
		return aop;
	}

	public long getPeriod() {
		return period;
	}
}
