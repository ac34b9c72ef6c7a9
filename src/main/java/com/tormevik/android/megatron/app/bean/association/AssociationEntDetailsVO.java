/*
 * Holds the full detail of one unit's association application. It carries request fields such as
 * kind, status, dates and reason, and the unit and association identities. Two nested records
 * complete it: BaseInfo for the unit's registration data and LegalPersonInfo for its legal
 * representative. The nested types are static, so they can be built and serialized without an
 * outer instance. All data flows through plain getters and setters with no logic.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every non-transient field's type to be serializable. The two nested
 * classes implement Serializable; without that, writing this object would throw
 * NotSerializableException.
 */
public class AssociationEntDetailsVO implements Serializable {
    private BaseInfo baseInfo; //单位基础信息
    /**
     * Each entry is an AssociationMoveEntVO; the list is null until setMoveList runs.
     */
    private List<AssociationMoveEntVO> moveList; //转出申请列表
    /**
     * Decode with AssociationApplyType.getEnumForId: 1 is TYPE_JOIN, 2 is STATUS_EXIT, otherwise
     * UNKNOWN.
     */
    private int applyType; //申请类型：1加入；2退出
    private String applyDate; //申请日期:yyyy-MM-dd
    private String finishDate; //处理日期:yyyy-MM-dd
    /**
     * AssociationApplyStatus.getEnumForId maps this; for example, 2 gives STATUS_REFUSED and 7
     * gives UNKNOWN.
     */
    private int status; //申请状态：0待审批；1已同意；2已拒绝；3已撤销
    private String reason;//拒绝原因
    private String entId;//单位Id
    private String entName;//单位name
    /**
     * Null until set. getLegalPersonInfo returns the stored object itself, not a copy, so changes
     * made through it show here.
     */
    private LegalPersonInfo legalPersonInfo;//法人信息
    /**
     * The unit's icon; associationIcon holds the association's icon.
     */
    private String icon;//	单位图标
    private String associationId;//协会id
    private String associationName;//协会name
    private String associationIcon;//协会图标

    public String getApplyDate() {
        return applyDate;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getAssociationIcon() {
        return associationIcon;
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public String getIcon() {
        return icon;
    }

    public LegalPersonInfo getLegalPersonInfo() {
        return legalPersonInfo;
    }

    public List<AssociationMoveEntVO> getMoveList() {
        return moveList;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setAssociationIcon(String associationIcon) {
        this.associationIcon = associationIcon;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLegalPersonInfo(LegalPersonInfo legalPersonInfo) {
        this.legalPersonInfo = legalPersonInfo;
    }

    public void setMoveList(List<AssociationMoveEntVO> moveList) {
        this.moveList = moveList;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it holds no reference to an enclosing AssociationEntDetailsVO and
     * serializes on its own.
     */
    public static class BaseInfo implements Serializable {

        private String address; //单位地址
        private String businessLicensePic;//营业执照图片
        /**
         * Five documented codes, 0 to 4; an unset field reads 0, the not-submitted code.
         */
        private int entAuditStatus;//单位审核状态：0未提交；1审核中；2未通过；3已通过；4审核中（信息变更后未审核通过）
        private String phone; //单位联系电话
        /**
         * Kept as text, so leading zeros or letters in the code survive unchanged.
         */
        private String regNumber;//单位统一信用代码
        /**
         * The element type ExtraInfoVO must be serializable for this record to serialize.
         */
        private List<ExtraInfoVO> extraInfo;//扩展信息

        public String getAddress() {
            return address;
        }

        public String getBusinessLicensePic() {
            return businessLicensePic;
        }

        public int getEntAuditStatus() {
            return entAuditStatus;
        }

        public List<ExtraInfoVO> getExtraInfo() {
            return extraInfo;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegNumber() {
            return regNumber;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBusinessLicensePic(String businessLicensePic) {
            this.businessLicensePic = businessLicensePic;
        }

        public void setEntAuditStatus(int entAuditStatus) {
            this.entAuditStatus = entAuditStatus;
        }

        public void setExtraInfo(List<ExtraInfoVO> extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegNumber(String regNumber) {
            this.regNumber = regNumber;
        }
    }

    /**
     * Static nested and Serializable like BaseInfo; every field is a String with no format checks.
     */
    public static class LegalPersonInfo implements Serializable {
        private String idCardBackPic;//身份证反面
        private String idCardFrontPic;//身份证正面
        /**
         * Kept as a String, so a non-digit final character in the number is preserved.
         */
        private String idcardNo;//身份证号
        private String name;//法人姓名

        public String getIdCardBackPic() {
            return idCardBackPic;
        }

        public String getIdCardFrontPic() {
            return idCardFrontPic;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public String getName() {
            return name;
        }

        public void setIdCardBackPic(String idCardBackPic) {
            this.idCardBackPic = idCardBackPic;
        }

        public void setIdCardFrontPic(String idCardFrontPic) {
            this.idCardFrontPic = idCardFrontPic;
        }

        public void setIdcardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
