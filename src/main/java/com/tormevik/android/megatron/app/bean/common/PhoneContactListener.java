/*
 * Callback whose single method receives the PhoneContact the user picked from the system contacts.
 */
package com.tormevik.android.megatron.app.bean.common;

import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;

/**
 * 选择系统联系人后的监听器
 */
public interface PhoneContactListener {
    void onSelectPhoneContact(PhoneContact phoneContact);
}
