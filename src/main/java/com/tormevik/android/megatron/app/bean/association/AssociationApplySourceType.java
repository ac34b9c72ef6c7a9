/*
 * Integer codes for who raised an application: TYPE_ENT is 1 and TYPE_DRIVER is 2.
 */
package com.tormevik.android.megatron.app.bean.association;

public interface AssociationApplySourceType {
    /**
     * 单位端发起申请
     */
    int TYPE_ENT = 1;
    /**
     * 人员发起申请
     */
    int TYPE_DRIVER = 2;
}
