/*
 * Records one position sample taken during a route survey and maps it to the ORMLite table
 * LineSurveyLocationInfo, one row per sample. Each annotated field is a column, and the id is
 * generated by the database on insert. Fields marked transient are still annotated as columns but
 * are skipped by Java serialization, so a serialized copy carries only the coordinates, times,
 * type and distance.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LineSurveyLocationInfo")
public class LineSurveyLocationInfo implements Serializable {
    /**
     * Left at 0 for a new row; ORMLite assigns the generated key when the row is created, so do
     * not set it by hand before insert.
     */
    @DatabaseField(generatedId = true)
    private transient int id;
    @DatabaseField
    private double longitude;//经度
    @DatabaseField
    private double latitude;//纬度
    /**
     * Stored as text in a fixed-width, zero-padded pattern, so string order matches time order;
     * writing a different pattern breaks that.
     */
    @DatabaseField
    private String locationTime;//位置时间 yyyy-MM-dd HH:mm:ss
    @DatabaseField
    private String collectionTime;//采集时间 yyyy-MM-dd HH:mm:ss
    /**
     * Plain int with no range check; values outside 0 to 3 are stored as given.
     */
    @DatabaseField
    private int locationType;//0正常 1埋点 2重置 3超速
    @DatabaseField
    private int totalDistance;//累计距离
    @DatabaseField
    private transient float direction;//方向(北为0 南为180)
    @DatabaseField
    private transient String personId;
    @DatabaseField
    private transient String entId;

    public int getId() {
        return id;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public float getDirection() {
        return direction;
    }

    public String getPersonId() {
        return personId;
    }

    public String getEntId() {
        return entId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }
}
