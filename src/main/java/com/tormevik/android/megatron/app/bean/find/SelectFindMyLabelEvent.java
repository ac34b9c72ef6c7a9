/*
 * Event carrying the list of selected labels; the constructor and setter keep the given list
 * reference, so later changes to that list show through getFindLabelVOList.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.util.List;

/**
 * 选择分类标签栏事件
 */
public class SelectFindMyLabelEvent {

    private List<FindLabelVO> findLabelVOList; // 已经选择的标签集合

    public SelectFindMyLabelEvent(List<FindLabelVO> findLabelVOList) {
        this.findLabelVOList = findLabelVOList;
    }

    public List<FindLabelVO> getFindLabelVOList() {
        return findLabelVOList;
    }

    public void setFindLabelVOList(List<FindLabelVO> findLabelVOList) {
        this.findLabelVOList = findLabelVOList;
    }
}
