/*
 * Carries what a custom picker dialog needs: a title, the list of ArraySelectItem choices, and the
 * guid of the item already selected. Accessors and toString only; there is no logic.
 */
package com.tormevik.android.cordova.info.infodata;

import java.util.List;

/**
 * 自定义选择器信息
 */
public class ArraySelectDialogDTO {
    private String title;//标题
    private List<ArraySelectItem> data;//列表
    /**
     * Null when nothing is preselected.
     */
    private String selectedGuid;//已选择的guid

    public List<ArraySelectItem> getData() {
        return data;
    }

    public String getSelectedGuid() {
        return selectedGuid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setData(List<ArraySelectItem> data) {
        this.data = data;
    }

    public void setSelectedGuid(String selectedGuid) {
        this.selectedGuid = selectedGuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Includes each item through the list's own toString.
        return "ArraySelectDialogDTO{" +
                "title='" + title + '\'' +
                ", data=" + data +
                ", selectedGuid='" + selectedGuid + '\'' +
                '}';
    }
}
