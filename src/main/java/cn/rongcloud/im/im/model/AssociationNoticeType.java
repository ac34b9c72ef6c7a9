/*
 * Integer codes that tell enterprise notices apart from industry association notices.
 */
package cn.rongcloud.im.im.model;

public interface AssociationNoticeType {
    /**
     * 行业通知
     */
    int ASSOCIATION = 2;
    /**
     * 企业通知
     */
    int ENT = 1;
}
