/*
 * Serializable payload produced by a scan, carrying a driver id and a task order number as strings
 * for upload. toString quotes both values for logging.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;

/**    
 * 描述：扫码产生的上传数据
 *   
 */
public class MuckScanVO implements Serializable{

	/**
	 * Both fields stay null until set, and nothing here checks them before upload.
	 */
	private String driverId;      //司机ID
	private String taskOrderNo;   //运单号
	
	public String getDriverId() {
		return driverId;
	}
	public String getTaskOrderNo() {
		return taskOrderNo;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public void setTaskOrderNo(String taskOrderNo) {
		this.taskOrderNo = taskOrderNo;
	}
	
	@Override
    public String toString() {
        return "MuckScanVO{" +
                "driverId='" + driverId + '\'' +
                ", taskOrderNo='" + taskOrderNo + '\'' +
                '}';
    }
}
