/*
 * Holds the summary fields of one vehicle as a mutable Serializable bean with plain getters and
 * setters and a one-line toString. Its CarID is a String, while CarStateInfo stores its CarID as a
 * Long, so comparing the two needs a conversion.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarShortInfo implements Serializable {

	private static final long serialVersionUID = -3141145796468435788L;

	private String CarID;
	
	private String CarLengthDictGUID;
	
	private String CoachTypeDictGUID;
	
	/**
	 * Primitive long, so it is 0 when unset.
	 */
	private long EntID;
	
	private String EntName;
	
	/**
	 * Defaults to false and is read through isIsStarMark.
	 */
	private boolean IsStarMark;
	
	private String Logo;
	
	private String PlateNumber;
	
	/**
	 * A float keeps only about seven significant decimal digits, so a value such as 0.1 is stored
	 * approximately; PerStrangerInfo keeps its RatedLoad as a BigDecimal instead.
	 */
	private float RatedLoad;
	
	/**
	 * Has the same float precision as RatedLoad and reads 0.0 when unset.
	 */
	private float RatedVolume;

	public String getCarID() {
		return CarID;
	}

	public String getCarLengthDictGUID() {
		return CarLengthDictGUID;
	}

	public String getCoachTypeDictGUID() {
		return CoachTypeDictGUID;
	}

	public long getEntID() {
		return EntID;
	}

	public String getEntName() {
		return EntName;
	}

	public String getLogo() {
		return Logo;
	}

	public String getPlateNumber() {
		return PlateNumber;
	}

	public float getRatedLoad() {
		return RatedLoad;
	}

	public float getRatedVolume() {
		return RatedVolume;
	}

	public boolean isIsStarMark() {
		return IsStarMark;
	}

	public void setCarID(String carID) {
		CarID = carID;
	}

	public void setCarLengthDictGUID(String carLengthDictGUID) {
		CarLengthDictGUID = carLengthDictGUID;
	}

	public void setCoachTypeDictGUID(String coachTypeDictGUID) {
		CoachTypeDictGUID = coachTypeDictGUID;
	}

	public void setEntID(long entID) {
		EntID = entID;
	}

	public void setEntName(String entName) {
		EntName = entName;
	}

	public void setIsStarMark(boolean isStarMark) {
		IsStarMark = isStarMark;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public void setPlateNumber(String plateNumber) {
		PlateNumber = plateNumber;
	}

	public void setRatedLoad(float ratedLoad) {
		RatedLoad = ratedLoad;
	}

	public void setRatedVolume(float ratedVolume) {
		RatedVolume = ratedVolume;
	}

	@Override
	public String toString() {
		// Float fields print through Float.toString, so 12.5 shows as 12.5 and a whole value of 10
		// shows as 10.0.
		return "CarShortInfo [CarID=" + CarID + ", CarLengthDictGUID="
				+ CarLengthDictGUID + ", CoachTypeDictGUID="
				+ CoachTypeDictGUID + ", EntID=" + EntID + ", EntName="
				+ EntName + ", IsStarMark=" + IsStarMark + ", Logo=" + Logo
				+ ", PlateNumber=" + PlateNumber + ", RatedLoad=" + RatedLoad
				+ ", RatedVolume=" + RatedVolume + "]";
	}
	
}
