/*
 * Describes one enterprise line: its identifier and name, expected mileage and duration, the start
 * and end network points with their contact user and mobile, and the list of network points. All
 * state is plain fields behind getters and setters, and toString renders every field in one
 * string.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;
import java.util.List;

public class EntClassLineVo implements Serializable {

    private String guid;
    private String lineName;
    /**
     * No unit conversion or rounding happens here. toString prints the value with Java's default
     * double format, so 12.5 shows as 12.5 and 12 as 12.0.
     */
    private double expectsMileage;
    private int duration;
    /**
     * This count is kept separately from networkList. Nothing here sets it from
     * networkList.size(), so the two values can disagree.
     */
    private int networkCount;
    private String startNetworkName;
    private String startNetworkUser;
    private String startNetworkMobile;
    private String endNetworkName;
    private String endNetworkUser;
    private String endNetworkMobile;
    /**
     * This flag is accessed through getIsOpenNetwork and setIsOpenNetwork rather than an
     * is-prefixed getter, and it defaults to false.
     */
    private boolean isOpenNetwork;
    /**
     * The list is null until set, and setNetworkList stores the caller's list reference.
     */
    private List<NetworkVo> networkList;

    public int getDuration() {
        return duration;
    }

    public String getEndNetworkMobile() {
        return endNetworkMobile;
    }

    public String getEndNetworkName() {
        return endNetworkName;
    }

    public String getEndNetworkUser() {
        return endNetworkUser;
    }

    public double getExpectsMileage() {
        return expectsMileage;
    }

    public String getGuid() {
        return guid;
    }

    public boolean getIsOpenNetwork() {
        return isOpenNetwork;
    }

    public String getLineName() {
        return lineName;
    }

    public int getNetworkCount() {
        return networkCount;
    }

    public List<NetworkVo> getNetworkList() {
        return networkList;
    }

    public String getStartNetworkMobile() {
        return startNetworkMobile;
    }

    public String getStartNetworkName() {
        return startNetworkName;
    }

    public String getStartNetworkUser() {
        return startNetworkUser;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndNetworkMobile(String endNetworkMobile) {
        this.endNetworkMobile = endNetworkMobile;
    }

    public void setEndNetworkName(String endNetworkName) {
        this.endNetworkName = endNetworkName;
    }

    public void setEndNetworkUser(String endNetworkUser) {
        this.endNetworkUser = endNetworkUser;
    }

    public void setExpectsMileage(double expectsMileage) {
        this.expectsMileage = expectsMileage;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIsOpenNetwork(boolean isOpenNetwork) {
        this.isOpenNetwork = isOpenNetwork;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setNetworkCount(int networkCount) {
        this.networkCount = networkCount;
    }

    public void setNetworkList(List<NetworkVo> networkList) {
        this.networkList = networkList;
    }

    public void setStartNetworkMobile(String startNetworkMobile) {
        this.startNetworkMobile = startNetworkMobile;
    }

    public void setStartNetworkName(String startNetworkName) {
        this.startNetworkName = startNetworkName;
    }

    public void setStartNetworkUser(String startNetworkUser) {
        this.startNetworkUser = startNetworkUser;
    }

    /**
     * Wraps string fields in single quotes and prints numbers, booleans and the list bare. An
     * unset string appears as 'null', and the list expands through each NetworkVo's own toString.
     * For example, guid g1 with lineName unset begins EntClassLineVo{guid='g1', lineName='null'.
     * The output puts networkList before isOpenNetwork, which differs from the field order.
     */
    @Override
    public String toString() {
        return "EntClassLineVo{" +
                "guid='" + guid + '\'' +
                ", lineName='" + lineName + '\'' +
                ", expectsMileage=" + expectsMileage +
                ", duration=" + duration +
                ", networkCount=" + networkCount +
                ", startNetworkName='" + startNetworkName + '\'' +
                ", startNetworkUser='" + startNetworkUser + '\'' +
                ", startNetworkMobile='" + startNetworkMobile + '\'' +
                ", endNetworkName='" + endNetworkName + '\'' +
                ", endNetworkUser='" + endNetworkUser + '\'' +
                ", endNetworkMobile='" + endNetworkMobile + '\'' +
                ", networkList=" + networkList +
                ", isOpenNetwork=" + isOpenNetwork +
                '}';
    }
}
