/*
 * Hosts the IM conversation list and attaches it only after the IM auto-login reports success.
 * onInitView finds the views, subscribes to the login result and to the activity-scoped
 * private-chat request, then wires the retry button. A retry sets isReconnect, shows the progress
 * wheel and reconnects. The next login result either hides the empty layer and puts a
 * ConversationListFragment into the content frame, or shows the retry layer, with a toast only
 * when that failure followed a retry.
 */
package cn.rongcloud.im.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.R;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.ui.widget.ProgressWheel;
import cn.rongcloud.im.utils.ToastUtils;
import cn.rongcloud.im.viewmodel.MainViewModel;

import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.ConversationListFragment;

/**
 * @Description:会话列表页面
 */
public class RongCloudIMConversationFragment extends BaseFragment {

    private View lltReconnect;
    private View btnReconnect;
    private View lltEmptyView;
    private MainViewModel mainViewModel;
    private ProgressWheel progressWheel;
    /**
     * True only between a retry tap and the next auto-login result, so the failure toast appears
     * for user-started reconnects and not for an earlier automatic attempt.
     */
    private boolean isReconnect;
    private FrameLayout flContent;


    /**
     * IM点击重试事件
     */
    private void bindListener() {
        btnReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReconnect = true;
                showLoadingView();
                ImTool.connect();
            }
        });
    }

    private void findViews() {
        lltReconnect = findViewById(R.id.lltReconnect);
        btnReconnect = findViewById(R.id.btnReconnect);
        lltEmptyView = findViewById(R.id.lltEmptyView);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
        flContent = (FrameLayout) findViewById(R.id.flContent);
    }

    private ConversationListFragment getConversationListFragment() {
        return new ConversationListFragment();
    }

    /**
     * replace on the content frame means each successful login result puts a fresh list in place
     * of any earlier one instead of stacking them.
     */
    private void initFragment() {
        ConversationListFragment fragment = getConversationListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
    }

    private void initIMConnect() {
        IMManager.getInstance().getAutoLoginResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean autologinResult) {
                Logger.d("autologinResult = " + autologinResult);
                if (autologinResult) {
                    lltEmptyView.setVisibility(View.GONE);
                    flContent.setVisibility(View.VISIBLE);
                    initFragment();
                } else {
                    if (isReconnect) {
                        ToastUtils.showToast("连接聊天服务器失败");
                    }
                    showReconnectError();
                }
                // Cleared on every result, success or failure, so a later failure without a new
                // tap stays silent.
                isReconnect = false;
            }
        });
    }

    private void initViewModel() {
        // Scoped to the activity, so a private-chat request posted to this LiveData by another
        // part of the same activity opens the chat from here.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        mainViewModel.getPrivateChatLiveData().observe(this, new Observer<FriendShipInfo>() {
            @Override
            public void onChanged(FriendShipInfo friendShipInfo) {
                // The chat title falls back to the nickname when the display name is null or
                // empty.
                RongIM.getInstance().startPrivateChat(getContext(), friendShipInfo.getUser().getId(), TextUtils.isEmpty(friendShipInfo.getDisplayName()) ? friendShipInfo.getUser().getNickname() : friendShipInfo.getDisplayName());
            }
        });
    }

    private void initViews() {
        initIMConnect();
        initViewModel();
    }

    public static RongCloudIMConversationFragment newInstance() {
        return new RongCloudIMConversationFragment();
    }

    private void showLoadingView() {
        lltEmptyView.setVisibility(View.VISIBLE);
        lltReconnect.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
    }

    private void showReconnectError() {
        lltEmptyView.setVisibility(View.VISIBLE);
        lltReconnect.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.GONE);
    }

    /**
     * Delegates to the base class's findView; the generic return type lets callers assign to a
     * View subtype, with the cast checked only at runtime.
     */
    public final <T extends View> T findViewById(int id) {
        return findView(id);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rong_cloud_im_conversation;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {
        findViews();
        initViews();
        bindListener();
    }
}
