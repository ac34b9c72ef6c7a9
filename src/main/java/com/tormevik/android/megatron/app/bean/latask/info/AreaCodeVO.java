/*
 * Wraps a list of AreaCity entries, kept by reference; unlike AreaCity, this class is not
 * Serializable.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.util.List;

/**
 * 区域信息传输对象
 */
public class AreaCodeVO {

    /** 郡 */
    private List<AreaCity> areaCodeList;


    public List<AreaCity> getAreaCodeList() {
        return areaCodeList;
    }

    public void setAreaCodeList(List<AreaCity> areaCodeList) {
        this.areaCodeList = areaCodeList;
    }
}
