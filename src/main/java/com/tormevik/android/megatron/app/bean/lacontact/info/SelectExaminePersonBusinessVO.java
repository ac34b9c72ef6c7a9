/*
 * Carries the people involved in an approval: a list of copied person IDs, a list of further
 * approver IDs and one sponsor ID.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

/**
 * No check stops the sponsor from also appearing in either list, or a person from appearing twice.
 * Each list is stored exactly as it is passed in.
 */
public class SelectExaminePersonBusinessVO implements Serializable {

    private List<String> copyPersonList;

    private List<String> otherExaminePersonId;

    private String sponsorPersonId;

    public List<String> getCopyPersonList() {
        return copyPersonList;
    }

    public List<String> getOtherExaminePersonId() {
        return otherExaminePersonId;
    }

    public String getSponsorPersonId() {
        return sponsorPersonId;
    }

    public void setCopyPersonList(List<String> copyPersonList) {
        this.copyPersonList = copyPersonList;
    }

    public void setOtherExaminePersonId(List<String> otherExaminePersonId) {
        this.otherExaminePersonId = otherExaminePersonId;
    }

    public void setSponsorPersonId(String sponsorPersonId) {
        this.sponsorPersonId = sponsorPersonId;
    }
}
