/*
 * Shows the apps in one group as a four-column grid and lets the user rename or delete the group,
 * add apps, remove single apps and open the sort screen. The group arrives as a serializable
 * intent extra, and every network call uses its guid. Tapping an app asks for confirmation before
 * removeApply calls the service and updates the list in place. Deleting the group posts
 * ApplyGroupUpdateEvent so the group list reloads, then closes this screen. An ApplyUpdateEvent
 * posted by another class sets a flag that makes the next onResume reload the apps.
 */
package com.tormevik.android.megatron.app.lamain;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.AddApplyDTO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupUpdateEvent;
import com.tormevik.android.megatron.app.bean.lamain.ApplyInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplyUpdateEvent;
import com.tormevik.android.megatron.app.lamain.adapter.ApplyManageAdapter;
import com.tormevik.android.megatron.app.lamain.dialog.ApplyGroupAddOrUpdateDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义分组管理详情
 */
public class ApplyGroupManageDetailsActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private Button rightButton;
    private TextView groupNameText;
    private RecyclerView applyListView;
    private LinearLayout groupNameLayout;
    private ImageView arrowImage;
    private TextView sortText;

    /**
     * Group being shown, read from the applyGroupInfo extra; a rename changes its name in place so
     * the title and the label stay in step.
     */
    private ApplyGroupInfo applyGroup;
    private List<ApplyInfo> applyList;
    private ApplyManageAdapter applyAdapter;

    /**
     * Read from the miniAppShowType extra with a default of 2; only the value 1 hides the
     * group-name row.
     */
    private int showType;

    /**
     * Set when another class posts ApplyUpdateEvent. onResume reloads once and resets it, so
     * several events that arrive while paused cause a single reload.
     */
    private boolean needRefresh;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        rightButton = (Button) findViewById(R.id.btnTitleRight);
        groupNameText = findViewById(R.id.tvGroupName);
        applyListView = findViewById(R.id.rcyApplyList);
        groupNameLayout = findViewById(R.id.lltGroupName);
        arrowImage = findViewById(R.id.imvArrow);
        sortText = findViewById(R.id.tvSort);
    }

    private void initViews() {
        applyGroup = (ApplyGroupInfo) getIntent().getSerializableExtra("applyGroupInfo");
        showType = getIntent().getIntExtra("miniAppShowType", 2);

        // The name row starts disabled and is enabled only for a non-default group below, so a
        // null or default group can't be renamed from here.
        groupNameLayout.setEnabled(false);
        if(applyGroup != null) {
            titleView.setText(applyGroup.getName());
            groupNameText.setText(applyGroup.getName());

            // Only an isDefault of 0 makes the delete button and the arrow visible and enables the
            // rename row.
            if(applyGroup.getIsDefault() == 0) {
                rightButton.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                groupNameLayout.setEnabled(true);
            }
        }

        // Decided apart from the isDefault check, so with showType 1 the row is hidden even for an
        // editable group.
        if(showType == 1) {
            groupNameLayout.setVisibility(View.GONE);
        } else {
            groupNameLayout.setVisibility(View.VISIBLE);
        }
        rightButton.setText("删除");
        rightButton.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
        rightButton.setCompoundDrawables(null, null, null, null);

        initAdapter();

        // Loaded after initAdapter so the callback has a list and an adapter to fill.
        loadApplyList();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplyGroupManageDetailsActivity$1", "onClick", new Object[]{v}))) {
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplyGroupManageDetailsActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // The whole group is deleted only after the user confirms in this dialog.
                new CommonResourceDialog(activity).setDialogContentText("确定删除该分组吗？").setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        removeGroup();
                    }
                }).show();
            }
        });

        groupNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplyGroupManageDetailsActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // applyGroup is null when the intent carried no applyGroupInfo extra; the rename
                // dialog needs the group object.
                if(applyGroup == null) {
                    showMessage("数据异常");
                    return;
                }
                ApplyGroupAddOrUpdateDialog updateDialog = new ApplyGroupAddOrUpdateDialog(activity, applyGroup, new ApplyGroupAddOrUpdateDialog.OnChangedNameListener() {
                    @Override
                    public void onChangedName(String groupName) {
                        // The rename callback updates the held group and both text views; the app
                        // list is left as it is.
                        applyGroup.setName(groupName);
                        titleView.setText(applyGroup.getName());
                        groupNameText.setText(applyGroup.getName());
                    }
                });
                updateDialog.show();
            }
        });

        applyAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The last adapter position acts as the add entry. With an item count of 5,
                // position 4 opens the add-app screen with this group's guid and name, while
                // positions 0 to 3 ask to remove that app.
                int lastPosition = applyAdapter.getItemCount() - 1;
                if(position == lastPosition) {
                    AppRouterTool.goToAndApplyActivity(activity, applyGroup.getGuid(), applyGroup.getName());
                } else {
                    ApplyInfo applyInfo = applyAdapter.getDataByPosition(position);
                    confirmRemoveApply(applyInfo, position);
                }
            }
        });

        sortText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplyGroupManageDetailsActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }
                if(applyGroup == null) {
                    showMessage("数据异常");
                    return;
                }
                // The sort screen receives only the group guid.
                AppRouterTool.goToApplySortActivity(activity, applyGroup.getGuid());
            }
        });
    }

    private void initAdapter() {
        applyList = new ArrayList<>();
        applyAdapter = new ApplyManageAdapter(activity);
        applyAdapter.setDataList(applyList);
        applyListView.setAdapter(applyAdapter);
        // Four app cells per row.
        applyListView.setLayoutManager(new GridLayoutManager(activity, 4));
        // With no item animator, the removal and range-change notifications in removeApply redraw
        // items without animation.
        applyListView.setItemAnimator(null);
    }

    /**
     * 加载分组下的应用列表
     */
    private void loadApplyList() {
        getLoadDialog().show();
        // Reads the guid with no null check, so this relies on the applyGroupInfo extra having
        // been present.
        RetrofitManager.createUnicronService().getApplyList(applyGroup.getGuid())
                .enqueue(new MegatronCallback<List<ApplyInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<ApplyInfo>> baseInfo) {
                showMessage(baseInfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<ApplyInfo>> baseInfo) {
                List<ApplyInfo> resultList = baseInfo.getData();

                // Cleared before the null check so a null or empty result shows an empty group
                // rather than old entries.
                applyList.clear();
                if(ListUtil.isNotNullList(resultList)) {
                    applyList.addAll(resultList);
                }
                applyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 从分组中移除掉应用
     */
    private void removeApply(ApplyInfo applyInfo, int position) {
        // position is the tapped adapter position, captured when the dialog opened, and indexes
        // applyList directly once the removal succeeds.
        getLoadDialog().show();
        AddApplyDTO dto = new AddApplyDTO();
        // The request body pairs this group's guid with the app's guid.
        dto.setGroupId(applyGroup.getGuid());
        dto.setTargetId(applyInfo.getGuid());
        RetrofitManager.createUnicronService().removeApply(dto).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> baseInfo) {
                showMessage(baseInfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> baseInfo) {
                showMessage("删除成功");
                // Tagged with this class's simple name, so onApplyUpdateEvent here skips the
                // reload that the local edit below already makes unnecessary.
                EventBus.getDefault().post(new ApplyUpdateEvent(ApplyGroupManageDetailsActivity.this.getClass().getSimpleName()));

                // The list is edited locally instead of being reloaded. Example: removing position
                // 1 of four apps leaves three, and the range change then rebinds every item from 0
                // up to the new item count.
                applyList.remove(position);
                applyAdapter.notifyItemRemoved(position);
                //refresh the positions of the remaining items
                applyAdapter.notifyItemRangeChanged(0, applyAdapter.getItemCount());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 移除分组
     */
    private void removeGroup() {
        // Unlike the other requests in this class, the load dialog is dismissed in each result
        // branch instead of in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().removeApplyGroup(applyGroup.getGuid())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> baseInfo) {
                showMessage(baseInfo.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> baseInfo) {
                showMessage("删除成功");
                // ApplyGroupManageActivity subscribes to this event and reloads its group list, so
                // the deleted group drops out of that list.
                EventBus.getDefault().post(new ApplyGroupUpdateEvent());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    /**
     * 从分组中移除应用，需确认用户执行操作
     */
    private void confirmRemoveApply(final ApplyInfo applyInfo, final int position) {
        // The prompt embeds the group name through String.format; the app and the position are
        // final so the dialog listener can capture them.
        new CommonResourceDialog(activity).setDialogContentText(String.format("确定从%s中移除该应用吗？", applyGroup.getName()))
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        removeApply(applyInfo, position);
                    }
                }).show();
    }

    /**
     * Runs on the main thread. Only events posted by other classes set needRefresh, and the reload
     * waits until this screen resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyUpdateEvent(ApplyUpdateEvent event) {
        //如果是因为当前界面触发的分组更新，可直接进行列表更新
        if(!getClass().getSimpleName().equals(event.getClassName())) {
            needRefresh = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_group_manage_details);
        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before loading so a later onResume with no new event doesn't reload again.
        if(needRefresh) {
            needRefresh = false;
            loadApplyList();
        }
    }
}
