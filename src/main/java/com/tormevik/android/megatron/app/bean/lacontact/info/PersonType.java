/*
 * Three int codes, 0, 1 and 2, for a person's management level within an enterprise.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public interface PersonType {
    //超级管理员
    public static final int TYPE_SUPER_MANAGE = 0;
    //普通管理
    public static final int TYPE_NORMAL_MANAGE = 1;
    //普通员工
    public static final int TYPE_ENT_PERSON = 2;


}
