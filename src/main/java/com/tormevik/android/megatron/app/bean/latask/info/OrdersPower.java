/*
 * Serializable set of eleven independent boolean permission flags for one order, each with a
 * getter and a setter. All flags start false, so an instance built without data grants nothing.
 * toString lists all of them in declaration order.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class OrdersPower implements Serializable{


    /**
     * The flags are not cross-checked: accept and reject, or dispatch and cancel dispatch, can all
     * be true at once if set that way.
     */
    private boolean XG;//修改
    private boolean SC;//删除
    private boolean PD;//派单
    private boolean JD;//接单
    private boolean JJJD;//拒绝接单
    private boolean QXJD;//取消接单
    private boolean QXPD;//取消派单
    private boolean GP;//改派
    private boolean CKGJ;//查看轨迹
    private boolean CKCLXQ;//查看车辆详情
    private boolean CKSJXQ;//查看司机详情
    /**
     * Getters and setters take the fields' upper-case names, such as isXG and setXG, rather than
     * camel case.
     */
    public boolean isCKCLXQ() {
        return CKCLXQ;
    }
    public boolean isCKGJ() {
        return CKGJ;
    }
    public boolean isCKSJXQ() {
        return CKSJXQ;
    }
    public boolean isGP() {
        return GP;
    }
    public boolean isJD() {
        return JD;
    }
    public boolean isJJJD() {
        return JJJD;
    }
    public boolean isPD() {
        return PD;
    }
    public boolean isQXJD() {
        return QXJD;
    }
    public boolean isQXPD() {
        return QXPD;
    }
    public boolean isSC() {
        return SC;
    }
    public boolean isXG() {
        return XG;
    }
    public void setCKCLXQ(boolean cKCLXQ) {
        CKCLXQ = cKCLXQ;
    }
    public void setCKGJ(boolean cKGJ) {
        CKGJ = cKGJ;
    }
    public void setCKSJXQ(boolean cKSJXQ) {
        CKSJXQ = cKSJXQ;
    }
    public void setGP(boolean gP) {
        GP = gP;
    }
    public void setJD(boolean jD) {
        JD = jD;
    }
    public void setJJJD(boolean jJJD) {
        JJJD = jJJD;
    }
    public void setPD(boolean pD) {
        PD = pD;
    }
    public void setQXJD(boolean qXJD) {
        QXJD = qXJD;
    }
    public void setQXPD(boolean qXPD) {
        QXPD = qXPD;
    }
    public void setSC(boolean sC) {
        SC = sC;
    }
    public void setXG(boolean xG) {
        XG = xG;
    }

    /**
     * Prints each flag as true or false, eleven entries in declaration order.
     */
    @Override
    public String toString() {
        return "OrdersPower [XG=" + XG + ", SC=" + SC + ", PD=" + PD + ", JD="
                + JD + ", JJJD=" + JJJD + ", QXJD=" + QXJD + ", QXPD=" + QXPD
                + ", GP=" + GP + ", CKGJ=" + CKGJ + ", CKCLXQ=" + CKCLXQ
                + ", CKSJXQ=" + CKSJXQ + "]";
    }

}
