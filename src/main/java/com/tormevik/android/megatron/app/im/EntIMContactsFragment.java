/*
 * Shows the enterprise contacts page inside the chat section: entry rows for new friends, groups,
 * my friends and the own enterprise, a list of enterprises returned by the group request, and a
 * manage button shown only to administrators. onCreateView inflates the layout and then runs
 * findViews, initViews and bindListener in that order, because each step uses the views or adapter
 * the previous one created. initViews starts the group request and the admin check; both answer
 * asynchronously and change list content or visibility when they return. onResume refreshes the
 * enterprise name and logo from the stored login info each time the page comes back.
 */
package com.tormevik.android.megatron.app.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.utils.ToastUtils;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.im.adapter.GroupSubChildAdapter;
import com.tormevik.android.megatron.app.lacontact.util.AdminCallbackHelper;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业即时通通讯录
 *
 */
public class EntIMContactsFragment extends CommonFragment {

    private View rootView;
    private LinearLayout newFriendLayout;
    private LinearLayout groupLayout;
    private LinearLayout myFriendLayout;
    private LinearLayout entLayout;
    private TextView entNameText;
    private ImageView entLogo;
    private QMUIRoundButton iconButton;
    private RecyclerView groupSubRecycler;
    /**
     * Backing list handed to the adapter in setupRecycler; showGroupSubs appends to this same
     * instance and notifies the adapter, so the adapter only sees changes made to this object.
     */
    private List<EntGroupSubListVo.GroupSubVO> groupSubList;
    private GroupSubChildAdapter groupSubAdapter;
    private QMUIRoundButton manageButton;

