/*
 * Holds one boolean permission flag for each of four enterprise wallet menu entries and four
 * buttons, each with an is-getter and a setter. Nothing links the flags, so each is set and read
 * on its own.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

public class EntPurseMenusAndButtonsAuthority {

    /**
     * The fields have no access modifier, so other classes in this package can read or write them
     * without the accessors. Every flag is false until set, so a fresh instance grants nothing.
     */
    boolean menuZjls; //企业钱包菜单资金流水权限
    
    boolean menuTxjl; //企业钱包菜单提现记录权限
    
    boolean menuQzjl; //企业钱包菜单充值记录权限
    
    boolean menuCjwt; //企业钱包菜单常见问题权限
    
    boolean buttonCz; //企业钱包钮充值权限

    boolean buttonTx; //企业钱包按钮提现权限
    
    boolean buttonBgyhzh; //企业钱包按钮变更银行账户权限
    
    boolean buttonXgsjh; //企业钱包按钮修改手机号权限

    public boolean isMenuZjls() {
        return menuZjls;
    }

    public void setMenuZjls(boolean menuZjls) {
        this.menuZjls = menuZjls;
    }

    public boolean isMenuTxjl() {
        return menuTxjl;
    }

    public void setMenuTxjl(boolean menuTxjl) {
        this.menuTxjl = menuTxjl;
    }

    public boolean isMenuQzjl() {
        return menuQzjl;
    }

    public void setMenuQzjl(boolean menuQzjl) {
        this.menuQzjl = menuQzjl;
    }

    public boolean isMenuCjwt() {
        return menuCjwt;
    }

    public void setMenuCjwt(boolean menuCjwt) {
        this.menuCjwt = menuCjwt;
    }

    public boolean isButtonCz() {
        return buttonCz;
    }

    public void setButtonCz(boolean buttonCz) {
        this.buttonCz = buttonCz;
    }

    public boolean isButtonTx() {
        return buttonTx;
    }

    public void setButtonTx(boolean buttonTx) {
        this.buttonTx = buttonTx;
    }

    public boolean isButtonBgyhzh() {
        return buttonBgyhzh;
    }

    /**
     * The parameter is spelled buttonBhyhzh, but the value is stored in buttonBgyhzh.
     */
    public void setButtonBgyhzh(boolean buttonBhyhzh) {
        this.buttonBgyhzh = buttonBhyhzh;
    }

    public boolean isButtonXgsjh() {
        return buttonXgsjh;
    }

    public void setButtonXgsjh(boolean buttonXgsjh) {
        this.buttonXgsjh = buttonXgsjh;
    }

    
}
