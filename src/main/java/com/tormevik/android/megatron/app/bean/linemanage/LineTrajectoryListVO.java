/*
 * Describes one recorded track belonging to a route: who created it and their phone, its creation
 * and modification times as strings, a picture URL, its distance and its source. It has no logic,
 * and flags such as fixed and isDelete are plain ints whose meaning is set by whoever fills the
 * object.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

import java.io.Serializable;

public class LineTrajectoryListVO implements Serializable {

	//线路id
	private String carLineId;
	//创建人
	private String createUser;
	private String createUserId;
	//人员电话
	private String createUserPhone;
	//是否有路段
	private int fixed;
	//修改时间
	private String gmtModified;
	//创建时间
	private String gmtcreated;
	//是否删除
	private int isDelete;
	//轨迹id
	private String trajectoryId;
	//轨迹图片
	private String trajectoryUrl;
	//轨迹距离
	private int tranDistance;
	//轨迹来源
	private int source;
	public String getCarLineId() {
		return carLineId;
	}
	public String getCreateUser() {
		return createUser;
	}
	public String getCreateUserId() {
		return createUserId;
	}
	public String getCreateUserPhone() {
		return createUserPhone;
	}
	public int getFixed() {
		return fixed;
	}
	public String getGmtModified() {
		return gmtModified;
	}
	/**
	 * The accessor keeps the lowercase c of the gmtcreated field, so any code that matches
	 * property names must use gmtcreated, not gmtCreated.
	 */
	public String getGmtcreated() {
		return gmtcreated;
	}
	public int getIsDelete() {
		return isDelete;
	}
	/**
	 * The source code can be turned into a TrajectorySource with getEnumForId, and any value other
	 * than 1 or 2 yields OTHER there, the same as 0.
	 */
	public int getSource() {
		return source;
	}
	public String getTrajectoryId() {
		return trajectoryId;
	}
	public String getTrajectoryUrl() {
		return trajectoryUrl;
	}
	public int getTranDistance() {
		return tranDistance;
	}
	public void setCarLineId(String carLineId) {
		this.carLineId = carLineId;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}
	public void setCreateUserPhone(String createUserPhone) {
		this.createUserPhone = createUserPhone;
	}
	public void setFixed(int fixed) {
		this.fixed = fixed;
	}
	public void setGmtModified(String gmtModified) {
		this.gmtModified = gmtModified;
	}
	public void setGmtcreated(String gmtcreated) {
		this.gmtcreated = gmtcreated;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public void setTrajectoryId(String trajectoryId) {
		this.trajectoryId = trajectoryId;
	}
	public void setTrajectoryUrl(String trajectoryUrl) {
		this.trajectoryUrl = trajectoryUrl;
	}
	public void setTranDistance(int tranDistance) {
		this.tranDistance = tranDistance;
	}
	
	
}
