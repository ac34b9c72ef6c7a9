/*
 * ORMLite maps each instance to a row of the MiniappInfo table, holding one mini app's owner,
 * name, code, links, type, audit state and page placement. Fields marked @DatabaseField are stored
 * and read back; isAlreadyShowing and isEmptyMiniapp have no annotation, so they live only in
 * memory and come back false on objects loaded from the table. Accessors are plain reads and
 * writes with no checks.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 应用信息
 */
@DatabaseTable(tableName = "MiniappInfo")
public class MiniappInfo {

    /**
     * generatedId lets the database assign the id on insert, so a new object's id stays 0 until it
     * is created through ORMLite.
     */
    @DatabaseField(generatedId = true)
    private int id;//id
    @DatabaseField
    private String entId;//企业Id
    @DatabaseField
    private String baseUserId;//用户Id

    @DatabaseField
    private String name;//小程序name

    @DatabaseField
    private String code;//用于判断应用的代号标识

    @DatabaseField
    private String logo;//图标链接

    @DatabaseField
    private String url;//图片链接

    @DatabaseField
    private int menuType;//私人、公共小程序

    @DatabaseField
    private int auditType;//审核状态

    @DatabaseField
    private boolean canClick;//该服务是否可用
    
    @DatabaseField
    private boolean isEngine;//是否为外部引擎

    /**
     * Holds the same strings as MiniappOpenType, "1" or "2"; as a String it must be compared with
     * equals, not ==.
     */
    @DatabaseField
    private String openType;//打开方式 内部小程序 传1 外链小程序 传2
    @DatabaseField
    private String openMode;//打开方式 1 vue; 2 小程序; 3 H5; 4 原生；5 网站

    @DatabaseField
    private int indexPosition;//服务在页面上的位置

    @DatabaseField
    private boolean isShowIndex;//是否是主页导航固定展示的服务

    /**
     * Starts false on every new object and, having no annotation, is not saved, so its value is
     * lost when the row is loaded again.
     */
    private boolean isAlreadyShowing = false; // 是否正在显示中

    /**
     * Flags a placeholder entry; like the field above it is not persisted and defaults to false.
     */
    private boolean isEmptyMiniapp;//是否属于空的占位应用
    
    public int getAuditType() {
        return auditType;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public String getCode() {
        return code;
    }

    public String getEntId() {
        return entId;
    }

    public int getId() {
        return id;
    }

    public int getIndexPosition() {
        return indexPosition;
    }
    
    /**
     * The boolean accessors follow two patterns, getIs/setIs here and is/set for canClick,
     * isEngine and isShowIndex, so code that maps by JavaBean names sees differently named
     * properties for each.
     */
    public boolean getIsAlreadyShowing() { return isAlreadyShowing; }

    public boolean getIsEmptyMiniapp() { return isEmptyMiniapp; }

    public String getLogo() {
        return logo;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getName() {
        return name;
    }

    public String getOpenMode() {
        return openMode;
    }

    public String getOpenType() {
        return openType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCanClick() {
        return canClick;
    }
    
    public boolean isEngine(){
        return isEngine;
    }

    public boolean isShowIndex() {
        return isShowIndex;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setCode(String code) {
        this.code = code;
    }
    
    public void setEngine(boolean engine){
        isEngine = engine;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }
    public void setIsAlreadyShowing(boolean alreadyShowing) { isAlreadyShowing = alreadyShowing; }

    public void setIsEmptyMiniapp(boolean emptyMiniapp) { isEmptyMiniapp = emptyMiniapp; }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setShowIndex(boolean showIndex) {
        isShowIndex = showIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
