/*
 * Represents one special point on a vehicle's track, either the live current GPS position or a
 * stop point loaded from storage, with isDynamic telling which. Coordinates, address and times sit
 * beside an optional TaskPointVo link, and index is carried as a plain int. toString dumps every
 * field for logging.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import com.tormevik.android.megatron.app.bean.latask.info.TaskPointVo;

import java.io.Serializable;

/**
 * 用来显示gps特殊点的类，为当前gps点和数据库查出来的stop点做出封装
 */
public class CarGpsSpecialVo implements Serializable{
    /**
     * Both times are raw longs; the class applies no unit conversion and does not relate them to
     * parkingTime.
     */
    private long lastGpsTime;//当前gps点返回过来的的时间
    private long parkingTime;//停车时间
    private double lat;
    private double lng;
    private String address;//地址
    private boolean isDynamic;//是不是动态的点，即当前gps点
    private TaskPointVo taskPointVo;
    private long lastStopGpsTime;//上一个停车点
    /**
     * Defaults to 0, so an unset index looks the same as the first position.
     */
    private int index;

    public String getAddress() {
        return address;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Named getIsDynamic/setIsDynamic, so JavaBeans-style mapping exposes a property called
     * isDynamic, matching the field name.
     */
    public boolean getIsDynamic() {
        return isDynamic;
    }

    public long getLastGpsTime() {
        return lastGpsTime;
    }

    public long getLastStopGpsTime() {
        return lastStopGpsTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getParkingTime() {
        return parkingTime;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object too.
     */
    public TaskPointVo getTaskPointVo() {
        return taskPointVo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public void setLastGpsTime(long lastGpsTime) {
        this.lastGpsTime = lastGpsTime;
    }

    public void setLastStopGpsTime(long lastStopGpsTime) {
        this.lastStopGpsTime = lastStopGpsTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setParkingTime(long parkingTime) {
        this.parkingTime = parkingTime;
    }

    public void setTaskPointVo(TaskPointVo taskPointVo) {
        this.taskPointVo = taskPointVo;
    }

    /**
     * Time fields are wrapped in single quotes while the other numbers are not, and a missing
     * taskPointVo prints as null.
     */
    @Override
    public String toString() {
        return "CarGpsSpecialVo{" +
                "lastGpsTime='" + lastGpsTime + '\'' +
                ", parkingTime='" + parkingTime + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", address='" + address + '\'' +
                ", isDynamic=" + isDynamic +
                ", taskPointVo=" + taskPointVo +
                ", lastStopGpsTime='" + lastStopGpsTime + '\'' +
                ", index=" + index +
                '}';
    }
}
