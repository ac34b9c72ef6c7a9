/*
 * Hosts the chat section's two pages, conversations and contacts, in a ViewPager with a text tab
 * for each, plus an add button that opens a menu for starting chats, adding friends, creating
 * groups and scanning. The conversationSelected flag is the shared state: tab taps set it, restyle
 * the tabs and move the pager, while swipes set it from the selected page and only restyle. The
 * chat connection is started once, when the fragment is both resumed and visible, tracked by
 * resumed and connectStarted. A private chat picked from the friend selector goes through the
 * activity-scoped MainViewModel, whose live data then opens the conversation.
 */
package com.tormevik.android.megatron.app.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.ui.dialog.MorePopWindow;
import cn.rongcloud.im.ui.fragment.BaseFragment;
import cn.rongcloud.im.ui.fragment.RongCloudIMConversationFragment;
import cn.rongcloud.im.utils.ToastUtils;
import cn.rongcloud.im.viewmodel.MainViewModel;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业端即时通讯主界面
 *
 */
public class EntRongCloudIMIndexFragment extends BaseFragment {

    /**
     * With two pages a limit of 2 keeps both child fragments alive, so switching tabs does not
     * recreate the contacts page or repeat its request.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;
    private ImageView addButton;
    private TextView conversationTab;
    private TextView contactsTab;
    private ViewPager viewPager;
    /**
     * true means page 0 (conversations), false page 1 (contacts); the screen starts on
     * conversations.
     */
    private boolean conversationSelected = true;
    private MainViewModel mainViewModel;
    private boolean resumed = false;
    /**
     * Guards ImTool.connect so it runs at most once per fragment instance; it is not reset in
     * onPause.
     */
    private boolean connectStarted = false;

    public EntRongCloudIMIndexFragment() {
    }

    public static EntRongCloudIMIndexFragment newInstance() {
        return new EntRongCloudIMIndexFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ent_rong_cloud_im_index;
    }

