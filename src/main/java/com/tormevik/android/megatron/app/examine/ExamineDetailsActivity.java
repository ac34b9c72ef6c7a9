package com.tormevik.android.megatron.app.examine;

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
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.BillExpenseDetailVO;
import com.tormevik.android.megatron.app.bean.bill.OABillExpenseDetailVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineOperateDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineProcessStatus;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessDTO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.examine.adapter.ExamineDetailsContentAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ExamineDetailsProcessAdapter;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批-详情
 */
public class ExamineDetailsActivity extends CommonActivity {

    private TextView titleView;//标题
    private TextView examineTitleView;//审批标题
    private ImageView stateIcon;//审批状态图标
    private TextView stateText;//审批状态文字
    private RecyclerView contentRecycler;
    private RecyclerView processRecycler;
    private TextView numberView;//编号
    private TextView reviewView;//评论
    private TextView moreView;//更多
    private Button refuseButton;//拒绝
    private Button agreeButton;//同意
    private LinearLayout historyLayout;//历史布局
    private LinearLayout viewHistoryLayout;//查看历史布局
    private View historyDivider;//历史布局分隔线
    private LinearLayout carHistoryLayout;//车辆历史布局
    private LinearLayout contentLayout;//内容布局

    private ExamineDetailsContentAdapter contentAdapter;//内容展示适配器
    private ExamineDetailsProcessAdapter processAdapter;//流程展示适配器

    private List<ExamineValueDTO> contentList;//内容
    private List<OAProcessVO.Process> processList;//流程集合

    private String examineId;//审批Id
    private String processId;//审批节点id
    private String eventKey = UUID.randomUUID().toString().replace("-", "");//事件key

    private ExamineDetailsVO details;//审批详情
    private OAProcessVO.ButtonVO buttonVO;//按钮
    private boolean hasFinishedLoading;//是否加载完成
    private String approverId;//审核人员id
    private String approverName;//审核人员姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_details);

        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineDetailsRefreshEvent(ExamineDetailsRefreshEvent event){
        if(com.blankj.utilcode.util.StringUtils.equals(eventKey, event.getRefreshEventKey())){
            if(event.isNeedFinishActivity()){
                finish();
            }else {
                getLoadDialog().show();
                loadExamineDetails();
                loadProcessInfo();

                if(event.isNeedGoToApprovalActivity()){
                    AppRouterTool.goToExamineOperateActivity(activity, examineId, processId,
                            1, approverName, eventKey);
                }
            }
        }
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * 查找views
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        examineTitleView = findViewById(R.id.tvExamineTitle);
        stateIcon = findViewById(R.id.imvState);
        stateText = findViewById(R.id.tvExamineState);
        contentRecycler = findViewById(R.id.rcyExamineContent);
        processRecycler = findViewById(R.id.rcyExamineProcess);
        numberView = findViewById(R.id.tvExamineNumber);
        reviewView = findViewById(R.id.tvReview);
        moreView = findViewById(R.id.tvMore);
        refuseButton = findViewById(R.id.btnRefuse);
        agreeButton = findViewById(R.id.btnAgree);
        historyLayout = findViewById(R.id.lltExamineHistory);
        viewHistoryLayout = findViewById(R.id.lltViewHistory);
        historyDivider = findViewById(R.id.viewHistoryDivider);
        carHistoryLayout = findViewById(R.id.lltViewCarHistory);
        contentLayout = findViewById(R.id.lltExamineContent);
    }

    /**
     * 初始化views
     */
    private void initViews() {
        titleView.setText("详情");
        if(getIntent().getData() != null){
            examineId = getIntent().getData().getQueryParameter("examineId");
        }
        else{
            examineId = getIntent().getStringExtra("examineId");
        }
        setupContentRecycler();
        setupProcessRecycler();

        getLoadDialog().show();
        loadExamineDetails();
        loadProcessInfo();
    }

    /**
     * 请求结束要调用的方法
     */
    private void onRequestFinished() {
        if (hasFinishedLoading) {
            getLoadDialog().dismiss();
        } else {
            // 如果只完成了一个请求，停留在loadingDialog，直到另一个请求也完成了才关闭
            hasFinishedLoading = true;
        }
    }

