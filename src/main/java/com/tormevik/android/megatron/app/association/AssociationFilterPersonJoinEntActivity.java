/*
 * Lets the user pick which of a person's joined enterprises to filter by, and sends that choice
 * back to the caller. Ids chosen earlier arrive as the comma-separated "entIds" extra and are
 * loaded into selectedEntIds before the list is fetched. The same set and list objects are handed
 * to the adapter. Single toggles, select-all and the result from the selected-items screen all
 * change those shared objects, then call notifyDataSetChanged and the count, button and select-all
 * refreshers. Confirming returns the ids joined by commas and, when exactly one is chosen, its
 * name.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationFilterPersonJoinEntAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonJoinListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 筛选人员加入的企业
 */
public class AssociationFilterPersonJoinEntActivity extends CommonActivity {

    private static final String noDataMessage = "暂无数据";

    private Button btnBack;
    private TextView tvTitle;
    private LinearLayout lltSelectAll;
    private ImageView imvSelectAll;
    private RecyclerView rcyEntList;
    private LinearLayout lltChecked;
    private TextView tvNum;
    private QMUIRoundButton btnOk;
    private LinearLayout lltBlank;

    private AssociationFilterPersonJoinEntAdapter adapter;
    /**
     * Holds the rows from the server. showEntList refills this same instance instead of replacing
     * it, so the adapter and the item click, which reads it by position, keep working on one list.
     */
    private List<AssociationPersonJoinListVO> entList = new ArrayList<>();
    /**
     * Drives toggleSelectAll: true means the next tap clears everything. It is recomputed by
     * updateSelectAllIcon after single toggles and returned results, and flipped directly by
     * toggleSelectAll.
     */
    private boolean allSelected = false;
    /**
     * A set, so an id repeated in the incoming extra or in a returned set is stored once. It is
     * cleared and refilled in place and never reassigned, because the adapter was given this same
     * object.
     */
    private HashSet<String> selectedEntIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_person_join_ent);
        findViews();
        initViews();
        // Must run after initViews, which creates the adapter this method attaches the item
        // listener to; in the other order the adapter would still be null.
        bindListeners();
    }

    private void findViews() {
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        lltSelectAll = findViewById(R.id.lltSelectAll);
        imvSelectAll = findViewById(R.id.imvSelectAll);
        rcyEntList = findViewById(R.id.rcyEntList);
        lltChecked = findViewById(R.id.lltChecked);
        tvNum = findViewById(R.id.tvNum);
        btnOk = findViewById(R.id.btnOk);
        lltBlank = findViewById(R.id.lltBlank);
    }

    private void initViews() {
        initBlankView();
        // Both extras are optional: a missing title falls back to the default text, and personId
        // goes straight into the request.
        String activityTitle = getIntent().getStringExtra("activityTitle");
        String personId = getIntent().getStringExtra("personId");
        if (StringUtils.isNotEmpty(activityTitle)) {
            tvTitle.setText(activityTitle);
        } else {
            tvTitle.setText("请选择");
        }

        // Runs before the list loads. The count label therefore already shows the restored number,
        // while the confirm button stays grey because entList is still empty.
        restoreSelectedIds();
        initAdapter();
        updateConfirmButton();
        updateSelectedCount();
        loadEntList(personId);
    }

    private void initBlankView() {
        lltBlank.setGravity(Gravity.CENTER);
    }

    private void bindListeners() {
        // 返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The debounce proxy is created lazily, one per listener; when onClickProxy
                // returns true the tap is dropped as a repeat.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonJoinEntActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        // 底部已选企业
        lltChecked.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonJoinEntActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The selected screen needs loaded rows. When rows exist but nothing is selected,
                // the tap is ignored without a message.
                if (entList.size() == 0) {
                    showMessage(noDataMessage);
                    return;
                }
                if (selectedEntIds.size() == 0) {
                    return;
                }
                // Sends the selected row objects, in list order, to the selected-items screen; its
                // OK result is applied through applySelectedEntSet.
                AppRouterTool.goToAssociationFilterPersonJoinEntSelectedActivity(activity, generateSelectedEntList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        applySelectedEntSet(data);
                    }
                });
            }
        });

        // 全选
        lltSelectAll.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonJoinEntActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (entList.size() == 0) {
                    showMessage(noDataMessage);
                    return;
                }
                toggleSelectAll();
            }
        });

        // item点击
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Reads the row from entList, the same list the adapter displays, so the position
                // lines up. Rows with an empty id cannot be toggled.
                String entId = entList.get(position).getEntId();
                if (StringUtils.isNotEmpty(entId)) {
                    // 判断是否已经存在，有的话从HashSet中移除，没有的话加入HashSet中
                    if (selectedEntIds.contains(entId)) {
                        selectedEntIds.remove(entId);
                    } else {
                        selectedEntIds.add(entId);
                    }
                    // After a single toggle all three refreshers run; updateSelectAllIcon also
                    // resets allSelected, so the next select-all tap acts on the new state.
                    adapter.notifyDataSetChanged(); // 刷新
                    updateSelectedCount();
                    updateConfirmButton();
                    updateSelectAllIcon();
                }
            }
        });

        // 确定
        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonJoinEntActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                confirmSelection();
            }
        });
    }

    private void initAdapter() {
        adapter = new AssociationFilterPersonJoinEntAdapter(activity);
        // The adapter gets the shared set and list before the list is filled; later changes reach
        // the screen only through the notifyDataSetChanged calls after each change.
        adapter.setSelectedEntSet(selectedEntIds);
        adapter.setDataList(entList);
        rcyEntList.setAdapter(adapter);
        rcyEntList.setLayoutManager(new LinearLayoutManager(activity));
        rcyEntList.setNestedScrollingEnabled(false);
    }

    private void restoreSelectedIds() {
        // 回显已选中的企业
        String entIds = getIntent().getStringExtra("entIds");
        if (StringUtils.isNotEmpty(entIds)) {
            // For example "a,b,a" splits into a, b, a and leaves two ids in the set. The ids are
            // not checked against the list, which has not loaded yet.
            String[] binsArray = entIds.split(",");
            selectedEntIds.addAll(new ArrayList<>(Arrays.asList(binsArray)));
        }
    }

    // 同步全选图标和全选状态
    // 如果所有的列表数量等于已选数量，则选中，否则不选中
    private void updateSelectAllIcon() {
        // Compares counts only: with 3 rows and 3 selected ids the icon shows selected and
        // allSelected becomes true.
        if (selectedEntIds.size() == entList.size()) {
            allSelected = true;
            imvSelectAll.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            allSelected = false;
            imvSelectAll.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    // 根据列表和已选情况变换确定按钮的颜色
    private void updateConfirmButton() {
        // Only the colours change; the button stays clickable, and confirmSelection repeats the
        // empty checks.
        if (entList.size() == 0 || selectedEntIds.isEmpty()) {
            btnOk.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        } else {
            btnOk.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnOk.setTextColor(getResources().getColor(R.color.white));
        }
    }

    // 刷新显示已选数量
    private void updateSelectedCount() {
        if (selectedEntIds.isEmpty()) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            // For example 3 selected ids shows "3家企业"; an empty set hides the label instead.
            tvNum.setText(String.format(Locale.getDefault(), "%d家企业", selectedEntIds.size()));
        }
    }

    // 生成一个已选择的列表，为了满足跳转
    public ArrayList<AssociationPersonJoinListVO> generateSelectedEntList() {
        ArrayList<AssociationPersonJoinListVO> resultList = new ArrayList<>();
        for (AssociationPersonJoinListVO entVO : entList) {
            if (selectedEntIds.contains(entVO.getEntId())) {
                resultList.add(entVO);
            }
        }
        return resultList;
    }

    // 显示列表并且进行一些显示更改
    private void showEntList(List<AssociationPersonJoinListVO> data) {
        // Refills the existing list object rather than assigning a new one, so the adapter and the
        // item click keep sharing the same instance.
        entList.clear();
        entList.addAll(data);

        if (ListUtil.isNotNullList(entList)) {
            adapter.setDataList(entList);
            adapter.notifyDataSetChanged();
            rcyEntList.setVisibility(View.VISIBLE);
            lltBlank.setVisibility(View.GONE);
            updateSelectAllIcon();
        } else {
            rcyEntList.setVisibility(View.GONE);
            lltBlank.setVisibility(View.VISIBLE);
        }
        updateConfirmButton();
    }

    // 主要是构建返回的数据信息
    private void confirmSelection() {
        if (entList.size() == 0) {
            showMessage(noDataMessage);
            return;
        }

        // With rows loaded but nothing selected, the tap does nothing and the screen stays open.
        if (!selectedEntIds.isEmpty()) {
            StringBuilder binIdBuilder = new StringBuilder();

            for (String entId : selectedEntIds) {
                // Each id gets a leading comma and the first comma is stripped below: {a, b}
                // builds ",a,b" and returns "a,b". The order follows the set's iteration, not the
                // list.
                binIdBuilder.append(",").append(entId);
            }

            Intent intent = new Intent();
            intent.putExtra("entIds", binIdBuilder.toString().replaceFirst(",", ""));

            // A name is returned only for a single pick, and it is null when that id has no row in
            // entList.
            if (selectedEntIds.size() == 1) {
                intent.putExtra("entName", getFirstSelectedEntName());
            }

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // 查找返回name
    private String getFirstSelectedEntName() {
        // With one selected id this is that id; the loop returns the name of the first row whose
        // id matches it.
        String firstSelectedEntId = selectedEntIds.iterator().hasNext() ? selectedEntIds.iterator().next() : null;

        for (AssociationPersonJoinListVO entVO : entList) {
            if (StringUtils.isNotEmpty(firstSelectedEntId) && firstSelectedEntId.equals(entVO.getEntId())) {
                return entVO.getName();
            }
        }
        return null;
    }

    // 进入界面的时候的初始化
    private void loadEntList(String personId) {
        // The dialog opened here is closed in onFinish. The request pairs the person id with the
        // current enterprise id from preferences.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .entListByAssociationId(personId, PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<AssociationPersonJoinListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationPersonJoinListVO>> tormevikBase) {
                AssociationFilterPersonJoinEntActivity.this.showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationPersonJoinListVO>> tormevikBase) {
                showEntList(tormevikBase.getData());
            }

            @Override
            public void onFinish() {
                AssociationFilterPersonJoinEntActivity.this.getLoadDialog().dismiss();
            }
        });
    }

    // 判断是全选还是全不选
    private void toggleSelectAll() {
        // Clearing removes every id, including restored ones that have no loaded row. Selecting
        // all adds each non-empty row id on top of what the set already holds.
        if (allSelected) {
            imvSelectAll.setImageResource(R.drawable.icon_circle_unselect_grey);
            selectedEntIds.clear(); // 取消全选
        } else {
            // 全选
            imvSelectAll.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            for (AssociationPersonJoinListVO entVO : entList) {
                if (StringUtils.isNotEmpty(entVO.getEntId())) {
                    selectedEntIds.add(entVO.getEntId());
                }
            }
        }
        // Flipped directly rather than recomputed; the icon was already set above, so
        // updateSelectAllIcon is not called here.
        allSelected = !allSelected; // 切换选择状态
        adapter.notifyDataSetChanged();
        updateSelectedCount();
        updateConfirmButton();
    }

    // 处理已选页面返回的结果
    private void applySelectedEntSet(Intent data) {
        // 从结果中获取 selectedEntSet
        @SuppressWarnings("unchecked")
        HashSet<String> selectedEntSet = (HashSet<String>) data.getSerializableExtra("selectedEntSet");
        // 判断 selectedEntSet 是否为 null，避免空指针异常
        if (selectedEntSet != null) {
            // 直接更新现有的 selectedEntIds
            selectedEntIds.clear();  // 清除原有的选中项
            // The contents are replaced in place instead of assigning the returned set, so the
            // adapter keeps seeing the same object.
            selectedEntIds.addAll(selectedEntSet);  // 将新的选中项添加到 selectedEntIds 中
            // 通知适配器数据已更新
            adapter.notifyDataSetChanged();
            updateSelectedCount();
            updateConfirmButton();
            // Select-all is recomputed because the returned set may now be smaller than the list.
            updateSelectAllIcon();
        }
    }
}
