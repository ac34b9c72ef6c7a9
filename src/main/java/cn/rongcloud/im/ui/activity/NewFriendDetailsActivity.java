/*
 * Shows the profile the server returns for the user whose id comes in the intent, and lets the
 * current user act on that relationship: send an invitation, accept one, open a private chat, set
 * a remark name or delete the friend. Every server call goes through request(code); its work runs
 * in doInBackground and its result comes back to onSuccess or onFailure, keyed by the request-code
 * constants. The loaded Friendship.Result is kept in info and read by the click handlers, which do
 * nothing until it is set. Most successful changes re-issue FRIEND_DETAIL so that initData redraws
 * the screen from fresh data. The local Friend table, the "updatefriend" broadcast and the RongIM
 * user-info cache are kept in step with each change.
 */
package cn.rongcloud.im.ui.activity;

import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.AgreeFriendsResponse;
import cn.rongcloud.im.server.response.DeleteFriendResponse;
import cn.rongcloud.im.server.response.FriendInvitationResponse;
import cn.rongcloud.im.server.response.SetFriendDisplayNameResponse;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.sharedpreferences.ConfigPreference;
import cn.rongcloud.im.ui.adapter.NewFriendDetailsAdapter;
import cn.rongcloud.im.ui.info.Friendship;
import cn.rongcloud.im.ui.widget.ContactMorePopWindow;
import cn.rongcloud.im.ui.widget.FriendMessageListView;
import cn.rongcloud.im.ui.widget.MiddleListDialog;
import cn.rongcloud.im.ui.widget.MoreOperationDialog;
import cn.rongcloud.im.ui.widget.SystemTool;
import cn.rongcloud.im.utils.PortraitUtils;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新朋友详情页面
 */
public class NewFriendDetailsActivity extends BaseActivity {

