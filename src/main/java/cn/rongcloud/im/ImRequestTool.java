/*
 * Sends friend and service requests by starting HttpRequestService with an intent rather than
 * calling the network here. Each method puts its arguments into a RequestParams under fixed keys.
 * It then tags the intent with an integer REQUEST_CODE (1 invitation, 2 deletion, 3 service
 * message) and starts the service.
 */
package cn.rongcloud.im;

import android.content.Context;
import android.content.Intent;

import cn.rongcloud.im.server.network.http.RequestParams;
import cn.rongcloud.im.server.service.HttpRequestService;

public class ImRequestTool {
    public static void sendFriendInvitation(Context context, String friendId, String message) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("friendId", friendId);
        requestParams.put("message", message);

        Intent intent = new Intent(context, HttpRequestService.class);
        // The extra names REQUEST_CODE and REQUEST_PARAM are the same in all three methods; only
        // the code value and params differ.
        intent.putExtra("REQUEST_CODE", 1);
        intent.putExtra("REQUEST_PARAM", requestParams);
        context.startService(intent);
    }

    public static void deleteFriend(Context context, String friendId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("friendId", friendId);

        Intent intent = new Intent(context, HttpRequestService.class);
        // Code 2 is what separates deletion from an invitation, since both send the same friendId
        // key.
        intent.putExtra("REQUEST_CODE", 2);
        intent.putExtra("REQUEST_PARAM", requestParams);
        context.startService(intent);
    }

    public static void sendServiceMsg(Context context, String serverId, String serverName, String entName) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serverId", serverId);
        requestParams.put("serverName", serverName);
        requestParams.put("entName", entName);

        Intent intent = new Intent(context, HttpRequestService.class);
        // Code 3; the three string arguments are passed under keys matching their parameter names.
        intent.putExtra("REQUEST_CODE", 3);
        intent.putExtra("REQUEST_PARAM", requestParams);
        context.startService(intent);
    }
}
