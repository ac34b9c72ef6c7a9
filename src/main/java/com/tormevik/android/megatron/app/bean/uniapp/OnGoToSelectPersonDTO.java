/*
 * Serializable setup for a person or department picker. It holds a title, the ids of people who
 * stay fixed as selected, already-selected people and departments, a selection cap, a
 * confirm-dialog title and a mode. The class only stores these values; nothing here enforces the
 * cap or the mode.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;

import java.io.Serializable;
import java.util.ArrayList;

public class OnGoToSelectPersonDTO implements Serializable {

    private String title;
    /**
     * The fixed entries are plain String ids, unlike the other two lists, which hold whole person
     * and department objects.
     */
    private ArrayList<String> fixedCheckedPersonList; //人员ID集合 固定守春的人员
    private ArrayList<EntPersonnelVo> checkedPersonList;
    private ArrayList<EntOrganizeVo> checkedOrgList;
    /**
     * maxCheckedNum reads as 0 when unset, and this class gives 0 no special meaning.
     */
    private int maxCheckedNum; //最大可选择的数量
    private String confirmDialogTitle; //特殊说明
    /**
     * Mode 0, the default when unset, is none of the three listed codes.
     */
    private int type; //1:只能选择部门 2:只能选择人员 3:可以选择部门和人员

    public ArrayList<EntOrganizeVo> getCheckedOrgList() {
        return checkedOrgList;
    }

    public ArrayList<EntPersonnelVo> getCheckedPersonList() {
        return checkedPersonList;
    }

    public String getConfirmDialogTitle() {
        return confirmDialogTitle;
    }

    public ArrayList<String> getFixedCheckedPersonList() {
        return fixedCheckedPersonList;
    }

    public int getMaxCheckedNum() {
        return maxCheckedNum;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * The setters store the given list itself, not a copy, so later changes to the caller's list
     * show through this object.
     */
    public void setCheckedOrgList(ArrayList<EntOrganizeVo> checkedOrgList) {
        this.checkedOrgList = checkedOrgList;
    }

    public void setCheckedPersonList(ArrayList<EntPersonnelVo> checkedPersonList) {
        this.checkedPersonList = checkedPersonList;
    }

    public void setConfirmDialogTitle(String confirmDialogTitle) {
        this.confirmDialogTitle = confirmDialogTitle;
    }

    public void setFixedCheckedPersonList(ArrayList<String> fixedCheckedPersonList) {
        this.fixedCheckedPersonList = fixedCheckedPersonList;
    }

    public void setMaxCheckedNum(int maxCheckedNum) {
        this.maxCheckedNum = maxCheckedNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
