/*
 * Serializable pair of search results: a list of AreaInfo points and a list of Network entries.
 * Both are package-private fields that stay null until set. Setters keep the caller's list
 * reference, and toString prints each list through its elements' own toString.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;

import java.io.Serializable;
import java.util.List;

public class SearchAddressInfo implements Serializable {
    List<AreaInfo> pointList;
    List<Network> networkList;

    public List<Network> getNetworkList() {
        return networkList;
    }

    public List<AreaInfo> getPointList() {
        return pointList;
    }

    public void setNetworkList(List<Network> networkList) {
        this.networkList = networkList;
    }

    public void setPointList(List<AreaInfo> pointList) {
        this.pointList = pointList;
    }

    @Override
    public String toString() {
        return "SearchAddressInfo{" +
                "pointList=" + pointList +
                ", networkList=" + networkList +
                '}';
    }
}
