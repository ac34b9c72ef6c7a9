package cn.rongcloud.im.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.im.common.ErrorCode;
import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.service.FriendService;
import cn.rongcloud.im.utils.ToastUtils;

/**
 * State of the main screens' chat parts: the unread count for the tab badge, and the friend a
 * private chat is to be opened with.
 */
public class MainViewModel extends AndroidViewModel {
    private final MutableLiveData<FriendShipInfo> privateChatLiveData = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Integer> getUnReadNum() {
        return IMManager.getInstance().getUnreadCount();
    }

    /**
     * Hears the friend picked for a private chat, once their details are loaded.
     */
    public LiveData<FriendShipInfo> getPrivateChatLiveData() {
        return privateChatLiveData;
    }

    /**
     * Loads the friend's details from the IM server, then hands them to getPrivateChatLiveData.
     */
    public void startPrivateChat(String targetId) {
        HttpClientManager.getInstance(getApplication()).getClient().createService(FriendService.class)
                .getFriendInfo(targetId).enqueue(new CallBackWrapper<>(new ResultCallback<FriendShipInfo>() {
                    @Override
                    public void onSuccess(FriendShipInfo result) {
                        if (result != null && result.getUser() != null) {
                            privateChatLiveData.postValue(result);
                        } else {
                            ToastUtils.showToast(ErrorCode.API_COMMON_ERROR.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        ToastUtils.showToast(ErrorCode.fromCode(errorCode).getMessage());
                    }
                }));
    }
}
