/*
 * Groups three nested results for one company (its own info, the cooperation summary with it, and
 * menu/button data) into one serializable holder with plain accessors.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 公司详情对象
 */
public class EnterpriseDetailVo implements Serializable
{
    /** 企业信息 */
    private EnterpriseInfoVo enterpriseInfoVo;
    /** 与该企业的合作概况 */
    private CoopEntInfoVo coopEntInfoVo;
    /** 菜单和按钮 */
    private MenuAndButtonVo menuAndButtonVo;

    public CoopEntInfoVo getCoopEntInfoVo() {
        return coopEntInfoVo;
    }

    public EnterpriseInfoVo getEnterpriseInfoVo() {
        return enterpriseInfoVo;
    }

    public MenuAndButtonVo getMenuAndButtonVo() {
        return menuAndButtonVo;
    }

    public void setCoopEntInfoVo(CoopEntInfoVo coopEntInfoVo) {
        this.coopEntInfoVo = coopEntInfoVo;
    }

    public void setEnterpriseInfoVo(EnterpriseInfoVo enterpriseInfoVo) {
        this.enterpriseInfoVo = enterpriseInfoVo;
    }

    public void setMenuAndButtonVo(MenuAndButtonVo menuAndButtonVo) {
        this.menuAndButtonVo = menuAndButtonVo;
    }

    @Override
    public String toString() {
        // Each nested object prints through its own toString, and an unset part appears as "null".
        return "EnterpriseDetailVo{" +
                "enterpriseInfoVo=" + enterpriseInfoVo +
                ", coopEntInfoVo=" + coopEntInfoVo +
                ", menuAndButtonVo=" + menuAndButtonVo +
                '}';
    }
}
