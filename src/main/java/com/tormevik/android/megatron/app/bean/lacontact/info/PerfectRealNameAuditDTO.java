/*
 * Carries the fields of a real-name check: personal details, card number, validity dates, issuing
 * authority, three picture references and a client system name. Everything is a String except sex.
 * Nothing is parsed or validated, and every field stays null until it is set.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * With no serialVersionUID, Java computes one from the class structure. Any field change therefore
 * makes earlier serialized copies unreadable.
 */
public class PerfectRealNameAuditDTO implements Serializable {

    private String name;

    /**
     * A boxed Integer, so null means "not supplied". Assigning getSex() to an int while it is null
     * throws NullPointerException.
     */
    private Integer sex;

    private String nation;

    private String birthDay;

    private String address;

    private String idCardNumber;

    /**
     * Both dates are kept as caller-formatted strings. No format is imposed, and the effective and
     * expire dates are never compared with each other.
     */
    private String idCardExpireDate;

    private String idCardEffectiveDate;

    private String issuingAuthority;

    /**
     * The picture fields hold whatever string the caller sets; this class neither loads nor checks
     * the image it refers to.
     */
    private String idCardFrontPic;

    private String idCardBackPic;

    private String handIdCardPic;

    private String clientSystem;

    public String getAddress() {
        return address;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getClientSystem() {
        return clientSystem;
    }

    public String getHandIdCardPic() {
        return handIdCardPic;
    }

    public String getIdCardBackPic() {
        return idCardBackPic;
    }

    public String getIdCardEffectiveDate() {
        return idCardEffectiveDate;
    }

    public String getIdCardExpireDate() {
        return idCardExpireDate;
    }

    public String getIdCardFrontPic() {
        return idCardFrontPic;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public Integer getSex() {
        return sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setClientSystem(String clientSystem) {
        this.clientSystem = clientSystem;
    }

    public void setHandIdCardPic(String handIdCardPic) {
        this.handIdCardPic = handIdCardPic;
    }

    public void setIdCardBackPic(String idCardBackPic) {
        this.idCardBackPic = idCardBackPic;
    }

    public void setIdCardEffectiveDate(String idCardEffectiveDate) {
        this.idCardEffectiveDate = idCardEffectiveDate;
    }

    public void setIdCardExpireDate(String idCardExpireDate) {
        this.idCardExpireDate = idCardExpireDate;
    }

    public void setIdCardFrontPic(String idCardFrontPic) {
        this.idCardFrontPic = idCardFrontPic;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
