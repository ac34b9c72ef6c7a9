package com.tormevik.android.megatron.app.lalogin.util;

import android.content.Context;
import android.content.Intent;

import com.tormevik.android.megatron.app.lalogin.regist.LAAuditRecordActivity;

/**
 * After a request to claim or join an enterprise: the list of the user's requests and their
 * audit state.
 */
public class ClaimApplyEntUtil {

    public static void goToClaimApplyEnt(Context context) {
        context.startActivity(new Intent(context, LAAuditRecordActivity.class));
    }
}
