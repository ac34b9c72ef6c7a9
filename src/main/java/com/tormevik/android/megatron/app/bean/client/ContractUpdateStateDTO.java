/*
 * Serializable request bean pairing a contract ID with an integer state-change type.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

/**
 * 合同--修改状态
 */
public class ContractUpdateStateDTO implements Serializable {
    /**
     * 合同id
     */
    private String contractId;
    /**
     * 更新状态
     */
    private int type;

    public String getContractId() {
        return contractId;
    }

    /**
     * Plain int with no range check; an unset type reads 0.
     */
    public int getType() {
        return type;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
