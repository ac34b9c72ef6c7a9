/*
 * Wraps a single list of mini-app entries; the setter keeps the caller's list reference, and the
 * getter hands back that same reference, which is null until set.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class DefaultMiniAppVO implements Serializable {
    private List<MiniAppVO> miniAppList;

    public List<MiniAppVO> getMiniAppList() {
        return miniAppList;
    }

    public void setMiniAppList(List<MiniAppVO> miniAppList) {
        this.miniAppList = miniAppList;
    }
}
