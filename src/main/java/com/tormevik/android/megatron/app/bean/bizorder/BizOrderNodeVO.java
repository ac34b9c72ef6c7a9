/*
 * Groups an order's status nodes with its operation records as two lists. Each list is returned as
 * the same object that was set, and is null until set.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.util.List;

public class BizOrderNodeVO {

    // 状态list
    private List<BizOrderNodeStatus> statusList;

    // 操作记录
    private List<BizOrderNodeTrack> trackList;

    public List<BizOrderNodeStatus> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<BizOrderNodeStatus> statusList) {
        this.statusList = statusList;
    }

    public List<BizOrderNodeTrack> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<BizOrderNodeTrack> trackList) {
        this.trackList = trackList;
    }
}
