/*
 * Serializable request for adding a point: the point's base data plus its surrounding areas as
 * AreaCity entries. The setters keep the given object and list by reference without copying them,
 * and both fields start null.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;
import java.util.List;

/**
 * 添加点的传输对象
 */
public class AddNetworkDTO implements Serializable {

    /** 点数据 */
    private NetworkBaseInfo networkEntity;

    /** 点周边区域郡 */
    private List<AreaCity> areaCodeDTOList;

    public List<AreaCity> getAreaCodeDTOList() {
        return areaCodeDTOList;
    }

    public NetworkBaseInfo getNetworkEntity() {
        return networkEntity;
    }

    public void setAreaCodeDTOList(
        List<AreaCity> areaCodeDTOList) {
        this.areaCodeDTOList = areaCodeDTOList;
    }

    public void setNetworkEntity(
        NetworkBaseInfo networkEntity) {
        this.networkEntity = networkEntity;
    }
}
