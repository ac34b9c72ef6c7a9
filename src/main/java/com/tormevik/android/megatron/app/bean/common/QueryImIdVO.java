/*
 * Holds an external id paired with an IM id. Both strings stay null until their setters are
 * called.
 */
package com.tormevik.android.megatron.app.bean.common;

public class QueryImIdVO {

    private String extId;
    private String imId;

    public String getExtId() {
        return extId;
    }

    public String getImId() {
        return imId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }
}
