/*
 * Serializable bean holding the labels of the delete and edit buttons for a client setting, and a
 * flag for each.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

public class ClientSettingButtonVO implements Serializable {
    private String deleteText;//删除按钮文字
    /**
     * Accessors are isDelete and setDelete, so bean tools name this property "delete"; the edit
     * flag is handled the same way.
     */
    private boolean isDelete;//是否删除按钮
    private String editText;//编辑按钮文字
    private boolean isEdit;//是否编辑按钮

    public String getDeleteText() {
        return deleteText;
    }

    public String getEditText() {
        return editText;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setDeleteText(String deleteText) {
        this.deleteText = deleteText;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }
}
