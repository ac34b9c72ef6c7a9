package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * <p>Title: UpdatePasswordType</p>
 * <p>Description: 更新密码类型</p>
 */
public interface UpdatePasswordType {

    /** 更新登录密码,需要输入旧密码 */
    int TYPE_UPDATE_PASSWORD = 0x01;
    /** 找回登录密码,不需要输入旧密码 */
    int TYPE_RETRIEVE_PASSWORD = 0x02;

}