    /**
     * Android recreates fragments through this public no-argument constructor, so no state is
     * passed in here; newInstance uses it as well.
     */
    public EntIMContactsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set before findViews, because the local findViewById searches rootView
        // rather than the fragment's view, which only exists after this method returns.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_ent_im_contacts, container, false);
        findViews();
        // initViews must run before bindListener: setupRecycler creates groupSubAdapter, and
        // bindListener registers the item listener on it.
        initViews();
        bindListener();
        return rootView;
    }

    private void findViews() {
        newFriendLayout = findViewById(R.id.lltNewFriend);
        groupLayout = findViewById(R.id.lltGroup);
        myFriendLayout = findViewById(R.id.lltMyFriend);
        entNameText = findViewById(R.id.tvEntName);
        entLogo = findViewById(R.id.imvEntLogo);
        entLayout = findViewById(R.id.lltEnt);
        iconButton = findViewById(R.id.btnIcon);
        manageButton = findViewById(R.id.btnManage);
        groupSubRecycler = findViewById(R.id.rcyGroupSubChild);
    }

    private void initViews() {
        // The adapter and its list are attached before the request starts, so the response always
        // finds them ready.
        setupRecycler();
        requestGroupSubs();
        // Only the isAdmin result changes this page; the other outcomes are handed to
        // AdminCallbackHelper together with this callback. Until a result arrives the manage
        // button keeps its initial visibility.
        AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {

            @Override
            public void isAdmin(boolean isAdmin) {
                //是管理员则显示管理按钮，否则隐藏
                manageButton.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
            }

            @Override
            public void isNormalAdmin(boolean isAdmin) {
                // this here is the anonymous callback, not the fragment.
                AdminCallbackHelper.onNormalAdmin(this, isAdmin);
            }

            @Override
            public void isSuperAdmin(boolean isAdmin) {
                AdminCallbackHelper.onSuperAdmin(this, isAdmin);
            }

            @Override
            public void isFailure() {
                AdminCallbackHelper.onFailure(this);
            }
        });
    }

    private void bindListener() {
        newFriendLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                //点击防抖
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Each listener keeps its own lazily created ClickMethodProxy; when onClickProxy
                // returns true the tap is dropped as a repeat, otherwise the handler goes on.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/im/EntIMContactsFragment$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // The chat entry rows open their screens only while ImTool reports a connection;
                // otherwise they show a toast asking to reconnect and stay here.
                if(!ImTool.isConnected()){
                    ToastUtils.showToast("请先重新连接");
                }else {
                    ImRouterTool.goToNewFriendListActivity(activity);
                }
            }
        });
        groupLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/im/EntIMContactsFragment$3", "onClick", new Object[]{v}))) {
                    return;
                }
                if(!ImTool.isConnected()){
                    ToastUtils.showToast("请先重新连接");
                }else {
                    ImRouterTool.goToGroupListActivity(activity);
                }

            }
        });
        myFriendLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/im/EntIMContactsFragment$4", "onClick", new Object[]{v}))) {
                    return;
                }
                if(!ImTool.isConnected()){
                    ToastUtils.showToast("请先重新连接");
                }else {
                    ImRouterTool.goToMyFriendListActivity(activity);
                }
            }
        });
        entLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/im/EntIMContactsFragment$5", "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the firm page for the logged-in enterprise id, whereas list items open it
                // for the item's own entId.
                AppRouterTool.gotoOrgMyFirmMan(activity, PreferUtils.getEntId(),null);
            }
        });
        groupSubAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){
            @Override
            public void onItemViewClick(View v, int position) {
                // The tapped item is found by position in the adapter data, and its entId selects
                // which enterprise page opens.
                EntGroupSubListVo.GroupSubVO vo = groupSubAdapter.getDataByPosition(position);
                AppRouterTool.gotoOrgMyFirmMan(activity, vo.getEntId(), null);
            }
        });
        manageButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/im/EntIMContactsFragment$7", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToEnterpriseManagementActivity(activity);
            }
        });

    }

    private void setupRecycler() {
        groupSubList = new ArrayList<>();
        groupSubAdapter = new GroupSubChildAdapter(activity);
        groupSubAdapter.setDataList(groupSubList);
        groupSubRecycler.setAdapter(groupSubAdapter);
        groupSubRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off so the list does not scroll separately from an enclosing
        // scrolling parent.
        groupSubRecycler.setNestedScrollingEnabled(false);
    }

    public static EntIMContactsFragment newInstance() {
        return new EntIMContactsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a name or logo changed elsewhere shows when
        // the user returns; with no login enterprise the views keep their previous content.
        LoginEntVO loginEnt = PreferUtils.getUserInfoCheckByPfM().getLoginEnt();
        if (loginEnt != null) {
            entNameText.setText(loginEnt.getEntName());
            ImageLoader.getInstance().displayImage(loginEnt.getEntLogo(), entLogo, OptionsUtils.getDefaultEntOptions());
        }
    }

    private void requestGroupSubs(){
        // Requests the group list for the current enterprise id; on failure only the server
        // message is shown and the list and icon keep their current state.
        RetrofitManager.createUnicronService().getGroupSubList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<EntGroupSubListVo>(activity) {
            @Override
            public void onFailure(TormevikBase<EntGroupSubListVo> tormevikBase) {
                EntIMContactsFragment.this.showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntGroupSubListVo> tormevikBase) {
                // A null data payload leaves the views untouched; anything else goes to
                // showGroupSubs.
                EntGroupSubListVo vo = tormevikBase.getData();
                if(vo != null) {
                    showGroupSubs(vo);
                }
            }
        });
    }

    private void showGroupSubs(EntGroupSubListVo vo){
        // When the result says the enterprise is not in a group, both the list and the icon button
        // are hidden; otherwise both are shown and items are appended when ListUtil.isNotNullList
        // accepts the returned list. The request runs once per view creation, and each creation
        // starts with a fresh list from setupRecycler.
        if(vo==null || !vo.getIsGroup()){
            groupSubRecycler.setVisibility(View.GONE);
            iconButton.setVisibility(View.GONE);
        }else {
            iconButton.setVisibility(View.VISIBLE);
            groupSubRecycler.setVisibility(View.VISIBLE);
            if(ListUtil.isNotNullList(vo.getGroupSubs())) {
                groupSubList.addAll(vo.getGroupSubs());
                groupSubAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Searches inside rootView; the unchecked cast means the target type at each call must match
     * the view in the layout, or a ClassCastException is thrown at the assignment.
     */
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }
}
