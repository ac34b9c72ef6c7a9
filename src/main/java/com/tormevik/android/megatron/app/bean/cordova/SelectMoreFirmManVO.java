/*
 * Same shape as SelectMoreFirmManDTO: a managerArray of enterprise personnel entries, null until
 * set, with the getter and setter sharing one list reference with callers.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;

import java.util.ArrayList;

public class SelectMoreFirmManVO {
    private ArrayList<EntPersonnelVo> managerArray;

    public ArrayList<EntPersonnelVo> getManagerArray() {
        return managerArray;
    }

    public void setManagerArray(ArrayList<EntPersonnelVo> managerArray) {
        this.managerArray = managerArray;
    }

    @Override
    public String toString() {
        return "SelectMoreFirmManDTO{" +
                "managerArray=" + managerArray +
                '}';
    }
}
