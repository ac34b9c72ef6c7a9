/*
 * Holds four boolean flags, each telling whether one button is available, all false until set.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class ReadyDutyButtonsAuthority {
    private boolean isHaveButtonSwdb;//是否含有Swdb按钮
    private boolean isHaveButtonTjzjsj; //是否含有添加在监司机按钮
    private boolean isHaveButtonYc;//是否含有异常按钮
    private boolean isHaveButtonSczj;//是否含有删除在册按钮

    public boolean isHaveButtonSczj() {
        return isHaveButtonSczj;
    }

    /**
     * Setters are named setHaveButtonX to match the isHaveButtonX getters, so JavaBeans tooling
     * sees properties named haveButtonX rather than the field names.
     */
    public void setHaveButtonSczj(boolean haveButtonSczj) {
        isHaveButtonSczj = haveButtonSczj;
    }

    public boolean isHaveButtonSwdb() {
        return isHaveButtonSwdb;
    }

    public void setHaveButtonSwdb(boolean haveButtonSwdb) {
        isHaveButtonSwdb = haveButtonSwdb;
    }

    public boolean isHaveButtonTjzjsj() {
        return isHaveButtonTjzjsj;
    }

    public void setHaveButtonTjzjsj(boolean haveButtonTjzjsj) {
        isHaveButtonTjzjsj = haveButtonTjzjsj;
    }

    public boolean isHaveButtonYc() {
        return isHaveButtonYc;
    }

    public void setHaveButtonYc(boolean haveButtonYc) {
        isHaveButtonYc = haveButtonYc;
    }
}
