/*
 * Serializable list row for an unloading point. It holds the same address, coordinate, region,
 * signer and id fields as UnloadingSiteDTO, plus a binding flag and a logo string. Each accessor
 * reads or writes one field without validation, so strings default to null, coordinates to 0.0 and
 * both flags to false. No serialVersionUID is declared, so Java serialization computes one from
 * the members.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;

public class UnloadingSitelistInfo implements Serializable {
    /**
     * Like isNeedSigner, this flag is reached through getIsBinding and setIsBinding, so name-based
     * bean tools see a property called isBinding.
     */
    private boolean isBinding ; //是否绑定I冷
    private String unloadingSiteAddress ; //卸货点地址
    /**
     * Latitude and longitude are set by separate calls, so between setLat and setLng the pair can
     * hold one new value and one old one.
     */
    private double lat ; //纬度
    private double lng ;//经度
    private String regionCode ; //区域代码
    private boolean isNeedSigner ;//是否需要执行人签收
    private String unloadingSiteName; //卸货点名称
    /**
     * The logo is kept as a String; this class neither loads it nor checks its format.
     */
    private String unloadingSiteLogo ;//卸货点logo
    private String taskSignerName ;// 默认签收人姓名
    private String taskSignerId ;//默认签收人ID
    private String unloadingSiteId ;//卸货点名称ID
    public boolean getIsBinding () {
        return this.isBinding ;
    }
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
    public String getUnloadingSiteLogo () {
        return this.unloadingSiteLogo ;
    }
    public String getUnloadingSiteName () {
        return this.unloadingSiteName ;
    }

    public void setIsBinding (boolean isBinding ) {
        this.isBinding =isBinding ;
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
    public void setTaskSignerId (String taskSignerId ) {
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
    public void setUnloadingSiteLogo (String unloadingSiteLogo ) {
        this.unloadingSiteLogo =unloadingSiteLogo ;
    }
    public void setUnloadingSiteName (String unloadingSiteName ) {
        this.unloadingSiteName =unloadingSiteName ;
    }
}
