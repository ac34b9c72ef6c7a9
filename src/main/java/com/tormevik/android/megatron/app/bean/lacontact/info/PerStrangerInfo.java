/*
 * Holds one set of person and vehicle values as a plain mutable bean. Every field is private and
 * reached only through a matching getter and setter, which store or return the value unchanged
 * with no checks. It implements Serializable, so instances can be written with Java object
 * serialization, and toString puts every field on one line.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class PerStrangerInfo implements Serializable{
	
	/**
	 * Kept fixed so that serialized forms stay readable after the class changes; changing it makes
	 * previously written objects fail to deserialize with InvalidClassException. Java
	 * serialization matches fields by name, so renaming a field here also drops that field's value
	 * when older data is read.
	 */
	private static final long serialVersionUID = 5854335455084810630L;
	
	/*车辆ID*/
	
	private long CarID;
	
	/*车长(车辆字典项GUID)*/
	
	private String CarLengthDictGUID;
	
	/*车型(车辆字典项GUID)*/
	
	private String CoachTypeDictGUID;
	
	/*车型(车辆字典以外的基础车型)*/
	
	private String CoachTypeDictName;
	
	/**
	 * Primitive int, so it reads 0 when never set, and an unset value cannot be told apart from an
	 * explicit 0.
	 */
	private int DriverAuditStatus;
	
	/**
	 * Unlike the primitive fields, a BigDecimal stays null until set, and toString then prints
	 * "null" for it.
	 */
	private BigDecimal DrivingRange;
	
	private String HDpic;
	
	/**
	 * Defaults to false; its getter is isIsDriver, formed from the is prefix plus the field name.
	 */
	private boolean IsDriver;
	
	private boolean IsEnt;
	
	/*附言*/
	
	private String Message;
	
	private String Mobile;
	
	private String NewFriendGUID;
	
	private String NiChen;
	
	/**
	 * A primitive long here, so it is 0 when unset, whereas PersonInfo keeps PersonID as a
	 * nullable Long.
	 */
	private long PersonID;
	
	/*车牌号*/
	
	private String PlateNumber;
	
	/*额定载重*/
	
	private BigDecimal RatedLoad;
	
	private int Start;

	public long getCarID() {
		return CarID;
	}

	public String getCarLengthDictGUID() {
		return CarLengthDictGUID;
	}

	public String getCoachTypeDictGUID() {
		return CoachTypeDictGUID;
	}

	public String getCoachTypeDictName() {
		return CoachTypeDictName;
	}

	public int getDriverAuditStatus() {
		return DriverAuditStatus;
	}

	public BigDecimal getDrivingRange() {
		return DrivingRange;
	}

	public String getHDpic() {
		return HDpic;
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

	public long getPersonID() {
		return PersonID;
	}

	public String getPlateNumber() {
		return PlateNumber;
	}

	public BigDecimal getRatedLoad() {
		return RatedLoad;
	}

	public int getStart() {
		return Start;
	}

	public boolean isIsDriver() {
		return IsDriver;
	}

	public boolean isIsEnt() {
		return IsEnt;
	}

	public void setCarID(long carID) {
		CarID = carID;
	}

	public void setCarLengthDictGUID(String carLengthDictGUID) {
		CarLengthDictGUID = carLengthDictGUID;
	}

	public void setCoachTypeDictGUID(String coachTypeDictGUID) {
		CoachTypeDictGUID = coachTypeDictGUID;
	}

	public void setCoachTypeDictName(String coachTypeDictName) {
		CoachTypeDictName = coachTypeDictName;
	}

	public void setDriverAuditStatus(int driverAuditStatus) {
		DriverAuditStatus = driverAuditStatus;
	}

	public void setDrivingRange(BigDecimal drivingRange) {
		DrivingRange = drivingRange;
	}

	public void setHDpic(String hDpic) {
		HDpic = hDpic;
	}

	public void setIsDriver(boolean isDriver) {
		IsDriver = isDriver;
	}

	public void setIsEnt(boolean isEnt) {
		IsEnt = isEnt;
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

	public void setPersonID(long personID) {
		PersonID = personID;
	}

	public void setPlateNumber(String plateNumber) {
		PlateNumber = plateNumber;
	}

	public void setRatedLoad(BigDecimal ratedLoad) {
		RatedLoad = ratedLoad;
	}

	public void setStart(int start) {
		Start = start;
	}

	@Override
	public String toString() {
		// String concatenation turns null references into "null" and never throws. Each field is
		// read directly, so a new field appears in the output only if it is also added here by
		// hand.
		return "PerStrangerInfo [CarID=" + CarID + ", CarLengthDictGUID="
				+ CarLengthDictGUID + ", CoachTypeDictGUID="
				+ CoachTypeDictGUID + ", CoachTypeDictName="
				+ CoachTypeDictName + ", DriverAuditStatus="
				+ DriverAuditStatus + ", DrivingRange=" + DrivingRange
				+ ", HDpic=" + HDpic + ", IsDriver=" + IsDriver + ", IsEnt="
				+ IsEnt + ", Message=" + Message + ", Mobile=" + Mobile
				+ ", NewFriendGUID=" + NewFriendGUID + ", NiChen=" + NiChen
				+ ", PersonID=" + PersonID + ", PlateNumber=" + PlateNumber
				+ ", RatedLoad=" + RatedLoad + ", Start=" + Start + "]";
	}
	
}
