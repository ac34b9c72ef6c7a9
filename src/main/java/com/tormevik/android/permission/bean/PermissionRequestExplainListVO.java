/*
 * One entry of the permission explanation dialog: a title and an explanation string with plain
 * getters and setters, Serializable so it can be stored as such.
 */
package com.tormevik.android.permission.bean;

import java.io.Serializable;

/**
 * 权限申请说明弹窗的一项：权限名称与申请原因
 */
public class PermissionRequestExplainListVO implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
