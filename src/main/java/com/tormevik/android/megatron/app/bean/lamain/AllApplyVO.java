/*
 * Serializable entry for one application: its code, group guid, icon, name, how it opens, its URL
 * and its child menu list. It also has two boolean flags, both false by default: one for the
 * expanded state and one marking the entry used to add applications.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 全部应用VO
 */
public class AllApplyVO implements Serializable {

    /**
     * 审批流程 0 无；1 装货申请；2 电子回单；3 司机勤务；4 车辆报修；5 司机报销
     */
    private int auditType;
    /**
     * 应用唯一标识
     */
    private String code;
    /**
     * 应用分组唯一标识
     */
    private String guid;
    /**
     * 是否开通（0表示未开通  1已开通）
     */
    private int isOpen;
    /**
     * 图标路径
     */
    private String logo;
    /**
     * 子菜单列表
     */
    private List<AllApplyChildVO> menuList;
    /**
     * 名称
     */
    private String name;
    /**
     * 打开类型
     * 1 表示使用内置webView加载URL链接
     * 2 表示在容器里加载插件
     * 3 表示在容器里加载模块
     * 4 使用内置Webview加载URL链接,并在应用程序中间件传入用户的打卡地址、供应商ID和token
     */
    private String openType;
    /**
     * 1 代表是废弃的应用
     */
    private String type;
    /**
     * 链接地址
     */
    private String url;

    /**
     * Starts false, so a newly built entry is collapsed until setExpand(true) is called.
     */
    private boolean isExpand = false;   // 是否展开
    /**
     * 是否是添加地址的应用
     */
    private boolean isAddApply = false;


    public int getAuditType() {
        return auditType;
    }

    public String getCode() {
        return code;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * The boolean getter isExpand pairs with setExpand, so bean-style introspection sees a
     * property named expand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 1 means opened and 0 means not opened; an entry whose value was never set reads 0, so it
     * counts as not opened.
     */
    public int getIsOpen() {
        return isOpen;
    }

    public String getLogo() {
        return logo;
    }

    public List<AllApplyChildVO> getMenuList() {
        return menuList;
    }

    public String getName() {
        return name;
    }

    /**
     * The open-type codes 1 to 4 are stored as text, so matching them needs string equality, for
     * example "2".equals(getOpenType()), not an int comparison.
     */
    public String getOpenType() {
        return openType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAddApply() {
        return isAddApply;
    }

    /**
     * Assigns the field without this., which works because the parameter is named addApply and
     * does not shadow isAddApply.
     */
    public void setAddApply(boolean addApply) {
        isAddApply = addApply;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpand(boolean expand) {
        this.isExpand = expand;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMenuList(List<AllApplyChildVO> menuList) {
        this.menuList = menuList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
