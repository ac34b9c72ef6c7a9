/*
 * Lets the user pick entities from a server-loaded list and returns the picked ids to the calling
 * page. Ids arrive as a comma-separated entIds extra and are kept in selectedIds, which row taps,
 * select-all and results from the search and checked pages all edit. After every edit the rows,
 * the selected count, the confirm button colour and the select-all icon are refreshed from entList
 * and selectedIds. onCreate runs findViews, initViews and bindListeners in that order, and the
 * list fills in later when loadEntList's request succeeds. Confirming joins the ids back into a
 * comma-separated extra, adding the entity name when exactly one is picked.
 */
package com.tormevik.android.megatron.app.ui.association;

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
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationFilterEntAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 选择企业页面
 */
public class AssociationFilterEntActivity extends CommonActivity {

    /**
     * Shown by the search, checked-bar, select-all and confirm actions when entList is empty, that
     * is before a successful load or when the server returned nothing.
     */
    private static final String EMPTY_HINT = "暂无数据";

    private Button btnBack;
    private TextView tvTitle;

    private LinearLayout lltSearch;
    private TextView tvSearch;

    private LinearLayout lltSelectAll;
    private ImageView imvSelectAll;

    private RecyclerView rcyEntList;

    // 底部已选布局
    private LinearLayout lltChecked;
    private TextView tvNum;
    private QMUIRoundButton btnOk;
    private LinearLayout lltBlank;

    private AssociationFilterEntAdapter adapter;

    /**
     * Refilled in place by setEntList and never reassigned; the same list object is given to the
     * adapter in setupRecyclerView.
     */
    private List<EntRelationListVO> entList = new ArrayList<>();
    /**
     * toggleSelectAll reads this to pick its branch and then flips it; updateSelectAllState
     * recomputes it after single taps, returned results and a new list.
     */
    private boolean allSelected = false;
    /**
     * Seeded from the entIds extra, edited by taps, select-all and child-page results, and joined
     * into the result in confirmSelection.
     */
    private HashSet<String> selectedIds = new HashSet<>();

    /**
     * 应用搜索或已选页面返回的选择结果
     */
    private void applySelectionResult(Intent intent) {
        // Replaces the whole set with the returned one rather than merging. A missing extra leaves
        // the current selection as it is and skips the refresh.
        HashSet<String> updatedIds = (HashSet<String>) intent.getSerializableExtra("selectedEntSet");
        if (updatedIds != null) {
            selectedIds.clear();
            selectedIds.addAll(updatedIds);
            adapter.notifyDataSetChanged();
            updateSelectedCount();
            updateConfirmButton();
            updateSelectAllState();
        }
    }

    /**
     * 获取已选企业列表
     */
    public ArrayList<EntRelationListVO> generateSelectedEntList() {
        // Walks entList rather than selectedIds, so the result follows list order and omits ids
        // with no loaded entry, such as extra ids the server did not return.
        ArrayList<EntRelationListVO> selectedEntList = new ArrayList<>();
        for (EntRelationListVO ent : entList) {
            if (selectedIds.contains(ent.getEntId())) {
                selectedEntList.add(ent);
            }
        }
        return selectedEntList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_ent);

