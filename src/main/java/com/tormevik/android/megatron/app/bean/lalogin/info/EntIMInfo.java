/*
 * Holds a messaging login (imUserName, imPwd), an entId, the int fields entState and loginState,
 * and an im flag in a serializable bean with unchecked accessors.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class EntIMInfo implements Serializable {

	/**
	 * The fixed ID keeps serialized copies loadable after fields change.
	 */
	private static final long serialVersionUID = 2519585314969737061L;
	private String imUserName;
    private String imPwd;
    private String entId;
    private int entState;
    private int loginState;
    private boolean im;

    public String getEntId() {
        return entId;
    }

    public int getEntState() {
        return entState;
    }

    public String getImPwd() {
        return imPwd;
    }

    public String getImUserName() {
        return imUserName;
    }

    public int getLoginState() {
        return loginState;
    }

    /**
     * Boolean accessor for im, which is false until setIm is called.
     */
    public boolean isIm() {
        return im;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntState(int entState) {
        this.entState = entState;
    }

    public void setIm(boolean im) {
        this.im = im;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    @Override
    public String toString() {
        // Prints only imPwd and imUserName, as stored; entId, entState, loginState and im do not
        // appear in the output.
        return "EntIMInfo [imPwd=" + imPwd + ", imUserName=" + imUserName + "]";
    }

}
