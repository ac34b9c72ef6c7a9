/*
 * Carries the one EntPersonnelVo that was chosen; the constructor stores the reference as given
 * and the setter can swap it later.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class EntPersonnelSelectedEvent {

    private EntPersonnelVo entPersonnelVo;

    public EntPersonnelSelectedEvent(EntPersonnelVo entPersonnelVo) {
        super();
        this.entPersonnelVo = entPersonnelVo;
    }


    public EntPersonnelVo getEntPersonnelVo() {
        return entPersonnelVo;
    }


    public void setEntPersonnelVo(EntPersonnelVo entPersonnelVo) {
        this.entPersonnelVo = entPersonnelVo;
    }
}
