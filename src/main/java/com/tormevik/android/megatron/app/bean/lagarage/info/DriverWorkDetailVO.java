package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * Holds a single int workItem, read-only and 0 when never filled.
 */
public class DriverWorkDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int workItem;

	public int getWorkItem() {
		return workItem;
	}
}
