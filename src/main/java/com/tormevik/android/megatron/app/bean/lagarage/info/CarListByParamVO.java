/*
 * Carries one row of a car list: enterprise ids and name, plate number and colour, a car-type
 * text, a GPS state code, a cooperation type and several yes/no markers. Every field is a private
 * value read and written through a matching getter and setter, with no logic or validation between
 * them. The only field that starts at something other than its type default is the GPS-request
 * flag, which starts true.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarListByParamVO implements Serializable {

    private String entCarId;
    private String entId;
    private String entName;
    /**
     * 车辆GPS状态
     */
    private int carGpsState;
    /**
     * 车长车型
     */
    private String carTypeValue;
    /**
     * 车牌颜色编码
     */
    private String plateColorCode;
    /**
     * 车牌颜色值
     */
    private String plateColorValue;
    private boolean isInvite;
    /**
     * 是否快到期保险车
     */
    private boolean isSoonEndCheck;
    /**
     * 是否订阅到车通知车
     */
    private boolean isSubscribeArrive;
    /**
     * 车牌号码
     */
    private String plateNumber;
    private boolean defaultLogo;
    /**
     * An int code with no initial value, so it reads 0 until setCoopType is called.
     */
    private int coopType;
    /**
     * 是否正在请求定位
     */
    private boolean isRequestingGps = true;

    public int getCarGpsState() {
        return carGpsState;
    }

    public String getCarTypeValue() {
        return carTypeValue;
    }

    public int getCoopType() {
        return coopType;
    }

    public String getEntCarId() {
        return entCarId;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getPlateColorCode() {
        return plateColorCode;
    }

    public String getPlateColorValue() {
        return plateColorValue;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public boolean isDefaultLogo() {
        return defaultLogo;
    }

    /**
     * Named isIsInvite with setIsInvite, so under the JavaBeans naming rule the property is
     * isInvite, the same as the field. The soon-end and subscribe flags below follow the same
     * pattern.
     */
    public boolean isIsInvite() {
        return isInvite;
    }

    public boolean isIsSoonEndCheck() {
        return isSoonEndCheck;
    }

    public boolean isIsSubscribeArrive() {
        return isSubscribeArrive;
    }

    /**
     * Unlike the three flags above, this accessor pair drops the field's is prefix, so its bean
     * property name is requestingGps rather than the field name.
     */
    public boolean isRequestingGps() {
        return isRequestingGps;
    }

    public void setCarGpsState(int carGpsState) {
        this.carGpsState = carGpsState;
    }

    public void setCarTypeValue(String carTypeValue) {
        this.carTypeValue = carTypeValue;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    public void setDefaultLogo(boolean defaultLogo) {
        this.defaultLogo = defaultLogo;
    }

    public void setEntCarId(String entCarId) {
        this.entCarId = entCarId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setIsInvite(boolean isInvite) {
        this.isInvite = isInvite;
    }

    public void setIsSoonEndCheck(boolean isSoonEndCheck) {
        this.isSoonEndCheck = isSoonEndCheck;
    }

    public void setIsSubscribeArrive(boolean isSubscribeArrive) {
        this.isSubscribeArrive = isSubscribeArrive;
    }

    public void setPlateColorCode(String plateColorCode) {
        this.plateColorCode = plateColorCode;
    }

    public void setPlateColorValue(String plateColorValue) {
        this.plateColorValue = plateColorValue;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setRequestingGps(boolean requestingGps) {
        isRequestingGps = requestingGps;
    }
}
