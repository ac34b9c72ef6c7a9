/*
 * Serializable description of one route stop: city name, region code and short city name, held as
 * plain strings that stay null until set; AddMainRouteParamEntity and MainRouteInfo each keep an
 * ordered list of these.
 */
package com.tormevik.android.megatron.app.bean.entindex;

import java.io.Serializable;

public class WayPointDTO implements Serializable {
    private String wayPointCityName;
    private String wayPointRegionCode;
    private String wayPointShortCity;

    public String getWayPointCityName() {
        return wayPointCityName;
    }

    public String getWayPointRegionCode() {
        return wayPointRegionCode;
    }

    public String getWayPointShortCity() {
        return wayPointShortCity;
    }

    public void setWayPointCityName(String wayPointCityName) {
        this.wayPointCityName = wayPointCityName;
    }

    public void setWayPointRegionCode(String wayPointRegionCode) {
        this.wayPointRegionCode = wayPointRegionCode;
    }

    public void setWayPointShortCity(String wayPointShortCity) {
        this.wayPointShortCity = wayPointShortCity;
    }

    @Override
    public String toString() {
        // Prints the short city before the region code, unlike the field order, e.g.
        // WayPointDTO{wayPointCityName='A', wayPointShortCity='B', wayPointRegionCode='C'}; unset
        // fields print as 'null'.
        return "WayPointDTO{" +
                "wayPointCityName='" + wayPointCityName + '\'' +
                ", wayPointShortCity='" + wayPointShortCity + '\'' +
                ", wayPointRegionCode='" + wayPointRegionCode + '\'' +
                '}';
    }
}
