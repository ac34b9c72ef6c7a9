/*
 * Int states 0 to 3 for a channel agent application; 0, the unset int default, is STATE_NO.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public interface ChannelAgentState {

    int STATE_NO = 0;
    int STATE_APPLYING = 1;
    int STATE_APPLY_SUCCESS = 2;
    int STATE_APPLY_FAILED = 3;
}
