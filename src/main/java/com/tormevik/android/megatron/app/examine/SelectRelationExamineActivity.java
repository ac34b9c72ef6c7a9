/*
 * Lets the user pick up to MAX_SELECTED_EXAMINE_NUM examine records to relate, with a filter by
 * relation type. Relation types arrive as JSON in the "relationType" extra, and an entry named 全部
 * is prepended to them. A PaginationListFragment, with this activity as its RequestProxy, pages
 * records through onRequestData using the business ids of the chosen filter or of every type. The
 * selection lives in selectedExamineMap, keyed by examine id and shared with the list adapter. It
 * is seeded from "selectedExamineList", returned under the same key and exchanged with the search
 * screen, and the filter popup is built only after layout, once the search bar's position is
 * known.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineRelationTypeVO;
import com.tormevik.android.megatron.app.examine.adapter.RelationExamineAdapter;
import com.tormevik.android.megatron.app.examine.adapter.RelationExamineFilterAdapter;
import com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary.PopupButton;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择关联的审批单页面
 *
 */
public class SelectRelationExamineActivity extends CommonFragmentActivity implements
        PaginationListFragment.RequestProxy {
    /**
     * Checked when a selection is added, and inserted into the max_select_examine_hint message
     * shown when the limit is hit.
     */
    public static final int MAX_SELECTED_EXAMINE_NUM = 10;
    private TextView titleView;

    private LinearLayout searchLayout;
    private PopupButton filterButton;
    private PaginationListFragment listFragment;
    private LinearLayout confirmLayout;
    private Button confirmButton;

    private RelationExamineAdapter examineAdapter;

    /**
     * Screen y at which the filter popup opens: the search bar's bottom plus the status bar
     * height, computed once after layout.
     */
    private int popupOffsetY;

    /**
     * Always starts with the 全部 entry once loadRelationTypes has run, so its size is at least one.
     */
    private List<ModuleRelationExamineRelationTypeVO> relationTypes;

    /**
     * Business id of the tapped filter entry; it stays null until a filter is tapped, and
     * getBusinessIds treats that as all types.
     */
    private String selectedBusinessId;
    /**
     * Insertion order is kept, so returned lists follow the order of selection; the map is never
     * reassigned, only cleared and refilled, so the instance handed to the adapter stays the one
     * in use.
     */
    private final Map<String, ExamineDetailsListVO> selectedExamineMap = new LinkedHashMap<>();

    private void bindListener() {
        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/SelectRelationExamineActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passes null, so the search always covers every relation type, whatever the
                // current filter is.
                String businessIds = getBusinessIds(null);
                ArrayList<ExamineDetailsListVO> selectedExamines = getSelectedExamines();

                AppRouterTool.goToSelectRelationExamineSearchActivity(activity, businessIds, selectedExamines,
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                ArrayList<ExamineDetailsListVO> selectedExamineList = (ArrayList<ExamineDetailsListVO>) data.getSerializableExtra("selectedExamineList");
                                // An OK result from the search screen replaces the whole selection
                                // and is returned at once.
                                setSelectedExamines(selectedExamineList);
                                // 直接返回结果并关闭页面
                                returnResult();
                            }

                            @Override
                            public void onResultCanceled(Intent data) {
                                ArrayList<ExamineDetailsListVO> selectedExamineList = (ArrayList<ExamineDetailsListVO>) data.getSerializableExtra("selectedExamineList");
                                // A cancel result still carries the search screen's selection,
                                // which replaces the local one; the list and the button are then
                                // redrawn to match.
                                setSelectedExamines(selectedExamineList);
                                examineAdapter.notifyDataSetChanged();
                                updateConfirmButton();
                            }
                        });
            }
        });
        examineAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                ExamineDetailsListVO selectedExamine = examineAdapter.getDataByPosition(position);
                String examineId = selectedExamine.getExamineId();
                // Records without an id cannot be keyed in the map, so taps on them are ignored.
                if(StringUtils.isEmpty(examineId)) {
                    return;
                }

                // Tapping toggles: a selected record is removed, and a new one is added only while
                // fewer than the maximum are selected. For example, with 10 selected, tapping an
                // 11th shows the hint and changes nothing, while tapping one of the 10 removes it.
                if(selectedExamineMap.containsKey(examineId)) {
                    selectedExamineMap.remove(examineId);
                } else {
                    if(selectedExamineMap.size() >= MAX_SELECTED_EXAMINE_NUM) {
                        String maxLimitMessage = String.format(Locale.getDefault(),
                                getString(R.string.max_select_examine_hint), MAX_SELECTED_EXAMINE_NUM);
                        showMessage(maxLimitMessage);
                        return;
                    } else {
                        selectedExamineMap.put(examineId, selectedExamine);
                    }
                }
                examineAdapter.notifyDataSetChanged();
                updateConfirmButton();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/SelectRelationExamineActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The button only looks disabled when nothing is selected, so this check is what
                // stops an empty selection from being returned.
                if(selectedExamineMap.size() == 0) {
                    return;
                }
                returnResult();
            }
        });
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        filterButton = findViewById(R.id.btnFilter);
        confirmLayout = findViewById(R.id.lltOk);
        confirmButton = findViewById(R.id.btnOk);
    }

    private void initFragment() {
        examineAdapter = new RelationExamineAdapter(activity);
        // Gives the adapter the same map that the click handlers change; each change is followed
        // by notifyDataSetChanged.
        examineAdapter.setSelectedExamineMap(selectedExamineMap);
        listFragment = new PaginationListFragment.Builder()
                .setRefreshAfterCreated(true)
                .setAdapter(examineAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        listFragment.bindParent(this, R.id.lltFragment);
    }

    private void initViews() {
        titleView.setText("选择关联审批单");
        // Must run before initFragment, because the fragment's requests call getBusinessIds, which
        // reads relationTypes.
        loadRelationTypes();

        ArrayList<ExamineDetailsListVO> selectedExamines = (ArrayList<ExamineDetailsListVO>) getIntent()
                .getSerializableExtra("selectedExamineList");
        // A missing or empty extra leaves the selection empty.
        setSelectedExamines(selectedExamines);

        initFragment();
        // Posted so that it runs after layout, when searchLayout.getBottom() holds a measured
        // value.
        searchLayout.post(new Runnable() {
            @Override
            public void run() {
                popupOffsetY = searchLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);
                showFilterPopup();
            }
        });

        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // Changes only the look of the button; clicks stay enabled and are guarded in the confirm
        // listener.
        if (selectedExamineMap.isEmpty()) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 获取业务ID，为空时拼接全部关联类型的业务ID
     * @param relationType 业务ID
     */
    private String getBusinessIds(String relationType) {
        String businessIds = relationType;
        // An empty id means no filter or the 全部 entry, so the ids of all types are joined. When 全部
        // is the only entry there is nothing to join, and the empty input is returned as it is.
        if (StringUtils.isEmpty(businessIds)) {
            if (relationTypes.size() == 1) {
                return businessIds;
            }
            StringBuilder businessIdBuilder = new StringBuilder();
            for (ModuleRelationExamineRelationTypeVO relationTypeVO : relationTypes) {
                if (StringUtils.isNotEmpty(relationTypeVO.getBusinessId())) {
                    // For example, types [全部, A "3", B "", C "7"] build ",3,7", and replaceFirst
                    // drops the leading comma to give "3,7"; entries with empty ids are skipped.
                    businessIdBuilder.append(",").append(relationTypeVO.getBusinessId());
                }
            }
            businessIds = businessIdBuilder.toString().replaceFirst(",", "");
        }
        return businessIds;
    }

    /**
     * 获取已选中的审批单集合
     * @return  已选中的审批单集合
     */
    private ArrayList<ExamineDetailsListVO> getSelectedExamines() {
        // A new list of the map's values in selection order, so later changes to the map do not
        // alter it.
        return new ArrayList<>(selectedExamineMap.values());
    }

    private void showFilterPopup() {
        // Inflated with no parent because it becomes the popup's content, not part of this
        // screen's layout.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_relation_examine_filter, null);
        RecyclerView filterRecyclerView = popupView.findViewById(R.id.rcyFilter);

        RelationExamineFilterAdapter filterAdapter = new RelationExamineFilterAdapter(activity);
        filterAdapter.setDataList(relationTypes);
        filterAdapter.setSelectedBusinessId(selectedBusinessId);
        filterAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The popup adapter's data is relationTypes itself, so the position indexes it
                // directly; position 0 is 全部.
                ModuleRelationExamineRelationTypeVO relationType = relationTypes.get(position);
                selectedBusinessId = relationType.getBusinessId();
                filterAdapter.setSelectedBusinessId(selectedBusinessId);
                filterAdapter.notifyDataSetChanged();
                filterButton.hidePopup();
                // Refreshes the list so that later requests use the new selectedBusinessId.
                listFragment.refreshListView();
            }
        });
        filterRecyclerView.setAdapter(filterAdapter);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        filterRecyclerView.setNestedScrollingEnabled(false);
        // Only configures filterButton with the offset and the content view; nothing here opens
        // the popup.
        filterButton.setShowY(popupOffsetY);
        filterButton.setPopupView(popupView);
    }

    /**
     * 加载关联类型
     */
    private void loadRelationTypes() {
        String relationTypeJson = getIntent().getStringExtra("relationType");
        if (StringUtils.isNotEmpty(relationTypeJson)) {
            try {
                // Malformed JSON is caught and logged, leaving relationTypes null so the
                // empty-list fallback below applies.
                relationTypes = new Gson().fromJson(relationTypeJson,
                        new TypeToken<List<ModuleRelationExamineRelationTypeVO>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (relationTypes == null) {
            relationTypes = new ArrayList<>();
        }
        ModuleRelationExamineRelationTypeVO allType = new ModuleRelationExamineRelationTypeVO();
        allType.setName("全部");
        // Its business id is never set here, so picking it gives getBusinessIds an empty id, which
        // means all types.
        relationTypes.add(0, allType);
    }

    private void setSelectedExamines(ArrayList<ExamineDetailsListVO> examineList) {
        // Cleared first, so a null or empty list leaves nothing selected; records with empty ids
        // are dropped, and a repeated id keeps the later record in the first one's position.
        selectedExamineMap.clear();

        if (ListUtil.isNotNullList(examineList)) {
            for (ExamineDetailsListVO examine : examineList) {
                String examineId = examine.getExamineId();
                if(StringUtils.isNotEmpty(examineId)) {
                    selectedExamineMap.put(examineId, examine);
                }
            }
        }
    }

    public void btnBarBack_Click(View v) {
        // Finishes without calling setResult, so the caller receives no selection.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_relation_examine);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    public void onRequestData(final int pageNum, int pageSize) {
        RetrofitManager.createExamineService()
                .getExamineList(PreferUtils.getEntId(), null, pageNum, pageSize, getBusinessIds(selectedBusinessId))
                .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> response) {
                listFragment.requestSuccess(response.getData(), pageNum);
                // The confirm bar is hidden when the fragment holds no records after this page,
                // and shown otherwise.
                if (listFragment.getDataList().size() == 0) {
                    confirmLayout.setVisibility(View.GONE);
                } else {
                    confirmLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<ExamineDetailsListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Reports the page back to the fragment once the call completes.
                listFragment.requestFinish(pageNum);
            }
        });
    }

    /**
     * 返回选中的审批单列表
     */
    public void returnResult() {
        Intent data = new Intent();
        // Same key as the input extra read in initViews, so a caller can pass the result straight
        // back in the next time.
        data.putExtra("selectedExamineList", getSelectedExamines());
        setResult(RESULT_OK, data);
        finish();
    }
}
