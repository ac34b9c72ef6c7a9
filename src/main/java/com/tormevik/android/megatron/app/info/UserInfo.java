package com.tormevik.android.megatron.app.info;

import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the login answer gives it: the person, the login state, the enterprises
 * the person belongs to (entState tells whether there is one or several) and the enterprise logged
 * into.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String personId;
    private String nickName;
    private String realName;
    private String mobile;
    private String logo;
    private int loginState;
    private int entState;
    private List<EntShortInfoVo> entVos;
    private LoginEntVO loginEnt;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /** The name shown for the user: the real name, else the nickname. */
    public String getMyName() {
        return realName != null && realName.length() > 0 ? realName : nickName;
    }

    /** The same as {@link #getPersonId()}. */
    public String getPersonID() {
        return personId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public int getEntState() {
        return entState;
    }

    public void setEntState(int entState) {
        this.entState = entState;
    }

    public List<EntShortInfoVo> getEntVos() {
        return entVos;
    }

    public void setEntVos(List<EntShortInfoVo> entVos) {
        this.entVos = entVos;
    }

    public LoginEntVO getLoginEnt() {
        return loginEnt;
    }

    public void setLoginEnt(LoginEntVO loginEnt) {
        this.loginEnt = loginEnt;
    }
}
