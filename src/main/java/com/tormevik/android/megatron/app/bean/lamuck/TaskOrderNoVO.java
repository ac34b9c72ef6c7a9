/*
 * Wraps a single task order number string, and toString prints it quoted, for example
 * TaskOrderNoVO{taskOrderNo='A1'}.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

public class TaskOrderNoVO {

	private String taskOrderNo;

	public String getTaskOrderNo() {
		return taskOrderNo;
	}

	public void setTaskOrderNo(String taskOrderNo) {
		this.taskOrderNo = taskOrderNo;
	}

	public String toString(){
		return "TaskOrderNoVO{"+
				"taskOrderNo='"+taskOrderNo+'\''+
				'}';
	}
}
