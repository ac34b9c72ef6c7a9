/*
 * Event object wrapping one EntPersonnelParam, passed in through the constructor and replaceable
 * by the setter; a null parameter is stored as is, so receivers must check for it.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 从企业人员列表返回结果
 */
public class EntPersonnelListResultEvent {

    private EntPersonnelParam entPersonnelParam;

    public EntPersonnelListResultEvent(EntPersonnelParam entPersonnelParam){
        this.entPersonnelParam = entPersonnelParam;
    }

    public EntPersonnelParam getEntPersonnelParam() {
        return entPersonnelParam;
    }

    public void setEntPersonnelParam(EntPersonnelParam entPersonnelParam) {
        this.entPersonnelParam = entPersonnelParam;
    }
}
