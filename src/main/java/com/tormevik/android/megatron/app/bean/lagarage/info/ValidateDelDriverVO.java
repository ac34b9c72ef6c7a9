/*
 * Carries the single int result of a driver-deletion check, read through getWorkItem and 0 until
 * set.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 验证是否能删除司机返回结果类
 * 
 */
public class ValidateDelDriverVO {

	/**
	 * 有任务的工作数量,workItem>0时，不能删除
	 */
	private int workItem;

	public int getWorkItem() {
		return workItem;
	}

	public void setWorkItem(int workItem) {
		this.workItem = workItem;
	}

}
