/*
 * Names six fixed int indexes, 0 to 5, for vehicle reminder categories, where 0 stands for all of
 * them. Interface fields like these are implicitly public, static and final.
 */
package com.tormevik.android.megatron.app.bean.lamain;

public interface VehicleReminderIndex {

	// 全部
	public static final int INDEX_ALL = 0;
	// 保险
	public static final int INDEX_INSURE = 1;
	// 保养
	public static final int INDEX_MAINTENANCE = 2;
	// 年检
	public static final int INDEX_INSPECT_ANNUALLY = 3;
	// 车辆信息
	public static final int INDEX_VEHICLE_INFORMATION = 4;
	// 驾驶证
	public static final int INDEX_DRIVER_LICENSE = 5;
}
