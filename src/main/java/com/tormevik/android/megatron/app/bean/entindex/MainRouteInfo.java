/*
 * Serializable record of one route: start, end and waypoint cities with region codes and short
 * names, line code, label and type codes, attached ServiceDict entries, recommend and show flags,
 * operatePerson and a checked flag. It is filled and read purely through getters and setters with
 * no checks. Unlike AddMainRouteParamEntity, its type and flag fields are primitive ints that
 * default to 0 when never set, and services arrive as a list of ServiceDict objects instead of one
 * guid string.
 */
package com.tormevik.android.megatron.app.bean.entindex;

import java.io.Serializable;
import java.util.List;

public class MainRouteInfo implements Serializable {
    String guid;
    String entId;
    String startCityName;
    String startRegionCode;
    String endCityName;
    String endRegionCode;
    private String lineLabel;
    /**
     * Primitive int, so an absent value reads as 0 rather than null.
     */
    int isRecommend;
    String lineCode;
    /**
     * Same codes as LineStyleType; LineStyleType.getEnumForValue turns this into a constant, and
     * any value outside 0 to 3 becomes UNKNOWN.
     */
    private int lineStyleType;
    private int lineType;

    /**
     * Held as ServiceDict objects, whereas AddMainRouteParamEntity sends the guids as a single
     * String.
     */
    List<ServiceDict> serviceDictGuidList;

    /**
     * Short city names kept apart from startCityName and endCityName; WayPointDTO keeps the same
     * split for each stop.
     */
    private String startShortCity;
    private String endShortCity;

    private List<WayPointDTO> wayPointDTOList;
    /**
     * Defaults to false; read through isCkecked and written through setCkecked in the boolean
     * accessor style, not through get or set of isCkecked.
     */
    private boolean isCkecked;
    /**
     * Same int form as UpdateShowParam.isShow, which carries one such value for a whole list of
     * guids.
     */
    private int isShow;
    private String operatePerson;

    public String getEndCityName() {
        return endCityName;
    }

    public String getEndRegionCode() {
        return endRegionCode;
    }

    public String getEndShortCity() {
        return endShortCity;
    }

    public String getEntId() {
        return entId;
    }

    public String getGuid() {
        return guid;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getLineLabel() {
        return lineLabel;
    }

    public int getLineStyleType() {
        return lineStyleType;
    }

    public int getLineType() {
        return lineType;
    }

    public String getOperatePerson() {
        return operatePerson;
    }

    public List<ServiceDict> getServiceDictGuidList() {
        return serviceDictGuidList;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getStartRegionCode() {
        return startRegionCode;
    }

    public String getStartShortCity() {
        return startShortCity;
    }

    public List<WayPointDTO> getWayPointDTOList() {
        return wayPointDTOList;
    }

    public boolean isCkecked() {
        return isCkecked;
    }

    public void setCkecked(boolean ckecked) {
        isCkecked = ckecked;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndRegionCode(String endRegionCode) {
        this.endRegionCode = endRegionCode;
    }

    public void setEndShortCity(String endShortCity) {
        this.endShortCity = endShortCity;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public void setLineLabel(String lineLabel) {
        this.lineLabel = lineLabel;
    }

    public void setLineStyleType(int lineStyleType) {
        this.lineStyleType = lineStyleType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setOperatePerson(String operatePerson) {
        this.operatePerson = operatePerson;
    }

    public void setServiceDictGuidList(List<ServiceDict> serviceDictGuidList) {
        this.serviceDictGuidList = serviceDictGuidList;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartRegionCode(String startRegionCode) {
        this.startRegionCode = startRegionCode;
    }

    public void setStartShortCity(String startShortCity) {
        this.startShortCity = startShortCity;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so edits to that list change this
     * route's waypoints.
     */
    public void setWayPointDTOList(List<WayPointDTO> wayPointDTOList) {
        this.wayPointDTOList = wayPointDTOList;
    }
}
