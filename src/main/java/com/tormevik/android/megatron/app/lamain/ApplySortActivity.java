/*
 * Shows the apps of one group, passed in the intent under "applyGroupInfo", as a list the user can
 * reorder by long-press drag, and lets them remove apps, rename the group or delete it. onCreate
 * binds the views and builds the RecyclerView, then fetches the group's apps from the server, then
 * wires the listeners. The fetched apps go into applies, and on the first load they are also
 * copied into originalApplies. A trailing "添加应用" placeholder is appended whenever fewer than
 * MAX_APP_COUNT entries exist, and it is kept out of drag swaps. Leaving via back compares applies
 * with originalApplies and posts the new order to the server only when they differ.
 */
package com.tormevik.android.megatron.app.lamain;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.tormevik.android.megatron.app.bean.lamain.ApplyDetailsSortDTO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupUpdateEvent;
import com.tormevik.android.megatron.app.bean.lamain.ApplyInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplySortDTO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyUpdateEvent;
import com.tormevik.android.megatron.app.lamain.adapter.ApplySortAdapter;
import com.tormevik.android.megatron.app.lamain.dialog.ApplyGroupAddOrUpdateDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用排序界面
 */
public class ApplySortActivity extends CommonActivity {

    /**
     * Upper bound used only by ensureAddItem: 9 apps gain the placeholder and make 10 rows, but 10
     * apps stay at 10 rows with no placeholder.
     */
    private static final int MAX_APP_COUNT = 10;// 应用最大数量

    private Button backButton;
    private TextView titleText;
    private LinearLayout groupNameLayout;
    private TextView groupNameText;
    private ImageView arrowImage;
    private SwipeRecyclerView applyListView;
    private LinearLayout bottomLayout;
    private QMUIRoundButton deleteButton;

