/*
 * Removes a former friend from the device: it clears the private chat's messages, removes that
 * conversation, deletes the friend's row from the local database, broadcasts "updatefriend" and
 * stops itself. The friend id arrives as an intent extra. Each start builds a task that chains
 * these steps through the IM client's async callbacks, and the final step runs whether or not the
 * earlier steps succeed.
 */
package cn.rongcloud.im.server.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.server.broadcast.BroadcastManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class HandleDeleteFriendService extends Service{

    public static final String FRIEND_ID = "FRIEND_ID";

    /**
     * Kept so the nested task can pass this service as the Context for the database lookup.
     */
    private Service service;
    private BroadcastManager broadcastManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        broadcastManager = BroadcastManager.obtain(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as on a restart by the system, gives no id and so no work.
        String friendId = intent != null ? intent.getStringExtra(FRIEND_ID) : null;

        if (friendId != null){
            new DeleteFriendTask(friendId).exce();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private class DeleteFriendTask{

        private String friendId;

        public DeleteFriendTask(String friendId) {
            this.friendId = friendId;
        }

        public void exce(){
            handleDeleteFriend();
        }

        /**
         * If clearing the messages fails, conversation removal is skipped, but the local row is
         * still deleted.
         */
        private void handleDeleteFriend(){
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, friendId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    deleteConversation();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    deleteFriend();
                }
            });
        }

        private void deleteConversation(){
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, friendId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    deleteFriend();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    deleteFriend();
                }
            });
        }

        /**
         * Last step of every path; stopSelf ends the whole service, not just this task.
         */
        private void deleteFriend(){
            DBManager.getInstance(service).getDaoSession().getFriendDao().deleteByKey(friendId);
            broadcastManager.sendBroadcast("updatefriend");
            stopSelf();
        }

    }
}
