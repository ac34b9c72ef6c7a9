/*
 * Runs friend and service-message requests off the UI and reports each outcome as a broadcast. A
 * start intent carries a request code and serialized RequestParams, and onStartCommand hands them
 * to AsyncTaskManager with a RequestListener, whose doInBackground picks the SealAction call for
 * that code. onSuccess and onFailure turn the response into a result Intent through one of the
 * per-request helpers and getIntent, send it through BroadcastManager, and stop the service. A
 * confirmed friend deletion also starts HandleDeleteFriendService to clean up local data.
 */
package cn.rongcloud.im.server.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.network.http.RequestParams;
import cn.rongcloud.im.server.response.DeleteFriendResponse;
import cn.rongcloud.im.server.response.FriendInvitationResponse;
import cn.rongcloud.im.server.response.SendServiceMsgResponse;

import java.io.Serializable;

public class HttpRequestService extends Service {
    /**
     * Broadcast actions that receivers filter on, one for each request kind.
     */
    public static final String ACTION_ADD_FRIEND = "ACTION_ADD_FRIEND";
    public static final String ACTION_DELETE_FRIEND = "ACTION_DELETE_FRIEND";
    public static final String ACTION_SEND_SERVICE_MSG = "ACTION_SEND_SERVICE_MSG";

    /**
     * Request codes passed to AsyncTaskManager and echoed back in the result extras; they select
     * the SealAction call.
     */
    public static final int REQUEST_CODE_ADD_FRIEND = 1;
    public static final int REQUEST_CODE_DELETE_FRIEND = 2;
    public static final int REQUEST_CODE_SEND_SERVICE_MSG = 3;

    /**
     * Default when REQUEST_CODE is absent; it matches no case in the listener, so no SealAction
     * call is made and no broadcast is sent.
     */
    public static final int NO_THING = 0;

    /**
     * Extra keys that receivers read from the result broadcasts.
     */
    public static final String IS_SUCCESS = "IS_SUCCESS";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String STATE = "STATE";
    public static final String REQUEST_PARAM = "REQUEST_PARAM";
    public static final String RESULT = "RESULT";
    public static final String MESSAGE = "MESSAGE";

    public static final String MESSAGE_REQUEST_ERROR = "请求出现异常";
    public static final String MESSAGE_REQUEST_SUCCESS = "处理完成";
    private AsyncTaskManager mAsyncTaskManager;
    private BroadcastManager bm;
    private SealAction sealAction;

    /**
     * Kept so the listener can pass this service as the Context for startService.
     */
    private Service service;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAsyncTaskManager = AsyncTaskManager.getInstance(this);
        sealAction = new SealAction(this); //非View 调用
        bm = BroadcastManager.obtain(this);
        service = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent does no work; a missing REQUEST_PARAM leaves the listener's params null.
        if (intent != null)
            mAsyncTaskManager.request(intent.getIntExtra(REQUEST_CODE, NO_THING), new RequestListener((RequestParams) intent.getSerializableExtra(REQUEST_PARAM)));

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 创建Intent
     *
     * @param action intent Action
     * @param isSuccess 是否成功
     * @param requestCode 请求码
     * @param state 状态码
     * @param message 消息提示
     * @param result 结果
     */
    private Intent getIntent(String action, boolean isSuccess, int requestCode, int state, String message, Serializable result) {

        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(IS_SUCCESS, isSuccess);
        intent.putExtra(REQUEST_CODE, requestCode);
        intent.putExtra(STATE, state);
        intent.putExtra(MESSAGE, message);
        // result must be Serializable to fit in the extras, so each response type passed here
        // implements it.
        intent.putExtra(RESULT, result);
        return intent;
    }

    /**
     * 获取添加好友反馈的结果Intent
     *
     * @param response 请求结果
     */
    private Intent getAddFriendIntent(FriendInvitationResponse response) {

        // Three cases: code 200 sets a localized success message and isSuccess true; any other
        // code keeps the server's code and message with isSuccess false; null builds a fresh
        // response with code -999 and the error message.
        boolean isSuccess = false;

        if (response != null) {
            if (response.getCode() == 200) {
                response.setMessage(getResources().getString(R.string.im_toast_add_friend_success));
                isSuccess = true;
            }
        } else {
            response = new FriendInvitationResponse();
            response.setMessage(MESSAGE_REQUEST_ERROR);
            response.setCode(-999);
        }

        // Example: a reply with code 200 is broadcast with STATE 200, IS_SUCCESS true and the
        // success text; a null reply is broadcast with STATE -999 and IS_SUCCESS false.
        return getIntent(ACTION_ADD_FRIEND, isSuccess, REQUEST_CODE_ADD_FRIEND, response.getCode(), response.getMessage(), response);
    }

