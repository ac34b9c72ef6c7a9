/*
 * Serializable request holding a list of OnSelectPumpCarVO entries and an int maximum. The setter
 * stores the given list reference and the getter returns that same reference, so changes to the
 * list are seen on both sides.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;
import java.util.List;

/**
 * 选择趟前车辆dto
 */
public class OnSelectPumpCarDTO implements Serializable {

    private List<OnSelectPumpCarVO> fixedCarList;

    private int maxNum;

    public List<OnSelectPumpCarVO> getFixedCarList() {
        return fixedCarList;
    }

    /**
     * maxNum defaults to 0 when never set, and nothing here compares it with the size of
     * fixedCarList.
     */
    public int getMaxNum() {
        return maxNum;
    }

    public void setFixedCarList(List<OnSelectPumpCarVO> fixedCarList) {
        this.fixedCarList = fixedCarList;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }
}
