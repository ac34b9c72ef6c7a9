/*
 * Lets the user pick up to MAX_SELECTED_EXAMINE_NUM existing approval records to link, from a
 * paged list filtered by relation type, and returns them to the caller. The caller passes the
 * relation types as a JSON string plus any records already picked, and both seed state before the
 * list is built. selectedExamineMap, keyed by examine id, is the one selection used by row taps,
 * the OK button, the search page round trip and the adapter's row drawing. The business id chosen
 * in the filter popup goes through buildBusinessIds into every page request made in onRequestData.
 * The result goes back under "selectedExamineList" with RESULT_OK.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButton;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineRelationTypeVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.RelationExamineAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.RelationExamineFilterAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 添加关联审批页面
 */
public class SelectRelationExamineActivity extends CommonFragmentActivity
        implements PaginationListFragment.RequestProxy {

    /**
     * 最大可选择审批单数量
     */
    public static final int MAX_SELECTED_EXAMINE_NUM = 10;

    private TextView titleView;
    private android.widget.LinearLayout searchLayout;
    private PopupButton filterButton;
    private PaginationListFragment listFragment;
    private android.widget.LinearLayout okLayout;
    private Button okButton;
    /**
     * Screen y position for the filter popup, measured once after layout in initData.
     */
    private int popupOffsetY;
    /**
     * Relation types from the caller, with an extra all-types entry at index 0 added by
     * loadRelationTypes.
     */
    private List<ModuleRelationExamineRelationTypeVO> relationTypes;
    /**
     * Business id of the filter entry last tapped; null until the first tap, which makes
     * buildBusinessIds send every type's id.
     */
    private String selectedBusinessId;
    private RelationExamineAdapter examineAdapter;

    // 已选择的审批单
    private final Map<String, ExamineDetailsListVO> selectedExamineMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_relation_examine);

        // findViews must come first since the later steps use the views; initData creates
        // examineAdapter, which bindListeners needs.
        findViews();
        initData();
        bindListeners();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        filterButton = findViewById(R.id.btnFilter);
        okLayout = findViewById(R.id.lltOk);
        okButton = findViewById(R.id.btnOk);
    }

    private void initData() {
        titleView.setText("选择关联审批单");
        loadRelationTypes();
        // A missing extra gives null here, which loadSelectedExamines treats as no selection.
        loadSelectedExamines((ArrayList<ExamineDetailsListVO>) getIntent().getSerializableExtra("selectedExamineList"));
        initList();
        // Posted so it runs after layout, when searchLayout.getBottom() is measured; the popup is
        // built inside because it needs popupOffsetY.
        searchLayout.post(new Runnable() {
            @Override
            public void run() {
                popupOffsetY = searchLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);
                initFilterPopup();
            }
        });
        updateOkButton();
    }

    /**
     * A missing extra, JSON that parses to null, or JSON that throws all leave an empty list.
     * Example: two parsed types become three entries, with the name-only all entry first.
     */
    private void loadRelationTypes() {
        String relationTypeJson = getIntent().getStringExtra("relationType");
        if (StringUtils.isNotEmpty(relationTypeJson)) {
            try {
                relationTypes = new Gson().fromJson(relationTypeJson, new TypeToken<List<ModuleRelationExamineRelationTypeVO>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (relationTypes == null) {
            relationTypes = new ArrayList<>();
        }
        ModuleRelationExamineRelationTypeVO all = new ModuleRelationExamineRelationTypeVO();
        all.setName("全部");
        relationTypes.add(0, all);
    }

    /**
     * Replaces the whole selection with the given list. Records with an empty id are skipped; a
     * repeated id keeps its first position in the map but holds the later object.
     */
    private void loadSelectedExamines(ArrayList<ExamineDetailsListVO> selectedExamineList) {
        selectedExamineMap.clear();
        if (!ListUtil.isNotNullList(selectedExamineList)) {
            return;
        }
        for (ExamineDetailsListVO examine : selectedExamineList) {
            String examineId = examine.getExamineId();
            if (!StringUtils.isNotEmpty(examineId)) {
                continue;
            }
            selectedExamineMap.put(examineId, examine);
        }
    }

    private void bindListeners() {
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page gets every relation type's id, not the filter currently chosen
                // here.
                String relationBusinessIds = buildBusinessIds(null);
                ArrayList<ExamineDetailsListVO> selectedExamineList = getSelectedExamineList();
                AppRouterTool.goToSelectRelationExamineSearchActivity(activity,
                        relationBusinessIds,
                        selectedExamineList,
                        new ActivityResultCallback() {
                            @Override
                            public void onResultCanceled(Intent intent) {
                                ArrayList<ExamineDetailsListVO> selectedExamineList = (ArrayList<ExamineDetailsListVO>) intent.getSerializableExtra("selectedExamineList");
                                loadSelectedExamines(selectedExamineList);
                                examineAdapter.notifyDataSetChanged();
                                updateOkButton();
                            }

                            @Override
                            public void onResultOk(Intent intent) {
                                ArrayList<ExamineDetailsListVO> selectedExamineList = (ArrayList<ExamineDetailsListVO>) intent.getSerializableExtra("selectedExamineList");
                                loadSelectedExamines(selectedExamineList);
                                returnResult();
                            }
                        });
            }
        });

        examineAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ExamineDetailsListVO examine = examineAdapter.getDataByPosition(position);
                String examineId = examine.getExamineId();
                // Rows without an id cannot be keyed in the map, so taps on them are ignored.
                if (StringUtils.isEmpty(examineId)) {
                    return;
                }
                if (selectedExamineMap.containsKey(examineId)) {
                    selectedExamineMap.remove(examineId);
                } else {
                    // With 10 already picked, an 11th tap shows the limit message and changes
                    // nothing; removing a pick is never limited.
                    if (selectedExamineMap.size() >= MAX_SELECTED_EXAMINE_NUM) {
                        showMessage(String.format(Locale.getDefault(), getString(R.string.max_select_examine_hint), MAX_SELECTED_EXAMINE_NUM));
                        return;
                    }
                    selectedExamineMap.put(examineId, examine);
                }
                // Redraws rows so their picked state follows the map.
                examineAdapter.notifyDataSetChanged();
                updateOkButton();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateOkButton only restyles the button and does not disable it, so this check
                // keeps an empty result from being returned.
                if (selectedExamineMap.size() == 0) {
                    return;
                }
                returnResult();
            }
        });
    }

    /**
     * Returns the picked records in the order they were added to the map, then closes the page.
     */
    public void returnResult() {
        Intent intent = new Intent();
        ArrayList<ExamineDetailsListVO> selectedExamineList = getSelectedExamineList();
        intent.putExtra("selectedExamineList", selectedExamineList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateOkButton() {
        if (selectedExamineMap.isEmpty()) {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        } else {
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private ArrayList<ExamineDetailsListVO> getSelectedExamineList() {
        // A new ArrayList is built each call, since putExtra needs a Serializable list rather than
        // the map's values view.
        return new ArrayList<>(selectedExamineMap.values());
    }

    private void initList() {
        examineAdapter = new RelationExamineAdapter(activity);
        // The adapter gets the selection map so it can mark picked rows.
        examineAdapter.setSelectedExamineMap(selectedExamineMap);
        listFragment = new PaginationListFragment.Builder()
                .setRefreshAfterCreated(true)
                .setAdapter(examineAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        listFragment.bindParent(this, R.id.lltFragment);
    }

    @Override
    public void onRequestData(final int page, int rows) {
        RetrofitManager.createExamineService().getExamineList(PreferUtils.getEntId(), null, page, rows, buildBusinessIds(selectedBusinessId))
                .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> response) {
                listFragment.requestSuccess(response.getData(), page);
                if (listFragment.getDataList().size() == 0) {
                    okLayout.setVisibility(View.GONE);
                } else {
                    okLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<ExamineDetailsListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                listFragment.requestFinish(page);
            }
        });
    }

    /**
     * A non-empty id is returned as is. An empty one becomes every type's id joined by commas,
     * skipping types without an id; if only the all entry exists, the null or empty input is
     * returned and no type filter is sent. Example: types [all, "3", "7"] build ",3,7", and
     * replaceFirst drops the leading comma to give "3,7".
     */
    private String buildBusinessIds(String businessId) {
        if (StringUtils.isEmpty(businessId)) {
            if (relationTypes.size() == 1) {
                return businessId;
            }
            StringBuilder builder = new StringBuilder();
            for (ModuleRelationExamineRelationTypeVO item : relationTypes) {
                if (StringUtils.isNotEmpty(item.getBusinessId())) {
                    builder.append(",");
                    builder.append(item.getBusinessId());
                }
            }
            businessId = builder.toString().replaceFirst(",", "");
        }
        return businessId;
    }

    /**
     * A tap stores the tapped type's business id, highlights it, closes the popup and refreshes
     * the list so later page requests use the new filter.
     */
    private void initFilterPopup() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_relation_examine_filter, null);
        RecyclerView rcyFilter = popupView.findViewById(R.id.rcyFilter);
        RelationExamineFilterAdapter filterAdapter = new RelationExamineFilterAdapter(activity);
        filterAdapter.setDataList(relationTypes);
        filterAdapter.setSelectedBusinessId(selectedBusinessId);
        filterAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Positions match relationTypes because that same list was set as the adapter's
                // data.
                ModuleRelationExamineRelationTypeVO selectedRelationType = relationTypes.get(position);
                selectedBusinessId = selectedRelationType.getBusinessId();
                filterAdapter.setSelectedBusinessId(selectedBusinessId);
                filterAdapter.notifyDataSetChanged();
                filterButton.hidePopup();
                listFragment.refreshListView();
            }
        });
        rcyFilter.setAdapter(filterAdapter);
        rcyFilter.setLayoutManager(new LinearLayoutManager(activity));
        rcyFilter.setNestedScrollingEnabled(false);
        // Places the popup just under the search bar using the offset measured after layout.
        filterButton.setShowY(popupOffsetY);
        filterButton.setPopupView(popupView);
    }

    /**
     * Closes without setResult, so the caller gets RESULT_CANCELED and no data.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

}
