/*
 * Serializable holder for one int selection mode. The field comment lists 1 and 2 as its values,
 * and an unset field reads as 0, which matches neither.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

/**
 * 选择驾驶员dto
 */
public class OnSelectDriverDTO implements Serializable {

    /**
     * 选择模式：1-选择驾驶员；2-选择员工和驾驶员
     */
    private int selectMode;

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }
}
