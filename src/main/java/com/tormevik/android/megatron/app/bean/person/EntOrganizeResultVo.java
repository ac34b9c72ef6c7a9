/*
 * Pairs a person count with a list of EntOrganizeVo nodes as one result; no code here relates
 * perNum to the per-node counts.
 */
package com.tormevik.android.megatron.app.bean.person;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;

import java.util.List;

public class EntOrganizeResultVo {
    private long perNum;
    private List<EntOrganizeVo> orgList;

    public EntOrganizeResultVo() {
    }

    public List<EntOrganizeVo> getOrgList() {
        return orgList;
    }

    public long getPerNum() {
        return perNum;
    }

    public void setOrgList(List<EntOrganizeVo> orgList) {
        this.orgList = orgList;
    }

    public void setPerNum(long perNum) {
        this.perNum = perNum;
    }

    /**
     * The list part prints through List.toString, which calls EntOrganizeVo.toString for each
     * element, or prints null when no list was set.
     */
    @Override
    public String toString() {
        return "EntOrganizeResultVo{" +
                "perNum=" + perNum +
                ", orgList=" + orgList +
                '}';
    }
}
