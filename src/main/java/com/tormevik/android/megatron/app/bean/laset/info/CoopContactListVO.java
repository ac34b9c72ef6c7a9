/*
 * Groups cooperation contacts into two lists, contactList and otherList, keeping references to
 * whatever lists the setters receive.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;
import java.util.List;

/**
 * 合作关系联系人列表对象
 */
public class CoopContactListVO implements Serializable{
    /**
     * Both lists start null and stay null until set, so callers must check them before iterating.
     */
    private List<CoopContactVO> otherList;

    private List<CoopContactVO> contactList;

    public List<CoopContactVO> getContactList() {
        return contactList;
    }

    public List<CoopContactVO> getOtherList() {
        return otherList;
    }

    public void setContactList(List<CoopContactVO> contactList) {
        this.contactList = contactList;
    }

    public void setOtherList(List<CoopContactVO> otherList) {
        this.otherList = otherList;
    }
}
