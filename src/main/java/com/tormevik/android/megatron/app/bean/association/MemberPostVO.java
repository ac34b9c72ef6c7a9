/*
 * Holds a position's id, name and member count, all as Strings.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 会员职位VO
 */
public class MemberPostVO implements Serializable {

    /**
     * 职位id
     */
    private String positionId;

    /**
     * 人数
     */
    private String personNum;

    /**
     * 职位名称
     */
    private String positionName;

    /**
     * personNum is a String, not a number, so it must be parsed before any arithmetic.
     * Integer.parseInt throws on null or non-digit text.
     */
    public String getPersonNum() {
        return personNum;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
