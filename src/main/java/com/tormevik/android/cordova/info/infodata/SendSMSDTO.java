/*
 * Holds the recipient number and the message body for a text message as two plain strings with
 * getters and setters.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 发送短信参数
 */
public class SendSMSDTO {

    private String phoneNumber;

    private String smsBody;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }
}
