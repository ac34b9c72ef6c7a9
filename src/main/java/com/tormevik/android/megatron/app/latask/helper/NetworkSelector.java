package com.tormevik.android.megatron.app.latask.helper;

import android.app.Activity;
import android.content.Intent;

import com.tormevik.android.megatron.app.bean.laset.info.Network;

/**
 * Hands the network chosen in a picker back to the screen that opened it.
 */
public class NetworkSelector {

    /**
     * Sets the chosen network as the activity's result, under the "Network" extra the network
     * screens use. The caller finishes the activity.
     */
    public static void select(Activity activity, Network network) {
        Intent intent = new Intent();
        intent.putExtra("Network", network);
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
