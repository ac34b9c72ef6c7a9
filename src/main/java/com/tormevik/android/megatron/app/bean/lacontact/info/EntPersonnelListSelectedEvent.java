/*
 * Event wrapping the single EntPersonnelVo that was picked, set at construction and replaceable
 * afterwards; it carries one person, not a parameter object.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 从企业人员列表返回结果
 */
public class EntPersonnelListSelectedEvent {

    private EntPersonnelVo entPersonnelVo;

    public EntPersonnelListSelectedEvent(EntPersonnelVo entPersonnelVo){
        this.entPersonnelVo = entPersonnelVo;
    }

    public EntPersonnelVo getEntPersonnelVo() {
        return entPersonnelVo;
    }

    public void setEntPersonnelVo(EntPersonnelVo entPersonnelVo) {
        this.entPersonnelVo = entPersonnelVo;
    }
}
