/*
 * Serializable bundle for the select-person page. It holds two people lists, a department list and
 * a single person record, all stored as given and null until set.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 跳转到选择人员页面封装的对象
 */
public class OnGoToSelectPersonVO implements Serializable {

    private ArrayList<EntPersonnelVo> personList;
    /**
     * allPersonList holds the same element type as personList, so only the field that is used
     * tells a full-path list apart from the plain one.
     */
    private ArrayList<EntPersonnelVo> allPersonList; //人员列表（全路径）
    private ArrayList<EntOrganizeVo> entOrgList;
    /**
     * personInfo is a single record kept apart from the lists, and nothing here requires it to
     * appear in either of them.
     */
    private EntPersonnelVo personInfo;

    public ArrayList<EntPersonnelVo> getAllPersonList() {
        return allPersonList;
    }

    public ArrayList<EntOrganizeVo> getEntOrgList() {
        return entOrgList;
    }

    public EntPersonnelVo getPersonInfo() {
        return personInfo;
    }

    public ArrayList<EntPersonnelVo> getPersonList() {
        return personList;
    }

    /**
     * The setters keep the passed list reference, so edits the caller makes afterwards are visible
     * here.
     */
    public void setAllPersonList(ArrayList<EntPersonnelVo> allPersonList) {
        this.allPersonList = allPersonList;
    }

    public void setEntOrgList(ArrayList<EntOrganizeVo> entOrgList) {
        this.entOrgList = entOrgList;
    }

    public void setPersonInfo(EntPersonnelVo personInfo) {
        this.personInfo = personInfo;
    }

    public void setPersonList(ArrayList<EntPersonnelVo> personList) {
        this.personList = personList;
    }
}
