/*
 * Shows the user's custom app groups in a vertical list, fetched from the Unicron service for the
 * stored enterprise and person ids. onCreate inflates the layout, then runs findViews, initViews
 * and bindListeners in that order. initViews builds the adapter and starts the first load, so
 * bindListeners must come after it because it attaches a listener to groupAdapter. After each load
 * the add-group entry is shown or hidden depending on the group count, and every posted
 * ApplyGroupUpdateEvent triggers a fresh load.
 */
package com.tormevik.android.megatron.app.lamain;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupUpdateEvent;
import com.tormevik.android.megatron.app.lamain.adapter.ApplyGroupAdapter;
import com.tormevik.android.megatron.app.lamain.dialog.ApplyGroupAddOrUpdateDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义分组管理
 */
public class ApplyGroupManageActivity extends CommonActivity {

    /**
     * Cap on groups while the add entry stays visible: a result of 5 or more groups hides it, and
     * 4 or fewer keep it shown.
     */
    private final static int GROUP_LIMIT = 5;

    private Button backButton;
    private TextView titleView;
    private Button rightButton;
    private RecyclerView groupListView;
    private QMUIRoundLinearLayout addGroupLayout;

    /**
     * Backing list handed to the adapter in initAdapter; loadGroupList clears and refills this
     * same instance instead of replacing it, then notifies the adapter.
     */
    private List<ApplyGroupInfo> groupList;
    private ApplyGroupAdapter groupAdapter;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        rightButton = (Button) findViewById(R.id.btnTitleRight);
        groupListView = findViewById(R.id.rcyGroupList);
        addGroupLayout = findViewById(R.id.lltAddGroup);
    }

    private void initViews() {
        titleView.setText("分组管理");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("排序");
        // Removes any drawables from the title-bar button so it shows only its text.
        rightButton.setCompoundDrawables(null, null, null, null);

        initAdapter();

        // Must follow initAdapter, because the load callback writes into groupList and
        // groupAdapter, which would otherwise still be null.
        loadGroupList();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result from the proxy drops this click before any action runs; the same
                // guard opens every click handler in this class.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplyGroupManageActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplyGroupManageActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToApplyManageActivity(activity);
            }
        });

        addGroupLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplyGroupManageActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // Passes no group and no listener, unlike the rename call in the details screen,
                // which passes both; this screen refreshes only when an ApplyGroupUpdateEvent
                // arrives.
                ApplyGroupAddOrUpdateDialog addDialog = new ApplyGroupAddOrUpdateDialog(activity, null, null);
                addDialog.show();
            }
        });

        groupAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Maps the adapter position back to the group object and passes it whole to the
                // details screen through AppRouterTool.
                ApplyGroupInfo groupInfo = groupAdapter.getDataByPosition(position);
                AppRouterTool.goToApplyGroupManageDetailsActivity(activity, groupInfo);
            }
        });
    }

    private void initAdapter() {
        groupList = new ArrayList<>();
        groupAdapter = new ApplyGroupAdapter(activity);
        groupAdapter.setDataList(groupList);
        groupListView.setAdapter(groupAdapter);
        groupListView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 加载分组列表
     */
    private void loadGroupList() {
        // The dialog is shown before the request is queued and is dismissed in onFinish rather
        // than in either result branch.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getGroupList(PreferUtils.getEntId(), PreferUtils.getPersonId(), "app")
                .enqueue(new MegatronCallback<List<ApplyGroupInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<ApplyGroupInfo>> baseInfo) {
                showMessage(baseInfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<ApplyGroupInfo>> baseInfo) {
                List<ApplyGroupInfo> resultList = baseInfo.getData();

                // The list is cleared first, so a null or empty result leaves it empty instead of
                // showing stale groups, and in that case the add entry is always visible.
                groupList.clear();
                if(ListUtil.isNullList(resultList)) {
                    addGroupLayout.setVisibility(View.VISIBLE);
                } else {
                    // Example: with 5 groups returned, 5 >= 5 hides the add entry; with 3 groups
                    // it stays visible and all 3 are listed.
                    if(resultList.size() >= GROUP_LIMIT) {
                        addGroupLayout.setVisibility(View.GONE);
                    } else {
                        addGroupLayout.setVisibility(View.VISIBLE);
                    }
                    groupList.addAll(resultList);
                }

                groupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Delivered on the main thread, so loadGroupList can touch views and the load dialog directly;
     * the details screen posts this event after it deletes a group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyGroupUpdateEvent(ApplyGroupUpdateEvent event) {
        loadGroupList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_group_manage);
        findViews();
        initViews();
        bindListeners();
    }
}