    /**
     * Request codes passed to request(). doInBackground picks the server call by these values, and
     * onSuccess and onFailure pick the handling by them, so each value must stay distinct.
     */
    private static final int FRIEND_DETAIL = 13;
    private static final int SENDMESSAGE = 14;
    private static final int ADDFRIEND = 15;
    private static final int CONSEND = 16;
    private static final int SETFRIENDNIKENAME = 17;
    private static final int DELETEFRIEND = 18;
    private FriendMessageListView lvVerifyName;
    private CircleImageView imvLogo;
    private TextView tvDisplayName, tvNickName;
    private TextView tvPersonPhone;
    private Button btnCallPhone, btnSend;
    /**
     * Read once from the "friendId" intent extra in initViews. Every request and every local
     * database lookup uses it as the key.
     */
    private String friendId;
    private MoreOperationDialog moreOperationDialog;
    /**
     * Latest detail result. It stays null until a FRIEND_DETAIL response arrives with code 200,
     * and the click handlers and onPopItemClick check it before acting.
     */
    private Friendship.Result info;
    private Friendship friendInfo;
    private AgreeFriendsResponse afres;
    /**
     * Text typed in the invitation dialog, kept here so that doInBackground can send it with
     * ADDFRIEND.
     */
    private String addFriendMessage;
    private BroadcastManager broadcastManager;
    private LinearLayout lltMessage;
    private LinearLayout lltNickName;
    private ImageView imvCheckMore;
    private TextView tvBack;
    private ContactMorePopWindow contactMorePopWindow;
    /**
     * Remark name entered from the popup menu. doInBackground sends it for SETFRIENDNIKENAME, and
     * after a 200 response it is written into the stored Friend row.
     */
    private String displayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_details);

        getSupportActionBar().hide();
        // The popup must exist before bindListener registers its item listener. findViews must
        // also run before initViews and bindListener, because both use the view fields it fills.
        contactMorePopWindow=new ContactMorePopWindow(this);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Runs one server action per request code and returns its response object, which the base
        // class then hands to onSuccess. Codes not listed here fall through to the superclass.
        switch (requestCode) {
            case FRIEND_DETAIL:
                return action.getFriendship(friendId);
            case SENDMESSAGE:
                // Opens the chat titled with the remark name from info and returns null, so
                // onSuccess has nothing to handle for this code. The btnSend handler only issues
                // this code once info is set.
                RongIM.getInstance().startPrivateChat(mContext, friendId, info.getDisplayName());
                return null;
            case ADDFRIEND:
                return action.sendFriendInvitation(friendId, addFriendMessage);
            case CONSEND:
                return action.agreeFriends(friendId);
            case SETFRIENDNIKENAME:
                return action.setFriendDisplayName(friendId, displayName);
            case DELETEFRIEND:
                return action.deleteFriend(friendId);
        }

        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // A null result skips all local handling, but it still reaches super.onSuccess below. Each
        // branch acts only when the response code is 200.
        if (result != null) {
            switch (requestCode) {
                case FRIEND_DETAIL:
                    // Only a code of 200 replaces info and redraws the screen. Any other code
                    // keeps the previous info and shows a toast, and the loading dialog closes
                    // either way.
                    friendInfo = (Friendship) result;
                    if (friendInfo.getCode() == 200) {
                        info = friendInfo.getResult();
                        initData(info);
                    } else {
                        NToast.shortToast(mContext, "请求失败");
                    }
                    LoadDialog.dismiss(mContext);
                    break;
                case SETFRIENDNIKENAME:
                    LoadDialog.dismiss(mContext);
                    SetFriendDisplayNameResponse setFriendDisplayNameResponse = (SetFriendDisplayNameResponse) result;
                    if(setFriendDisplayNameResponse.getCode() == 200){
                        NToast.shortToast(mContext, "设置成功");
                        // Loads the stored friend row, writes the new remark into it and saves it.
                        // The broadcast then tells other screens to reload their friend data.
                        Friend friend= DBManager.getInstance(mContext).getDaoSession().getFriendDao().load(friendId);
                        friend.setDisplayName(displayName);
                        DBManager.getInstance(mContext).getDaoSession().getFriendDao().update(friend);
                        broadcastManager.sendBroadcast("updatefriend");

                        // Uri.parse is only given a non-null portrait string; without a portrait
                        // the cache entry is refreshed with a null Uri. The refresh lets chat
                        // screens show the new name.
                        if (friend.getPortraitUri() != null) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getUserId(), friend.getDisplayName(), Uri.parse(friend.getPortraitUri())));
                        } else {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getUserId(), friend.getDisplayName(), null));
                        }
                        // Reloading the details redraws the title with the new remark name.
                        request(FRIEND_DETAIL);
                    }
                    break;
                case DELETEFRIEND:
                    LoadDialog.dismiss(mContext);
                    DeleteFriendResponse deleteFriendResponse = (DeleteFriendResponse) result;
                    // On 200, handleDeleteFriend first clears the chat history and conversation
                    // through asynchronous callbacks. deleteFriend then removes the local row and
                    // closes the screen.
                    if(deleteFriendResponse.getCode() == 200){
                        handleDeleteFriend();
                        finish();
                    }
                    break;
                case ADDFRIEND:
                    FriendInvitationResponse response = (FriendInvitationResponse) result;
                    // A 200 response shows a success toast and reloads the details so the button
                    // label and layout follow the new status. Any other code shows the message the
                    // server sent.
                    if (response.getCode() == 200) {
                        NToast.shortToast(mContext, getString(R.string.request_success));
                        LoadDialog.dismiss(mContext);
                        request(FRIEND_DETAIL);
                    } else {
                        NToast.shortToast(mContext, response.getMessage());
                        LoadDialog.dismiss(mContext);
                    }
                    break;

                case CONSEND:
                    afres = (AgreeFriendsResponse) result;
                    // On 200, the accepted request is confirmed with a toast and the details are
                    // reloaded.
                    if (afres.getCode() == 200) {
                        LoadDialog.dismiss(mContext);
                        NToast.shortToast(mContext, getString(R.string.request_success));
                        request(FRIEND_DETAIL);
                    }
                    break;
            }

        }

        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Delete and remark failures get their own toasts. For any other request, states -400 and
        // -200 show the network-unavailable text and every other state shows a generic failure
        // toast. Every branch closes the loading dialog.
        switch (requestCode) {
            case DELETEFRIEND:
                NToast.shortToast(mContext, "删除好友请求失败");
                LoadDialog.dismiss(mContext);
                break;
            case SETFRIENDNIKENAME:
                NToast.shortToast(mContext, "设置备注名请求失败");
                LoadDialog.dismiss(mContext);
                break;

            default:
                if (state == -400 || state == -200) {
                    LoadDialog.dismiss(mContext);
                    NToast.shortToast(mContext, R.string.network_not_available);
                } else {
                    LoadDialog.dismiss(mContext);
                    NToast.shortToast(mContext, "请求失败");
                }
                break;
        }
    }

    private void findViews() {
        // Binds the widgets of activity_friend_details. The casts must match the view types
        // declared in that layout.
        imvLogo = (CircleImageView) findViewById(R.id.imvLogo);
        tvDisplayName = (TextView) findViewById(R.id.tvDisplayName);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        lvVerifyName = (FriendMessageListView) findViewById(R.id.lvVerifyName);
        tvPersonPhone = (TextView) findViewById(R.id.tvPersonPhone);
        btnCallPhone = (Button) findViewById(R.id.btnCallPhone);
        btnSend = (Button) findViewById(R.id.btnSend);
        lltMessage = (LinearLayout) findViewById(R.id.lltMessage);
        lltNickName = (LinearLayout) findViewById(R.id.lltNickName);
        tvBack = (TextView) findViewById(R.id.tvBack);
        imvCheckMore=(ImageView)findViewById(R.id.imvCheckMore);
    }

    private void initViews() {
        friendId = getIntent().getStringExtra("friendId");
        // The broadcast manager is obtained before the first request, because initData and
        // onSuccess send "updatefriend" through it. The loading dialog shown here is closed by the
        // FRIEND_DETAIL result handler.
        broadcastManager = BroadcastManager.obtain(this);
        LoadDialog.show(this);
        request(FRIEND_DETAIL);
    }

    private void bindListener() {
        btnCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone actions need loaded info, so clicks before the first successful fetch are
                // ignored.
                if (info != null) {
                    showMoreOperationDialog(info.getUser().getPhone());
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    // The button's action follows the relationship status. Status 11 accepts the
                    // pending request through CONSEND, 20 opens the chat through SENDMESSAGE, and
                    // 10, 21, 22 and 30 open the invitation dialog. Any other status does nothing.
                    switch (info.getStatus()) {
                        case 10:
                            showDialog();
                            break;
                        case 11:
                            request(CONSEND);
                            break;
                        case 20:
                            request(SENDMESSAGE);
                            break;
                        case 21:
                            showDialog();
                            break;
                        case 22:
                            showDialog();
                            break;
                        case 30:
                            showDialog();
                            break;
                    }
                }
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imvCheckMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the popup anchored to the clicked icon. Its item clicks are handled by
                // onPopItemClick.
                contactMorePopWindow.showPopupWindow(v);
            }
        });
        contactMorePopWindow.setOnItemClickListener(new ContactMorePopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                onPopItemClick(v);
            }
        });
    }

    private void initData(Friendship.Result info) {
        // Every image state (loading, empty Uri, failure) falls back to the default person
        // drawable from getFriendLogo.
        ImageLoader.getInstance().displayImage(info.getUser().getPortraitUrl(), imvLogo, getFriendLogo());
        tvDisplayName.setText(info.getUser().getNickname());
        tvPersonPhone.setText(info.getUser().getPhone());
        // The large title shows the remark name only when the status is 20 and the remark is
        // non-empty; the nickname then moves to the secondary row. For example, with remark "A"
        // and nickname "B" the title is "A", the row shows "B" and is visible. In every other case
        // the title is the nickname and the row is hidden.
        if (info.getStatus() == 20) {
            if (!TextUtils.isEmpty(info.getDisplayName())) {
                tvNickName.setText(info.getUser().getNickname());
                tvDisplayName.setText(info.getDisplayName());
                lltNickName.setVisibility(View.VISIBLE);
            } else {
                tvDisplayName.setText(info.getUser().getNickname());
                lltNickName.setVisibility(View.GONE);
            }
        } else {
            tvDisplayName.setText(info.getUser().getNickname());
            lltNickName.setVisibility(View.GONE);
        }

        // Only status 11 shows the verification area. Its list is filled with a single-element
        // list holding the request message.
        if (info.getStatus() == 11) {
            lltMessage.setVisibility(View.VISIBLE);
            List message = new ArrayList();
            message.add(info.getMessage());
            lvVerifyName.setAdapter(new NewFriendDetailsAdapter(NewFriendDetailsActivity.this, message));
        } else {
            lltMessage.setVisibility(View.GONE);
        }
        // Sets the button label by status. Status 20 is the only case that also reveals the call
        // button and the more-options icon.
        switch (info.getStatus()) {
            case 10:
                btnSend.setText("加为好友");
                break;
            case 11:
                btnSend.setText("通过验证");
                break;
            case 20:
                btnCallPhone.setVisibility(View.VISIBLE);
                btnSend.setText("发消息");
                imvCheckMore.setVisibility(View.VISIBLE);
                break;
            case 21:
                btnSend.setText("加为好友");
                break;
            case 22:
                btnSend.setText("加为好友");
                break;
            case 30:
                btnSend.setText("加为好友");
                break;
        }

        // For status 20 the friend is inserted or overwritten locally with nickname, portrait and
        // remark, and the broadcast lets list screens reload.
        if (info.getStatus() == 20) {
            DBManager.getInstance(mContext).getDaoSession().getFriendDao().insertOrReplace(new Friend(friendId, info.getUser().getNickname(), info.getUser().getPortraitUrl(), info.getDisplayName(), null, null));
            broadcastManager.sendBroadcast("updatefriend");
        }

        // PortraitUtils builds the portrait Uri from the URL, the nickname and the id. The IM
        // cache is refreshed for every status, using the nickname rather than the remark.
        Uri uri = PortraitUtils.getPortrait(info.getUser().getPortraitUrl(), info.getUser().getNickname(), friendId);

        RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendId, info.getUser().getNickname(), uri));
    }

    private DisplayImageOptions getFriendLogo() {
        // Uses one default drawable while loading, for an empty Uri and on failure. Images are
        // cached both in memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.rc_icon_default_person)
                .showImageForEmptyUri(R.drawable.rc_icon_default_person)
                .showImageOnFail(R.drawable.rc_icon_default_person).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    private void showMoreOperationDialog(final String phoneNum) {
        // The dialog and its listener are created only on the first call and reused afterwards.
        // The listener keeps the phoneNum from that first call, and later calls change only the
        // title.
        if (moreOperationDialog == null) {
            moreOperationDialog = new MoreOperationDialog(this, true);
            moreOperationDialog.setOnDialogItemClickListener(new MiddleListDialog.OnDialogItemClickListener() {
                @Override
                public void OnDialogItemClick(Object id, int position) {
                    // Each option checks the captured number first and shows a "no number" toast
                    // when it is null. Copying writes the number through the clipboard service.
                    switch ((Integer) id) {
                        case MoreOperationDialog.CALL_PHONE:
                            if (phoneNum != null) {
                                SystemTool.goToDialingInterface(NewFriendDetailsActivity.this, phoneNum);
                            } else {
                                Toast.makeText(NewFriendDetailsActivity.this, "暂无电话号码", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case MoreOperationDialog.SEND_MEESSAGE:
                            if (phoneNum != null) {
                                SystemTool.sendSMS(NewFriendDetailsActivity.this, phoneNum, "");
                            } else {
                                Toast.makeText(NewFriendDetailsActivity.this, "暂无电话号码", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case MoreOperationDialog.COPY_NUMBER:
                            if (phoneNum != null) {
                                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                cm.setText(phoneNum);
                                Toast.makeText(NewFriendDetailsActivity.this, "号码已复制", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NewFriendDetailsActivity.this, "暂无电话号码", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
        }
        // With a number, the title joins remark and number: remark "A" and phone "123" give
        // "A(123)".
        if(phoneNum != null){
            moreOperationDialog.setTitle(info.getDisplayName()+"("+phoneNum+")");
        }else {
            moreOperationDialog.setTitle(phoneNum);
        }
        moreOperationDialog.show();
    }

    /**
     * 添加好友
     */
    private void showDialog() {
        // Opens an edit dialog prefilled with "我是" plus the current user's nickname. Confirming
        // stores the text and sends ADDFRIEND when friendId is non-empty; otherwise it only shows
        // a toast.
        DialogWithYesOrNoUtils.getInstance().showEditextDialog(mContext, getString(R.string.add_text), getString(R.string.add_friend),
                "我是" + ConfigPreference.getUserNickname(this), new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void exectEditEvent(String editText) {
                        addFriendMessage = editText;
                        if (!TextUtils.isEmpty(friendId)) {
                            LoadDialog.dismiss(mContext);
                            request(ADDFRIEND);
                        } else {
                            NToast.shortToast(mContext, "id is null");
                        }
                    }

                    // DialogCallBack requires these callbacks. The plain-event and password
                    // callbacks are unused by this dialog.
                    @Override
                    public void exectEvent() {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
    }

    private void handleDeleteFriend() {
        // Chains the cleanup steps through callbacks: clear the messages, then remove the
        // conversation, then deleteFriend. An error at either step goes straight to deleteFriend,
        // so the local cleanup still runs once the server has deleted the friend.
        LoadDialog.show(this);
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

    private void deleteConversation() {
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

    private void deleteFriend() {
        // Closes the loading dialog opened in handleDeleteFriend, deletes the local row by
        // friendId, notifies listeners through "updatefriend" and closes the screen.
        LoadDialog.dismiss(mContext);
        DBManager.getInstance(mContext).getDaoSession().getFriendDao().deleteByKey(friendId);
        broadcastManager.sendBroadcast("updatefriend");
        finish();
    }

    private void onPopItemClick(View view) {
        // Both popup actions need loaded info, for example the remark name used to prefill the
        // edit dialog.
        if(info == null){
            NToast.shortToast(this, "没有好友信息");
            return;
        }
        switch (view.getId()) {
            case R.id.re_set_display_name:
                DialogWithYesOrNoUtils.getInstance().showEditextDialog(this, "备注名称", "确认", info.getDisplayName(), new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void exectEditEvent(String editText) {
                        // Empty input is ignored, so no request is sent and the current remark is
                        // kept.
                        if (!TextUtils.isEmpty(editText)) {
                            displayName = editText;
                            LoadDialog.show(mContext);
                            request(SETFRIENDNIKENAME);
                        }
                    }

                    @Override
                    public void exectEvent() {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
                break;
            case R.id.re_delete_friends:
                // The friend is deleted only after the user confirms. Confirming shows the loading
                // dialog, which the DELETEFRIEND success or failure branch later closes.
                DialogWithYesOrNoUtils.getInstance().showDialog(this, "删除好友将同步删除聊天信息？",
                        new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void exectEditEvent(String editText) {

                            }

                            @Override
                            public void exectEvent() {
                                LoadDialog.show(mContext);
                                request(DELETEFRIEND);
                            }

                            @Override
                            public void updatePassword(String oldPassword, String newPassword) {

                            }
                        });
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class's teardown.
        super.onDestroy();
    }
}
