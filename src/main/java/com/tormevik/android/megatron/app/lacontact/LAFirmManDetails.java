/*
 * Shows one enterprise staff member's detail page: the person id and enterprise id come from the
 * launching intent, the staff record is fetched over the network, and the page is filled with
 * avatar, blurred background, admin badge and work fields. Private fields and urgent contacts
 * appear only for an admin of the signed-in user's own enterprise. Admin status arrives
 * asynchronously from AdministratorUtil and the record from loadStaffDetails, so bindPersonInfo
 * runs after each and uses whatever both have delivered so far. The title-bar menu is rebuilt on
 * every opening from isAdmin, personType and the record's friend flag. Friend invitations and
 * removals go through a view model created once the record supplies an IM id. Subscribed events
 * reload the record, close the page, or mark the cached QR-code detail as open.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.viewmodel.UserDetailViewModel;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessOpenEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeDetail;
import com.tormevik.android.megatron.app.bean.lacontact.info.LinkmanRelationType;
import com.tormevik.android.megatron.app.bean.lacontact.info.QRCodeTypeEnum;
import com.tormevik.android.megatron.app.bean.lacontact.info.StaffInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.lacontact.adapter.PopuAdapter;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业通信录 人员详情
 */
public class LAFirmManDetails extends CommonFragmentActivity {

    private static final String TAG = LAFirmManDetails.class.getSimpleName();

    /** 编辑 */
    private static final int TYPE_EDIT = 0;
    /** 离职 */
    private static final int TYPE_LEAVE_OFFICE = 1;
    /** 删除 */
    private static final int TYPE_DELETE = 2;
    /** 加为好友 */
    private static final int TYPE_ADD_FRIEND = 3;
    /** 解除好友 */
    private static final int TYPE_REMOVE_FRIEND = 4;

    private TextView nameView;
    private TextView phoneView;
    private ImageView callView;
    private TextView orgNameView;
    private TextView positionView;
    private TextView roleView;
    private TextView workNumberView;
    private TextView officeTimeView;
    private TextView personInfoHintView;
    private LinearLayout personInfoLayout;
    private TextView idCardView;
    private TextView homeAddressView;
    private TextView nowLiveAddressView;
    private TextView linkmanView;
    private TextView remarkView;
    private LinearLayout backgroundLayout;
    private CircleImageView avatarView;
    private TextView personNameView;
    private ImageView manageTypeView;
    private LinearLayout buttonLayout;
    private Button backButton;
    private Button titleRightButton;
    private Button sendButton;
    private EditText inviteMessageEdit;
    private ImageView businessCodeView;
    private FrameLayout titleLayout;
    private RelativeLayout topLayout;
    /** 是否为管理员 */
    private boolean isAdmin;
    /**
     * Null until loadStaffDetails succeeds with data; every click handler that reads it checks for
     * null first or runs only after such a check.
     */
    private StaffInfo staffInfo;
    /**
     * Copied from the record in bindPersonInfo, so it stays null until the first bind;
     * showMoreMenu checks for null before offering leave-office.
     */
    private Integer personType;
    private String personId;
    /**
     * Falls back to the signed-in enterprise when the intent has none, and is compared with it to
     * decide both the admin check and the private-info section.
     */
    private String entId;
    /**
     * Built lazily on the first QR-code tap and reused afterwards, so later taps show that first
     * snapshot even if the record has been reloaded since.
     */
    private BusinessQRCodeDetail businessQRCodeDetail;

    //popupWindow
    private CompatPopup popupMenu;
    private ListView popupListView;
    /**
     * PopuAdapter is handed this same list instance once, so showMoreMenu clears and refills it in
     * place; the item-click handler then reads entries by the same positions the adapter shows.
     */
    private ArrayList<HashMap> menuItems = new ArrayList<>();

    /**
     * Recreated on every showAddImFriendDialog call; the confirm button checks it is still showing
     * before acting.
     */
    private CommonDialog addFriendDialog;

