/*
 * Summarizes one person's application to a transferred association for a notification list. It
 * holds identity and contact data, cooperation and on-duty flags, the application's type, reason,
 * source, dates and status, and the linked enterprises as id-and-name pairs in the nested
 * RelationEntListV0. Compared with AssociationPersonApplyRecordDetailsVO, it omits the licence,
 * qualification, image and vehicle fields and uses its own lighter enterprise type. Neither it nor
 * the nested class implements Serializable, so it cannot go through Java object serialization as
 * it stands.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.util.List;

/**
 * 协会移交的人员申请通知记录VO
 */
public class AssociationPersonApplyRecordVO {
    private String icon; 		    //人员头像
    private String name; 			//人员姓名
    private String idCard; 		    //身份证号
    private String phone; 			//手机号
    private int coopType; 		    //人员是否为协作人员
    /**
     * Both boolean flags read false until set, so an absent value looks the same as an explicit
     * false.
     */
    private boolean onJob; 			//是否在任
    private boolean registered; 	//是否注册
    private String associationId; 	//协会id
    private String associationName; //协会名称
    private String personId; 	    //人员id
    private String applyId; 	    //申请记录id
    private int applyType; 	        //入会类型
    private String reason; 	        //理由
    private int source;		        //申请来源
    /**
     * Dates are plain strings stored without parsing; finishDate stays null while unset.
     */
    private String applyDate;       //申请时间
    private String finishDate; 		//处理时间
    /**
     * 0 until set; any int is stored unchecked.
     */
    private int status;     //入会状态
    /**
     * Independent of relationEntList: setting one does not update the other, so the count can
     * differ from the list size.
     */
    private int entCount;   //关联企业数量
    /**
     * Null until set; getRelationEntList returns this same list, so edits through the result
     * change this record.
     */
    private List<RelationEntListV0> relationEntList;    //关联企业信息


    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyId() {
        return applyId;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public int getCoopType() {
        return coopType;
    }

    public int getEntCount() {
        return entCount;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public String getIcon() {
        return icon;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public String getReason() {
        return reason;
    }

    public List<RelationEntListV0> getRelationEntList() {
        return relationEntList;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOnJob() {
        return onJob;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    public void setEntCount(int entCount) {
        this.entCount = entCount;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnJob(boolean onJob) {
        this.onJob = onJob;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setRelationEntList(List<RelationEntListV0> relationEntList) {
        this.relationEntList = relationEntList;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so instances need no enclosing record and can be built and filled on their
     * own; it holds only an enterprise key and name.
     */
    public static class RelationEntListV0 {
        private String entId;           //关联企业主键id
        private String name;            //关联企业名称

        public String getEntId() {
            return entId;
        }

        public String getName() {
            return name;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
