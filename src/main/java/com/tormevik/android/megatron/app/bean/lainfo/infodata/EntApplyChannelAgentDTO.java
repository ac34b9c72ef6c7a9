/*
 * Pairs an enterprise ID with a channel agent ID in a plain bean; both stay null until set.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public class EntApplyChannelAgentDTO {
    /**
     * 企业ID
     */
    private String entId;

    /**
     * 渠道代理人ID
     */
    private String agentId;

    public String getAgentId() {
        return agentId;
    }

    public String getEntId() {
        return entId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }
}
