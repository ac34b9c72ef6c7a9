/*
 * Contact-list screen. onCreate sets the layout, configures the title bar, attaches or reuses the
 * MainContactsListFragment, and obtains MainViewModel, in that order. The title bar's right button
 * opens a popup whose choices go through ImRouterTool to friend search, single-friend selection or
 * group-member selection. A chosen friend's id goes to mainViewModel.startPrivateChat, and the
 * private-chat LiveData observer then opens the RongIM conversation. The popup callbacks read
 * mainViewModel, which is set at the end of onCreate, before any click can reach them.
 */
package cn.rongcloud.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.ui.dialog.MorePopWindow;
import cn.rongcloud.im.ui.fragment.MainContactsListFragment;
import cn.rongcloud.im.viewmodel.MainViewModel;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class ContactsActivity extends TitleBaseActivity {

    private MainContactsListFragment fragment;
    private MainViewModel mainViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contacts);
        initTitleBar();
        initConversationFragment();
        initViewModel();
    }

    private void goToMore(View v) {
        new MorePopWindow(this, new MorePopWindow.OnPopWindowItemClickListener() {
            @Override
            public void onAddFriendClick() {
                ImRouterTool.goToSearchFriendActivity(ContactsActivity.this);
            }

            @Override
            public void onStartChartClick() {
                ImRouterTool.goToSelectSingleFriendActivity(ContactsActivity.this, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The friend's id comes back in the "target_id" extra. The chat itself is
                        // opened later by the observer set in initViewModel, not here.
                        mainViewModel.startPrivateChat(data.getStringExtra("target_id"));
                    }
                });
            }

            @Override
            public void onCreateGroupClick() {
                ImRouterTool.goToSelectCreateGroupActivity(ContactsActivity.this, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Selected member ids arrive under "id_list" and are passed unchanged to
                        // the group-creation screen.
                        ArrayList<String> loginIdList = data.getStringArrayListExtra("id_list");
                        ImRouterTool.goToCreateGroupActivity(ContactsActivity.this, loginIdList);
                    }
                });
            }
        }).showPopupWindow(v);
    }

    /**
     * 加载通讯录列表 MainContactsListFragment
     */
    private void initConversationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Searching by the canonical class name as tag finds a fragment the FragmentManager
        // restored after recreation, so a second copy is not stacked on top of it.
        Fragment fragment = fragmentManager.findFragmentByTag(MainContactsListFragment.class.getCanonicalName());
        if (fragment != null) {
            this.fragment = (MainContactsListFragment) fragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(this.fragment);
            // commitAllowingStateLoss lets the commit run even after state has been saved, at the
            // cost that this change may be lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        } else {
            this.fragment = new MainContactsListFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added under the same tag that the lookup above searches for, so the two tags must
            // stay identical.
            transaction.add(R.id.flContent, this.fragment, MainContactsListFragment.class.getCanonicalName());
            transaction.commitAllowingStateLoss();
        }
    }

    private void initTitleBar() {
        getTitleBar().setTitle("通讯录");
        getTitleBar().setOnBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleBar().getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMore(v);
            }
        });
        getTitleBar().getBtnRight().setImageDrawable(getResources().getDrawable(R.mipmap.icon_btn_add_black));
    }

    private void initViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so it outlives
        // configuration changes. The observer is re-added on each onCreate, bound to this
        // lifecycle.
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mainViewModel.getPrivateChatLiveData().observe(this, new Observer<FriendShipInfo>() {
            @Override
            public void onChanged(FriendShipInfo friendShipInfo) {
                // Uses the friend's display name when it is non-empty and otherwise the user's
                // nickname. For example, a display name of "" or null yields the nickname.
                RongIM.getInstance().startPrivateChat(ContactsActivity.this, friendShipInfo.getUser().getId(),
                        TextUtils.isEmpty(friendShipInfo.getDisplayName()) ? friendShipInfo.getUser().getNickname() : friendShipInfo.getDisplayName());
            }
        });
    }
}
