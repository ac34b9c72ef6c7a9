/*
 * Serializable record of one stop on an order's route: its name, contact details, coordinates,
 * remaining range, and planned, estimated and actual arrival and leave times. It only holds data:
 * getters and setters store and return the fields as given, and toString joins them for logging.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class OrdersAreaInfo implements Serializable {

    /**
     * All times are kept as strings exactly as supplied; nothing here parses or checks their
     * format, so comparing or sorting them is left to callers.
     */
    private String ActualArriveTime;//实际到达时间
    private String ActualLeavTime;//实际离开时间
    private String AreaName;//地区名称
    private String ContactAddress;//联系地址
    private String ContactName;//联系人
    private String ContactPhone;//联系电话


    private String EstimateArriveTime;//预计到达到时间
    private String GUID;//地点guid
    /**
     * Stored as float, which near 116 degrees has a step of about 0.0000076 (2^-17), so a
     * coordinate like 116.397128 may read back slightly changed; OrdersDetail keeps its own
     * position as Double.
     */
    private float Lat;//纬度
    private float Lng;//经度
    private String PlanArriveTime;//计划到达时间
    private String PlanLeavTime;//计划离开时间
    /**
     * Float primitive, so an unset value reads as 0.0, not null.
     */
    private float RemainderRange;//剩余里程



    /**
     * Plain int that defaults to 0; this class neither sorts by it nor checks that values are
     * unique across stops.
     */
    private int SortNum;
    /**
     * Optional string fields; unset ones stay null and print as null in toString.
     */
    private String RegionCode;
    private String PointLineGUID;


    public String getActualArriveTime() {
        return ActualArriveTime;
    }
    public String getActualLeavTime() {
        return ActualLeavTime;
    }
    public String getAreaName() {
        return AreaName;
    }
    public String getContactAddress() {
        return ContactAddress;
    }
    public String getContactName() {
        return ContactName;
    }
    public String getContactPhone() {
        return ContactPhone;
    }
    public String getEstimateArriveTime() {
        return EstimateArriveTime;
    }
    public String getGUID() {
        return GUID;
    }
    public float getLat() {
        return Lat;
    }
    public float getLng() {
        return Lng;
    }
    public String getPlanArriveTime() {
        return PlanArriveTime;
    }
    public String getPlanLeavTime() {
        return PlanLeavTime;
    }
    public String getPointLineGUID() {
        return PointLineGUID;
    }
    public String getRegionCode() {
        return RegionCode;
    }
    public float getRemainderRange() {
        return RemainderRange;
    }
    public int getSortNum() {
        return SortNum;
    }
    public void setActualArriveTime(String actualArriveTime) {
        ActualArriveTime = actualArriveTime;
    }
    public void setActualLeavTime(String actualLeavTime) {
        ActualLeavTime = actualLeavTime;
    }
    public void setAreaName(String areaName) {
        AreaName = areaName;
    }
    public void setContactAddress(String contactAddress) {
        ContactAddress = contactAddress;
    }
    public void setContactName(String contactName) {
        ContactName = contactName;
    }
    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }
    public void setEstimateArriveTime(String estimateArriveTime) {
        EstimateArriveTime = estimateArriveTime;
    }
    public void setGUID(String gUID) {
        GUID = gUID;
    }
    public void setLat(float lat) {
        Lat = lat;
    }
    public void setLng(float lng) {
        Lng = lng;
    }
    public void setPlanArriveTime(String planArriveTime) {
        PlanArriveTime = planArriveTime;
    }
    public void setPlanLeavTime(String planLeavTime) {
        PlanLeavTime = planLeavTime;
    }
    public void setPointLineGUID(String pointLineGUID) {
        PointLineGUID = pointLineGUID;
    }
    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }
    public void setRemainderRange(float remainderRange) {
        RemainderRange = remainderRange;
    }
    public void setSortNum(int sortNum) {
        SortNum = sortNum;
    }

    /**
     * Field order differs from the declarations: Lng and Lat come last, after PointLineGUID.
     */
    @Override
    public String toString() {
        return "OrdersAreaInfo [ActualArriveTime=" + ActualArriveTime
                + ", ActualLeavTime=" + ActualLeavTime + ", AreaName="
                + AreaName + ", ContactAddress=" + ContactAddress
                + ", ContactName=" + ContactName + ", ContactPhone="
                + ContactPhone + ", EstimateArriveTime=" + EstimateArriveTime
                + ", GUID=" + GUID + ", PlanArriveTime=" + PlanArriveTime
                + ", PlanLeavTime=" + PlanLeavTime + ", RemainderRange="
                + RemainderRange + ", SortNum=" + SortNum + ", RegionCode="
                + RegionCode + ", PointLineGUID=" + PointLineGUID + ", Lng="
                + Lng + ", Lat=" + Lat + "]";
    }

}
