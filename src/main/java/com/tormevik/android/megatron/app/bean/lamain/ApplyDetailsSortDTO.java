/*
 * Request holder for reordering the applications of one group: the group id plus a list of
 * ApplySortDTO items.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.util.List;

/**
 * <p/>
 * 应用详情排序入参
 */
public class ApplyDetailsSortDTO {
    /**
     * 应用组Id
     */
    private String groupId;

    /**
     * Keeps the caller's list reference as given; nothing here sorts, copies or checks it.
     */
    private List<ApplySortDTO> workBenchDTOList;


    public String getGroupId() {
        return groupId;
    }

    public List<ApplySortDTO> getWorkBenchDTOList() {
        return workBenchDTOList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setWorkBenchDTOList(List<ApplySortDTO> workBenchDTOList) {
        this.workBenchDTOList = workBenchDTOList;
    }
}
