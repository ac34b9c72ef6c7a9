/*
 * A Serializable snapshot of the logged-in user: identity and contact fields, how mini programs
 * are opened, and the current enterprise as a nested LoginEntModel. Both classes are plain
 * getter/setter holders with no validation.
 */
package com.tormevik.android.common.resource.bean;

import java.io.Serializable;

/**
 * 缓存的用户登录信息（JSON 存于 CommonCacheInfoUtil），含当前登录的企业
 */
public class UserLoginInfoModel implements Serializable {

    /**
     * Every field starts as null and keeps whatever the setters receive, including empty strings.
     */
    private String personId;
    private String mobile;
    private String realName;
    private String nickName;
    /**
     * 小程序打开方式：local 本地包，online 线上包
     */
    private String miniProgramOpenTye;
    /**
     * Null until setLoginEnt is called, so reading enterprise fields through getLoginEnt needs a
     * null check.
     */
    private LoginEntModel loginEnt;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMiniProgramOpenTye() {
        return miniProgramOpenTye;
    }

    public void setMiniProgramOpenTye(String miniProgramOpenTye) {
        this.miniProgramOpenTye = miniProgramOpenTye;
    }

    public LoginEntModel getLoginEnt() {
        return loginEnt;
    }

    public void setLoginEnt(LoginEntModel loginEnt) {
        this.loginEnt = loginEnt;
    }

    /**
     * 当前登录的企业
     */
    public static class LoginEntModel implements Serializable {
        private String entAccountId;
        private String entId;
        private String entName;
        /**
         * 企业类型编码，见 EntType
         */
        private String entTypeCode;

        public String getEntAccountId() {
            return entAccountId;
        }

        public void setEntAccountId(String entAccountId) {
            this.entAccountId = entAccountId;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public String getEntTypeCode() {
            return entTypeCode;
        }

        public void setEntTypeCode(String entTypeCode) {
            this.entTypeCode = entTypeCode;
        }
    }
}
