package cn.rongcloud.im.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.R;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.ui.dialog.MorePopWindow;
import cn.rongcloud.im.ui.fragment.MainConversationListFragment;
import cn.rongcloud.im.ui.view.ProgressWheel;
import cn.rongcloud.im.utils.ToastUtils;
import cn.rongcloud.im.viewmodel.MainViewModel;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 群聊/单聊会话列表页
 */
public class ConversationListFragment extends BaseFragment {

    private TextView tvTitle;
    private ImageView imvAdd;
    private ImageView imvContact;
    private View lltReconnect;
    private View btnReconnect;
    private View lltEmptyView;
    private ProgressWheel progressWheel;
    private Button btnBarBack;
    private MainViewModel mainViewModel;
    /**
     * Set only by the reconnect button and cleared after every auto-login result, so it marks
     * whether the next result answers a retry the user asked for.
     */
    private boolean isReconnect = false;

    /**
     * Root view inflated in onCreateView; the findViewById helper below searches it, so it must be
     * assigned before findViews runs.
     */
    private View contentView;

    /**
     * Takes no arguments; all setup happens in onCreateView.
     */
    public static ConversationListFragment newInstance() {
        return new ConversationListFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {

        // 设置layout
        contentView = inflater.inflate(R.layout.conversationlist, container, false);

        // Order matters: initView uses the fields that findViews fills from contentView, and the
        // callbacks wired by bindListener use mainViewModel, which initView creates.
        findViews();
        initView();
        bindListener();

        return contentView;
    }


    private void findViews() {
        imvContact = (ImageView) findViewById(R.id.imvContact);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imvAdd = (ImageView) findViewById(R.id.imvAdd);

        lltReconnect = findViewById(R.id.lltReconnect);
        btnReconnect = findViewById(R.id.btnReconnect);
        lltEmptyView = findViewById(R.id.lltEmptyView);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
    }

    private void initView() {
        imvAdd.setVisibility(View.VISIBLE);
        tvTitle.setText("消息");

        // The back button is always hidden here; unlike the activity, the fragment reads no extra
        // that could show it.
        btnBarBack.setVisibility(View.GONE);

        initViewModel();
    }

    /**
     * The ViewModel comes from getActivity(), so it is shared with the host activity. Both
     * observers use the view lifecycle owner, so they are tied to this view and are registered
     * again on each onCreateView.
     */
    private void initViewModel() {

        // 初始化MainViewModel
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

        // 监听MainViewModel中私聊会话的跳转
        mainViewModel.getPrivateChatLiveData().observe(getViewLifecycleOwner(), new Observer<FriendShipInfo>() {
            // Runs each time MainViewModel publishes a FriendShipInfo. The title falls back to the
            // user's nickname when the display name is empty, so "" with nickname "nick" gives
            // "nick".
            @Override
            public void onChanged(FriendShipInfo friendShipInfo) {
                // 拉起与好友的单聊界面
                RongIM.getInstance().startPrivateChat(getContext(),
                        friendShipInfo.getUser().getId(), TextUtils.isEmpty(friendShipInfo.getDisplayName())?
                                friendShipInfo.getUser().getNickname():friendShipInfo.getDisplayName());
            }
        });

        // 监听IMManager中自动登陆结果
        IMManager.getInstance().getAutoLoginResult().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                Logger.d("autologinResult = "+result);
                // On failure the toast depends on isReconnect: a failed first automatic connect
                // shows only the reconnect panel, while a failure after a press of the button also
                // toasts.
                if(result){
                    // 连接服务器成功
                    lltEmptyView.setVisibility(View.GONE);
                    addConversationListFragment();
                }else{
                    // 连接服务器失败，显示重连按钮
                    if(isReconnect){
                        ToastUtils.showToast(getContext(),"连接聊天服务器失败");
                    }
                    showReconnect();
                }
                // Reset after every result, success or failure, so a later result the user did not
                // ask for shows no toast.
                isReconnect = false;
            }
        });

        // 延迟20ms调用IM自动登陆
        new Handler().postDelayed(new Runnable() {
            // Posted 20 ms later on a main-thread Handler, after onCreateView has registered both
            // observers.
            @Override
            public void run() {
                ImTool.connect(getContext());
            }
        }, 20);
    }

    /**
     * 显示加载View
     */
    private void showLoadingView() {
        // Loading state: the overlay is visible, the reconnect panel is hidden and the wheel
        // spins.
        lltEmptyView.setVisibility(View.VISIBLE);
        lltReconnect.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
    }

    /**
     * 显示重连的按钮View
     */
    private void showReconnect() {
        // Failure state: the overlay and reconnect panel are visible and the wheel is hidden.
        lltEmptyView.setVisibility(View.VISIBLE);
        lltReconnect.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.GONE);
    }

    private void bindListener() {
        imvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons check ImTool.isConnected() first and only toast a prompt to reconnect
                // while offline.
                if(!ImTool.isConnected()){
                    ToastUtils.showToast(getContext(), "请先重新连接");
                }else{
                    ImRouterTool.goToContactsActivity(getContext());
                }
            }
        });

        imvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ImTool.isConnected()){
                    ToastUtils.showToast(getContext(), "请先重新连接");
                }else{
                    // MorePopWindow is built with the host activity, while the ImRouterTool calls
                    // below receive this fragment itself.
                    MorePopWindow morePopWindow=new MorePopWindow(getActivity(), new MorePopWindow.OnPopWindowItemClickListener() {
                        @Override
                        public void onAddFriendClick() {
                            ImRouterTool.goToSearchFriendActivity(ConversationListFragment.this);
                        }

                        @Override
                        public void onCreateGroupClick() {
                            ImRouterTool.goToSelectCreateGroupActivity(ConversationListFragment.this,
                                    new ActivityResultCallback() {
                                        @Override
                                        public void onResultOk(Intent data) {
                                            // The chosen ids come back under "id_list" and go
                                            // unchanged to the create-group screen.
                                            ArrayList<String> selectedIds = data.getStringArrayListExtra("id_list");
                                            ImRouterTool.goToCreateGroupActivity(ConversationListFragment.this, selectedIds);
                                        }
                                    });
                        }

                        @Override
                        public void onStartChartClick() {
                            ImRouterTool.goToSelectSingleFriendActivity(ConversationListFragment.this,
                                    new ActivityResultCallback() {
                                        @Override
                                        public void onResultOk(Intent data) {
                                            // 如果选择好友返回，跳转到好友的单聊
                                            String friendId = data.getStringExtra("target_id");
                                            // Hands the friend id from "target_id" to the shared
                                            // MainViewModel; in this class a chat is opened only
                                            // from the private-chat observer.
                                            mainViewModel.startPrivateChat(friendId);
                                        }
                                    });
                        }
                    });
                    // 隐藏创建群组菜单
                    morePopWindow.setCreateGroupVisible(false);

                    morePopWindow.showPopupWindow(v);
                }
            }
        });

        btnReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before connecting so that the result observer treats this
                // attempt as one the user asked for.
                isReconnect = true;
                showLoadingView();
                ImTool.connect(getContext());
            }
        });
    }

    /**
     * 为容器中的会话列表Fragment(Rongyun UI模块的组件)设置Uri
     */
    private void addConversationListFragment() {

        // Searched in the child fragment manager, so the list fragment must be declared in this
        // fragment's own layout under flContent; a null lookup skips the URI.
        MainConversationListFragment listFragment = (MainConversationListFragment)
                getChildFragmentManager().findFragmentById(R.id.flContent);

        //设置 ConversationListFragment
        if (listFragment != null) {
            Uri uri = getConversationUri();
            listFragment.setUri(uri);
        }

    }

    /**
     * 获取建立会话的uri
     */
    private Uri getConversationUri(){
        // 设置 会话消息
        Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(),
                        "false") // 设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(),
                        "false")// 设置群组会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(),
                        "true")// 系统消息是否聚合显示
                .build();
        return uri;
    }


    /**
     * 在 contentView 中查找控件
     */
    public final <T extends View> T findViewById(int resId) {
        // Mirrors Activity.findViewById but searches contentView, so it only works once
        // onCreateView has assigned contentView; the generic return type lets callers skip casts.
        return contentView.findViewById(resId);
    }
}
