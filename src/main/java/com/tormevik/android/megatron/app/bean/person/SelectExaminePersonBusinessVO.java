/*
 * Names the people around one approval: a sponsor id, a list of copied person ids and a list of
 * other approver ids. All three are plain fields; the setters keep the list references they are
 * given, and each list stays null until set.
 */
package com.tormevik.android.megatron.app.bean.person;

import java.io.Serializable;
import java.util.List;

public class SelectExaminePersonBusinessVO implements Serializable {

    private String sponsorPersonId;
    private List<String> copyPersonList;
    private List<String> otherExaminePersonId;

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
