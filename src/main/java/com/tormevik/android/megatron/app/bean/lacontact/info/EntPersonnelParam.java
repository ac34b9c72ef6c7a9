/*
 * Bundles the inputs or results of a personnel pick into one Serializable object: a single person,
 * a list of people, an int mode, a MuckPerson and a list of site manager strings. Callers fill it
 * through setters and read it back through getters, and nothing is checked or copied.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.ArrayList;

public class EntPersonnelParam implements Serializable {

    private EntPersonnelVo entPersonnelVo;
    /**
     * Getters and setters pass this list by reference, so later edits made by either side show up
     * here.
     */
    private ArrayList<EntPersonnelVo> entPersonnelVos;
    private int mode;
    private MuckPerson muckPerson;

    private ArrayList<String> siteManagerList;

    public EntPersonnelVo getEntPersonnelVo() {
        return entPersonnelVo;
    }

    public ArrayList<EntPersonnelVo> getEntPersonnelVos() {
        return entPersonnelVos;
    }

    public int getMode() {
        return mode;
    }

    public MuckPerson getMuckPerson() {
        return muckPerson;
    }

    public ArrayList<String> getSiteManagerList() {
        return siteManagerList;
    }

    public void setEntPersonnelVo(EntPersonnelVo entPersonnelVo) {
        this.entPersonnelVo = entPersonnelVo;
    }

    public void setEntPersonnelVos(ArrayList<EntPersonnelVo> entPersonnelVos) {
        this.entPersonnelVos = entPersonnelVos;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMuckPerson(MuckPerson muckPerson) {
        this.muckPerson = muckPerson;
    }

    public void setSiteManagerList(ArrayList<String> siteManagerList) {
        this.siteManagerList = siteManagerList;
    }

}
