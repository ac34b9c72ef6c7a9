/*
 * Declares a single abstract method, so a lambda can implement it.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public interface PhoneContactListener {

    /**
     * 选择手机通讯录人员事件回调
     * @param phoneContact
     */
    void onSelectPhoneContact(PhoneContact phoneContact);
}
