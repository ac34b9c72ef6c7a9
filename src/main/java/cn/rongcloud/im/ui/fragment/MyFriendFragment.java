/*
 * Shows the user's friend list through the shared list base fragment, with a side index bar, and
 * routes taps on its rows. The base class gets its data through createViewModel, which here also
 * keeps the friend-list view model in a field. onInitView installs a click listener that hands the
 * FriendShipInfo of a FRIEND row to handleFriendItemClick, which opens either a private
 * conversation or the user detail screen.
 */
package cn.rongcloud.im.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.ui.adapter.CommonListAdapter;
import cn.rongcloud.im.ui.adapter.models.ListItemModel;
import cn.rongcloud.im.viewmodel.CommonListBaseViewModel;
import cn.rongcloud.im.viewmodel.MyFriendListViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class MyFriendFragment extends CommonListBaseFragment {

    private static final String TAG = "MainContactsListFragment";

    private MyFriendListViewModel viewModel;

    /**
     * Opens a private conversation only when the tapped entry's user id equals the logged-in id,
     * titled with the display name or, when that is null or empty, the nickname. Any other entry
     * opens the user detail screen with an empty third argument.
     */
    private void handleFriendItemClick(FriendShipInfo friendShipInfo){
        if(friendShipInfo.getUser().getId().equals(IMManager.getInstance().getCurrentId())){
            String conversationTitle = TextUtils.isEmpty(friendShipInfo.getDisplayName()) ? friendShipInfo.getUser().getNickname() : friendShipInfo.getDisplayName();
            RongIM.getInstance().startConversation(
                    getActivity(), Conversation.ConversationType.PRIVATE,
                    friendShipInfo.getUser().getId(), conversationTitle);
        }else {
            ImRouterTool.goToUserDetailActivity(getContext(),friendShipInfo.getUser().getId(),"");
        }
    }

    @Override
    protected CommonListBaseViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this).get(MyFriendListViewModel.class);
        return viewModel;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {
        super.onInitView(savedInstanceState, intent);

        setOnItemClickListener(new CommonListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, ListItemModel data) {
                ListItemModel.ItemView.Type type = data.getItemView().getType();
                // Row types other than FRIEND match no case and the tap does nothing.
                switch (type) {
                    case FRIEND:
                        FriendShipInfo friendInfo = (FriendShipInfo) data.getData();
                        handleFriendItemClick(friendInfo);
                        break;
                }
            }
        });
    }

    @Override
    protected boolean isUseSideBar() {
        return true;
    }
}