    /**
     * Stays null until a record with a non-empty IM id is loaded; the friend actions only call it
     * after checking that id.
     */
    private UserDetailViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmman_details);

        // Views must be looked up before initViews, which sets visibility and starts callbacks
        // that bind into them, and before bindListener attaches handlers to them.
        findViews();

        initViews();

        bindListener();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        titleRightButton = findViewById(R.id.btnTitleRight);
        avatarView = findViewById(R.id.imvPersonIcon);
        personNameView = findViewById(R.id.tvPersonName);
        manageTypeView = findViewById(R.id.imvManageType);
        sendButton = findViewById(R.id.btnSend);
        titleLayout = findViewById(R.id.fltTitle);
        topLayout = findViewById(R.id.rltTopView);
        businessCodeView = findViewById(R.id.imvBusinessCode);
        buttonLayout = findViewById(R.id.buttonLayout);

        nameView = findViewById(R.id.tvName);
        phoneView = findViewById(R.id.tvPhone);
        callView = findViewById(R.id.imvCall);
        orgNameView = findViewById(R.id.tvOrgName);
        positionView = findViewById(R.id.tvPosition);
        roleView = findViewById(R.id.tvRole);
        workNumberView = findViewById(R.id.tvNum);
        officeTimeView = findViewById(R.id.tvTime);
        personInfoHintView = findViewById(R.id.tvPersonInfoHint);
        personInfoLayout = findViewById(R.id.lltPersonInfo);
        idCardView = findViewById(R.id.tvIdCard);
        homeAddressView = findViewById(R.id.tvFamilyAddress);
        nowLiveAddressView = findViewById(R.id.tvCurrentAddress);
        linkmanView = findViewById(R.id.tvLinkman);
        remarkView = findViewById(R.id.tvRemark);
    }

    private void initViews() {
        // The person id is passed unchanged to the staff-detail request and to deletion.
        personId = getIntent().getStringExtra("personId");
        entId = getIntent().getStringExtra("entId");
        // An absent or empty enterprise id is treated as the signed-in user's own enterprise,
        // which also enables the admin check below.
        if(StringUtils.isEmpty(entId)){
            entId = PreferUtils.getEntId();
        }
        // 二维码按钮始终隐藏
        if (!PreferUtils.isGoodsEnt()) {
            businessCodeView.setVisibility(View.GONE);
        } else {
            businessCodeView.setVisibility(View.GONE);
        }
//        属于当前企业的话，判断一下当前登录人权限
        if(entId.equals(PreferUtils.getEntId())){
            AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
                @Override
                public void isAdmin(boolean isAdmin) {
                    // This callback may land before or after the staff record: bindPersonInfo
                    // returns early while the record is missing, and the later record bind reads
                    // this stored flag, so either order ends with both applied. The title button
                    // is evaluated with whatever staffInfo holds right now; with no record yet,
                    // isSelf is false and the button is shown.
                    LAFirmManDetails.this.isAdmin = isAdmin;
                    bindPersonInfo();
                    updateTitleRightButton();
                }
            });
        }
        // The record is fetched for every enterprise, independent of the admin check.
        loadStaffDetails();
        adjustTitleForStatusBar();
    }

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        callView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dialing needs a loaded record with a non-empty phone; otherwise only a toast is
                // shown.
                if(staffInfo == null || StringUtils.isEmpty(staffInfo.getPhone())) {
                    showMessage("联系人电话为空");
                    return;
                }
                //拨打电话
                SystemTool.goToDialingInterface(aty, staffInfo.getPhone());
            }
        });
        titleRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMenu(titleRightButton);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chat needs a loaded record and an IM id; when the IM connection is up the
                // private chat opens at once, otherwise a loading dialog is shown while connecting
                // and the chat opens from the success callback.
                if(staffInfo != null){
                    if(StringUtils.isNotEmpty(staffInfo.getLogitalkId())){
                        if (ImTool.isConnected()) {
                            AppRouterTool.startPrivateChat(aty, staffInfo.getLogitalkId(), staffInfo.getDisplayName());
                        } else {
                            getLoadDialog().show("连接聊天服务器中。。。");
                            ImTool.connect(new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    // Dismissal is posted through runOnUiThread so it executes on
                                    // the main thread whichever thread delivers the callback.
                                    AppRouterTool.startPrivateChat(aty, staffInfo.getLogitalkId(), staffInfo.getDisplayName());
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            getLoadDialog().dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int errorCode) {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            showMessage("连接聊天服务器失败");
                                            getLoadDialog().dismiss();
                                        }
                                    });
                                }
                            });
                        }
                    }else{
                        showMessage(R.string.im_id_is_empty);
                    }
                }else{
                    showMessage(R.string.person_info_is_empty);
                }
            }
        });

        businessCodeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The QR-code page is built from the record, so a tap before loading finishes only
                // shows a toast.
                if(staffInfo != null){
                    goToBusinessQRCode();
                }else{
                    showMessage(R.string.person_info_is_empty);
                }
            }
        });
    }

    /**
     * 绑定人员信息至页面中
     */
    private void bindPersonInfo(){
        // Called from both the admin callback and the load success; the early return covers the
        // admin callback arriving first.
        if(staffInfo == null){
            return;
        }

        // The avatar uses a resized image URL, while the blurred background is built from the
        // original hdpic value.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(staffInfo.getHdpic()), avatarView, OptionsUtils.getDefaultPersonOptions());
        ImageUtil.imageBackgroundBlur(aty, staffInfo.getHdpic(), backgroundLayout);
        personNameView.setText(StringUtils.isEmptyByString(staffInfo.getName()));
        personType = staffInfo.getPersonType();
        // personType 0 shows the super-admin badge, 1 the normal-admin badge, and any other value
        // hides it; for example 2 leads to GONE.
        if (personType == 0) {
            // 超级管理员标识
            manageTypeView.setVisibility(View.VISIBLE);
            manageTypeView.setImageResource(R.drawable.icon_manage_type_super_details);
        } else if (1 == personType) {
            // 普通管理员标识
            manageTypeView.setVisibility(View.VISIBLE);
            manageTypeView.setImageResource(R.drawable.icon_manage_type_normal_details);
        } else {
            manageTypeView.setVisibility(View.GONE);
        }

        // On one's own profile the bottom button row is hidden.
        if (isSelf(staffInfo)) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        // Empty values show "--" through setTextOrDefault.
        setTextOrDefault(nameView, staffInfo.getName());
        setTextOrDefault(phoneView, staffInfo.getPhone());
        setTextOrDefault(orgNameView,staffInfo.getOrgName());
        setTextOrDefault(positionView,staffInfo.getJobPositionName());
        setTextOrDefault(roleView,staffInfo.getRoleName());
        setTextOrDefault(workNumberView,staffInfo.getWorkNumber());
        setTextOrDefault(officeTimeView,staffInfo.getOfficeTime());

        // 判断是否属于本企业
        if (StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())
            && isAdmin) {
            personInfoHintView.setVisibility(View.VISIBLE);
            personInfoLayout.setVisibility(View.VISIBLE);
            setTextOrDefault(idCardView,staffInfo.getIdCard());
            setTextOrDefault(homeAddressView,staffInfo.getHomeAddress());
            setTextOrDefault(nowLiveAddressView,staffInfo.getNowLiveAddress());
            setTextOrDefault(remarkView,staffInfo.getRemark());
            bindUrgentContacts();
        } else {
            personInfoHintView.setVisibility(View.GONE);
            personInfoLayout.setVisibility(View.GONE);
        }
    }

    private void initViewModel(String logitalkId) {
        // Without an IM id no view model is created and viewModel stays as it was.
        if(StringUtils.isEmpty(logitalkId)) {
            return;
        }
        UserDetailViewModel.Factory factory = new UserDetailViewModel.Factory(getApplication(), logitalkId);
        // On a reload the provider hands back the instance stored for this class in this activity,
        // so the factory and its IM id only take effect on the first call.
        viewModel = ViewModelProviders.of(this, factory).get(UserDetailViewModel.class);

        viewModel.getInviteFriendResult().observe(this, new Observer<Resource>() {
            @Override
            public void onChanged(@Nullable Resource resource) {
                // Only SUCCESS and ERROR end the request; any other status is ignored and leaves
                // the loading dialog up.
                if (resource.status == cn.rongcloud.im.model.Status.SUCCESS ) {
                    Toast.makeText(LAFirmManDetails.this, R.string.common_request_success, Toast.LENGTH_SHORT).show();
                    getLoadDialog().dismiss();
                } else if (resource.status == cn.rongcloud.im.model.Status.ERROR) {
                    Toast.makeText(LAFirmManDetails.this, resource.message, Toast.LENGTH_SHORT).show();
                    getLoadDialog().dismiss();
                }
            }
        });
        viewModel.getDeleteFriendResult().observe(this, new Observer<Resource>() {
            @Override
            public void onChanged(@Nullable Resource resource) {
                if (resource.status == cn.rongcloud.im.model.Status.SUCCESS
                ) {
                    Toast.makeText(LAFirmManDetails.this, R.string.common_delete_successful, Toast.LENGTH_SHORT).show();
                    getLoadDialog().dismiss();
                    // The friend flag is flipped locally, so the next menu opening offers "add
                    // friend" instead of "remove" without reloading the record.
                    staffInfo.setImFriend(false);
                } else if (resource.status == cn.rongcloud.im.model.Status.ERROR) {
                    Toast.makeText(LAFirmManDetails.this, resource.message, Toast.LENGTH_SHORT).show();
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    private boolean isSelf(StaffInfo staffInfo) {

        // The signed-in person id is normalised and compared with the record's person id; a null
        // record counts as not self.
        return staffInfo != null && StringUtils.isEmptyByString(PreferUtils.getPersonId())
                .equals(staffInfo.getPersonId());
    }

    /**
     * 根据ID加载人员详情
     */
    private void loadStaffDetails(){
        // Asynchronous; it is also re-run by onEntPersonnelEdit after an edit.
        RetrofitManager.createUnicronService().staffDetailsByPersonId(personId, entId)
                .enqueue(new MegatronCallback<StaffInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<StaffInfo> baseInfo) {
                // Failure only shows the server message, leaving any previously bound data on
                // screen.
                showMessage(baseInfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<StaffInfo> baseInfo) {
                // A success without data sets staffInfo to null, so later taps report missing info
                // while the views keep what was last bound.
                staffInfo = baseInfo.getData();
                if(staffInfo != null){
                    bindPersonInfo();
                    initViewModel(staffInfo.getLogitalkId());
                }
            }
        });
    }

    /**
     * 跳转至商户二维码页面
     */
    private void goToBusinessQRCode() {
        // The detail object is filled once from the record; businessCodeIsUse equal to 1 marks it
        // open, and onBusinessOpenEvent may later set it open on this cached object.
        if (businessQRCodeDetail == null) {
            businessQRCodeDetail = new BusinessQRCodeDetail();
            businessQRCodeDetail.setBusinessQRCode(staffInfo.getBusinessQrCode());
            businessQRCodeDetail.setOpen(staffInfo.getBusinessCodeIsUse() == 1);
            businessQRCodeDetail.setShowOpenButton(true);
            businessQRCodeDetail.setPersonName(staffInfo.getName());
            businessQRCodeDetail.setPersonMobile(staffInfo.getPhone());
            businessQRCodeDetail.setPersonLogo(staffInfo.getHdpic());
            businessQRCodeDetail.setEntName(PreferUtils.getEntName());
            businessQRCodeDetail.setType(QRCodeTypeEnum.PERSON.getValue());
        }
        AppRouterTool.goToBusinessQRCodeActivity(activity, businessQRCodeDetail);
    }

    private void showMoreMenu(View v) {
        // No menu is offered before the record loads.
        if (staffInfo == null) {
            showMessage("人员信息为空，不能操作");
            return;
        }
        //显示更多菜单
        menuItems.clear();
        //编辑
        if(isAdmin) {
            HashMap<String, Object> itemMenu = new HashMap<String, Object>();
            itemMenu.put("img", R.drawable.icon_ent_person_edit);
            itemMenu.put("name", "编辑");
            itemMenu.put("type", TYPE_EDIT);
            menuItems.add(itemMenu);
            //离职
            if (personType != null && personType != 0) {
                HashMap<String, Object> itemMenu2 = new HashMap<String, Object>();
                itemMenu2.put("img", R.drawable.icon_ent_person_leave_office);
                itemMenu2.put("name", "离职");
                itemMenu2.put("type", TYPE_LEAVE_OFFICE);
                menuItems.add(itemMenu2);
            }
        }
        // 查看的不是自己时显示好友操作
        if(!isSelf(staffInfo)) {
            if (staffInfo.isImFriend()) {
                //解除好友
                HashMap<String, Object> itemMenu5 = new HashMap<String, Object>();
                itemMenu5.put("img", R.drawable.icon_ent_person_imfriend);
                itemMenu5.put("name", "解除好友");
                itemMenu5.put("type", TYPE_REMOVE_FRIEND);
                menuItems.add(itemMenu5);
            } else {
                //加为好友
                HashMap<String, Object> itemMenu4 = new HashMap<String, Object>();
                itemMenu4.put("img", R.drawable.icon_ent_person_imfriend);
                itemMenu4.put("name", "加为好友");
                itemMenu4.put("type", TYPE_ADD_FRIEND);
                menuItems.add(itemMenu4);
            }
        }


        // The popup is built only once: a full-screen window whose transparent root dismisses it
        // when touched outside the list, with the list sized to its own measured width.
        if(popupMenu == null){
            LayoutInflater inflater = LayoutInflater.from(this);
            View popupView = inflater.inflate(R.layout.popupright_list, null);
            popupView.setBackgroundResource(android.R.color.transparent);
            popupView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupMenu.dismiss();
                }
            });
            popupListView = (ListView) popupView.findViewById(R.id.lv_group);
            PopuAdapter popuAdapter = new PopuAdapter(this, menuItems);
            popupListView.setAdapter(popuAdapter);
            // Measuring with 0 for both specs means UNSPECIFIED, so the width read next is the
            // list's natural content width.
            popupListView.measure(0, 0);
            ViewGroup.LayoutParams params = popupListView.getLayoutParams();
            params.width = popupListView.getMeasuredWidth();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupListView.setLayoutParams(params);
            popupListView.getMeasuredWidth();
            popupMenu = new CompatPopup(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // 设置点击窗口外边窗口消失
        popupMenu.setBackgroundDrawable(new BitmapDrawable());
        // 设置此参数获得焦点，否则无法点击
        popupMenu.setFocusable(true);
        popupMenu.showAsDropDown(v);
        // The listener is set again on each opening; it reads the action type from menuItems at
        // the clicked position, matching the freshly rebuilt list.
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupMenu != null) {
                    popupMenu.dismiss();
                    // The type was stored as a boxed Integer and is unboxed here for the switch.
                    int type = (int) menuItems.get(position).get("type");
                    switch (type) {
                        case TYPE_EDIT:
                            AppRouterTool.gotoEditEntPersonalActivity(activity, staffInfo.getPersonId());
                            break;
                        case TYPE_LEAVE_OFFICE:
                            AppRouterTool.goToLeaveOfficeActivity(activity, staffInfo.getGuid());
                            break;
                        case TYPE_DELETE:
                            CommonDialog deleteConfirmDialog = new CommonDialog(aty);
                            deleteConfirmDialog.setTitle("删除提示");
                            deleteConfirmDialog.setContentText("是否确认删除该人员");
                            deleteConfirmDialog.setOkBtnListener(deleteConfirmListener);
                            deleteConfirmDialog.show();
                            break;
                        case TYPE_ADD_FRIEND:
                            showAddImFriendDialog();
                            break;
                        case TYPE_REMOVE_FRIEND:
                            CommonDialog removeFriendConfirmDialog = new CommonDialog(aty);
                            removeFriendConfirmDialog.setTitle("解除提示");
                            removeFriendConfirmDialog.setContentText("解除后将从好友列表中删除该好友，是否确认");
                            removeFriendConfirmDialog.setOkBtnListener(removeFriendConfirmListener);
                            removeFriendConfirmDialog.show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Deletion uses the person id from the intent, not the one in the loaded record.
     */
    CommonDialog.OnOkClickListener deleteConfirmListener = new CommonDialog.OnOkClickListener() {
        @Override
        public void onClick() {
            deleteEntPerson(personId);
        }
    };

    CommonDialog.OnOkClickListener removeFriendConfirmListener = new CommonDialog.OnOkClickListener() {
        @Override
        public void onClick() {
            // A non-empty IM id here means initViewModel already ran for this record, so viewModel
            // is set; the result arrives in the delete-friend observer.
            if (StringUtils.isNotEmpty(staffInfo.getLogitalkId())) {
                getLoadDialog().show();
                viewModel.deleteFriend(staffInfo.getLogitalkId());
            } else {
                showMessage(R.string.im_id_is_empty);
            }
        }
    };

    /**
     * 删除企业人员
     * @param id 人员ID
     */
    private void deleteEntPerson(String id){
        // The loading dialog is shown here and dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().delEntPerson(id).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> baseInfo) {
                showMessage(baseInfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> baseInfo) {
                // Type 2 is the value onEntPersonnelEdit handles by finishing, so the page closes
                // on that event as well as through the finish call below.
                EventBus.getDefault().post(new UpdateEntPersonEvent(2));
                showMessage("删除成功");
                finish();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * @param defaultText 待设置值的字符串
     */
    private void setTextOrDefault(TextView textView, String defaultText) {
        // An empty value is shown as "--" so that the field's row never appears blank.
        if (StringUtils.isNotEmpty(defaultText)) {
            textView.setText(defaultText);
        } else {
            textView.setText("--");
        }
    }

    private void updateTitleRightButton() {
        // The local value holds the opposite of the final state: the title button ends up hidden
        // only for a non-admin viewing their own record. For example, an admin viewing themselves
        // leaves it GONE here, so the button becomes VISIBLE.
        int visible = View.GONE;
        if (!isAdmin && isSelf(staffInfo)) { // 没有管理员权限同时点击查看自己的详情，不显示更多菜单
            visible = View.VISIBLE;
        }
        titleRightButton.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the page directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return false;
    }

    private void adjustTitleForStatusBar(){
        // With immersion on, the title bar sits under the status bar. The post waits until layout
        // so getHeight is real, then grows the title by the status-bar height and pushes the top
        // content down by the same amount; for example a 48px title with a 24px status bar becomes
        // 72px with a 24px top margin.
        if (ImmersionBarUtil.enableImmersionBar()) {
            titleLayout.post(new Runnable() {

                @Override
                public void run() {
                    int statusbarHeight = DensityUtils.getStatusBarHeight(activity);
                    int titleHeight = titleLayout.getHeight();
                    // If either height is still 0 nothing changes, which avoids a wrong layout.
                    if (statusbarHeight > 0 && titleHeight > 0) {
                        // The casts assume the title sits in a LinearLayout and the top view in a
                        // RelativeLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                        params.height = titleHeight + statusbarHeight;
                        titleLayout.setLayoutParams(params);

                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                        params2.topMargin = statusbarHeight;
                        topLayout.setLayoutParams(params2);
                    }
                }
            });
        }
    }

    /**
     * 绑定紧急联系人信息
     */
    private void bindUrgentContacts(){
        // The first contact becomes "name,relation" plus a newline and the phone, or just the name
        // line when the relation is unknown, and an empty string when absent. For example, name A
        // with an unknown relation and phone 123 gives "A\n123"; with no second contact the view
        // shows "A\n123\n--".
        String contact1 = "";
        String relationShip = "";
        if(StringUtils.isNotEmpty(staffInfo.getUrgentContactOne())){
            String name = staffInfo.getUrgentContactOne();
            // A missing relationship is mapped to the UNKNOWN id, so the lookup always yields an
            // enum and UNKNOWN adds no relation text.
            int relationShipId = staffInfo.getRelationshipOne() == null? LinkmanRelationType.UNKNOWN.getValue(): staffInfo.getRelationshipOne();

            LinkmanRelationType type = LinkmanRelationType.getEnumForId(relationShipId);
            if(type != LinkmanRelationType.UNKNOWN){
                relationShip = type.getStrValue();
            }

            String phone = "";
            if(StringUtils.isNotEmpty(staffInfo.getContactNumberOne())){
                phone = staffInfo.getContactNumberOne();
            }
            contact1 = name + (StringUtils.isNotEmpty(relationShip) ? "," + relationShip : "") + "\n" + phone;
        }
        // The second contact is one comma-separated line, "name,relation,phone", with "--"
        // standing in for each missing part, or a single "--" when there is no second contact.
        StringBuilder value = new StringBuilder();
        if(StringUtils.isNotEmpty(staffInfo.getUrgentContactTwo())){
            value.append(staffInfo.getUrgentContactTwo());
            value.append(",");
            int relationShipId = staffInfo.getRelationshipTwo() == null? LinkmanRelationType.UNKNOWN.getValue(): staffInfo.getRelationshipTwo();

            LinkmanRelationType type = LinkmanRelationType.getEnumForId(relationShipId);
            if(type != LinkmanRelationType.UNKNOWN){
                value.append(type.getStrValue());
            }else{
                value.append("--");
            }
            value.append(",");
            if(StringUtils.isNotEmpty(staffInfo.getContactNumberTwo())){
                value.append(staffInfo.getContactNumberTwo());
            }else{
                value.append("--");
            }
        }else{
            value.append("--");
        }

        // Both contacts are joined with a newline, so an absent first contact leaves an empty
        // first line.
        linkmanView.setText(String.format("%s\n%s", contact1, value));
    }

    /**
     * 显示添加好友窗口
     */
    public void showAddImFriendDialog() {
        // The invite text is prefilled with "我是" plus the signed-in nickname, the cursor is placed
        // at its end, and a limit of 20 is passed to EditTextUtils.setFilterListeners.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.la_imfriend_dialog, null);
        inviteMessageEdit = (EditText) dialogView.findViewById(R.id.edittext);
        String userName = "我是" + (PreferUtils.getUserInfoCheckByPfM().getNickName());
        inviteMessageEdit.setText(userName);
        inviteMessageEdit.setSelection(userName.length());
        EditTextUtils.setFilterListeners(inviteMessageEdit, 20);
        addFriendDialog = new CommonDialog(this);
        addFriendDialog.setDialogContentView(dialogView);
        // The built-in OK button is replaced by a custom one so that confirming can close the
        // dialog and check the IM id before the request.
        addFriendDialog.removeOkBtn();

        // 自定义确认按钮
        Button okBtn = new Button(this);
        okBtn.setText(getResources().getString(R.string.confirm));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acting only while the dialog is showing means a second tap after dismissal sends
                // nothing.
                if (addFriendDialog != null && addFriendDialog.isShowing()) {
                    addFriendDialog.dismiss();
                    if (StringUtils.isNotEmpty(staffInfo.getLogitalkId())) {
                        getLoadDialog().show();
                        // The view model was created for this record's IM id, so only the message
                        // text is passed; the outcome is shown by the invite observer.
                        viewModel.inviteFriend(inviteMessageEdit.getText().toString());
                    } else {
                        showMessage(R.string.im_id_is_empty);
                    }
                }
            }
        });
        addFriendDialog.addBtn(okBtn);

        DialogUtil.setMiddleDialog(addFriendDialog);
        addFriendDialog.show();
    }

    /**
     * 更改营业状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessOpenEvent(BusinessOpenEvent event) {
        // Only the cached QR detail is updated; if the QR page was never opened nothing changes,
        // and the next build reads the record's flag.
        if (businessQRCodeDetail != null) {
            businessQRCodeDetail.setOpen(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntPersonnelEdit(UpdateEntPersonEvent event) {
        // Type 2 means the person was deleted, so the page closes; any other type reloads the
        // record, which rebinds the views and runs initViewModel again.
        if(event.getType() == 2) {
            finish();
        } else {
            loadStaffDetails();
        }
    }


    @Override
    protected void setImmersionBar(){
        // The transparent status bar matches the extra title height added in
        // adjustTitleForStatusBar.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }


}
