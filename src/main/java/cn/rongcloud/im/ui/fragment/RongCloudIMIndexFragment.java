/*
 * Builds the IM home screen: conversation and contact tabs held in a ViewPager, a title-bar add
 * menu and a reconnect layer. Connecting is deferred: initConnect, called from onResume and
 * setUserVisibleHint, calls ImTool.connect once, only when the fragment is both resumed and
 * visible, and sets isConnected. The auto-login observer ignores results until that flag is set;
 * on success it builds the pager and selects the current tab, on failure it shows the retry layer.
 * isShowConversation is the shared tab state, kept in step by the tab labels, the pager's page
 * callback and drawCurrentShowFragment.
 */
package cn.rongcloud.im.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.R;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.ui.dialog.MorePopWindow;
import cn.rongcloud.im.ui.widget.ProgressWheel;
import cn.rongcloud.im.utils.ToastUtils;
import cn.rongcloud.im.viewmodel.MainViewModel;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:融云IM首页，包含会话列表和通讯录
 */
public class RongCloudIMIndexFragment extends BaseFragment {

    private TextView tvConversation;
    private TextView tvContacts;
    private ViewPager viewPager;
    /**
     * Selected tab: true for page 0 (conversations), false for page 1 (contacts); written by label
     * taps and by onPageSelected.
     */
    private boolean isShowConversation = true;
    private static final int TAB_NUM = 2;
    private View contentView;
    private View lltReconnect;
    private View btnReconnect;
    private View lltEmptyView;
    private MainViewModel mainViewModel;
    private ProgressWheel progressWheel;
    private boolean isReconnect;
    private ImageView imvAdd;
    /**
     * Set in onResume and cleared in onPause; one of the three gates checked in initConnect.
     */
    private boolean isResumeState = false;
    /**
     * Set once when initConnect first starts a connection and never cleared here, so later resumes
     * or visibility changes do not connect again; it also gates the auto-login observer.
     */
    private boolean isConnected = false;

