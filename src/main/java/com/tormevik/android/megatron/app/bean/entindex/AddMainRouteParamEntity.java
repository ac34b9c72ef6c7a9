/*
 * Serializable holder for the values that describe one route: start and end city names with region
 * codes, an ordered list of WayPointDTO stops, serviceDict guids, lineCode, lineLabel, baseUserId
 * and two boxed line type codes. Fields are package-private and are filled one by one through
 * setters with no checks, so any field never set stays null, including lineStyleType and lineType.
 * toString renders every field, including each waypoint, as one line of text.
 */
package com.tormevik.android.megatron.app.bean.entindex;

import java.io.Serializable;
import java.util.List;

public class AddMainRouteParamEntity implements Serializable {
    String guid;
    String entId;
    String startCityName;
    String startRegionCode;
    String endCityName;
    String endRegionCode;
    /**
     * All serviceDict guids travel in this one String, while MainRouteInfo holds them as a List of
     * ServiceDict objects.
     */
    String serviceDictGuids;
    String baseUserId;
    String lineCode;
    /**
     * Ordered intermediate stops between start and end; stays null when unset, and toString then
     * prints wayPointDTOList=null.
     */
    List<WayPointDTO> wayPointDTOList;
    /*新增路线类型 0：未知 1：直达线路 2：多点线路 3：环形线路 */
    Integer lineStyleType;
    /**
     * Boxed Integer like lineStyleType above, so an unset value is null rather than 0;
     * lineStyleType uses the 0 to 3 codes that LineStyleType.getEnumForValue resolves, and
     * unboxing either into an int without a null check throws NullPointerException.
     */
    Integer lineType;
    String lineLabel;

    public String getBaseUserId() {
        return baseUserId;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getEndRegionCode() {
        return endRegionCode;
    }

    public String getEntId() {
        return entId;
    }

    public String getGuid() {
        return guid;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getLineLabel() {
        return lineLabel;
    }

    public Integer getLineStyleType() {
        return lineStyleType;
    }

    public Integer getLineType() {
        return lineType;
    }

    public String getServiceDictGuids() {
        return serviceDictGuids;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getStartRegionCode() {
        return startRegionCode;
    }

    public List<WayPointDTO> getWayPointDTOList() {
        return wayPointDTOList;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndRegionCode(String endRegionCode) {
        this.endRegionCode = endRegionCode;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public void setLineLabel(String lineLabel) {
        this.lineLabel = lineLabel;
    }

    public void setLineStyleType(Integer lineStyleType) {
        this.lineStyleType = lineStyleType;
    }

    public void setLineType(Integer lineType) {
        this.lineType = lineType;
    }

    public void setServiceDictGuids(String serviceDictGuids) {
        this.serviceDictGuids = serviceDictGuids;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartRegionCode(String startRegionCode) {
        this.startRegionCode = startRegionCode;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show up in this
     * object and in toString.
     */
    public void setWayPointDTOList(List<WayPointDTO> wayPointDTOList) {
        this.wayPointDTOList = wayPointDTOList;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the Integers and the list are not, so
        // an unset guid prints as guid='null' but an unset lineType prints as lineType=null; the
        // list prints through each WayPointDTO's toString inside square brackets, e.g.
        // wayPointDTOList=[WayPointDTO{...}].
        return "AddMainRouteParamEntity{" +
                "guid='" + guid + '\'' +
                ", entId='" + entId + '\'' +
                ", startCityName='" + startCityName + '\'' +
                ", startRegionCode='" + startRegionCode + '\'' +
                ", endCityName='" + endCityName + '\'' +
                ", endRegionCode='" + endRegionCode + '\'' +
                ", serviceDictGuids='" + serviceDictGuids + '\'' +
                ", baseUserId='" + baseUserId + '\'' +
                ", lineCode='" + lineCode + '\'' +
                ", wayPointDTOList=" + wayPointDTOList +
                ", lineStyleType=" + lineStyleType +
                ", lineType=" + lineType +
                ", lineLabel='" + lineLabel + '\'' +
                '}';
    }




}