    /**
     * 设置审批内容RecyclerView
     */
    private void setupContentRecycler(){
        contentAdapter = new ExamineDetailsContentAdapter(activity);
        contentList = new ArrayList<>();
        contentAdapter.setDataList(contentList);
        contentRecycler.setLayoutManager(new LinearLayoutManager(activity));
        contentRecycler.setAdapter(contentAdapter);
        contentRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 设置审批流程RecyclerView
     */
    private void setupProcessRecycler(){
        processAdapter = new ExamineDetailsProcessAdapter(activity);
        processList = new ArrayList<>();
        processAdapter.setDataList(processList);
        processRecycler.setLayoutManager(new LinearLayoutManager(activity));
        processRecycler.setAdapter(processAdapter);
        processRecycler.setNestedScrollingEnabled(false);
    }

    private void bindListener() {
        // 绑定 “撤回” 回调监听器, 类似回调的效果
        processAdapter.setReviewRevokeListener(new ExamineDetailsProcessAdapter.ReviewRevokeListener() {
            @Override
            public void onRevoke(final OAProcessVO.Process process) {
                showRevokeReviewDialog(process);
            }
        });

        // 给 评论按钮 绑定监听器
        reviewView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$2",
                                "onClick", new Object[]{view}))) return;

                // 点击 评论 , 跳转到 评论页面
                AppRouterTool.goToExamineReviewActivity(activity, examineId, eventKey);
            }
        });

        // 给 更多按钮 绑定监听器
        moreView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$3",
                                "onClick", new Object[]{view}))) return;

                // 点击更多按钮 , 弹出 加签、撤回、转签 的下拉框
                showMoreDialog();
            }
        });

        // 给 拒绝按钮 绑定监听器
        refuseButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$4",
                                "onClick", new Object[]{view}))) return;

                if (StringUtils.isEmpty(processId)) {
                    showMessage("数据错误");
                    return;
                }

                // 点击拒绝按钮，跳转到 审批操作页面
                AppRouterTool.goToExamineOperateActivity(activity, examineId, processId,
                        2, approverName, eventKey);
            }
        });

        // 给 同意按钮 绑定监听器
        agreeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$5",
                                "onClick", new Object[]{view}))) return;

                if (StringUtils.isEmpty(processId)) {
                    showMessage("数据错误");
                    return;
                }
                // 点击同意按钮，跳转到 审批操作页面
                AppRouterTool.goToExamineOperateActivity(activity, examineId, processId,
                        1, approverName, eventKey);
            }
        });

        // 给 查看历史 绑定监听器
        viewHistoryLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$6",
                                "onClick", new Object[]{view}))) return;

                if (StringUtils.isEmpty(processId) || details == null) {
                    showMessage("数据错误");
                    return;
                }
                // 点击 查看历史 , 跳转到查看发起历史页面
                AppRouterTool.goToExamineInitiateHistoryActivity(activity, details.getBusinessId(),
                        approverId, approverName);
            }
        });

        // 给 车辆相关历史 绑定监听器
        carHistoryLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$7",
                                "onClick", new Object[]{view}))) return;

                if (details == null) {
                    showMessage("数据错误");
                    return;
                }

                // 点击 车辆相关历史 ，跳转到 车辆相关历史
                AppRouterTool.goToExamineCarHistoryActivity(activity, details.getEntCarGuid(),
                        details.getPlateNumber());
            }
        });

        // 给 审批的内容 适配 绑定 item的点击监听器
        contentAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (view.getId() == R.id.lltLandscapeView) {
                    // 打开excel表格,查看
                    openBillExcel(position);
                }
            }
        });
    }

    /**
     * 打开excel表格,查看
     */
    private void openBillExcel(int position){
        ExamineValueDTO contentData = contentList.get(position);
        String value = contentData.getValue();

        OABillExpenseDetailVO leftTable = null;
        try {
            leftTable = new Gson().fromJson(value, OABillExpenseDetailVO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (leftTable == null || StringUtils.isEmpty(leftTable.getValue())) {
            showMessage("数据异常");
            return;
        }

        BillExpenseDetailVO detailVO = null;
        try {
            detailVO = new Gson().fromJson(leftTable.getValue(), BillExpenseDetailVO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (detailVO == null || ListUtil.isNullList(detailVO.getReportFieldList())) {
            showMessage("数据异常");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("excelData", new Gson().toJson(detailVO));
        AppRouterTool.goToSingleFlutterActivity(activity, "/OAExcelBrowsePage",
                false, params, true);
    }

    /**
     * 加载审批详情数据
     */
    private void loadExamineDetails(){
        RetrofitManager.createExamineService().getExamineDetails(PreferUtils.getEntId(),
                PreferUtils.getPersonId(), examineId).enqueue(new MegatronCallback<ExamineDetailsVO>(activity) {
            @Override
            public void onFinish() {
                onRequestFinished();
            }

            @Override
            public void onSuccess(TormevikBase<ExamineDetailsVO> task) {
                bindDetails(task.getData());
            }

            @Override
            public void onFailure(TormevikBase<ExamineDetailsVO> task) {
                showMessage(task.getMessage());
            }
        });
    }

    /**
     * 撤销审批申请
     */
    private void withdrawExamine(){
        getLoadDialog().show();

        ExamineOperateDTO examineOperateDTO = new ExamineOperateDTO();
        examineOperateDTO.setEntId(PreferUtils.getEntId());
        examineOperateDTO.setExamineId(examineId);
        examineOperateDTO.setExamine(3);

        RetrofitManager.createExamineService().operate(examineOperateDTO).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<String> task) {
                EventBus.getDefault().post(new ExamineListRefreshEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> task) {
                showMessage(task.getMessage());
            }
        });
    }

    /**
     * 加载流程信息
     */
    private void loadProcessInfo(){
        RetrofitManager.createExamineService().getProcessInfo(createProcessDTO()).enqueue(new MegatronCallback<OAProcessVO>(activity) {
            @Override
            public void onFinish() {
                onRequestFinished();
            }

            @Override
            public void onSuccess(TormevikBase<OAProcessVO> task) {
                OAProcessVO oaProcessVO = task.getData();
                if (oaProcessVO != null && ListUtil.isNotNullList(oaProcessVO.getProcess())) {
                    updateButtons(oaProcessVO);
                    updateProcessList(oaProcessVO.getProcess());
                }
            }

            @Override
            public void onFailure(TormevikBase<OAProcessVO> task) {
                showMessage(task.getMessage());
            }
        });
    }

    /**
     * 撤回评论
     */
    private void revokeReview(final OAProcessVO.Process process){
        if (process.getPerson() == null || process.getPerson().size() <= 0) {
            showMessage("数据错误");
            return;
        }
        String wId = process.getPerson().get(0).getwId();

        getLoadDialog().show();

        RetrofitManager.createExamineService().reviewRevoke(wId).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> task) {
                processList.remove(process);
                processAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<Void> task) {
                showMessage(task.getMessage());
            }
        });
    }

    /**
     * 显示撤销审批申请弹窗
     */
    private void showWithdrawDialog(){
        CommonResourceDialog resourceDialog = new CommonResourceDialog(activity);
        resourceDialog.setDialogContentText("你确定要撤销申请吗？");
        resourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                withdrawExamine();
            }
        });
        resourceDialog.show();
    }

    /**
     * 显示更多弹窗
     */
    private void showMoreDialog() {
        final CommonResourceDialog dialog = new CommonResourceDialog(activity);
        View dialogView = View.inflate(activity, R.layout.dialog_examine_details_more_button, null);
        final TextView tvRevoke = dialogView.findViewById(R.id.tvRevoke);
        TextView tvAdd = dialogView.findViewById(R.id.tvAdd);
        final TextView tvTurn = dialogView.findViewById(R.id.tvTurn);
        if (buttonVO != null) {
            tvRevoke.setVisibility(buttonVO.isRevoke() ? View.VISIBLE : View.GONE);
            tvAdd.setVisibility(buttonVO.isAdd() ? View.VISIBLE : View.GONE);
            tvTurn.setVisibility(buttonVO.isTurn() ? View.VISIBLE : View.GONE);
        }
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        tvRevoke.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$13",
                                "onClick", new Object[]{view}))) return;

                // 点击撤销 , 弹出确定撤销的对话框
                dialog.dismiss();
                showWithdrawDialog();
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$14",
                                "onClick", new Object[]{view}))) return;
                // 点击加签 , 跳转到加签页面
                dialog.dismiss();
                AppRouterTool.goToExamineAddSignActivity(activity, examineId, processId, eventKey);
            }
        });

        tvTurn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$15",
                                "onClick", new Object[]{view}))) return;
                // 点击转签 , 跳转到转签人选页面
                dialog.dismiss();
                EntPersonSelectBusinessManage.getInstance().initBusinessParam(2, null);

                // 单选页面（企业下的员工）
                AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        EntPersonnelVo entPersonnelVo = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                        ExamineSetPersonVO changeToSignDTO = ExamineUtil.changeEntPersonnelVoToExamineSetPersonDTO(entPersonnelVo);

                        // 审核转签页面（选择了员工之后跳）
                        AppRouterTool.goToExamineTurnSignActivity(activity, examineId, processId, changeToSignDTO, eventKey);
                    }
                }, null, null);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDetailsActivity$16",
                                "onClick", new Object[]{view}))) return;

                dialog.dismiss();
            }
        });
        dialog.setDialogCustomView(dialogView, true);
        dialog.setBtnLayoutHide();
        dialog.setCancelable(false);
        DialogUtil.setBottomDialog(dialog);
        dialog.show();
    }

    /**
     * 显示撤销评论弹窗
     *
     * @param process
     *              审批流程对象
     */
    private void showRevokeReviewDialog(final OAProcessVO.Process process){
        CommonResourceDialog resourceDialog = new CommonResourceDialog(activity);

        resourceDialog.setDialogContentText("你确定要撤回该条评论？");

        resourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                revokeReview(process);
            }
        });
        resourceDialog.show();
    }

    /**
     * 创建流程请求参数
     */
    private OAProcessDTO createProcessDTO(){
        OAProcessDTO dto = new OAProcessDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setExamineId(examineId);
        return dto;
    }

    /**
     * 更新流程快照内容
     * @param processList
     *              流程集合
     */
    private void updateProcessList(List<OAProcessVO.Process> processList){
        this.processList.clear();
        this.processList.addAll(processList);
        processAdapter.notifyDataSetChanged();

        for (OAProcessVO.Process process : processList) {
            if (process.getNodeType() == 1) {
                List<OAProcessVO.Person> persons = process.getPerson();
                if (ListUtil.isNotNullList(persons)) {
                    this.approverName = persons.get(0).getName();
                    this.approverId = persons.get(0).getPersonId();
                }
            }
        }
    }

    /**
     * 绑定审批详情
     *
     * @param data
     *              请求的数据
     */
    private void bindDetails(ExamineDetailsVO data){
        if(data == null){
            return;
        }

        details = data;
        examineTitleView.setText(data.getTitle());
        numberView.setText(data.getExamineId());//编号
        showExamineState(data);

        //内容
        if(data.getInfos() != null){
            contentList.clear();
            contentList.addAll(data.getInfos());
            contentAdapter.notifyDataSetChanged();
        }

        //历史布局
        updateHistoryVisibility(data);
    }

    /**
     * 更新历史布局的显示逻辑
     */
    private void updateHistoryVisibility(ExamineDetailsVO data) {
        if(!data.isShowHistory() && !data.isShowCarHistory()){
            historyLayout.setVisibility(View.GONE);
            contentLayout.setPadding(0, DensityUtils.dip2px(activity, 16),
                    0, DensityUtils.dip2px(activity, 16));
        }
        else{
            historyLayout.setVisibility(View.VISIBLE);
            if(data.isShowHistory() && data.isShowCarHistory()){
                viewHistoryLayout.setVisibility(View.VISIBLE);
                historyDivider.setVisibility(View.VISIBLE);
                carHistoryLayout.setVisibility(View.VISIBLE);
            }
            else if (data.isShowHistory()) {
                viewHistoryLayout.setVisibility(View.VISIBLE);
                historyDivider.setVisibility(View.GONE);
                carHistoryLayout.setVisibility(View.GONE);
            }
            else {
                viewHistoryLayout.setVisibility(View.GONE);
                historyDivider.setVisibility(View.GONE);
                carHistoryLayout.setVisibility(View.VISIBLE);
            }
            contentLayout.setPadding(0, DensityUtils.dip2px(activity, 16),
                    0, 0);
        }
    }

    /**
     * 绑定按钮
     *
     * @param oaProcessVO
     *              OA流程响应对象
     */
    private void updateButtons(OAProcessVO oaProcessVO) {
        this.processId = oaProcessVO.getProcessId();
        OAProcessVO.ButtonVO buttonVO = oaProcessVO.getButtonVO();
        this.buttonVO = buttonVO;

        //评论
        reviewView.setVisibility(buttonVO.isComment() ? View.VISIBLE : View.GONE);

        // 更多 根据 加签、撤销、转签 的权限是否都无 来判断
        moreView.setVisibility(buttonVO.isRevoke() || buttonVO.isAdd() ||
                buttonVO.isTurn() ? View.VISIBLE : View.GONE);

        //同意
        agreeButton.setVisibility(buttonVO.isAgree() ? View.VISIBLE : View.GONE);

        //拒绝
        refuseButton.setVisibility(buttonVO.isRefuse() ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示状态
     *
     * @param details
     *              审批详情
     */
    private void showExamineState(ExamineDetailsVO details){
        ExamineProcessStatus status = ExamineProcessStatus.getEnumForId(details.getStatus());
        switch (status) {
            case PASS:
                stateText.setText("审批通过");
                stateText.setTextColor(getResources().getColor(R.color.audit_color_pass));
                stateIcon.setBackgroundResource(R.drawable.icon_oa_examine_details_pass);
                break;
            case WAIT:
                stateText.setText(details.getReviewer());
                stateText.setTextColor(getResources().getColor(R.color.audit_color_wait));
                stateIcon.setBackgroundResource(R.drawable.icon_oa_examine_details_wait);
                break;
            case FAILURE:
                stateText.setText("审批拒绝");
                stateText.setTextColor(getResources().getColor(R.color.audit_color_again));
                stateIcon.setBackgroundResource(R.drawable.icon_oa_examine_details_failure);
                break;
            case REVOCATION:
                stateText.setText("已撤销");
                stateText.setTextColor(getResources().getColor(R.color.audit_color_no));
                stateIcon.setBackgroundResource(R.drawable.icon_oa_examine_details_revocation);
                break;
            default:
                break;
        }
    }

    public void btnBarBack_Click(View v) {
        finish();
    }
}
