/*
 * String codes for MiniappInfo.openType; compare them with equals.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public interface MiniappOpenType {
    String ZC = "1";//内部小程序
    String LD = "2";//外链小程序
}
