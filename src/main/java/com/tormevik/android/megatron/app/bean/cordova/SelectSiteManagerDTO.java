/*
 * Carries a list of person ID strings for choosing site managers; the list is null until
 * setPersonIdArray is called, and toString prints it with its contents.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import java.util.ArrayList;

public class SelectSiteManagerDTO {
    private ArrayList<String> personIdArray;

    public ArrayList<String> getPersonIdArray() {
        return personIdArray;
    }

    public void setPersonIdArray(ArrayList<String> personIdArray) {
        this.personIdArray = personIdArray;
    }

    @Override
    public String toString() {
        return "SelectSiteManagerDTO{" +
                "personIdArray=" + personIdArray +
                '}';
    }
}
