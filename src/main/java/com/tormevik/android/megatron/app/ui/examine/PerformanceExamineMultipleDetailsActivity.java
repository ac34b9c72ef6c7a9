/*
 * Shows one multi-person review node. It reads nodeName, examineId and level from the launching
 * intent, sets up a five-column person grid and a vertical process list, then sends one request
 * with those values plus the stored person and enterprise ids. The response fills both lists
 * through the list instances the adapters hold. The process list and its divider are hidden when
 * there are no process entries or no data at all. A loading dialog is shown before the request and
 * dismissed in onFinish.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.MultipleDetailsDTO;
import com.tormevik.android.megatron.app.bean.examine.MultipleDetailsVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.PerformanceExamineMultipleDetailsAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.PerformanceExamineMultipleProcessAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人考核详情界面
 */
public class PerformanceExamineMultipleDetailsActivity extends CommonActivity {

    private TextView titleView;                 // 标题
    private RecyclerView personList;            // 人员列表
    private RecyclerView resultList;            // 考核结果列表
    private View lineView;

    private PerformanceExamineMultipleDetailsAdapter personAdapter;                 // 人员列表适配器
    private PerformanceExamineMultipleProcessAdapter processAdapter;                // 考核流程适配器
    private List<MultipleDetailsVO.PersonVO> persons;                                // 人员列表
    private List<MultipleDetailsVO.ProcessVO> processes;                             // 考核结果列表
    private String examineId;                                                       // 考核ID
    /**
     * Taken from the intent's "level" extra, defaulting to 0 when it is missing, and sent
     * unchanged in the request.
     */
    private int level;                                                              // 考核层级

    /**
     * 查找控件
     */
    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        personList = findViewById(R.id.rcyPerson);
        resultList = findViewById(R.id.rcyResult);
        lineView = findViewById(R.id.lineView);
    }

    /**
     * 初始化
     */
    private void initViews(){
        String nodeName = getIntent().getStringExtra("nodeName");
        titleView.setText(nodeName);
        examineId = getIntent().getStringExtra("examineId");
        // These extras must be read before loadDetails is called at the end of this method,
        // because the request is built from examineId and level.
        level = getIntent().getIntExtra("level", 0);

        initPersonList();
        initProcessList();
        loadDetails();
    }

    /**
     * 初始化人员列表
     */
    private void initPersonList(){
        personAdapter = new PerformanceExamineMultipleDetailsAdapter(activity);
        persons = new ArrayList<MultipleDetailsVO.PersonVO>();
        personAdapter.setDataList(persons);
        // Five columns per row: for example, 7 people fill one row of 5 and a second row of 2.
        personList.setLayoutManager(new GridLayoutManager(activity, 5));
        personList.setAdapter(personAdapter);
        personList.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化流程列表
     */
    private void initProcessList(){
        processAdapter = new PerformanceExamineMultipleProcessAdapter(activity);
        processes = new ArrayList<MultipleDetailsVO.ProcessVO>();
        processAdapter.setDataList(processes);
        resultList.setLayoutManager(new LinearLayoutManager(activity));
        resultList.setAdapter(processAdapter);
        // As with the person grid, nested scrolling is off so both lists scroll with the page
        // rather than on their own.
        resultList.setNestedScrollingEnabled(false);
    }

    /**
     * 加载考核流程详情数据
     */
    private void loadDetails(){
        // The dialog is shown before the call is queued and is closed only in onFinish.
        getLoadDialog().show();
        MultipleDetailsDTO dto = new MultipleDetailsDTO();
        dto.setExamineId(examineId);
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setEntId(PreferUtils.getEntId());
        dto.setLevel(level);
        RetrofitManager.createExamineService().getMultipleDetails(dto).enqueue(new MegatronCallback<MultipleDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<MultipleDetailsVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<MultipleDetailsVO> response) {
                MultipleDetailsVO data = response.getData();
                // A null payload hides the process list and divider and leaves the person grid
                // empty.
                if(data == null){
                    resultList.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    return;
                }

                // 人员列表
                if(ListUtil.isNotNullList(data.getPersons())){
                    // addAll appends rather than replaces. This is safe only because loadDetails
                    // runs once, from onCreate, when both lists are still empty.
                    persons.addAll(data.getPersons());
                    personAdapter.notifyDataSetChanged();
                }

                // 流程列表，无数据时隐藏
                if(ListUtil.isNotNullList(data.getExamineInfos())){
                    resultList.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    processes.addAll(data.getExamineInfos());
                    processAdapter.notifyDataSetChanged();
                }else{
                    resultList.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Closing the dialog here rather than in onSuccess keeps it from staying open when
                // the request fails.
                getLoadDialog().dismiss();
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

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
}
