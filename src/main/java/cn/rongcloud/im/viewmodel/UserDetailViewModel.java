/*
 * Holds one user id and reports each friend action through its own LiveData, as a Resource that
 * moves from loading to success or error. Deleting is a chain: the server call, then clearing the
 * private chat's messages, then removing the conversation. The delete result reports the server
 * step, and the second result reports the whole chain. The Factory passes the user id in.
 */
package cn.rongcloud.im.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.im.common.ErrorCode;
import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.service.FriendService;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Friend actions on one user's detail screen: invite them as a friend, or delete them (and, for
 * the second result, also their chat history).
 */
public class UserDetailViewModel extends AndroidViewModel {
    /**
     * The user that friend requests are sent to; deleteFriend takes its own id instead.
     */
    private final String userId;
    private final MutableLiveData<Resource<Void>> inviteFriendResult = new MutableLiveData<>();
    private final MutableLiveData<Resource<Void>> deleteFriendResult = new MutableLiveData<>();
    /**
     * Error if either the server delete or the message clearing fails; success only after both
     * succeed.
     */
    private final MutableLiveData<Resource<Void>> deleteFriendAndCleanHistoryMessageResult = new MutableLiveData<>();

    public UserDetailViewModel(@NonNull Application application, String userId) {
        super(application);
        this.userId = userId;
    }

    public LiveData<Resource<Void>> getInviteFriendResult() {
        return inviteFriendResult;
    }

    public LiveData<Resource<Void>> getDeleteFriendResult() {
        return deleteFriendResult;
    }

    public LiveData<Resource<Void>> getDeleteFriendAndCleanHistoryMessageResult() {
        return deleteFriendAndCleanHistoryMessageResult;
    }

    /**
     * A new service instance is made on each call rather than kept.
     */
    private FriendService friendService() {
        return HttpClientManager.getInstance(getApplication()).getClient().createService(FriendService.class);
    }

    /**
     * Sends this screen's user a friend request with the given message.
     */
    public void inviteFriend(String inviteMessage) {
        // setValue must be called on the main thread, so this method must be too; the callbacks
        // use postValue, which works from any thread.
        inviteFriendResult.setValue(Resource.<Void>loading(null));
        friendService().inviteFriend(userId, inviteMessage).enqueue(new CallBackWrapper<>(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                inviteFriendResult.postValue(Resource.<Void>success(null));
            }

            @Override
            public void onFail(int errorCode) {
                // The error keeps the server code and the message that ErrorCode gives for it.
                inviteFriendResult.postValue(Resource.<Void>error(errorCode, ErrorCode.fromCode(errorCode).getMessage(), null));
            }
        }));
    }

    /**
     * Ends the friendship; on success the private chat with the friend is cleared and removed.
     */
    public void deleteFriend(final String friendId) {
        // Both results go to loading at once, so an observer of either one sees the delete start.
        deleteFriendResult.setValue(Resource.<Void>loading(null));
        deleteFriendAndCleanHistoryMessageResult.setValue(Resource.<Void>loading(null));
        friendService().deleteFriend(friendId).enqueue(new CallBackWrapper<>(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                deleteFriendResult.postValue(Resource.<Void>success(null));
                // A failed server delete never reaches this, so the chat history is then kept.
                cleanHistory(friendId);
            }

            @Override
            public void onFail(int errorCode) {
                Resource<Void> error = Resource.error(errorCode, ErrorCode.fromCode(errorCode).getMessage(), null);
                deleteFriendResult.postValue(error);
                // The same error goes to both results, since the chain stops at its first step.
                deleteFriendAndCleanHistoryMessageResult.postValue(error);
            }
        }));
    }

    private void cleanHistory(final String friendId) {
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, friendId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The conversation is removed with no callback, so the success below doesn't wait
                // for the removal or learn whether it worked.
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, friendId, null);
                deleteFriendAndCleanHistoryMessageResult.postValue(Resource.<Void>success(null));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The IM library's own error code is dropped; observers get the app's generic IM
                // error.
                deleteFriendAndCleanHistoryMessageResult.postValue(
                        Resource.<Void>error(ErrorCode.IM_ERROR.getCode(), ErrorCode.IM_ERROR.getMessage(), null));
            }
        });
    }

    /**
     * Makes the view model for one user id.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;
        private final String userId;

        public Factory(Application application, String userId) {
            this.application = application;
            this.userId = userId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked; every request gets a UserDetailViewModel for this
            // factory's user id.
            return (T) new UserDetailViewModel(application, userId);
        }
    }
}
