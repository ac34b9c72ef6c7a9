/*
 * Lets the user search approval forms by keyword and pick several of them to link, then returns
 * the picks to the screen that opened it. The selection arrives in the launching intent, is kept
 * in an ordered map keyed by examine id, and that same map is handed to the list adapter so each
 * row can show whether it is picked. Every text change in the search box drives the pagination
 * fragment, which calls back into onRequestData to fetch a page for the current keyword. Both the
 * confirm button and the back key end the screen through returnResult, which sends the current
 * selection back under "selectedExamineList".
 */
package com.tormevik.android.megatron.app.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.examine.adapter.RelationExamineAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * @des 选择关联的审批单——搜索页
 */
public class SelectRelationExamineSearchActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;
    private LinearLayout okLayout;
    private Button okButton;

    private RelationExamineAdapter examineAdapter;
    private PaginationListFragment paginationFragment;
    /**
     * Selected forms keyed by examine id; insertion order is kept, so the list returned to the
     * caller is in the order the forms were picked, and the adapter reads this same map instance
     * to draw selection state.
     */
    private LinkedHashMap<String, ExamineDetailsListVO> selectedExamineMap = new LinkedHashMap<>();
    /** 业务ID */
    private String businessId;

    /**
     * 绑定监听
     */
    private void bindListener() {
        // Cancel goes through onBackPressed, so it returns the selection with RESULT_CANCELED
        // rather than just closing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy is created lazily once per listener instance; when it reports true the
                // click is dropped before any work is done.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/SelectRelationExamineSearchActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                SelectRelationExamineSearchActivity.this.onBackPressed();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Clearing the keyword empties the list and hides both the results and the confirm
                // bar; any other text shows the container and triggers a refresh that ends in
                // onRequestData.
                if (StringUtils.isEmpty(text)) {
                    paginationFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                    okLayout.setVisibility(View.GONE);
                } else {
                    paginationFragment.showBlank(false);
                    paginationFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping a row toggles that form in the shared map; rows without an examine id cannot be
        // selected.
        examineAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                ExamineDetailsListVO examine = examineAdapter.getDataByPosition(position);
                String examineId = examine.getExamineId();
                if(StringUtils.isEmpty(examineId)){
                    return;
                }

                if(selectedExamineMap.containsKey(examineId)){
                    selectedExamineMap.remove(examineId);
                }else{
                    // The cap applies only when adding: with 10 forms selected, tapping an 11th
                    // shows the hint formatted with 10 and leaves the map unchanged, while tapping
                    // a selected one removes it and drops the count to 9.
                    if(selectedExamineMap.size() >= 10){
                        showMessage(String.format(Locale.getDefault(), getString(R.string.max_select_examine_hint), 10));
                        return;
                    }
                    selectedExamineMap.put(examineId,examine);
                }

                // The adapter reads the map directly, so a full redraw is needed for the check
                // state to follow the change.
                examineAdapter.notifyDataSetChanged();
                updateOkButton();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/SelectRelationExamineSearchActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // With nothing selected the confirm button stays tappable but does nothing;
                // updateOkButton only changes how it looks.
                if(selectedExamineMap.size() == 0){
                    return;
                }

                returnResult(true);
            }
        });
    }

    /**
     * 返回选择结果
     * @param isOk true：确认选择，false：取消
     */
    public void returnResult(boolean isOk){
        Intent intent = new Intent();
        // The values are copied into an ArrayList so the extra can be put as a serializable list;
        // the selection is attached for both outcomes.
        intent.putExtra("selectedExamineList", new ArrayList<>(selectedExamineMap.values()));
        if (isOk){
            setResult(Activity.RESULT_OK, intent);
        }else{
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    /**
     * 获取控件实例
     */
    private void findViews() {
        searchView = (RequestSearchView)findViewById(R.id.edtSearch);
        cancelButton = (Button)findViewById(R.id.btnCancel);
        fragmentContainer = (LinearLayout) findViewById(R.id.lltFragment);
        okLayout = (LinearLayout) findViewById(R.id.lltOk);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        examineAdapter = new RelationExamineAdapter(activity);
        // The adapter gets the map itself, not a copy, which is what lets later toggles show up
        // after notifyDataSetChanged.
        examineAdapter.setSelectedExamineMap(selectedExamineMap);

        paginationFragment = new PaginationListFragment.Builder<>()
                .setAdapter(examineAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        // The fragment is placed into the lltFragment container, whose visibility the search
        // listener then toggles.
        paginationFragment.bindParent(this, R.id.lltFragment);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The business id from the intent is passed with every list request in onRequestData and
        // may be null if the caller did not set it.
        businessId = getIntent().getStringExtra("businessId");

        //初始化已选择的审批单
        loadSelectedExamines();
        initFragment();

        // Runs after the preselected forms are loaded, so the button starts enabled-looking when
        // the caller passed a non-empty selection.
        updateOkButton();
    }

    /**
     * Only switches background and text color between the disabled and primary styles based on
     * whether the map is empty.
     */
    private void updateOkButton(){
        if(selectedExamineMap.isEmpty()){
            okButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }else{
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 加载已选择的审批单列表
     */
    private void loadSelectedExamines(){
        // Entries with an empty examine id are skipped and a repeated id keeps the later item,
        // matching the one-entry-per-id rule used by the row toggle.
        ArrayList<ExamineDetailsListVO> selectedExamineList = (ArrayList<ExamineDetailsListVO>)getIntent().getSerializableExtra("selectedExamineList");
        if(ListUtil.isNotNullList(selectedExamineList)){
            for(ExamineDetailsListVO item:selectedExamineList){
                String examineId = item.getExamineId();
                if(StringUtils.isNotEmpty(examineId)){
                    selectedExamineMap.put(examineId,item);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        returnResult(false);
    }

    /**
     * findViews must come before initViews, because updateOkButton uses okButton, and initViews
     * must come before bindListener, because the listeners use the adapter and fragment it
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_relation_examine_search);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    public void onRequestData(final int requestType, int pageSize) {
        // The keyword is captured when the request starts so the response can be checked against
        // the box later.
        final String searchText = searchView.getText().toString();
        RetrofitManager.createExamineService()
                .getExamineList(PreferUtils.getEntId(), searchText, requestType, pageSize, businessId)
                .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> result) {
                        // A response whose keyword no longer matches the box is ignored, so a slow
                        // earlier search cannot overwrite results for newer text.
                        if(!searchView.getText().toString().equals(searchText)) return;

                        paginationFragment.requestSuccess(result.getData(), requestType);
                        // The confirm bar is shown only when the fragment's merged list has at
                        // least one item after this page is applied.
                        if(paginationFragment.getDataList().size() == 0){
                            okLayout.setVisibility(View.GONE);
                        }else{
                            okLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ExamineDetailsListVO>> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Called on success and failure alike, with the same request type, so the
                        // fragment can end its loading state either way.
                        paginationFragment.requestFinish(requestType);
                    }
                });
    }
}
