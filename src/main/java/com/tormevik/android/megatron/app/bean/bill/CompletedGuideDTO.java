/*
 * Carries the same three fields as CheckGuideDTO, as a separate type; the accessors read and write
 * them directly with no checks.
 */
package com.tormevik.android.megatron.app.bean.bill;

public class CompletedGuideDTO {

    /**
     * 引导类型
     */
    private int type;

    /**
     * 员工id
     */
    private String personId;

    /**
     * 引导key
     */
    private String guideKey;

    public String getGuideKey() {
        return guideKey;
    }

    public String getPersonId() {
        return personId;
    }

    /**
     * type defaults to 0 when never set, while personId and guideKey default to null.
     */
    public int getType() {
        return type;
    }

    public void setGuideKey(String guideKey) {
        this.guideKey = guideKey;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
