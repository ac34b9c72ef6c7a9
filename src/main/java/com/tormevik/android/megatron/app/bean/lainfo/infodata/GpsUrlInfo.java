/*
 * Groups four lists of URL strings in a Serializable bean. Each getter returns the stored list
 * itself, so changes made through it alter this object, and each list is null until its setter
 * runs.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;
import java.util.List;

public class GpsUrlInfo implements Serializable {
    private List<String> dynamicUrls;
    private List<String> gpsUrls;
    private List<String> parkingUrls;
    /**
     * Nothing here keeps totalUrls in step with the other three lists; it is set on its own.
     */
    private List<String> totalUrls;

    public List<String> getDynamicUrls() {
        return dynamicUrls;
    }

    public List<String> getGpsUrls() {
        return gpsUrls;
    }

    public List<String> getParkingUrls() {
        return parkingUrls;
    }

    public List<String> getTotalUrls() {
        return totalUrls;
    }

    public void setDynamicUrls(List<String> dynamicUrls) {
        this.dynamicUrls = dynamicUrls;
    }

    public void setGpsUrls(List<String> gpsUrls) {
        this.gpsUrls = gpsUrls;
    }

    public void setParkingUrls(List<String> parkingUrls) {
        this.parkingUrls = parkingUrls;
    }

    public void setTotalUrls(List<String> totalUrls) {
        this.totalUrls = totalUrls;
    }
}
