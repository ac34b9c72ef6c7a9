package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;

import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.latask.util.AddressChangedUtils;

/**
 * 网点列表：任务选点时使用。行的显示沿用网点管理的 NetworkAdapter，另可按位置取出网点，或取出转换后的地址。
 */
public class NetworkAdapter extends com.tormevik.android.megatron.app.laset.adapter.NetworkAdapter {

    public NetworkAdapter(Context context) {
        super(context);
    }

    /**
     * 位置 position 上的网点
     */
    public Network getNetwork(int position) {
        return getItem(position);
    }

    /**
     * 位置 position 上的网点，转换为任务地址（标记为网点地址）
     */
    public AreaInfo getAreaInfo(int position) {
        return AddressChangedUtils.netWorkToAreaInfo(context, getNetwork(position));
    }

    /**
     * The data list was emptied: the list view drops the rows and selection it held for the old
     * data before the new page is added.
     */
    public void reset() {
        notifyDataSetInvalidated();
    }
}
