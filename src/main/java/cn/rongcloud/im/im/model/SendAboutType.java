/*
 * Integer codes for recipient categories: person, enterprise or filing personnel.
 */
package cn.rongcloud.im.im.model;

public interface SendAboutType {
    /**
     * 个人
     */
    int PERSON = 1;
    /**
     * 企业
     */
    int ENT = 2;
    /**
     * 备案人员
     */
    int FILING_PERSON = 3;
}
