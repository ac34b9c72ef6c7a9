/*
 * Serializable holder that pairs an enterprise ID and a consign order GUID with one nested
 * ConsignOrderFeeDTO. It only stores what its setters receive and runs no checks, so any of the
 * three fields may still be null when read back.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class EditConsignOrderFeeDTO implements Serializable {

    private String baseEntId;
    private String consignOrderGuid;
    private ConsignOrderFeeDTO consignOrderFeeDTO;

    public String getBaseEntId() {
        return baseEntId;
    }

    public void setBaseEntId(String baseEntId) {
        this.baseEntId = baseEntId;
    }

    public String getConsignOrderGuid() {
        return consignOrderGuid;
    }

    public void setConsignOrderGuid(String consignOrderGuid) {
        this.consignOrderGuid = consignOrderGuid;
    }

    public ConsignOrderFeeDTO getConsignOrderFeeDTO() {
        return consignOrderFeeDTO;
    }

    public void setConsignOrderFeeDTO(ConsignOrderFeeDTO consignOrderFeeDTO) {
        this.consignOrderFeeDTO = consignOrderFeeDTO;
    }
}
