package cn.rongcloud.im.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 群聊/单聊会话列表页
 */
public class ConversationListActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView imvAdd;
    private ImageView imvContact;
    /**
     * lltReconnect, btnReconnect, lltEmptyView and progressWheel make up the overlay that covers
     * the list when there is no connection; showLoadingView and showReconnect switch it between
     * its two states.
     */
    private View lltReconnect;
    private View btnReconnect;
    private View lltEmptyView;
    private ProgressWheel progressWheel;
    private Button btnBarBack;
    /**
     * Scoped to this activity by ViewModelProviders.of(this), so the private-chat observer and the
     * start-chat callback in bindListener work on one instance.
     */
    private MainViewModel mainViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置layout
        setContentView(R.layout.conversationlist);

        // Order matters: initView uses the fields that findViews sets, and the callbacks wired by
        // bindListener use mainViewModel, which initView creates through initViewModel.
        findViews();
        initView();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(this);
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

        Intent intent = getIntent();
        // The caller decides whether a back button appears; when the extra is absent it defaults
        // to false and the button is GONE.
        boolean backButtonVisible = intent.getBooleanExtra("DATA_TITLE_BACK_BUTTON_VISIBLE", false);
        if (backButtonVisible){
            btnBarBack.setVisibility(View.VISIBLE);
        }else{
            btnBarBack.setVisibility(View.GONE);
        }

        initViewModel();
    }

    private void initViewModel() {

        // 初始化MainViewModel
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        // 监听MainViewModel中私聊会话的跳转
        mainViewModel.getPrivateChatLiveData().observe(this, new Observer<FriendShipInfo>() {
            // Runs each time MainViewModel publishes a FriendShipInfo. The chat title falls back
            // to the user's nickname when the friendship display name is empty, so display name ""
            // with nickname "nick" gives the title "nick".
            @Override
            public void onChanged(FriendShipInfo friendShipInfo) {
                // 拉起与好友的单聊界面
                RongIM.getInstance().startPrivateChat(ConversationListActivity.this,
                        friendShipInfo.getUser().getId(), TextUtils.isEmpty(friendShipInfo.getDisplayName())?
                                friendShipInfo.getUser().getNickname():friendShipInfo.getDisplayName());
            }
        });

        // 监听IMManager中自动登陆结果
        IMManager.getInstance().getAutoLoginResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // true means connected: the overlay goes away and the list fragment gets its URI.
                // false leaves the overlay up with the reconnect panel in place of the wheel.
                if(result){
                    // 连接服务器成功
                    lltEmptyView.setVisibility(View.GONE);
                    addConversationListFragment();
                }else{
                    // 连接服务器失败，显示重连按钮
                    ToastUtils.showToast(ConversationListActivity.this.getContext(),"连接聊天服务器失败");
                    showReconnect();
                }
            }
        });

        // 延迟20ms调用IM自动登陆
        new Handler().postDelayed(new Runnable() {
            // Posted 20 ms later on a Handler tied to the main thread's Looper, so it runs after
            // onCreate has returned and both observers above are registered.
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
        // spins; in this class only the reconnect button calls it.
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
                // Both the contacts icon and the add icon check ImTool.isConnected() first, and
                // while offline they only toast a prompt to reconnect.
                if(!ImTool.isConnected()){
                    ToastUtils.showToast(ConversationListActivity.this, "请先重新连接");
                }else{
                    ImRouterTool.goToContactsActivity(ConversationListActivity.this);
                }
            }
        });

        imvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ImTool.isConnected()){
                    ToastUtils.showToast(ConversationListActivity.this, "请先重新连接");
                }else{
                    // Each popup callback routes to another screen; the group-selection result is
                    // chained into the create-group screen.
                    MorePopWindow morePopWindow=new MorePopWindow(ConversationListActivity.this, new MorePopWindow.OnPopWindowItemClickListener() {
                        @Override
                        public void onAddFriendClick() {
                            ImRouterTool.goToSearchFriendActivity(ConversationListActivity.this);
                        }

                        @Override
                        public void onCreateGroupClick() {
                            ImRouterTool.goToSelectCreateGroupActivity(ConversationListActivity.this,
                                    new ActivityResultCallback() {
                                        @Override
                                        public void onResultOk(Intent data) {
                                            // The selection screen returns the chosen ids under
                                            // "id_list"; they are passed unchanged to the
                                            // create-group screen.
                                            ArrayList<String> selectedIds = data.getStringArrayListExtra("id_list");
                                            ImRouterTool.goToCreateGroupActivity(ConversationListActivity.this, selectedIds);
                                        }
                                    });
                        }

                        @Override
                        public void onStartChartClick() {
                            ImRouterTool.goToSelectSingleFriendActivity(ConversationListActivity.this,
                                    new ActivityResultCallback() {
                                        @Override
                                        public void onResultOk(Intent data) {
                                            // 如果选择好友返回，跳转到好友的单聊
                                            String friendId = data.getStringExtra("target_id");
                                            // Hands the friend id returned under "target_id" to
                                            // MainViewModel; in this class a chat is opened only
                                            // from the private-chat observer in initViewModel.
                                            mainViewModel.startPrivateChat(friendId);
                                        }
                                    });
                        }
                    });
                    // 隐藏创建群组菜单
                    morePopWindow.setCreateGroupVisible(false);

                    // The popup is anchored to the add icon that was tapped.
                    morePopWindow.showPopupWindow(v);
                }
            }
        });

        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel is shown before connecting so that progress stays visible until the
                // auto-login observer shows either the list or the reconnect panel again.
                showLoadingView();
                ImTool.connect(getContext());
            }
        });
    }

    /**
     * 为容器中的会话列表Fragment(Rongyun UI模块的组件)设置Uri
     */
    private void addConversationListFragment() {

        // The list fragment must already sit in the layout's flContent container; nothing is added
        // here, so a null lookup means the URI is never set.
        MainConversationListFragment listFragment = (MainConversationListFragment)
                getSupportFragmentManager().findFragmentById(R.id.flContent);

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
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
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
}
