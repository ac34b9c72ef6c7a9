/*
 * An empty marker class with no fields, so any meaning comes only from its type.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public class ChangePhoneNumberEvent {
}
