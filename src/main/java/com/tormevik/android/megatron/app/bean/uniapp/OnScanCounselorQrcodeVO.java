/*
 * Serializable holder for two string identifiers, entId and personId. It can be filled by the
 * two-argument constructor, or by the no-argument constructor followed by the setters.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnScanCounselorQrcodeVO implements Serializable {

    private String entId;
    private String personId;

    /**
     * With this constructor both fields stay null until their setters are called.
     */
    public OnScanCounselorQrcodeVO() {
    }

    public String getEntId() {
        return entId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public OnScanCounselorQrcodeVO(String entId, String personId) {
        this.entId = entId;
        this.personId = personId;
    }
}
