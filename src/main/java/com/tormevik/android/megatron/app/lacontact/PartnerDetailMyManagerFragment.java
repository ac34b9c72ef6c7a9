/*
 * Lists one partner's managers and lets the user add, edit, chat with and call them, and change
 * their roles. The list comes from the partner contact request with type 1 and is held in
 * managerDataList, which fillManagerList refills in place. Its size, checked against
 * MAX_MANAGER_COUNT, drives both the add button's look and the add check. Each role change runs a
 * confirm dialog, then a request that opens the loading dialog, then on success a silent reload
 * whose onFinish closes it; on failure the request closes the dialog itself. Item clicks pass the
 * adapter position straight into managerDataList.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactListVO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactRoleType;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.lacontact.adapter.PartnerDetailMyManagerAdapter;
import com.tormevik.android.megatron.app.lacontact.util.PartnerContactUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录的 我的联系人 / 承运商详细页 我的对外负责人
 */
public class PartnerDetailMyManagerFragment extends CommonFragment {

    private View rootView;

    private RecyclerView managerRecycler;
    private Button addButton;

    private PartnerDetailMyManagerAdapter managerAdapter;

    /**
     * Backing list handed to the adapter and to the add screen; every reload clears and refills
     * this same object, and the transfer dialog treats its first entry as the current main
     * manager.
     */
    private List<CoopContactVO> managerDataList = new ArrayList<>();

    private int partnerType = 1;    //承运商或客户类型
    private String partnerId;   //承运商或客户id
    private static final int MAX_MANAGER_COUNT = 15;    // 允许添加的最大对外负责人人数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_partner_detail_my_manager, container, false);

        findViews();
        initViews();
        // bindListener runs last because setupAdapter, called from initViews, creates the adapter
        // it attaches to.
        bindListener();

