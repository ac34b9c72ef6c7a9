/*
 * Lets the user pick approval details, grouped by template type, and hands the chosen ones back to
 * the caller as a JSON array in the "relationType" extra, seeded from that same extra on entry.
 * onCreate looks up the views, reads the incoming IDs, builds the adapter over templateList,
 * selectedGroupSet and selectedExamineOrderSet, then fetches the templates asynchronously. These
 * three collections are only changed in place, never reassigned. The changes come from
 * group-header taps, select-all, per-item callbacks from the adapter and results from a search
 * screen, and each path then notifies the adapter and refreshes the count label and the confirm
 * button. Confirming, or an OK from search, builds the JSON and finishes with RESULT_OK.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineRelationTypeVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.examine.adapter.RelationExamineSelectRelationTypeAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 选择关联审批的关联key界面（关联审批字段上的关联key选择该界面）
 */
public class ModuleRelationExamineRelationTypeActivity extends CommonActivity {

    /**
     * 最多可以选择的审批单数量
     */
    public final static int MAX_SELECTED_EXAMINE_ORDER_NUM = 20;
    private LinearLayout lltSearch;
    private LinearLayout lltSelectAll;
    private RecyclerView rcyExamineOrderList;
    private TextView tvNum;
    private Button btnOk;
    private ImageView imvSelectAll;
    private RelationExamineSelectRelationTypeAdapter adapter;

