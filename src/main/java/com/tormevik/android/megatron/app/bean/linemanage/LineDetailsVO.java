/*
 * Carries one route's details: its id, name and distance, the sending and arriving addresses each
 * as text, as an id and as a LineAddressInfo object, a source code, and a list of
 * LineTrajectoryListVO tracks. It is a Serializable bean with no logic, where each setter stores
 * the given reference and each getter hands that same reference back.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;

import java.io.Serializable;
import java.util.List;

public class LineDetailsVO implements Serializable {

	private String entId;
	//线路id
	private String carLineId;
	//发货地址
	private String sendAddress;
	//到货地址
	private String arriveAddress;
	//发货地址ID
	private String sendAddressId;
	//到货地址ID
	private String arriveAddressId;
	//线路名称
	private String lineName;
	//线路轨迹列表
	private List<LineTrajectoryListVO> trajectoryList;
	//线路距离
	private String distance;
	//线路来源
	private int source;
	/**发货地址详细信息*/
	private LineAddressInfo sendAddressInfo;
	/**到货地址详细信息*/
	private LineAddressInfo arriveAddressInfo;
	public String getArriveAddress() {
		return arriveAddress;
	}
	public String getArriveAddressId() {
		return arriveAddressId;
	}
	public LineAddressInfo getArriveAddressInfo() {
		return arriveAddressInfo;
	}
	public String getCarLineId() {
		return carLineId;
	}
	/**
	 * Distance is held as text, unlike the int tranDistance of each track, so comparing or summing
	 * distances needs parsing first.
	 */
	public String getDistance() {
		return distance;
	}
	public String getEntId() {
		return entId;
	}
	public String getLineName() {
		return lineName;
	}
	public String getSendAddress() {
		return sendAddress;
	}
	public String getSendAddressId() {
		return sendAddressId;
	}
	public LineAddressInfo getSendAddressInfo() {
		return sendAddressInfo;
	}
	public int getSource() {
		return source;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing tracks through it changes
	 * this object.
	 */
	public List<LineTrajectoryListVO> getTrajectoryList() {
		return trajectoryList;
	}
	public void setArriveAddress(String arriveAddress) {
		this.arriveAddress = arriveAddress;
	}
	public void setArriveAddressId(String arriveAddressId) {
		this.arriveAddressId = arriveAddressId;
	}
	public void setArriveAddressInfo(LineAddressInfo arriveAddressInfo) {
		this.arriveAddressInfo = arriveAddressInfo;
	}
	public void setCarLineId(String carLineId) {
		this.carLineId = carLineId;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}
	public void setSendAddressId(String sendAddressId) {
		this.sendAddressId = sendAddressId;
	}
	public void setSendAddressInfo(LineAddressInfo sendAddressInfo) {
		this.sendAddressInfo = sendAddressInfo;
	}
	public void setSource(int source) {
		this.source = source;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list show up here, and a null
	 * list is stored as it is.
	 */
	public void setTrajectoryList(List<LineTrajectoryListVO> trajectoryList) {
		this.trajectoryList = trajectoryList;
	}
	

	
}
