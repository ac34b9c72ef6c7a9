/*
 * Maps one sampled location fix of a route survey to the ORMLite table LineSurveyLocationInfo,
 * with its coordinates, collection and location times, total distance, location type, person,
 * enterprise and heading. Every field is a column, and the id is generated by the database on
 * insert. The transient modifier on id, personId, entId and direction keeps them out of Java
 * serialization, so a deserialized copy has 0, null, null and 0.0 for them.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Suppresses the warning about the missing serialVersionUID, so the JVM computes the class version
 * and changing the fields can make copies serialized earlier unreadable.
 */
@SuppressWarnings("serial")
@DatabaseTable(tableName="LineSurveyLocationInfo")
public class LineSurveyLocationInfo implements Serializable {

	/**
	 * ID(主键，自增长)
	 */
	@DatabaseField(generatedId = true)
	private transient int id;
	/**
	 * 当前经度
	 */
	@DatabaseField
	private double longitude;
	/**
	 * 当前纬度
	 */
	@DatabaseField
	private double latitude;
	/**
	 * 采集时间
	 */
	@DatabaseField
	private String collectionTime;
	/**
	 * 总里程
	 */
	@DatabaseField
	private int totalDistance;
	/**
	 * 定位时间
	 */
	@DatabaseField
	private String locationTime;
	/**
	 * 定位类型
	 */
	@DatabaseField
	private int locationType;
	/**
	 * 人员id
	 */
	@DatabaseField
	private transient String personId;
	/**
	 * 企业id
	 */
	@DatabaseField
	private transient String entId;
	/**
	 * 方向
	 */
	@DatabaseField
	private transient float direction;
	public String getCollectionTime() {
		return collectionTime;
	}
	public float getDirection() {
		return direction;
	}
	public String getEntId() {
		return entId;
	}
	public int getId() {
		return id;
	}
	public double getLatitude() {
		return latitude;
	}
	public String getLocationTime() {
		return locationTime;
	}
	public int getLocationType() {
		return locationType;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getPersonId() {
		return personId;
	}
	public int getTotalDistance() {
		return totalDistance;
	}
	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}
	public void setDirection(float direction) {
		this.direction = direction;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLocationTime(String locationTime) {
		this.locationTime = locationTime;
	}
	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public void setTotalDistance(int totalDistance) {
		this.totalDistance = totalDistance;
	}
	

}
