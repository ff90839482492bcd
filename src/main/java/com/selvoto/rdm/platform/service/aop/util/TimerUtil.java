package com.selvoto.rdm.platform.service.aop.util;

import com.selvoto.rdm.platform.Kernel;
import com.selvoto.rdm.platform.service.aop.vo.TimerVo;
import com.selvoto.rdm.platform.util.LogUtil;

import java.util.Timer;

public class TimerUtil {
	private static Timer timer = null;
	
	public static void startTimer(long delay){
		// Cancelling first discards the old Timer and its tasks. initTimerAop then builds new task
		// instances, because a TimerTask cannot be scheduled again once its Timer is cancelled.
		cancelTimer();
		
		//initialize timer	
		if(timer == null){
			timer = new Timer();
		}
		
		//aop timer		
		try{
			//initialize aop timer list
			AopUtil.initTimerAop();
		}catch(Exception e){
			// If loading fails, no task is scheduled and the timer is cancelled and stays null.
			LogUtil.error("RDM platform timer is not start", e);
			cancelTimer();
			return;
		}
		
		if (Kernel.aopTimerList != null){
			for (TimerVo vo : Kernel.aopTimerList) {
				// Every task uses the caller's delay. The period is in milliseconds.
				timer.schedule(vo.getAop(), delay, vo.getPeriod());
			}
		}
	}
	
	private static void cancelTimer(){
		if(timer != null){
			timer.cancel();			
			timer = null;
		}
	}
	
	
	/**
	 * 更新定时器配置(中断原来的定时器,定义新的定时器)
	 * 
	 */
	public static void restartTimer(long delay){
		cancelTimer();
		
		startTimer(delay);
	}
	
}
