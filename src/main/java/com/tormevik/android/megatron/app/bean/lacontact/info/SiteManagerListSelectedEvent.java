/*
 * Carries the one EntPersonnelVo picked from the site manager list; the constructor and the setter
 * keep the reference as given, null included.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 站长列表选中事件
 */
public class SiteManagerListSelectedEvent {

    private EntPersonnelVo personnelVo;

    public SiteManagerListSelectedEvent(EntPersonnelVo personnelVo) {
        super();
        this.personnelVo = personnelVo;
    }


    public EntPersonnelVo getPersonnelVo() {
        return personnelVo;
    }


    public void setPersonnelVo(EntPersonnelVo personnelVo) {
        this.personnelVo = personnelVo;
    }
}
