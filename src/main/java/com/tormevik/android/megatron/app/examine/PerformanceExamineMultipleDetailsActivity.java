/*
 * Shows one node of a multi-level examination. The node name from the intent becomes the title,
 * and the examineId and level from the intent form the details request together with the stored
 * person and enterprise ids. The reply fills a five-column grid of reviewers and a vertical list
 * of process entries. The process list and its divider are hidden when there are no entries. A
 * loading dialog opens before the request and is closed in onFinish.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.MultipleDetailsDTO;
import com.tormevik.android.megatron.app.bean.examine.MultipleDetailsVO;
import com.tormevik.android.megatron.app.examine.adapter.PerformanceExamineMultipleDetailsAdapter;
import com.tormevik.android.megatron.app.examine.adapter.PerformanceExamineMultipleProcessAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级考核详情
 */
public class PerformanceExamineMultipleDetailsActivity extends CommonActivity {
    /**
     * 标题
     */
    private TextView titleText;

    /**
     * 审核人列表
     */
    private RecyclerView personRecyclerView;

    /**
     * 流程列表RecyclerView
     */
    private RecyclerView processRecyclerView;

    /**
     * 两个列表之间的分割线
     */
    private View lineView;

    /**
     * 审核人Adapter
     */
    private PerformanceExamineMultipleDetailsAdapter personAdapter;

    /**
     * 审核人集合
     */
    private List<MultipleDetailsVO.PersonVO> personList;

    /**
     * 流程Adapter
     */
    private PerformanceExamineMultipleProcessAdapter processAdapter;

    /**
     * 流程集合
     */
    private List<MultipleDetailsVO.ProcessVO> processList;

    /**
     * 考核ID
     */
    private String examineId;

    /**
     * 审批结点级别
     */
    private int level;

    /**
     * Public with a single View parameter, which is the form Android requires for a click handler
     * named in a layout's onClick attribute.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * initViews reads the intent and starts the request, so findViews must run first for the
     * callback's views to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_examine_multiple_details);

        findViews();
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        titleText = findViewById(R.id.tvTitle);
        personRecyclerView = findViewById(R.id.rcyPerson);
        processRecyclerView = findViewById(R.id.rcyResult);
        lineView = findViewById(R.id.lineView);
    }

    private void initViews(){
        // A missing extra gives a null nodeName or examineId, or a level of 0, and these values
        // are used as they are.
        String nodeName = getIntent().getStringExtra("nodeName");
        titleText.setText(nodeName);
        examineId = getIntent().getStringExtra("examineId");
        level = getIntent().getIntExtra("level", 0);

        initPersonList();
        initProcessList();
        loadMultipleDetails();
    }

    private void initPersonList(){
        personAdapter = new PerformanceExamineMultipleDetailsAdapter(activity);
        personList = new ArrayList<>();
        personAdapter.setDataList(personList);
        // Five reviewers fit in each row, so twelve reviewers take three rows (5, 5 and 2).
        personRecyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        personRecyclerView.setAdapter(personAdapter);
        personRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initProcessList(){
        processAdapter = new PerformanceExamineMultipleProcessAdapter(activity);
        processList = new ArrayList<>();
        processAdapter.setDataList(processList);
        processRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        processRecyclerView.setAdapter(processAdapter);
        // Neither list starts nested scrolls of its own.
        processRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 加载多级详情数据
     */
    private void loadMultipleDetails(){
        // The request is sent only once, from onCreate, so the success path appends to both lists
        // without clearing them first.
        getLoadDialog().show();

        MultipleDetailsDTO reqDTO = new MultipleDetailsDTO();
        reqDTO.setExamineId(examineId);
        reqDTO.setPersonId(PreferUtils.getPersonId());
        reqDTO.setEntId(PreferUtils.getEntId());
        reqDTO.setLevel(level);

        RetrofitManager.createExamineService().getMultipleDetails(reqDTO)
                .enqueue(new MegatronCallback<MultipleDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<MultipleDetailsVO> resultInfo) {
                MultipleDetailsVO vo = resultInfo.getData();

                // With no data the reviewer grid stays empty, and the process area and divider are
                // hidden.
                if(vo == null){
                    processRecyclerView.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    return;
                }

                // Only a reviewer list that passes ListUtil.isNotNullList is added; otherwise the
                // grid stays empty.
                if(ListUtil.isNotNullList(vo.getPersons())){
                    personList.addAll(vo.getPersons());
                    personAdapter.notifyDataSetChanged();
                }

                // The divider follows the process list's visibility, so it shows only when there
                // are process entries to separate from the reviewers.
                if(ListUtil.isNotNullList(vo.getExamineInfos())){
                    processRecyclerView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    processList.addAll(vo.getExamineInfos());
                    processAdapter.notifyDataSetChanged();
                }else {
                    processRecyclerView.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(TormevikBase<MultipleDetailsVO> resultInfo) {
                // On failure both lists stay empty and the process area keeps its layout
                // visibility.
                showMessage(resultInfo.getMessage());
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened at the start of loadMultipleDetails.
                getLoadDialog().dismiss();
            }
        });
    }
}