    /**
     * 获取删除好友反馈的结果Intent
     *
     * @param response 请求结果
     */
    private Intent getDeleteFriendIntent(DeleteFriendResponse response) {

        // Same three-way rule as the add-friend case, but the success message is a literal equal
        // to MESSAGE_REQUEST_SUCCESS.
        boolean isSuccess = false;

        if (response != null) {
            if (response.getCode() == 200) {
                response.setMessage("处理完成");
                isSuccess = true;
            }
        } else {
            response = new DeleteFriendResponse();
            response.setMessage(MESSAGE_REQUEST_ERROR);
            response.setCode(-999);
        }

        return getIntent(ACTION_DELETE_FRIEND, isSuccess, REQUEST_CODE_DELETE_FRIEND, response.getCode(), response.getMessage(), response);
    }

    /**
     * 获取发送服务器Push的结果Intent
     *
     * @param response 请求结果
     */
    private Intent getSendServiceMsgIntent(SendServiceMsgResponse response) {

        // Follows the same rule as the delete-friend case, applied to the service-message request.
        boolean isSuccess = false;

        if (response != null) {
            if (response.getCode() == 200) {
                response.setMessage("处理完成");
                isSuccess = true;
            }
        } else {
            response = new SendServiceMsgResponse();
            response.setMessage(MESSAGE_REQUEST_ERROR);
            response.setCode(-999);
        }

        return getIntent(ACTION_SEND_SERVICE_MSG, isSuccess, REQUEST_CODE_SEND_SERVICE_MSG, response.getCode(), response.getMessage(), response);
    }

    /**
     * Bridges AsyncTaskManager callbacks to SealAction calls and result broadcasts; requestParams
     * comes from the start intent.
     */
    private class RequestListener implements OnDataListener {

        private RequestParams requestParams;

        public RequestListener() {
        }

        public RequestListener(RequestParams requestParams) {
            this.requestParams = requestParams;
        }

        @Override
        public Object doInBackground(int requestCode, String id) throws HttpException {

            Object result = null;

            // An unknown code leaves result null.
            switch (requestCode) {
                case REQUEST_CODE_ADD_FRIEND:
                    result = sealAction.sendFriendInvitation(requestParams);
                    break;
                case REQUEST_CODE_DELETE_FRIEND:
                    result = sealAction.deleteFriend(requestParams);
                    break;
                case REQUEST_CODE_SEND_SERVICE_MSG:
                    result = sealAction.sendServiceMsg(requestParams);
                    break;
            }
            return result;
        }

        @Override
        public void onSuccess(int requestCode, Object result) {

            switch (requestCode) {
                case REQUEST_CODE_ADD_FRIEND:
                    // A result of any other type, or null, is reported as a failed request with
                    // state -999.
                    if (result instanceof FriendInvitationResponse) {

                        bm.sendBroadcast(getAddFriendIntent((FriendInvitationResponse) result));

                    } else {
                        bm.sendBroadcast(getAddFriendIntent(null));
                    }

                    break;
                case REQUEST_CODE_DELETE_FRIEND:
                    if (result instanceof DeleteFriendResponse) {
                        // Local cleanup runs only when the server confirms the deletion, but the
                        // result is broadcast either way.
                        if (((DeleteFriendResponse) result).getCode() == 200) {

                            // The friend id is taken from the same URL parameters sent to the
                            // server, under the key friendId.
                            String friendId = (String) requestParams.getUrlParams().get("friendId");

                            startService(new Intent(service, HandleDeleteFriendService.class)
                                    .putExtra(HandleDeleteFriendService.FRIEND_ID, friendId));
                        }
                        bm.sendBroadcast(getDeleteFriendIntent((DeleteFriendResponse) result));

                    } else {
                        bm.sendBroadcast(getDeleteFriendIntent(null));
                    }
                    break;
                case REQUEST_CODE_SEND_SERVICE_MSG:
                    if (result instanceof SendServiceMsgResponse) {
                        bm.sendBroadcast(getSendServiceMsgIntent((SendServiceMsgResponse) result));
                    } else {
                        bm.sendBroadcast(getSendServiceMsgIntent(null));

                    }
                    break;
            }

            // Each outcome stops the service once its broadcast is sent.
            stopSelf();
        }

        @Override
        public void onFailure(int requestCode, int state, Object result) {
            // A null result here reaches the helper's null branch and is reported with state -999
            // and the error message.
            switch (requestCode) {
                case REQUEST_CODE_ADD_FRIEND:
                    bm.sendBroadcast(getAddFriendIntent((FriendInvitationResponse) result));
                    break;
                case REQUEST_CODE_DELETE_FRIEND:
                    bm.sendBroadcast(getDeleteFriendIntent((DeleteFriendResponse) result));
                    break;
                case REQUEST_CODE_SEND_SERVICE_MSG:
                    bm.sendBroadcast(getSendServiceMsgIntent((SendServiceMsgResponse) result));
                    break;
            }

            stopSelf();
        }
    }
}
