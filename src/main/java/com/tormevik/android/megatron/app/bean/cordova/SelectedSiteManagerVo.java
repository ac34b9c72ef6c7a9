/*
 * Holds chosen site managers as full SiteManageVo entries rather than bare ID strings, under the
 * same personIdArray name that SelectSiteManagerDTO uses for plain IDs. The list is null until set
 * and is shared by reference with callers.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import com.tormevik.android.megatron.app.bean.lacontact.info.SiteManageVo;

import java.util.ArrayList;

public class SelectedSiteManagerVo {
    private ArrayList<SiteManageVo> personIdArray;

    public ArrayList<SiteManageVo> getPersonIdArray() {
        return personIdArray;
    }

    public void setPersonIdArray(ArrayList<SiteManageVo> personIdArray) {
        this.personIdArray = personIdArray;
    }

    @Override
    public String toString() {
        return "SelectedSiteManagerVo{" +
                "personIdArray=" + personIdArray +
                '}';
    }
}
