/*
 * Wraps one EntPersonnelParam so it can be handed on as a single result object; the constructor
 * and the setter store the reference given, null included.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class EntPersonnelResultEvent {

    private EntPersonnelParam entPersonnelParam;

    public EntPersonnelResultEvent(EntPersonnelParam entPersonnelParam) {
        super();
        this.entPersonnelParam = entPersonnelParam;
    }

    public EntPersonnelParam getEntPersonnelParam() {
        return entPersonnelParam;
    }

    public void setEntPersonnelParam(EntPersonnelParam entPersonnelParam) {
        this.entPersonnelParam = entPersonnelParam;
    }
}
