/*
 * Serializable record of one unloading point: address, latitude and longitude as doubles, region
 * code, a signer-required flag, name, id, and a default signer name and id. Each getter and setter
 * only copies one field, with no checks, so a fresh instance has null strings, 0.0 coordinates and
 * a false flag. No serialVersionUID is declared, so Java serialization derives one from the class
 * members, and adding or renaming a field changes it.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;

/**
 * 卸货点信息
 */
public class UnloadingSiteDTO implements Serializable{
    private String unloadingSiteAddress ; //卸货点地址
    /**
     * A plain double with no range check; 0.0 is also its value before setLat runs, so that value
     * alone cannot mark a position as unset.
     */
    private double lat ; //纬度
    private double lng ;//经度
    /**
     * The accessors are getIsNeedSigner and setIsNeedSigner, so bean-style tools that work from
     * method names see a property called isNeedSigner.
     */
    private boolean isNeedSigner ;//是否需要执行人签收
    private String unloadingSiteName; //卸货点名称
    private String taskSignerName ;// 默认签收人姓名
    private String taskSignerId ;//默认签收人ID
    private String unloadingSiteId ;//卸货点名称ID
    private String regionCode ; //区域代码
    public boolean getIsNeedSigner () {
        return this.isNeedSigner ;
    }
    public double getLat () {
        return this.lat ;
    }
    public double getLng () {
        return this.lng ;
    }
    public String getRegionCode () {
        return this.regionCode ;
    }
    public String getTaskSignerId () {
        return this.taskSignerId ;
    }
    public String getTaskSignerName () {
        return this.taskSignerName ;
    }
    public String getUnloadingSiteAddress () {
        return this.unloadingSiteAddress ;
    }
    public String getUnloadingSiteId () {
        return this.unloadingSiteId ;
    }
    public String getUnloadingSiteName () {
        return this.unloadingSiteName ;
    }

    public void setIsNeedSigner (boolean isNeedSigner ) {
        this.isNeedSigner =isNeedSigner ;
    }
    public void setLat (double lat ) {
        this.lat =lat ;
    }
    public void setLng (double lng ) {
        this.lng =lng ;
    }
    public void setRegionCode (String regionCode ) {
        this.regionCode =regionCode ;
    }
    public void setTaskSignerId (String taskSignerId) {
        this.taskSignerId =taskSignerId ;
    }
    public void setTaskSignerName (String taskSignerName ) {
        this.taskSignerName =taskSignerName ;
    }
    public void setUnloadingSiteAddress (String unloadingSiteAddress ) {
        this.unloadingSiteAddress =unloadingSiteAddress ;
    }
    public void setUnloadingSiteId (String unloadingSiteId ) {
        this.unloadingSiteId =unloadingSiteId ;
    }

    public void setUnloadingSiteName (String unloadingSiteName ) {
        this.unloadingSiteName =unloadingSiteName ;
    }
}
