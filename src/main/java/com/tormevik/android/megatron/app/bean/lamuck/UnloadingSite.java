/*
 * Plain holder for one unloading stop: its name, an int operation code, the stop's enterprise id
 * and the sort number of its execution order. Fields are null or 0 until the setters run, and
 * toString prints every field, the two ints included, wrapped in single quotes.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

public class UnloadingSite {
	private String unloadingSiteName ; //卸货地点名称
	private int unloadingWork ; //卸货操作
	private String unloadingSiteId ; //卸货地点企业ID
	/**
	 * Stored and returned as given; nothing in this class sorts by it or checks its range.
	 */
	private int taskOrderNum; //执行单排序号

	public int getTaskOrderNum() {
		return taskOrderNum;
	}

	public String getUnloadingSiteId() {
		return unloadingSiteId;
	}

	public String getUnloadingSiteName() {
		return unloadingSiteName;
	}

	public int getUnloadingWork() {
		return unloadingWork;
	}

	public void setTaskOrderNum(int taskOrderNum) {
		this.taskOrderNum = taskOrderNum;
	}

	public void setUnloadingSiteId(String unloadingSiteId) {
		this.unloadingSiteId = unloadingSiteId;
	}

	public void setUnloadingSiteName(String unloadingSiteName) {
		this.unloadingSiteName = unloadingSiteName;
	}

	public void setUnloadingWork(int unloadingWork) {
		this.unloadingWork = unloadingWork;
	}

	@Override
	public String toString() {
		return "UnloadingSite{" +
				"unloadingSiteName='" + unloadingSiteName + '\'' +
				", unloadingWork='" + unloadingWork + '\'' +
				", unloadingSiteId='" + unloadingSiteId + '\'' +
				", taskOrderNum='" + taskOrderNum + '\'' +
				'}';
	}
}