        // The order matters: initViews and bindListeners use the fields findViews sets, and
        // bindListeners attaches its item listener to the adapter that initViews creates.
        findViews();
        initViews();
        bindListeners();
    }

    /**
     * 找到界面上所有控件
     */
    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lltSearch = (LinearLayout) findViewById(R.id.lltSearch);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        lltSelectAll = (LinearLayout) findViewById(R.id.lltSelectAll);
        imvSelectAll = (ImageView) findViewById(R.id.imvSelectAll);
        rcyEntList = (RecyclerView) findViewById(R.id.rcyEntList);

        lltChecked = (LinearLayout) findViewById(R.id.lltChecked);
        tvNum = (TextView) findViewById(R.id.tvNum);
        btnOk = (QMUIRoundButton) findViewById(R.id.btnOk);
        lltBlank = (LinearLayout) findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        centerBlankView();

        // Falls back to a default title when the activityTitle extra is absent or empty.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("activityTitle"))) {
            tvTitle.setText(getIntent().getStringExtra("activityTitle"));
        } else {
            tvTitle.setText("请选择");
        }

        // Ids are read before the adapter is built so the first draw shows them. The button and
        // count are refreshed while entList is still empty, so the button starts grey.
        readSelectedIds();
        setupRecyclerView();
        updateConfirmButton();
        updateSelectedCount();

        if (PreferUtils.isAssociationEnt()) {
            tvSearch.setText("请输入企业名称");
        } else {
            tvSearch.setText("请输入监管机构名称");
        }

        // Runs last; rows appear asynchronously through setEntList.
        loadEntList();
    }

    /**
     * 对所有View进行事件绑定
     */
    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lltSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entList.size() == 0) {
                    showMessage(EMPTY_HINT);
                    return;
                }
                // The search page gets the current set, and whatever it returns replaces
                // selectedIds through applySelectionResult.
                AppRouterTool.goToAssociationFilterEntSearchActivity(activity, selectedIds, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        applySelectionResult(data);
                    }
                });
            }
        });

        lltChecked.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entList.size() == 0) {
                    showMessage(EMPTY_HINT);
                    return;
                }
                // With nothing selected the checked bar does nothing.
                if (selectedIds.size() == 0) {
                    return;
                }
                // The checked page receives entity objects built from entList rather than raw ids.
                AppRouterTool.goToAssociationFilterEntSelectedActivity(activity, generateSelectedEntList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        applySelectionResult(data);
                    }
                });
            }
        });

        lltSelectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entList.size() == 0) {
                    showMessage(EMPTY_HINT);
                    return;
                }
                toggleSelectAll();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {

            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes entList, the list given to the adapter. Rows with an empty
                // id ignore taps.
                String entId = entList.get(position).getEntId();
                if (StringUtils.isNotEmpty(entId)) {
                    if (selectedIds.contains(entId)) {
                        selectedIds.remove(entId);
                    } else {
                        selectedIds.add(entId);
                    }
                    adapter.notifyDataSetChanged();
                    updateSelectedCount();
                    updateConfirmButton();
                    updateSelectAllState();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }


    private void updateConfirmButton() {
        // Only the colours change; the button stays clickable, and confirmSelection repeats both
        // checks itself.
        if (entList.size() == 0 || selectedIds.isEmpty()) {
            btnOk.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
            return;
        }

        btnOk.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        btnOk.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 设置企业列表，并切换列表/空态
     */
    private void setEntList(List<EntRelationListVO> dataList) {
        entList.clear();
        entList.addAll(dataList);
        // With data, the adapter is pointed at entList again and the select-all icon is
        // recomputed; with none, the blank view replaces the list. The confirm colour is refreshed
        // either way because it depends on entList's size.
        if (ListUtil.isNotNullList(entList)) {
            adapter.setDataList(entList);
            adapter.notifyDataSetChanged();
            rcyEntList.setVisibility(View.VISIBLE);
            lltBlank.setVisibility(View.GONE);
            updateSelectAllState();
        } else {
            rcyEntList.setVisibility(View.GONE);
            lltBlank.setVisibility(View.VISIBLE);
        }
        updateConfirmButton();
    }

    private void updateSelectAllState() {
        // 选中企业数跟全部企业数相同，就变成全选状态
        if (selectedIds.size() == entList.size()) {
            allSelected = true;
            imvSelectAll.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            allSelected = false;
            imvSelectAll.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    private void updateSelectedCount() {
        if (selectedIds.isEmpty()) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            // For example, 3 selected ids give "3家企业".
            tvNum.setText(String.format(Locale.getDefault(), "%d家企业", selectedIds.size()));
        }
    }

    private String getFirstSelectedName() {
        // Takes whichever id the HashSet iterator yields first. confirmSelection calls this only
        // when the set has exactly one id, so it is that id. Returns null if no loaded entity
        // carries it.
        String firstSelectedId = null;
        Iterator<String> it = selectedIds.iterator();
        if (it.hasNext()) {
            firstSelectedId = it.next();
        }
        String firstSelectedName = null;
        for (EntRelationListVO ent : entList) {
            if (StringUtils.isNotEmpty(firstSelectedId) && firstSelectedId.equals(ent.getEntId())) {
                firstSelectedName = ent.getName();
                break;
            }
        }
        return firstSelectedName;
    }

    /**
     * 空态页居中
     */
    private void centerBlankView() {
        lltBlank.setGravity(Gravity.CENTER);
    }

    /**
     * 初始化列表，给适配器绑定数据
     */
    private void setupRecyclerView() {
        adapter = new AssociationFilterEntAdapter(activity);
        adapter.setSelectedEntSet(selectedIds);
        adapter.setDataList(entList);
        rcyEntList.setAdapter(adapter);
        rcyEntList.setLayoutManager(new LinearLayoutManager(activity));
        rcyEntList.setNestedScrollingEnabled(false);
    }

    /**
     * 从Intent中取回已选Id，初始化选择界面
     */
    private void readSelectedIds() {
        String entIds = getIntent().getStringExtra("entIds");
        if (StringUtils.isNotEmpty(entIds)) {
            // For example, "a,b,a" gives {a, b}, because duplicates collapse in the set.
            selectedIds.addAll(new ArrayList<>(Arrays.asList(entIds.split(","))));
        }
    }

    /**
     * 把用户选择结果返回给上级页面
     */
    private void confirmSelection() {
        if (entList.size() == 0) {
            showMessage(EMPTY_HINT);
            return;
        }
        if (selectedIds.isEmpty()) {
            return;
        }
        // Each id gets a leading comma and replaceFirst then drops the first one: {a, b} becomes
        // ",a,b" and then "a,b". The order follows HashSet iteration.
        StringBuilder entIds = new StringBuilder();
        for (String entId : selectedIds) {
            entIds.append(",").append(entId);
        }
        Intent data = new Intent();
        data.putExtra("entIds", entIds.toString()
                .replaceFirst(",", ""));
        // entName is sent only for a single selection, and it is null if that id has no loaded
        // entry.
        if (selectedIds.size() == 1) {
            data.putExtra("entName", getFirstSelectedName());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 切换全选状态
     */
    private void toggleSelectAll() {
        // If all are selected, clear the set; otherwise add every non-empty id from entList, so
        // entries with an empty id stay unselected.
        if (allSelected) {
            imvSelectAll.setImageResource(R.drawable.icon_circle_unselect_grey);
            selectedIds.clear();
        } else {
            imvSelectAll.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            for (EntRelationListVO entRelationListVO : entList) {
                if (StringUtils.isNotEmpty(entRelationListVO.getEntId())) {
                    selectedIds.add(entRelationListVO.getEntId());
                }
            }
        }

        // The flag is flipped directly rather than through updateSelectAllState, matching the icon
        // set in the branch above.
        allSelected = !allSelected;

        adapter.notifyDataSetChanged();
        updateSelectedCount();
        updateConfirmButton();
    }

    /**
     * 从接口读取企业列表
     */
    private void loadEntList() {
        getLoadDialog().show();
        // A null keyword requests the whole list for the entId stored in PreferUtils.
        RetrofitManager.createUnicronService().entRelationListByCount(
                PreferUtils.getEntId(), null)
                .enqueue(new MegatronCallback<List<EntRelationListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<EntRelationListVO>> baseEntity) {
                setEntList(baseEntity.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<EntRelationListVO>> baseEntity) {
                showMessage(baseEntity.getMessage());
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened before the request.
                getLoadDialog().dismiss();
            }

        });
    }
}
