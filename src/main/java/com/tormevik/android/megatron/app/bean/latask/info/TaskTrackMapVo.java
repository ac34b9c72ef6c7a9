/*
 * Read-only holder for a task's track: two lists of TaskPointVo, an int order status, three time
 * Strings, and a float degree. No setter or constructor writes these fields here, so each keeps
 * its Java default (null or zero) unless it is filled by other means.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;
import java.util.List;

public class TaskTrackMapVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TaskPointVo> taskPointVoList;

	private int orderStatus;

	/**
	 * The three times are plain Strings stored as received; nothing here parses or checks their
	 * format.
	 */
	private String receiveTime;

	private String departTime;

	private String finishTime;

	private List<TaskPointVo> pointAndDynamicList;

	private float degree;

	public List<TaskPointVo> getTaskPointVoList() {
		return taskPointVoList;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public String getDepartTime() {
		return departTime;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public List<TaskPointVo> getPointAndDynamicList() {
		return pointAndDynamicList;
	}

	public float getDegree() {
		return degree;
	}
}