    @Override
    protected void onInitView(Bundle bundle, Intent intent) {
        // findViews must come first, since initViews and bindListener use the view fields it
        // fills.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        addButton = findViewById(R.id.imvAdd);
        conversationTab = findViewById(R.id.tvConversation);
        contactsTab = findViewById(R.id.tvContacts);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initViews() {
        initViewModel();
        initFragment();
        // Setting the pager to its current page 0 does not fire onPageSelected, so the starting
        // tab styling is whatever the layout defines.
        drawCurrentShowFragment();
    }

    private void bindListener() {

        conversationTab.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                //点击防抖
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true the tap is treated as a repeat and ignored.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/im/EntRongCloudIMIndexFragment$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // After the flag and styling change, moving the pager fires onPageSelected, which
                // sets the same flag and restyles again.
                conversationSelected = true;
                drawCurrentCheckedInfo();
                drawCurrentShowFragment();
            }
        });


        contactsTab.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/im/EntRongCloudIMIndexFragment$4", "onClick", new Object[]{v}))) {
                    return;
                }
                conversationSelected = false;
                drawCurrentCheckedInfo();
                drawCurrentShowFragment();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/im/EntRongCloudIMIndexFragment$5", "onClick", new Object[]{v}))) {
                    return;
                }
                // The add menu opens only while ImTool reports a connection; otherwise a toast
                // asks the user to reconnect.
                if(!ImTool.isConnected()){
                    ToastUtils.showToast("请先重新连接");
                }else {
                    MorePopWindow morePopWindow = new MorePopWindow(getActivity(), new MorePopWindow.OnPopWindowItemClickListener() {
                        @Override
                        public void onStartChartClick() {
                            ImRouterTool.goToSelectSingleFriendActivity(EntRongCloudIMIndexFragment.this, new ActivityResultCallback() {
                                @Override
                                public void onResultOk(Intent resultIntent) {
                                    // The picked friend id comes back under "target_id"; the chat
                                    // itself is opened by the live-data observer set up in
                                    // initViewModel.
                                    mainViewModel.startPrivateChat(resultIntent.getStringExtra("target_id"));
                                }
                            });
                        }

                        @Override
                        public void onAddFriendClick() {
                            ImRouterTool.goToSearchFriendActivity(EntRongCloudIMIndexFragment.this.fragment.getContext());
                        }

                        @Override
                        public void onCreateGroupClick() {
                            ImRouterTool.goToSelectCreateGroupActivity(EntRongCloudIMIndexFragment.this, new ActivityResultCallback() {
                                @Override
                                public void onResultOk(Intent resultIntent) {
                                    // The friend ids picked under "id_list" are forwarded
                                    // unchanged to the create-group screen.
                                    ArrayList<String> friendIdList = resultIntent.getStringArrayListExtra("id_list");
                                    ImRouterTool.goToCreateGroupActivity(EntRongCloudIMIndexFragment.this, friendIdList);
                                }
                            });
                        }

                        @Override
                        public void onScanClick() {
                            ImRouterTool.goToScanActivity(EntRongCloudIMIndexFragment.this.fragment);
                        }
                    });
                    // Shown against the tapped add button with a vertical offset of -12dp
                    // converted to pixels.
                    morePopWindow.showPopupWindow(v, 1f,0,-DensityUtils.dip2px(activity,12f));
                    morePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            addButton.setImageResource(R.drawable.icon_title_bar_round_add);
                        }
                    });
                    // The close icon is set once the menu is up; the dismiss listener above puts
                    // the add icon back however the menu closes.
                    addButton.setImageResource(R.drawable.icon_title_bar_round_close);
                }
            }
        });
    }

    private void initConnect() {
        // onResume and setUserVisibleHint both call this and either may run first, so the connect
        // happens on whichever call completes the resumed-and-visible pair; connectStarted stops
        // every later call from connecting again.
        if (resumed && getUserVisibleHint() && !connectStarted) {
            connectStarted = true;
            ImTool.connect();
        }
    }

    private void initFragment() {
        // Page order must match the index checks: 0 is conversations and 1 contacts, as
        // drawCurrentShowFragment and onPageSelected assume.
        List<Fragment> fragmentList = new ArrayList<>(2);
        fragmentList.add(RongCloudIMConversationFragment.newInstance());
        fragmentList.add(EntIMContactsFragment.newInstance());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // Any index other than 1 counts as the conversation page.
                if (index == 1) {
                    conversationSelected = false;
                } else {
                    conversationSelected = true;
                }
                drawCurrentCheckedInfo();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initViewModel() {
        // Scoped to the activity, so the model and its live data are shared with other fragments
        // of that activity, while this observer follows this fragment's lifecycle.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        mainViewModel.getPrivateChatLiveData().observe(this, new Observer<FriendShipInfo>() {

            @Override
            public void onChanged(FriendShipInfo data) {
                // Opens the chat titled with the friend's display name, falling back to the user's
                // nickname when the display name is null or empty.
                RongIM.getInstance().startPrivateChat(getContext(), data.getUser().getId(),
                        TextUtils.isEmpty(data.getDisplayName()) ? data.getUser().getNickname() : data.getDisplayName());
            }
        });
    }

    private void drawCurrentShowFragment() {
        if (conversationSelected) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    private void drawCurrentCheckedInfo() {
        if (conversationSelected) {
            // Both branches set all four properties, so the color and 18sp versus 16sp size swap
            // completely between the two tabs.
            conversationTab.setTextColor(Color.parseColor("#F66E2C"));
            contactsTab.setTextColor(Color.parseColor("#404956"));
            conversationTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            contactsTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            conversationTab.setTextColor(Color.parseColor("#404956"));
            contactsTab.setTextColor(Color.parseColor("#F66E2C"));
            conversationTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            contactsTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }

    }

    /**
     * Delegates to BaseFragment's findView, giving the same generic lookup signature as
     * EntIMContactsFragment.
     */
    public final <T extends View> T findViewById(int id) {
        return findView(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before initConnect so the check sees it; onPause clears it so a
        // visibility change while paused does not connect.
        resumed = true;
        initConnect();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change can complete the resumed-and-visible pair, so the connect is tried
        // here too.
        initConnect();
    }
}
