/*
 * Holds a driver's record together with invitation state and three float scores, as a serializable
 * bean whose twenty-two fields are read and written directly. Ids here are Strings, including
 * PersonID and CarID, while InviteDriverInfo keeps them as long and int, so moving values between
 * the two needs parsing or formatting. toString lists every field in declaration order.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class NewFriendDriverInfo implements Serializable{
	/**
	 * A fixed id of 1L keeps serialized instances compatible across field changes that Java
	 * serialization tolerates, such as added fields that take default values.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Ids are Strings, so an unset id is null rather than 0. Long.parseLong on that null throws
	 * NumberFormatException.
	 */
	private String CarID;
	private String CarLengthDictGUID;
	private String CoachTypeDictGUID;
	/**
	 * Its getter is named isIsStarMark, built from the field name IsStarMark. It defaults to
	 * false.
	 */
	private boolean IsStarMark;
	private String Logo;
	private String PlateNumber;
	/**
	 * Doubles default to 0.0 and print with a decimal point, so an unset load shows as
	 * RatedLoad=0.0.
	 */
	private double RatedLoad;
	private double RatedVolume;
	private int DriverAuditStatus;
	private int DrivingRange;
	private String HDpic;
	/**
	 * Invite state and type are raw ints with no range check, and the setters store any value as
	 * given.
	 */
	private int InviteState;
	private int InviteType;
	private String Message;
	private String Mobile;
	private String NewFriendGUID;
	private String NiChen;
	private String PersonID;
	private int Star;
	/**
	 * These are float scores. A value such as 4.5f prints as 4.5, and an unset score prints as
	 * 0.0.
	 */
	private float Aging;
	private float Security;
	private float Economic;
	public float getAging() {
		return Aging;
	}
	public String getCarID() {
		return CarID;
	}
	public String getCarLengthDictGUID() {
		return CarLengthDictGUID;
	}
	public String getCoachTypeDictGUID() {
		return CoachTypeDictGUID;
	}
	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}
	public int getDrivingRange() {
		return DrivingRange;
	}
	public float getEconomic() {
		return Economic;
	}
	public String getHDpic() {
		return HDpic;
	}
	public int getInviteState() {
		return InviteState;
	}
	public int getInviteType() {
		return InviteType;
	}
	public String getLogo() {
		return Logo;
	}
	public String getMessage() {
		return Message;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getNewFriendGUID() {
		return NewFriendGUID;
	}
	public String getNiChen() {
		return NiChen;
	}
	public String getPersonID() {
		return PersonID;
	}
	public String getPlateNumber() {
		return PlateNumber;
	}
	public double getRatedLoad() {
		return RatedLoad;
	}
	public double getRatedVolume() {
		return RatedVolume;
	}
	public float getSecurity() {
		return Security;
	}
	public int getStar() {
		return Star;
	}
	public boolean isIsStarMark() {
		return IsStarMark;
	}
	public void setAging(float aging) {
		Aging = aging;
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
	public void setDriverAuditStatus(int driverAuditStatus) {
		DriverAuditStatus = driverAuditStatus;
	}
	public void setDrivingRange(int drivingRange) {
		DrivingRange = drivingRange;
	}
	public void setEconomic(float economic) {
		Economic = economic;
	}
	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}
	public void setInviteState(int inviteState) {
		InviteState = inviteState;
	}
	public void setInviteType(int inviteType) {
		InviteType = inviteType;
	}
	public void setIsStarMark(boolean isStarMark) {
		IsStarMark = isStarMark;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setNewFriendGUID(String newFriendGUID) {
		NewFriendGUID = newFriendGUID;
	}
	public void setNiChen(String niChen) {
		NiChen = niChen;
	}
	public void setPersonID(String personID) {
		PersonID = personID;
	}
	public void setPlateNumber(String plateNumber) {
		PlateNumber = plateNumber;
	}
	public void setRatedLoad(double ratedLoad) {
		RatedLoad = ratedLoad;
	}
	public void setRatedVolume(double ratedVolume) {
		RatedVolume = ratedVolume;
	}
	public void setSecurity(float security) {
		Security = security;
	}
	public void setStar(int star) {
		Star = star;
	}

	@Override
	public String toString() {
		// An instance with nothing set prints null for each String field and 0, 0.0 or false for
		// each primitive one.
		return "NewFriendDriverInfo [CarID=" + CarID + ", CarLengthDictGUID="
				+ CarLengthDictGUID + ", CoachTypeDictGUID=" + CoachTypeDictGUID
				+ ", IsStarMark=" + IsStarMark + ", Logo=" + Logo
				+ ", PlateNumber=" + PlateNumber + ", RatedLoad=" + RatedLoad
				+ ", RatedVolume=" + RatedVolume + ", DriverAuditStatus="
				+ DriverAuditStatus + ", DrivingRange=" + DrivingRange
				+ ", HDpic=" + HDpic + ", InviteState=" + InviteState
				+ ", InviteType=" + InviteType + ", Message=" + Message
				+ ", Mobile=" + Mobile + ", NewFriendGUID=" + NewFriendGUID
				+ ", NiChen=" + NiChen + ", PersonID=" + PersonID + ", Star="
				+ Star + ", Aging=" + Aging + ", Security=" + Security
				+ ", Economic=" + Economic + "]";
	}
	
	
}