    private ApplySortAdapter adapter;
    /**
     * Handed to the adapter in setupRecyclerView; every change made to it here is followed by an
     * adapter notify call.
     */
    private List<ApplyInfo> applies;
    /**
     * Snapshot of applies, placeholder included, taken on the first successful load only.
     * onBackPressed uses it to decide whether the order needs saving; later reloads leave it as it
     * is.
     */
    private List<ApplyInfo> originalApplies;// 原始数据
    /**
     * Set by onApplyUpdateEvent when an app change is reported from elsewhere; onResume consumes
     * it and reloads once.
     */
    private boolean needRefresh;
    private String groupGuid;// 分组ID
    private ApplyGroupInfo applyGroup;
    /**
     * Cleared in the first onSuccess of loadApplies, so the copy into originalApplies happens
     * once.
     */
    private boolean firstLoad = true; // 首次加载数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_sort);
        // The order matters: initViews and setListeners use the views bound here, and initViews
        // also creates the adapter that setListeners attaches callbacks to, so swapping these
        // calls would dereference a null adapter.
        findViews();
        initViews();
        setListeners();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        groupNameLayout = (LinearLayout) findViewById(R.id.lltGroupName);
        groupNameText = (TextView) findViewById(R.id.tvGroupName);
        arrowImage = (ImageView) findViewById(R.id.imvArrow);
        applyListView = (SwipeRecyclerView) findViewById(R.id.rcyGroupList);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
        deleteButton = (QMUIRoundButton) findViewById(R.id.btnDelete);
    }

    private void initViews() {
        titleText.setText("应用排序");
        // applyGroup is null when the extra is absent. groupGuid then stays null and is still sent
        // to getApplyList, while the click handlers below show 数据异常 instead of acting.
        applyGroup = (ApplyGroupInfo) getIntent().getSerializableExtra("applyGroupInfo");
        groupGuid = applyGroup != null ? applyGroup.getGuid() : null;

        if (applyGroup != null) {
            titleText.setText(applyGroup.getName());
            groupNameText.setText(applyGroup.getName());
        }

        setupRecyclerView();
        loadApplies();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept in this listener instance, so its state
            // carries across clicks on this button.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The class and method name passed here identify this handler to the proxy; when
                // onClickProxy returns true, the click is swallowed and back is not triggered.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplySortActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                onBackPressed();
            }
        });

        // The adapter reports a long-press drag gesture on a row, and the list then starts
        // dragging that holder.
        adapter.setOnItemViewLongClickDragListener(new ApplySortAdapter.OnItemViewLongClickDragListener() {
            @Override
            public void onDragClick(ApplySortAdapter.ViewHolder holder) {
                applyListView.startDrag(holder);
            }
        });

        applyListView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // 添加应用禁止去交换位置
                if (adapter.getDataByPosition(fromPosition).isAddApply() || adapter.getDataByPosition(toPosition).isAddApply()) {
                    return false;
                }
                // Swaps neighbours step by step as the drag passes each row; dragging row 0 to row
                // 2, for example, swaps 0 with 1 and then 1 with 2.
                Collections.swap(adapter.getDataList(), fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // The range covers the whole list, so every row is rebound at its new position.
                adapter.notifyItemRangeChanged(0, adapter.getDataList().size());
                return true;// 返回true表示交换了两个数据的位置。
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });

        applyListView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                ApplySortAdapter.ViewHolder holder = (ApplySortAdapter.ViewHolder) viewHolder;
                LinearLayout.LayoutParams flyParams = (LinearLayout.LayoutParams) holder.fltLogo.getLayoutParams();
                // actionState 0 means the drag has ended. Any other value means the row is picked
                // up: it is enlarged to a 36dp logo and 18sp text, its delete area and divider are
                // hidden, and a shadow is shown.
                if (actionState != 0) {
                    flyParams.width = SizeUtils.dp2px(36);
                    flyParams.height = SizeUtils.dp2px(36);
                    holder.fltLogo.setLayoutParams(flyParams);
                    holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    holder.lltDelete.setVisibility(View.GONE);
                    holder.shadowLayout.setShadowShow(false, true, false, true);
                    holder.viewLine.setVisibility(View.GONE);
                } else {
                    // Restores the resting size of a 32dp logo and 16sp text.
                    flyParams.width = SizeUtils.dp2px(32);
                    flyParams.height = SizeUtils.dp2px(32);
                    holder.fltLogo.setLayoutParams(flyParams);
                    holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    holder.shadowLayout.setShadowShow(false, false, false, false);
                    holder.viewLine.setVisibility(View.VISIBLE);
                    // 判断是否为添加应用
                    if (StringUtils.equals(holder.tvName.getText().toString(), "添加应用")) {
                        holder.lltDelete.setVisibility(View.GONE);
                    } else {
                        holder.lltDelete.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplySortActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Guards against a missing group extra, since removeApplyGroup reads
                // applyGroup.getGuid().
                if (applyGroup == null) {
                    showMessage("数据异常");
                    return;
                }
                new CommonResourceDialog(activity)
                        .setDialogContentText("确定删除该分组吗？")
                        .setOnCommonDialogListener(new OnCommonDialogListener() {
                            @Override
                            public void onClickOK() {
                                // Runs only after the user confirms in the dialog.
                                removeApplyGroup();
                            }
                        })
                        .show();
            }
        });

        groupNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/ApplySortActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (applyGroup == null) {
                    showMessage("数据异常");
                    return;
                }
                // The dialog receives applyGroup itself. On a name change the callback updates
                // that same object and both the title and the group label, with no reload.
                new ApplyGroupAddOrUpdateDialog(activity, applyGroup, new ApplyGroupAddOrUpdateDialog.OnChangedNameListener() {
                    @Override
                    public void onChangedName(String name) {
                        // 修改分组名称
                        applyGroup.setName(name);
                        titleText.setText(applyGroup.getName());
                        groupNameText.setText(applyGroup.getName());
                    }
                }).show();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ApplyInfo clickApp = adapter.getDataByPosition(position);
                if (applyGroup == null) {
                    showMessage("数据异常");
                    return;
                }
                // A tap on a row's delete area asks for confirmation. Any other tap acts only on
                // the placeholder, opening the add-app screen for this group; taps on ordinary
                // rows do nothing here.
                if (view.getId() == R.id.lltDelete) {
                    confirmRemoveApply(adapter.getDataByPosition(position), position);
                } else {
                    if (clickApp.isAddApply()) {
                        AppRouterTool.goToAndApplyActivity(activity, applyGroup.getGuid(), applyGroup.getName());
                    }
                }

            }
        });
    }

    /**
     * 确保列表中有添加应用的项
     */
    private void ensureAddItem() {
        // applies is non-null once setupRecyclerView has run; this check keeps the method usable
        // on a null list.
        if (applies == null) {
            applies = new ArrayList<>();
        }

        // Only the last entry is checked, because the placeholder is appended at the end and
        // onItemMove refuses to move it.
        if (applies.size() > 0 && applies.get(applies.size() - 1).isAddApply()) {
            // 已经有“添加应用”项
            return;
        }

        // 如果数量未满，添加“添加应用”项
        if (applies.size() < MAX_APP_COUNT) {
            ApplyInfo addItem = new ApplyInfo();
            addItem.setName("添加应用");
            addItem.setAddApply(true);
            applies.add(addItem);
        }
    }

    /**
     * 配置RecyclerView
     */
    private void setupRecyclerView() {
        originalApplies = new ArrayList<>();
        applies = new ArrayList<>();
        adapter = new ApplySortAdapter(activity);
        adapter.setDataList(applies);
        applyListView.setAdapter(adapter);
        applyListView.setLayoutManager(new LinearLayoutManager(activity));
        // Enables long-press drag for every row; the placeholder is still protected by onItemMove.
        applyListView.setLongPressDragEnabled(true); // 长按拖动
        // With no item animator, the notify calls redraw rows directly without animation.
        applyListView.setItemAnimator(null);
    }

    /**
     * 加载应用列表
     */
    private void loadApplies() {
        // onFinish below dismisses this dialog.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getApplyList(groupGuid)
                .enqueue(new MegatronCallback<List<ApplyInfo>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ApplyInfo>> responseData) {
                        List<ApplyInfo> data = responseData.getData();
                        // Cleared and refilled in place rather than replaced. Null or empty data
                        // leaves just the placeholder.
                        applies.clear();
                        if (ListUtil.isNotNullList(data)) {
                            applies.addAll(data);
                        }
                        // 确保有“添加应用”项
                        ensureAddItem();
                        // Only the first load fills the snapshot, and a reload from onResume keeps
                        // the original order. Apps added elsewhere therefore make the lists differ
                        // when leaving.
                        if (firstLoad) {
                            firstLoad = false;
                            originalApplies.clear();
                            originalApplies.addAll(applies);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ApplyInfo>> responseData) {
                        showMessage(responseData.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                        if (applyGroup != null) {
                            // The delete-group bar shows only for groups whose isDefault is 0.
                            // When applyGroup is null, the bar is left as laid out.
                            if (applyGroup.getIsDefault() == 0) {
                                bottomLayout.setVisibility(View.VISIBLE);
                            } else {
                                bottomLayout.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    /**
     * 保存排序
     */
    private void saveSort() {
        getLoadDialog().show();
        ApplyDetailsSortDTO applyDetailsSortDTO = new ApplyDetailsSortDTO();
        List<ApplySortDTO> applySortDTOList = new ArrayList<>();
        // The order of applySortDTOList is the order shown on screen, and only each entry's guid
        // is sent.
        for (ApplyInfo applyInfo : applies) {
            ApplySortDTO applySortDTO = new ApplySortDTO();
            applySortDTO.setGuid(applyInfo.getGuid());
            applySortDTOList.add(applySortDTO);
        }
        applyDetailsSortDTO.setGroupId(groupGuid);
        applyDetailsSortDTO.setWorkBenchDTOList(applySortDTOList);
        RetrofitManager.createUnicronService()
                .updateApplySort(applyDetailsSortDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> responseData) {
                        // Listeners for ApplyUpdateEvent are told the apps changed. This event
                        // carries no class name, unlike the one posted in removeApply, so
                        // onApplyUpdateEvent does not skip it.
                        EventBus.getDefault().post(new ApplyUpdateEvent());
                        getLoadDialog().dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> responseData) {
                        showMessage(responseData.getMessage());
                        getLoadDialog().dismiss();
                        // The screen closes even when saving fails, after showing the server
                        // message.
                        finish();
                    }
                });
    }

    /**
     * Removes app from the group on the server and, on success, drops the row at position locally.
     * position is the adapter position captured when the delete area was tapped, so it must still
     * index the same entry when the response arrives.
     */
    private void removeApply(ApplyInfo app, final int position) {
        getLoadDialog().show();

        AddApplyDTO addAppDTO = new AddApplyDTO();
        addAppDTO.setGroupId(applyGroup.getGuid());
        addAppDTO.setTargetId(app.getGuid());

        RetrofitManager.createUnicronService()
                .removeApply(addAppDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> responseData) {
                        showMessage("删除成功");

                        // Tagging the event with this class's simple name lets onApplyUpdateEvent
                        // here ignore it, so the removal does not cause an extra reload on resume.
                        EventBus.getDefault().post(new ApplyUpdateEvent(ApplySortActivity.this.getClass().getSimpleName()));

                        // oldCount shows whether the placeholder came back. With 10 apps and no
                        // placeholder, removing one leaves 9, ensureAddItem appends the
                        // placeholder and the size is 10 again, so an insertion is notified as
                        // well. With a placeholder already present, the size drops by one and only
                        // the removal is notified.
                        int oldCount = applies.size();
                        applies.remove(position);

                        // 确保有“添加应用”项
                        ensureAddItem();

                        adapter.notifyItemRemoved(position);
                        if (applies.size() == oldCount) {
                            adapter.notifyItemInserted(applies.size() - 1);
                        }
                        // Rebinds all remaining rows, since every position after the removed one
                        // has shifted.
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> responseData) {
                        showMessage(responseData.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Deletes the whole group on the server. On success it notifies group listeners and closes; on
     * failure it keeps the screen open with the server message.
     */
    private void removeApplyGroup() {
        getLoadDialog().show();

        RetrofitManager.createUnicronService()
            .removeApplyGroup(applyGroup.getGuid())
            .enqueue(new MegatronCallback<JsonElement>(activity) {
                @Override
                public void onSuccess(TormevikBase<JsonElement> responseData) {
                    showMessage("删除成功");

                    EventBus.getDefault().post(new ApplyGroupUpdateEvent());
                    getLoadDialog().dismiss();
                    finish();
                }

                @Override
                public void onFailure(TormevikBase<JsonElement> responseData) {
                    showMessage(responseData.getMessage());
                    getLoadDialog().dismiss();
                }
            });
    }

    /**
     * 删除应用确认框
     *
     * @param app      应用信息
     * @param position 位置
     */
    private void confirmRemoveApply(final ApplyInfo app, final int position) {
        // The dialog text names the group; applyGroup is non-null here because the item click
        // handler returns early otherwise.
        new CommonResourceDialog(activity)
                .setDialogContentText(String.format("确定从%s中移除该应用吗？", applyGroup.getName()))
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        removeApply(app, position);
                    }
                })
                .show();
    }

    /**
     * Runs on the main thread. It ignores events tagged with this class's simple name, such as the
     * one removeApply posts, and otherwise only marks a reload for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyUpdateEvent(ApplyUpdateEvent event) {
        if (!this.getClass().getSimpleName().equals(event.getClassName())) {
            // 需要刷新
            needRefresh = true;
        }
    }

    @Override
    public void onBackPressed() {
        // An empty or null list has no order to save, so the screen closes without a request.
        if (ListUtil.isNullList(applies)) {
            finish();
            return;
        }

        // 应用顺序有变化
        if (!applies.equals(originalApplies)) {
            saveSort();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before reloading, so one or more events lead to a single reload per
        // resume.
        if (needRefresh) {
            needRefresh = false;
            loadApplies();
        }
    }
}
