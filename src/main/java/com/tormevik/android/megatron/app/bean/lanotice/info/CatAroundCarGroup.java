/*
 * One distance bucket when viewing nearby vehicles: a type code, its display name, the number of
 * vehicles in it and a selection flag.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**    
 * 描述：查看周边车辆分组信息
 *   
 */
public class CatAroundCarGroup {

	/**
	 * A plain int code that this class does not check against any range.
	 */
	private int distanceType;    //公里数分类类型
	private String distanceTypeName; //公里数分类名称
    private int carNum; //公里数分类的车辆数
    /**
     * Defaults to false for a new object; it is accessed through getIsSelected and setIsSelected
     * rather than the usual isSelected form.
     */
    private boolean isSelected; //是否被选择
    
	public int getCarNum() {
		return carNum;
	}
	public int getDistanceType() {
		return distanceType;
	}
	public String getDistanceTypeName() {
		return distanceTypeName;
	}
	public boolean getIsSelected() {
		return isSelected;
	}
	public void setCarNum(int carNum) {
		this.carNum = carNum;
	}
	public void setDistanceType(int distanceType) {
		this.distanceType = distanceType;
	}
	public void setDistanceTypeName(String distanceTypeName) {
		this.distanceTypeName = distanceTypeName;
	}
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	@Override
	public String toString() {
		return "CatAroundCarGroup{" +
				"distanceType=" + distanceType +
				", distanceTypeName='" + distanceTypeName + '\'' +
				", carNum=" + carNum +
				", isSelected=" + isSelected +
				'}';
	}
}
