/*
 * Carries a list of enterprise personnel entries under managerArray. The getter returns the stored
 * list itself, so changes a caller makes to it are seen through this object too, and the field
 * stays null until the setter runs.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;

import java.util.ArrayList;

public class SelectMoreFirmManDTO {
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
