/*
 * Holds the filter and paging values for a ledger detail list query: an entity or person id,
 * member name, fee cycle id, free flag, member type, charge state, page index and page size. Every
 * field is a boxed type, so any of them can stay null when not set.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 台账详情列表DTO
 */
public class LedgerDetailsListDTO implements Serializable {

    /**
     * 车企ID或个人ID
     */
    private String entId;

    /**
     * 会员名称
     */
    private String memberName;

    /**
     * 缴费周期id
     */
    private String ruleId;

    /**
     * 是否免费
     */
    private Integer isFree;

    /**
     * 会员类型，1-个人，3-公司
     */
    private Integer memberType;

    /**
     * 收费状态
     */
    private Integer state;

    /**
     * pageIndex and pageSize are boxed and start null. This class does not fix whether pages count
     * from 0 or 1.
     */
    private Integer pageIndex;
    private Integer pageSize;

    public String getEntId() {
        return entId;
    }

    /**
     * isFree is an Integer rather than the IsFreeMemberType enum. IsFreeMemberType.getEnumForId
     * can map 0 or 1, but unboxing a null here first throws NullPointerException.
     */
    public Integer getIsFree() {
        return isFree;
    }

    public String getMemberName() {
        return memberName;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getRuleId() {
        return ruleId;
    }

    /**
     * state is a boxed code with no enum mapping in this class, so a null state is stored as null.
     */
    public Integer getState() {
        return state;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
