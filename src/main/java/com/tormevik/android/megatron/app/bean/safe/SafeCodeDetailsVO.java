/*
 * Holds the safe-code details of one person: color code, owner and company names, identity and
 * phone data, a QR image URL, and two lists of history and unhandled items. Fields are plain and
 * mutable; the lists are stored and returned as given.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.util.List;

/**
 * 安全码详情返回值
 *
 */
public class SafeCodeDetailsVO {
    private String associationName;
    /**
     * Null until set; the getter and setter share the same list reference without copying.
     */
    private List<ChangeCodeListVO> changeCodeList;
    /**
     * Decodable with SafeCodeColorType.getEnumForId. An unset field stays 0, which decodes to GREY
     * rather than UNKNOWN, so a missing color cannot be told apart from a grey code.
     */
    private int color;
    private String entName;
    private String idCard;
    private String personName;
    private String phoneNumber;
    /**
     * Kept as a raw string; no URL parsing or validation happens here.
     */
    private String qrCodeUrl;
    /**
     * Null until setUntreatedList is called; callers should check before iterating.
     */
    private List<UntreatedListVO> untreatedList;

    /**
     * @return 安全码归属
     */
    public String getAssociationName() {
        return associationName;
    }

    /**
     * @return 历史变码记录
     */
    public List<ChangeCodeListVO> getChangeCodeList() {
        return changeCodeList;
    }

    /**
     * @return 颜色，1：红码，2：黄码，3：绿码，0：灰码
     */
    public int getColor() {
        return color;
    }

    /**
     * @return 所属企业
     */
    public String getEntName() {
        return entName;
    }

    /**
     * @return 身份证
     */
    public String getIdCard() {
        return idCard;
    }

    /**
     * @return 人员姓名
     */
    public String getPersonName() {
        return personName;
    }

    /**
     * @return 人员电话
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @return 学习状态二维码图片url
     */
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    /**
     * @return 未处理违规列表
     */
    public List<UntreatedListVO> getUntreatedList() {
        return untreatedList;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    /**
     * Stores the caller's list reference, so later edits to that list are seen here.
     */
    public void setChangeCodeList(List<ChangeCodeListVO> changeCodeList) {
        this.changeCodeList = changeCodeList;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setUntreatedList(List<UntreatedListVO> untreatedList) {
        this.untreatedList = untreatedList;
    }
}