    /**
     * 审批字段列表
     */
    private List<ExamineTemplateListVO> templateList = new ArrayList<>();
    /**
     * 已经选择的审批字段类别key集合
     */
    private Set<String> selectedGroupSet = new HashSet<>();
    /**
     * 已经选择的审批字段集合
     */
    private HashSet<String> selectedExamineOrderSet = new HashSet<>();
    /**
     * 是否全选
     */
    private boolean isAllSelected = false;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_relation_examine_relation_type);
        findViews();
        // initViews must run before bindListener because it creates the adapter in
        // setupRecyclerView, and bindListener registers click listeners on that adapter, which
        // would throw a NullPointerException while it is still null.
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lltSearch = (LinearLayout) findViewById(R.id.lltSearch);
        lltSelectAll = (LinearLayout) findViewById(R.id.lltSelectAll);
        imvSelectAll = (ImageView) findViewById(R.id.imvSelectAll);
        rcyExamineOrderList = (RecyclerView) findViewById(R.id.rcyExamineOrderList);
        tvNum = (TextView) findViewById(R.id.tvNum);
        btnOk = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        tvTitle.setText("请选择");

        // 读取外部传递的审批字段key集合
        readRelationTypeExtra();

        // 初始化并填充RecyclerView
        setupRecyclerView();

        // Called while templateList is still empty, so the button starts with the disabled look
        // even when IDs were passed in; the count label is first shown only after the load
        // succeeds.
        refreshConfirmButton();
        // The load is asynchronous; until onSuccess adds data, the search, select-all and confirm
        // paths only show the no-order hint.
        loadTemplateList();
    }

    private void bindListener() {
        // 搜索
        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search needs loaded templates; an empty list, whether from a failed load or a
                // null response body, stops here.
                if (templateList.size() == 0) {
                    showMessage(R.string.no_examine_order_hint);
                    return;
                }
                // The search screen receives the current selection; an OK result replaces it and
                // confirms at once, so the screen closes with the new choice when it is non-empty.
                AppRouterTool.goToExamineListSearchActivity(activity, selectedExamineOrderSet, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        HashSet<String> examineKeySet = (HashSet<String>) data.getSerializableExtra("OBJECT");
                        // A null set, for example when the extra is missing, leaves the current
                        // selection untouched.
                        if (examineKeySet != null) {
                            selectedExamineOrderSet.clear();
                            selectedExamineOrderSet.addAll(examineKeySet);
                            confirmSelection();
                        }
                    }

                    @Override
                    public void onResultCanceled(Intent data) {
                        // A cancelled search still applies any set it returned, so changes made
                        // there survive backing out.
                        applySearchResult(data);
                    }
                });
            }
        });

        lltSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateList.size() == 0) {
                    showMessage(R.string.no_examine_order_hint);
                    return;
                }
                // countSelectedBusiness counts every detail in every group, selected or not, so
                // select-all is refused whenever the templates hold more than 20 details in total.
                // Example: three groups of 8 give 24, which shows the limit message, while exactly
                // 20 is allowed.
                if (countSelectedBusiness() > MAX_SELECTED_EXAMINE_ORDER_NUM) {
                    showMessage(String.format(Locale.getDefault(), getString(R.string.max_select_examine_order_hint), MAX_SELECTED_EXAMINE_ORDER_NUM));
                } else {
                    toggleSelectAll();
                }
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The click position is used directly as an index into templateList, so each
                // position is treated as one group.
                ExamineTemplateListVO group = templateList.get(position);
                // Tapping the header toggles the whole group; the collapse icon only flips the
                // group's collapse flag and leaves the selection alone.
                if (R.id.lltGroup == view.getId()) {

                    toggleGroup(group);

                } else if (R.id.imvCollapse == view.getId()) {
                    group.setCollapse(!group.isCollapse());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnExamineOrderSelectedListener(new RelationExamineSelectRelationTypeAdapter.OnExamineOrderSelectedListener() {
            @Override
            public void onExamineOrderSelected(boolean isSelected, String groupKey) {
                // Only deselection needs work here: the group is no longer complete, so its key
                // and the select-all state are dropped. On selection no group key is added, even
                // when the item completes its group, and no limit check is made.
                if (!isSelected) {
                    if (isAllSelected) {
                        isAllSelected = false;
                        imvSelectAll.setImageResource(R.drawable.icon_circle_unselect);
                    }
                    selectedGroupSet.remove(groupKey);
                }
                adapter.notifyDataSetChanged();
                refreshCountText();
                refreshConfirmButton();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Appends the enterprise's templates to templateList. It is called once from initViews, so
     * nothing is cleared first. The loading dialog is dismissed in onFinish whether the call
     * succeeded or failed, and a null data field leaves the list empty.
     */
    private void loadTemplateList() {
        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .getExamineTemplateList(PreferUtils.getEntId(),1)
                .enqueue(new MegatronCallback<List<ExamineTemplateListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ExamineTemplateListVO>> response) {
                        if (response.getData() != null) {
                            templateList.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            refreshCountText();
                            refreshConfirmButton();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ExamineTemplateListVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 更新数量显示
     */
    private void refreshCountText() {
        // The size counts every selected ID, including ones passed in that match no template
        // detail; for 3 IDs the label reads "3项".
        if (selectedExamineOrderSet.isEmpty()) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(String.format(Locale.getDefault(), "%d项", selectedExamineOrderSet.size()));
        }
    }

    private void setupRecyclerView() {
        adapter = new RelationExamineSelectRelationTypeAdapter(this);
        adapter.setDataList(templateList);
        adapter.setSelectedGroupSet(selectedGroupSet);
        adapter.setSelectedExamineOrderSet(selectedExamineOrderSet);
        rcyExamineOrderList.setAdapter(adapter);
        rcyExamineOrderList.setLayoutManager(new LinearLayoutManager(this));
        rcyExamineOrderList.setNestedScrollingEnabled(false);
    }

    /**
     * Only business IDs are kept from the incoming JSON; names are rebuilt from the templates in
     * buildSelectedJson. Malformed JSON is caught and only logged, which leaves the selection
     * empty. selectedGroupSet is not seeded, so group headers start unselected even when all of a
     * group's details were passed in.
     */
    private void readRelationTypeExtra() {
        String relationType = getIntent().getStringExtra("relationType");
        if (StringUtils.isNotEmpty(relationType)) {
            List<ModuleRelationExamineRelationTypeVO> initialSelection = null;
            try {
                Gson gson = new Gson();
                initialSelection = gson.fromJson(relationType, new TypeToken<List<ModuleRelationExamineRelationTypeVO>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ListUtil.isNotNullList(initialSelection)) {
                for (ModuleRelationExamineRelationTypeVO vo : initialSelection) {
                    if (StringUtils.isNotEmpty(vo.getBusinessId())) {
                        selectedExamineOrderSet.add(vo.getBusinessId());
                    }
                }
            }
        }
    }

    /**
     * 依据已选数量刷新确认按钮状态。
     */
    private void refreshConfirmButton() {
        // Only the look changes; the button stays clickable, and confirmSelection repeats the
        // empty checks itself.
        if (templateList.size() == 0 || selectedExamineOrderSet.isEmpty()) {
            btnOk.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        } else {
            btnOk.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnOk.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 判断当前已选择审批单数量是否超过额度
     * @param groupKey 当前选择的审批字段类别key
     */
    private boolean exceedsSelectLimit(String groupKey) {
        // Counting starts from the number of selected details, then adds each not-yet-selected
        // detail of the first group of this type. For example, 2 selected details plus 5 unselected
        // details gives 7, within the limit of 20.
        int num = selectedExamineOrderSet.size();
        // With an empty key no details are added, and only the current count is compared.
        if(StringUtils.isNotEmpty(groupKey)){
            for (ExamineTemplateListVO listVO : templateList) {
                if(groupKey.equals(listVO.getType())){
                    for (ExamineTemplateListVO.ListDetailVO business : listVO.getBusiness()) {
                        if (!selectedExamineOrderSet.contains(business.getBusinessId())) {
                            num++;
                        }
                    }
                    // 只统计第一个匹配的分组
                    break;
                }
            }
        }
        // The test is strictly greater, so reaching exactly 20 is allowed: 15 selected plus 5 new
        // gives 20 and returns false, while 16 plus 5 returns true.
        return num > MAX_SELECTED_EXAMINE_ORDER_NUM;
    }

    /**
     * 构建已选择的审批字段
     */
    private String buildSelectedJson() {
        // Walks the templates in order, so the output follows template and detail order rather
        // than the order in which the user picked. Selected IDs that match no detail are left out,
        // and a detail ID present in two groups yields two entries.
        List<ModuleRelationExamineRelationTypeVO> result = new ArrayList<>();
        for (ExamineTemplateListVO group : templateList) {
            for (ExamineTemplateListVO.ListDetailVO item : group.getBusiness()) {
                if (selectedExamineOrderSet.contains(item.getBusinessId())) {
                    ModuleRelationExamineRelationTypeVO vo = new ModuleRelationExamineRelationTypeVO();
                    vo.setBusinessId(item.getBusinessId());
                    vo.setName(item.getName());
                    result.add(vo);
                }
            }
        }
        // 返回结果
        Gson gson = new Gson();
        return gson.toJson(result);
    }

    /**
     * 确认并返回选项
     */
    private void confirmSelection() {
        // With templates loaded but nothing selected, it returns silently and the screen stays
        // open. If no selected ID appears in the templates, the JSON is an empty array but is
        // still returned with RESULT_OK.
        if (templateList.size() == 0) {
            showMessage(R.string.no_examine_order_hint);
            return;
        }
        if (!selectedExamineOrderSet.isEmpty()) {
            String selectedJson = buildSelectedJson();
            Intent data = new Intent();
            data.putExtra("relationType", selectedJson);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Applies a search result to the selection without confirming, then brings the group and
     * select-all state in line with it.
     */
    private void applySearchResult(Intent data){
        HashSet<String> examineKeySet = (HashSet<String>) data.getSerializableExtra("OBJECT");
        if (examineKeySet != null) {
            selectedExamineOrderSet.clear();
            selectedExamineOrderSet.addAll(examineKeySet);
            // 未选中全部明细时取消全选，并移除未完全选中的分组
            if(selectedExamineOrderSet.size() < countSelectedBusiness() && isAllSelected){
                isAllSelected = false;
                imvSelectAll.setImageResource(R.drawable.icon_circle_unselect);
            }
            // Any group missing at least one detail loses its key; groups that became complete are
            // not given a key here, so their headers stay unselected.
            for (ExamineTemplateListVO group : templateList) {
                String groupId = group.getType();
                if (group.getBusiness() != null) {
                    for (ExamineTemplateListVO.ListDetailVO business : group.getBusiness()) {
                        if (!selectedExamineOrderSet.contains(business.getBusinessId())) {
                            selectedGroupSet.remove(groupId);
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            refreshCountText();
            refreshConfirmButton();
        }
    }

    /**
     * 全选指定分组：选中所有明细；取消选择则仅移除该分组之下的明细选择
     * @param group 指定的分组
     */
    private void toggleGroup(ExamineTemplateListVO group) {
        String groupKey = group.getType();
        // Groups without a type key cannot be toggled.
        if (StringUtils.isEmpty(groupKey)) return;

        boolean wasSelected = selectedGroupSet.contains(groupKey);
        boolean willSelect = !wasSelected;
        if (willSelect) {
            // The limit applies only when selecting; deselecting a group is always allowed.
            if(exceedsSelectLimit(groupKey)){
                showMessage(String.format(Locale.getDefault(), getString(R.string.max_select_examine_order_hint), MAX_SELECTED_EXAMINE_ORDER_NUM));
                return;
            }
            selectedGroupSet.add(groupKey);
        } else {
            selectedGroupSet.remove(groupKey);
            if (isAllSelected) {
                isAllSelected = false;
                imvSelectAll.setImageResource(R.drawable.icon_circle_unselect);
            }
        }

        // 更新明细集合
        for (ExamineTemplateListVO g : templateList) {
            // Every group with this type is updated, not only the tapped one, and details with
            // empty IDs are skipped.
            if (groupKey.equals(g.getType())) {
                for (ExamineTemplateListVO.ListDetailVO it : g.getBusiness()) {
                    String id = it.getBusinessId();
                    if (StringUtils.isNotEmpty(id)) {
                        if (willSelect) selectedExamineOrderSet.add(id);
                        else selectedExamineOrderSet.remove(id);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        refreshCountText();
        refreshConfirmButton();
    }

    /**
     * 切换“全选”
     */
    private void toggleSelectAll() {
        // Deselecting clears both sets entirely, including passed-in IDs that match no template.
        if(isAllSelected){
            imvSelectAll.setImageResource(R.drawable.icon_circle_unselect_grey);
            selectedGroupSet.clear();
            selectedExamineOrderSet.clear();
        } else {
            imvSelectAll.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            // Selecting adds on top of the current sets without clearing them, so such extra IDs
            // stay selected; groups without a type still have their details selected.
            for (ExamineTemplateListVO group : templateList) {
                if(StringUtils.isNotEmpty(group.getType())){
                    selectedGroupSet.add(group.getType());
                }
                if (group.getBusiness() != null) {
                    for (ExamineTemplateListVO.ListDetailVO business : group.getBusiness()) {
                        if (StringUtils.isNotEmpty(business.getBusinessId())) {
                            selectedExamineOrderSet.add(business.getBusinessId());
                        }
                    }
                }
            }
        }
        // Flipped only after the sets are updated, because the branch above reads the old value.
        isAllSelected = !isAllSelected;
        adapter.notifyDataSetChanged();
        refreshCountText();
        refreshConfirmButton();
    }

    /**
     * Counts every detail in every group, selected or not; a group with a null list adds 0, and
     * duplicate IDs are counted once per occurrence.
     */
    private int countSelectedBusiness() {
        int count = 0;
        for (ExamineTemplateListVO group : templateList) {
            if (group.getBusiness() != null) {
                count += group.getBusiness().size();
            }
        }
        return count;
    }
}
