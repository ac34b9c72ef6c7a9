/*
 * Runs a keyword search over approval records for picking links, given a business id filter and
 * the selection so far in the intent. The selection lives in selectedExamineMap: it is restored
 * from the intent before the list is built, changed by row taps under the same limit as
 * SelectRelationExamineActivity, and sent back under "selectedExamineList". The OK button returns
 * it with RESULT_OK; back and the cancel button return it with RESULT_CANCELED. Typing refreshes
 * the list, clearing the box empties and hides it, and a response is dropped if the text changed
 * after its request went out.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.RelationExamineAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 搜索关联审批单页面
 */
public class SelectRelationExamineSearchActivity extends CommonFragmentActivity
        implements PaginationListFragment.RequestProxy {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout listContainer;
    private LinearLayout okLayout;
    private Button okButton;
    private PaginationListFragment listFragment;
    private RelationExamineAdapter examineAdapter;

    /**
     * Filter taken from the intent and sent unchanged with every search request.
     */
    private String businessId;

    // 已选择的单据列表
    private LinkedHashMap<String, ExamineDetailsListVO> selectedExamineMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_relation_examine_search);
        
        findViews();
        // initData creates examineAdapter, which bindListeners needs, so this order must hold.
        initData();
        bindListeners();
    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        listContainer = findViewById(R.id.lltFragment);
        okLayout = findViewById(R.id.lltOk);
        okButton = findViewById(R.id.btnOk);
    }

    private void initData() {
        businessId = getIntent().getStringExtra("businessId");
        restoreSelectedExamines();
        initList();
        updateOkButton();
    }

    /**
     * Adds to the map without clearing it, which is enough because it runs once, on the empty
     * initial map. Records with an empty id are skipped.
     */
    private void restoreSelectedExamines() {
        ArrayList<ExamineDetailsListVO> selectedExamineList = (ArrayList<ExamineDetailsListVO>) getIntent().getSerializableExtra("selectedExamineList");
        if (!ListUtil.isNotNullList(selectedExamineList)) {
            return;
        }
        for (ExamineDetailsListVO item : selectedExamineList) {
            String examineId = item.getExamineId();
            if (!StringUtils.isNotEmpty(examineId)) {
                continue;
            }
            selectedExamineMap.put(examineId, item);
        }
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the cancel button also returns the selection
                // with RESULT_CANCELED.
                onBackPressed();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // An empty box clears the shown rows and hides the list and OK bar instead of
                // requesting anything; any text refreshes the list, and onRequestData reads the
                // current text.
                if (StringUtils.isEmpty(text)) {
                    listFragment.clearDataList();
                    listContainer.setVisibility(View.GONE);
                    okLayout.setVisibility(View.GONE);
                } else {
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    listContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        examineAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ExamineDetailsListVO item = examineAdapter.getDataByPosition(position);
                String examineId = item.getExamineId();
                // Rows without an id cannot be keyed in the map, so taps on them are ignored.
                if (StringUtils.isEmpty(examineId)) {
                    return;
                }
                if (selectedExamineMap.containsKey(examineId)) {
                    selectedExamineMap.remove(examineId);
                } else {
                    // Uses the calling page's limit, so the total selection stays within 10 across
                    // both pages.
                    if (selectedExamineMap.size() >= SelectRelationExamineActivity.MAX_SELECTED_EXAMINE_NUM) {
                        showMessage(String.format(Locale.getDefault(), getString(R.string.max_select_examine_hint), SelectRelationExamineActivity.MAX_SELECTED_EXAMINE_NUM));
                        return;
                    }
                    selectedExamineMap.put(examineId, item);
                }
                examineAdapter.notifyDataSetChanged();
                updateOkButton();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button is only restyled when nothing is picked, so this check keeps an
                // empty result from being returned.
                if (selectedExamineMap.size() == 0) {
                    return;
                }
                returnResult(true);
            }
        });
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

    private void initList() {
        examineAdapter = new RelationExamineAdapter(activity);
        examineAdapter.setSelectedExamineMap(selectedExamineMap);
        listFragment = new PaginationListFragment.Builder()
                .setAdapter(examineAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        listFragment.bindParent(this, R.id.lltFragment);
    }

    @Override
    public void onRequestData(final int page, int rows) {
        // The keyword is kept so the response can be checked against the box text when it arrives.
        final String keyword = searchView.getText().toString();
        RetrofitManager.createExamineService().getExamineList(PreferUtils.getEntId(), keyword, page, rows, businessId)
                .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> response) {
                // If the text changed after this request went out, the response belongs to an old
                // keyword and is ignored. Example: a request for "ab" that returns while the box
                // reads "abc" adds no rows.
                if(!searchView.getText().toString().equals(keyword)){
                    return;
                }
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

    @Override
    public void onBackPressed() {
        returnResult(false);
    }

    /**
     * ok chooses RESULT_OK or RESULT_CANCELED; either way the current selection, in insertion
     * order, goes in the extra.
     */
    public void returnResult(boolean ok) {
        Intent intent = new Intent();
        ArrayList<ExamineDetailsListVO> selectedExamineList = new ArrayList<>(selectedExamineMap.values());
        intent.putExtra("selectedExamineList", selectedExamineList);
        if (ok) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

}