    private void bindListener(){
        // Each label sets the tab flag, then restyles the labels and moves the pager; when the
        // page actually changes, onPageSelected sets the same flag again.
        tvConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowConversation = true;
                drawCurrentCheckedInfo();
                drawCurrentShowFragment();
            }
        });
        tvContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowConversation = false;
                drawCurrentCheckedInfo();
                drawCurrentShowFragment();
            }
        });
        imvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add menu is refused with a toast while not connected, so none of its routes
                // run without an IM connection.
                if (!ImTool.isConnected()) {
                    ToastUtils.showToast("请先重新连接");
                    return;
                }
                final MorePopWindow popWindow = new MorePopWindow(getActivity(), new MorePopWindow.OnPopWindowItemClickListener() {
                    @Override
                    public void onStartChartClick() {
                        // The single-friend picker returns the chosen id under the target_id
                        // extra, which is passed to the view model's startPrivateChat.
                        ImRouterTool.goToSelectSingleFriendActivity(RongCloudIMIndexFragment.this, new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                mainViewModel.startPrivateChat(data.getStringExtra("target_id"));
                            }
                        });
                    }

                    @Override
                    public void onAddFriendClick() {
                        ImRouterTool.goToSearchFriendActivity(fragment.getContext());
                    }

                    @Override
                    public void onCreateGroupClick() {
                        ImRouterTool.goToSelectCreateGroupActivity(RongCloudIMIndexFragment.this, new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                // The group picker returns the chosen member ids under id_list,
                                // which are forwarded unchanged to the group creation screen.
                                ArrayList<String> friendIdList = data.getStringArrayListExtra("id_list");
                                ImRouterTool.goToCreateGroupActivity(RongCloudIMIndexFragment.this, friendIdList);
                            }
                        });
                    }

                    @Override
                    public void onScanClick() {
                        ImRouterTool.goToScanActivity(fragment);
                    }
                });
                // The icon shows the close image while the popup is open and returns to the add
                // image whenever the popup is dismissed.
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imvAdd.setImageResource(R.drawable.icon_title_bar_round_add);
                    }
                });
                imvAdd.setImageResource(R.drawable.icon_title_bar_round_close);
                // Anchored to the tapped icon and shifted up by 12 dp converted to pixels, roughly
                // -36 px on a screen density of 3.
                popWindow.showPopupWindow(v, 1f, 0, -DensityUtils.dip2px(activity,12));
            }
        });

        btnReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the next auto-login result as user-started, so a failure then shows a
                // toast.
                isReconnect = true;
                showLoadingView();
                ImTool.connect();
            }
        });
    }

    /**
     * The active tab label gets the first color at 18sp and the other label the second color at
     * 16sp; the two branches mirror each other.
     */
    private void drawCurrentCheckedInfo(){
        if(isShowConversation){
            tvConversation.setTextColor(Color.parseColor("#F66E2C"));
            tvContacts.setTextColor(Color.parseColor("#404956"));
            tvConversation.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tvContacts.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }else{
            tvConversation.setTextColor(Color.parseColor("#404956"));
            tvContacts.setTextColor(Color.parseColor("#F66E2C"));
            tvConversation.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            tvContacts.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }
    }

    /**
     * Maps the tab flag to a pager index, conversations 0 and contacts 1, matching the list order
     * in initFragment.
     */
    private void drawCurrentShowFragment(){
        if(isShowConversation){
            viewPager.setCurrentItem(0);
        }else{
            viewPager.setCurrentItem(1);
        }
    }

    private void findViews(){
        imvAdd = (ImageView) findViewById(R.id.imvAdd);
        tvConversation = (TextView) findViewById(R.id.tvConversation);
        tvContacts = (TextView) findViewById(R.id.tvContacts);
        lltReconnect = findViewById(R.id.lltReconnect);
        btnReconnect = findViewById(R.id.btnReconnect);
        lltEmptyView = findViewById(R.id.lltEmptyView);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private ConversationListFragment getConversationListFragment() {
        return new ConversationListFragment();
    }

    private Uri getConversationUri() {
        Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                .build();
        return uri;
    }

    /**
     * Proceeds only when resumed, visible to the user and not yet connected. Both onResume and
     * setUserVisibleHint call it because either may be the last of these conditions to become
     * true, for example when visibility is granted after the fragment has already resumed.
     */
    private void initConnect() {
        if (!isResumeState) {
            return;
        }

        if (!getUserVisibleHint()) {
            return;
        }

        if (isConnected) {
            return;
        }
        isConnected = true;
        ImTool.connect();
    }

    private void initFragment() {
        // Order matters: index 0 is the conversation list and index 1 the contacts list, which
        // drawCurrentShowFragment and onPageSelected both rely on.
        final List<Fragment> fragmentList = new ArrayList<>(TAB_NUM);
        fragmentList.add(getConversationListFragment());
        fragmentList.add(new MainContactsListFragment());

        // getItem returns the prebuilt instances from the list rather than creating new fragments.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 2 keeps both pages attached, so switching tabs does not destroy and rebuild
        // either list.
        viewPager.setOffscreenPageLimit(TAB_NUM);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab flag and label styling in step when the user swipes rather than
                // taps a label.
                if (position == 1) {
                    isShowConversation = false;
                } else {
                    isShowConversation = true;
                }
                drawCurrentCheckedInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIMConnect(){
        IMManager.getInstance().getAutoLoginResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean autologinResult) {
                // Results that arrive before initConnect has started a connection are dropped, so
                // neither content nor the error layer appears until the fragment has been resumed
                // and visible at least once.
                if (!isConnected) {
                    return;
                }

                Logger.d("autologinResult = " + autologinResult);
                if(autologinResult){
                    lltEmptyView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    // The pager is built only on a successful result, then moved to the tab held
                    // in isShowConversation.
                    initFragment();
                    drawCurrentShowFragment();
                }else{
                    if (isReconnect) {
                        ToastUtils.showToast("连接聊天服务器失败");
                    }
                    showReconnectError();
                }
                // Cleared after every handled result, so only the result directly after a retry
                // tap can show the toast.
                isReconnect = false;
            }
        });
    }

    private void initViewModel() {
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

    private void initViews(){
        initIMConnect();
        initViewModel();
    }

    public static RongCloudIMIndexFragment newInstance() {
        return new RongCloudIMIndexFragment();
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
     * Delegates to the base class's findView; the generic return type lets callers assign to any
     * View subtype, with the cast checked only at runtime.
     */
    public final <T extends View> T findViewById(int id) {
        return findView(id);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rong_cloud_im_index;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {
        findViews();
        initViews();
        bindListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this stops a visibility change from starting a connection while the fragment is
        // paused.
        isResumeState = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumeState = true;
        initConnect();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // initConnect runs after the superclass stores the hint, because it reads the hint back
        // through getUserVisibleHint.
        super.setUserVisibleHint(isVisibleToUser);

        initConnect();
    }
}
