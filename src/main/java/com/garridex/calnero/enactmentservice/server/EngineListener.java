/*
 * Callbacks telling a listener that process definitions or instances have loaded, or that a
 * process has finished.
 */
package com.garridex.calnero.enactmentservice.server;

public interface EngineListener {
	/*
	 * 通知过程定义加载完毕 *
	 */
	public void notifyProcessDefLoaded();

	/*
	 * 通知过程实例加载完毕 *
	 */
	public void notifyProcessInsLoaded();

	/*
	 * 通知过程执行结束 *
	 */
	public void notifyProcessFinished();

}
