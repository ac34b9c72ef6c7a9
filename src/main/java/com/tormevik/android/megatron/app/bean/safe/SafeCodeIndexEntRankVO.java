/*
 * Holds one enterprise entry, its id and name, for a safe-code home ranking. No rank number or
 * score is stored, so position is not kept in this object.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 安全码首页企业排行
 *
 */
public class SafeCodeIndexEntRankVO {
    private String entId;
    private String entName;

    /**
     * @return 企业id
     */
    public String getEntId() {
        return entId;
    }

    /**
     * @return 企业名称
     */
    public String getEntName() {
        return entName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }
}