        return rootView;
    }

    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        managerRecycler = findViewById(R.id.rcyManager);
        addButton = findViewById(R.id.btnAdd);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Same argument keys that newInstance writes; without arguments the type stays 1 and
            // partnerId stays null.
            partnerType = bundle.getInt("partnerType", 1);
            partnerId = bundle.getString("coopPartnerId");
        }

        setupAdapter();
        // The first load opens no dialog of its own, yet its onFinish still dismisses the loading
        // dialog.
        loadManagers(false);
    }

    private void bindListener() {
        managerAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // One listener dispatches every row action by the clicked view's id; unmatched ids
                // do nothing.
                CoopContactVO item = managerDataList.get(position);

                int i = v.getId();
                if (i == R.id.tvEdit) {     //编辑
                    goToEditManager(item);

                } else if (i == R.id.imvMessage) {  //发消息
                    startChat(item);

                } else if (i == R.id.imvPhone) {   //打电话
                    PartnerContactUtil.showSelectCallPhoneDialog(activity, item);

                } else if (i == R.id.tvSetLeader) {   //设置负责人
                    // Setting the main manager and setting a collaborator share confirmSetRole and
                    // differ only in the role id taken from CoopContactRoleType.
                    confirmSetRole(item, CoopContactRoleType.MANAGER.getId());

                } else if (i == R.id.tvTransferLeader) {    //转移负责人
                    // Passes the clicked entry's id as the one giving up the role; the new holder
                    // is chosen in the dialog.
                    showTransferLeaderDialog(item.getId());

                } else if (i == R.id.tvSetSubsidiary) {    //设置为协作人
                    confirmSetRole(item, CoopContactRoleType.COOPERATE.getId());

                } else if (i == R.id.tvCancelSubsidiary) {  //取消协作人身份
                    confirmCancelSubsidiary(item);
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The proxy judges from this call description whether the click repeats too soon;
                // a true result drops the click.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PartnerDetailMyManagerFragment$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The button is never disabled, only restyled, so the limit is checked again here
                // with a toast; the add screen receives managerDataList itself, and only an OK
                // result with isRefresh true reloads.
                if (canAddManager(true)) {
                    AppRouterTool.goToAddCustomerCarrierManager(fragment, partnerId,
                            managerDataList,
                            new ActivityResultCallback() {
                                @Override
                                public void onResultOk(Intent intent) {
                                    if (intent != null) {
                                        boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
                                        if (isRefresh) {
                                            loadManagers(true);
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 获取Fragment
     *
     * @param partnerType
     * @param coopPartnerId 承运商或客户id
     */
    public static PartnerDetailMyManagerFragment newInstance(int partnerType, String coopPartnerId) {
        PartnerDetailMyManagerFragment fragment = new PartnerDetailMyManagerFragment();
        Bundle args = new Bundle();
        args.putInt("partnerType", partnerType);
        args.putString("coopPartnerId", coopPartnerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        managerAdapter = new PartnerDetailMyManagerAdapter(activity);
        managerAdapter.setPartnerType(partnerType);
        managerAdapter.setDataList(managerDataList);
        managerRecycler.setAdapter(managerAdapter);
        managerRecycler.setNestedScrollingEnabled(false);
        managerRecycler.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 跳转到编辑对外负责人界面
     *
     * @param item
     */
    private void goToEditManager(CoopContactVO item) {
        // Reloads with the loading dialog only when the edit screen returns OK with isRefresh
        // true.
        AppRouterTool.goToEditMyManager(fragment, item, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                if (intent != null) {
                    boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
                    if (isRefresh) {
                        loadManagers(true);
                    }
                }
            }
        });
    }

    /**
     * 加载对外负责人列表
     */
    private void loadManagers(final boolean showLoading) {
        if (showLoading) {
            getLoadDialog().show();
        }
        // Type 1 selects this list, while the contacts tab sends 2; a null payload becomes an
        // empty object, so the list is still cleared and the button restyled.
        RetrofitManager.createUnicronService().getCoopContacts(partnerId, 1)
                .enqueue(new MegatronCallback<CoopContactListVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<CoopContactListVO> t) {
                        CoopContactListVO lastObject = t.getData();
                        if (lastObject == null) {
                            lastObject = new CoopContactListVO();
                        }
                        fillManagerList(lastObject);
                    }

                    @Override
                    public void onFailure(TormevikBase<CoopContactListVO> t) {
                        // On failure the old list stays and only the server message appears.
                        showMessage(t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // The dialog is dismissed whether or not this call showed it.
                        // setContactRole, transferManager and cancelSubsidiary depend on this:
                        // they show the dialog, keep it open on success, and let this reload close
                        // it.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 取消协作人
     *
     * @param contactID 对外负责人id
     */
    private void cancelSubsidiary(String contactID) {
        // Opened here; on success it stays open for the reload's onFinish to close, and on failure
        // no reload follows, so it is closed in onFailure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().cancelSubsidiary(contactID)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> t) {
                        showMessage("取消成功");
                        // Passes false so loadManagers does not open the dialog again while this
                        // one is still showing.
                        loadManagers(false);
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> t) {
                        showMessage(t.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 填充对外负责人列表
     *
     * @param data
     */
    private void fillManagerList(CoopContactListVO data) {
        managerDataList.clear();
        // Only the response's contact list is used here; a null or empty list leaves
        // managerDataList empty.
        if (data.getContactList() != null && data.getContactList().size() > 0) {
            managerDataList.addAll(data.getContactList());
        }
        managerAdapter.notifyDataSetChanged();
        // Restyles the add button from the new size, so this call must come after the refill.
        updateAddButtonState();
    }

    /**
     * 更新“新增按钮”状态
     */
    private void updateAddButtonState() {
        // Passes false so the check stays silent; the toast appears only for an actual tap.
        boolean result = canAddManager(false);
        if (result) {
            addButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            addButton.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            addButton.setBackgroundResource(R.drawable.btn_bg_disable);
            addButton.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 判断是否可以添加对外负责人
     *
     * @param isShowToast 是否显示Toast
     */
    private boolean canAddManager(boolean isShowToast) {
        String message = null;
        // Example: with 14 managers the check passes; at 15 or more it fails, and the message
        // states the limit of 15 managers.
        if (managerDataList.size() >= MAX_MANAGER_COUNT) {
            message = String.format("最多只能添加%d个对外负责人", MAX_MANAGER_COUNT);
        }
        // A non-empty message is the only failure signal; a message left null means adding is
        // allowed.
        if (StringUtils.isNotEmpty(message)) {
            if (isShowToast) {
                showMessage(message);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 发起聊天
     *
     * @param item
     */
    private void startChat(CoopContactVO item) {
        String logitalkId = item.getLogitalkId();
        // Needs a non-empty IM id; otherwise only a failure message is shown.
        if (StringUtils.isNotEmpty(logitalkId)) {
            AppRouterTool.startPrivateChat(activity, logitalkId, item.getName());
        } else {
            showMessage("对方无IM帐号，发送消息失败");
        }
    }

    /**
     * 弹出选择主负责人的对话框
     */
    private void showTransferLeaderDialog(final String contactId) {
        List<DictInfo> dictInfos = new ArrayList<>();
        // Index 0 is skipped as the current main manager. Example: with three managers the dialog
        // lists entries 1 and 2, each labelled name(mobile), carrying the id as GUID and the bare
        // name as the value used in the confirm text.
        for (int i = 0; i < managerDataList.size(); i++) {
            if (i == 0) continue;   //过滤主负责人
            DictInfo dictInfo = new DictInfo();
            CoopContactVO ct = managerDataList.get(i);
            dictInfo.setGUID(ct.getId());
            dictInfo.setName(String.format("%s(%s)", ct.getName(), ct.getMobile()));
            dictInfo.setValue(ct.getName());
            dictInfos.add(dictInfo);
        }
        String title = "请在负责人中选择主负责人";
        ArraySelectDialog dialog = new ArraySelectDialog(activity, title, dictInfos,
                new ArraySelectDialog.DialogSelectListener() {
                    @Override
                    public void backSelect(Object obj) {
                        // Any selection that is not a DictInfo is ignored.
                        if (obj instanceof DictInfo) {
                            DictInfo di = (DictInfo) obj;
                            confirmTransferLeader(contactId, di.getGUID(), di.getValue());
                        }
                    }
                }, null, true);
        dialog.show();
    }

    /**
     * 确认转移主负责人
     *
     * @param contactId   原负责人id
     * @param newLeaderId 新负责人id
     * @param newName     新负责人姓名
     */
    private void confirmTransferLeader(final String contactId,
                                       final String newLeaderId, String newName) {
        CommonDialog dialog = new CommonDialog(activity);
        // The confirm text names the new main manager by the value stored in the dialog entry,
        // which is the bare name.
        String message = String.format("是否将主负责人身份转移给%s？", newName);
        dialog.setContentText(message);
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                transferManager(contactId, newLeaderId);
            }
        });
        dialog.show();
    }

    /**
     * 方法调用，将职务由A转移给B
     *
     * @param contactId A的id
     * @param otherId   B的id
     */
    private void transferManager(String contactId, String otherId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .transferLeader(contactId, otherId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> t) {
                        // Same dialog handover as cancelSubsidiary: success leaves the dialog open
                        // for the reload, and failure closes it here.
                        showMessage("设置转移");
                        loadManagers(false);
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> t) {
                        showMessage(t.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 设置角色，设为主负责人 / 设为协作人
     *
     * @param item
     * @param roleId
     */
    private void confirmSetRole(final CoopContactVO item, final int roleId) {
        CommonDialog dialog = new CommonDialog(activity);
        // Any role id other than the main-manager one gets the collaborator wording, while the
        // request still sends the given id.
        if (roleId == CoopContactRoleType.MANAGER.getId()) {
            String message = String.format("是否确定将%s设为主负责人？", item.getName());
            dialog.setContentText(message);
        } else {
            String message = String.format("是否确定将%s设为协作人？", item.getName());
            dialog.setContentText(message);
        }
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                setContactRole(item.getId(), roleId);
            }
        });
        dialog.show();
    }

    /**
     * 方法调用，设置角色
     *
     * @param contactId
     * @param roleId
     */
    private void setContactRole(String contactId, int roleId) {
        // The dialog opened here is closed by the reload's onFinish on success, or in onFailure
        // when the request fails.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .setLeaderOrSubsidiary(contactId, roleId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> t) {
                        showMessage("设置成功");
                        loadManagers(false);
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> t) {
                        showMessage(t.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 取消协作人
     *
     * @param item
     */
    private void confirmCancelSubsidiary(final CoopContactVO item) {
        CommonDialog dialog = new CommonDialog(activity);
        String message = String.format("是否确定要取消%s协作人身份？", item.getName());
        dialog.setContentText(message);
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // The id sent is the confirmed item's own, and the request is made only after OK
                // in the confirm dialog.
                cancelSubsidiary(item.getId());
            }
        });
        dialog.show();
    }
}
