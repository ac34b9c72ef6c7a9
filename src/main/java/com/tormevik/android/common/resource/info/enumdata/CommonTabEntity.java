/*
 * Fixed tab description handed to the tab layout through the CustomTabEntity getters. None of the
 * fields changes after construction.
 */
package com.tormevik.android.common.resource.info.enumdata;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * FlycoTabLayout 的通用标签：标题，及可选的选中/未选中图标
 */
public class CommonTabEntity implements CustomTabEntity {

    private String tabTitle;
    private int tabSelectedIcon;
    private int tabUnselectedIcon;

    /**
     * Title-only tab. Both icon fields stay 0, so the layout is given no icon resource id for
     * either state.
     */
    public CommonTabEntity(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public CommonTabEntity(String tabTitle, int tabSelectedIcon, int tabUnselectedIcon) {
        this.tabTitle = tabTitle;
        this.tabSelectedIcon = tabSelectedIcon;
        this.tabUnselectedIcon = tabUnselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return tabSelectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return tabUnselectedIcon;
    }
}
