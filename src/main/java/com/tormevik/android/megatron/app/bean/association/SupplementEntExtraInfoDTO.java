/*
 * Request body that updates an enterprise's extra information within an association, carrying the
 * enterprise id, the association id and a list of extra-info entries.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * 更新企业扩展信息
 */
public class SupplementEntExtraInfoDTO implements Serializable {

    private String                    entId;         /* 企业id  */
    private String                    associationId; /* 协会  */
    /**
     * The list reuses the nested ExtraInfo type from AssociationApplyDTO, so any change to that
     * nested type changes this request's shape as well.
     */
    private List<AssociationApplyDTO.ExtraInfo> extraInfo;     /* 扩展信息  */

    public String getAssociationId() {
        return associationId;
    }

    public String getEntId() {
        return entId;
    }

    public List<AssociationApplyDTO.ExtraInfo> getExtraInfo() {
        return extraInfo;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setExtraInfo(List<AssociationApplyDTO.ExtraInfo> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
