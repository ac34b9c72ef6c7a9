/*
 * Serializable holder for a selected index and a list of link strings.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查看电子客票大图回调dto
 */
public class OnZoomElectronBillDTO implements Serializable {

    /**
     * 选中的大图索引
     */
    private int index;

    /**
     * 大图路径集合
     */
    private ArrayList<String> linkList;

    /**
     * Nothing here ties index to linkList, which may be null or shorter than index. A reader
     * should check that 0 <= index < linkList.size() before calling get.
     */
    public int getIndex() {
        return index;
    }

    /**
     * The getter returns the same ArrayList reference the setter stored, so edits made through it
     * change this object's list.
     */
    public ArrayList<String> getLinkList() {
        return linkList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLinkList(ArrayList<String> linkList) {
        this.linkList = linkList;
    }
}
