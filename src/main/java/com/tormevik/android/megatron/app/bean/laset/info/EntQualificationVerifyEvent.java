/*
 * Declares no members, so instances carry no data, only their type.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

public class EntQualificationVerifyEvent {

}
