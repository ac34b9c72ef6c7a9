/*
 * Shows one approval record, loaded by two parallel requests keyed by an examineId taken from a
 * deep-link URI or an intent extra. The details response fills the title, number, status and
 * content list and decides which history links appear. The process response fills the process
 * list, picks which action buttons show, and stores processId and the approver that the agree,
 * reject, add-sign, turn-sign and history screens are opened with. Screens opened with
 * refreshEventKey report back through an ExamineDetailsRefreshEvent carrying that key, which makes
 * this screen reload both requests or close. One loading dialog covers both initial requests, and
 * finishLoading dismisses it.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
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
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineDetailsContentAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineDetailsProcessAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.ui.person.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 审批详情
 *
 */

public class ExamineDetailsActivity extends CommonActivity {

    /**
     * Random key per activity instance, with hyphens stripped, handed to each child screen.
     * onExamineDetailsRefreshEvent ignores events whose key differs, so two detail screens open at
     * once each react only to their own children.
     */
    private String refreshEventKey = UUID.randomUUID().toString().replace("-", "");

    private TextView titleView;
    private TextView examineTitleView;
    private ImageView stateIconView;
    private TextView stateTextView;
    private RecyclerView contentRecyclerView;
    private RecyclerView processRecyclerView;
    private TextView examineNumberView;

    private TextView reviewView;
    private TextView moreView;
    private Button refuseButton;
    private Button agreeButton;

    private LinearLayout examineHistoryLayout;
    private LinearLayout viewHistoryLayout;
    private View historyDividerView;
    private LinearLayout viewCarHistoryLayout;
    private LinearLayout examineContentLayout;

    /**
     * Read once in initViews; every request and every child screen uses it.
     */
    private String examineId;
    /**
     * Set only by updateButtonVisibility, so it stays empty until a process response with a
     * non-empty node list arrives; the agree, reject and history handlers refuse to act while it
     * is empty.
     */
    private String processId;
    /**
     * Taken with approverName from the first person of the last node whose type is 1; stays null
     * if no such node has people.
     */
    private String approverId;
    private String approverName;
    /**
     * Null until the details request succeeds with data; the history click handlers check it
     * before use.
     */
    private ExamineDetailsVO examineDetails;
    private ExamineDetailsContentAdapter contentAdapter;
    /**
     * The same list object is given to contentAdapter, so it is cleared and refilled in place,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<ExamineValueDTO> valueList;
    private ExamineDetailsProcessAdapter processAdapter;
    /**
     * Shared with processAdapter the same way as valueList; revokeReview removes entries from it
     * directly.
     */
    private List<OAProcessVO.Process> processList;
    /**
     * Null until a process response is bound; showMoreDialog skips setting option visibility while
     * it is null.
     */
    private OAProcessVO.ButtonVO buttonInfo;

    /**
     * Acts as a count of finished initial requests: the first finish sets it, the second dismisses
     * the dialog. It is never reset, so after that every finishLoading call dismisses at once.
     */
    private boolean initialLoadDone;//是否完成首次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_details);

        // findViews must run first because initViews writes to the views. initViews creates both
        // adapters, which bindListener then uses, so swapping those two calls would hit null
        // adapters.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Light status bar and navigation bar for this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        examineTitleView = findViewById(R.id.tvExamineTitle);
        stateIconView = findViewById(R.id.imvState);
        stateTextView = findViewById(R.id.tvExamineState);
        contentRecyclerView = findViewById(R.id.rcyExamineContent);
        processRecyclerView = findViewById(R.id.rcyExamineProcess);
        examineNumberView = findViewById(R.id.tvExamineNumber);
        reviewView = findViewById(R.id.tvReview);
        moreView = findViewById(R.id.tvMore);
        refuseButton = findViewById(R.id.btnRefuse);
        agreeButton = findViewById(R.id.btnAgree);

        examineHistoryLayout = findViewById(R.id.lltExamineHistory);
        viewHistoryLayout = findViewById(R.id.lltViewHistory);
        historyDividerView = findViewById(R.id.viewHistoryDivider);
        viewCarHistoryLayout = findViewById(R.id.lltViewCarHistory);
        examineContentLayout = findViewById(R.id.lltExamineContent);
    }

    private void initViews() {
        titleView.setText("详情");

        // A launch through a URI takes the id from its examineId query parameter; otherwise it is
        // read from the examineId extra. It is null if neither supplies it.
        if (getIntent().getData() != null) {
            examineId = getIntent().getData().getQueryParameter("examineId");
        } else {
            examineId = getIntent().getStringExtra("examineId");
        }

        // Adapters and their backing lists must exist before the requests start, because the
        // callbacks write into those lists.
        initContentList();
        initProcessList();

        // One dialog covers both requests; it is dismissed only when finishLoading runs for the
        // second time.
        getLoadDialog().show();
        loadExamineDetails();
        loadProcessInfo();
    }

    private void bindListener() {
        // The process adapter reports a tap on revoke for a comment node; a confirmation appears
        // before any request is sent.
        processAdapter.setReviewRevokeListener(new ExamineDetailsProcessAdapter.ReviewRevokeListener() {
            @Override
            public void onRevoke(OAProcessVO.Process process) {
                showRevokeReviewConfirm(process);//点击管理员评论的 “撤销” 按钮
            }
        });

        reviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击 “评论” 按钮
                AppRouterTool.goToExamineReviewActivity(activity, examineId, refreshEventKey);
            }
        });

        // Which options the sheet offers depends on buttonInfo at the moment of the tap.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });

        // Reject and agree open the same operate screen; reject passes 2 and agree passes 1. Both
        // need processId, so they only work after the process request has bound.
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击 “驳回” 按钮
                if (StringUtils.isEmpty(processId)) {
                    showMessage("数据错误");
                    return;
                }
                AppRouterTool.goToExamineOperateActivity(activity, examineId, processId, 2, approverName, refreshEventKey);
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击 “同意” 按钮
                if (StringUtils.isEmpty(processId)) {
                    showMessage("数据错误");
                    return;
                }
                AppRouterTool.goToExamineOperateActivity(activity, examineId, processId, 1, approverName, refreshEventKey);
            }
        });

        viewHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击 “查看历史”
                if (StringUtils.isEmpty(processId) || examineDetails == null) {
                    showMessage("数据错误");
                    return;
                }
                // Needs processId as well as the details, so it waits for both requests;
                // approverId and approverName may still be null if no type-1 node had people.
                AppRouterTool.goToExamineInitiateHistoryActivity(activity, examineDetails.getBusinessId(), approverId, approverName);
            }
        });

        viewCarHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car history link needs only the details response, for the car guid and plate
                // number.
                if (examineDetails == null) {
                    showMessage("数据错误");
                    return;
                }
                AppRouterTool.goToExamineCarHistoryActivity(activity, examineDetails.getEntCarGuid(), examineDetails.getPlateNumber());
            }
        });

        contentAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Only taps on the item's lltLandscapeView open the spreadsheet preview; taps on
                // other views of the row are ignored.
                if (v.getId() == R.id.lltLandscapeView) {
                    openExcelPreview(position);
                }
            }
        });
    }

    private void initContentList() {
        contentAdapter = new ExamineDetailsContentAdapter(activity);
        valueList = new ArrayList<>();
        contentAdapter.setDataList(valueList);

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        contentRecyclerView.setAdapter(contentAdapter);
        // The list does not take part in nested scrolling with its parent.
        contentRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initProcessList() {
        processAdapter = new ExamineDetailsProcessAdapter(activity);
        processList = new ArrayList<>();
        processAdapter.setDataList(processList);

        processRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        processRecyclerView.setAdapter(processAdapter);
        // Same setup as the content list, over processList.
        processRecyclerView.setNestedScrollingEnabled(false);
    }

    //打开表格预览
    private void openExcelPreview(int position) {
        // The row value is JSON decoded twice: the outer OABillExpenseDetailVO carries, in its own
        // value field, another JSON string that decodes to BillExpenseDetailVO.
        String jsonStr = valueList.get(position).getValue();

        OABillExpenseDetailVO expenseDetailVO = null;
        // A parse failure is printed and leaves the object null, which ends in the "数据异常" message
        // below instead of a crash.
        try {
            expenseDetailVO = new Gson().fromJson(jsonStr, OABillExpenseDetailVO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BillExpenseDetailVO detailVO = null;
        // The inner decode is skipped when the outer object is missing or its value is empty.
        if (expenseDetailVO != null && !StringUtils.isEmpty(expenseDetailVO.getValue())) {
            try {
                detailVO = new Gson().fromJson(expenseDetailVO.getValue(), BillExpenseDetailVO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The preview needs at least one report field, so a detail with an empty or null field
        // list is refused as well.
        if (detailVO == null || ListUtil.isNullList(detailVO.getReportFieldList())) {
            showMessage("数据异常");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The decoded detail is encoded again as JSON and sent to the Flutter route under the
        // excelData key.
        params.put("excelData", new Gson().toJson(detailVO));
        AppRouterTool.goToSingleFlutterActivity(this.activity, "/OAExcelBrowsePage", params);
        // The silent animation is used for both entering and leaving.
        activity.overridePendingTransition(R.anim.silent_activity, R.anim.silent_activity);
    }

    //返回
    public void btnBarBack_Click(View v) {
        // Closes only this screen; nothing is refreshed.
        finish();
    }

    private OAProcessDTO createProcessRequest() {
        // Company and person ids come from stored preferences, together with this screen's
        // examineId.
        OAProcessDTO dto = new OAProcessDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setExamineId(examineId);
        return dto;
    }

    private void loadExamineDetails() {
        RetrofitManager.createExamineService()
            .getExamineDetails(PreferUtils.getEntId(), PreferUtils.getPersonId(), examineId).enqueue(new MegatronCallback<ExamineDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ExamineDetailsVO> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ExamineDetailsVO> t) {
                bindExamineDetails(t.getData());
            }

            @Override
            public void onFinish() {
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        // Example of a first load: whichever request finishes first turns the flag true and leaves
        // the dialog up, and the second one dismisses it, so the order of the two does not matter.
        if (initialLoadDone) {
            getLoadDialog().dismiss();
        } else {
            initialLoadDone = true;
        }
    }

    private void bindExamineDetails(ExamineDetailsVO examineDetailsVO) {
        // A null payload leaves every view and examineDetails as they were.
        if (examineDetailsVO == null) {
            return;
        }

        examineDetails = examineDetailsVO;

        //审批标题
        examineTitleView.setText(examineDetailsVO.getTitle());
        //审批单号
        examineNumberView.setText(examineDetailsVO.getExamineId());
        //审批状态
        showExamineStatus(examineDetailsVO);
        //审批内容
        if (examineDetailsVO.getInfos() != null) {
            valueList.clear();
            valueList.addAll(examineDetailsVO.getInfos());
            contentAdapter.notifyDataSetChanged();
        }

        // Runs on every successful bind, so a reload can show or hide the history links again.
        updateHistoryVisibility(examineDetailsVO);
    }

    private void updateHistoryVisibility(ExamineDetailsVO detailsVO) {
        // With neither link wanted, the whole section is hidden and the content block gets 16dp of
        // bottom padding to stand in for it.
        if (!detailsVO.isShowHistory() && !detailsVO.isShowCarHistory()) {
            examineHistoryLayout.setVisibility(View.GONE);
            examineContentLayout.setPadding(0, DensityUtils.dip2px(activity, 16), 0, DensityUtils.dip2px(activity, 16));
            return;
        }

        examineHistoryLayout.setVisibility(View.VISIBLE);

        //两个都显示
        if (detailsVO.isShowHistory() && detailsVO.isShowCarHistory()) {
            viewHistoryLayout.setVisibility(View.VISIBLE);
            historyDividerView.setVisibility(View.VISIBLE);
            viewCarHistoryLayout.setVisibility(View.VISIBLE);
        } else if (detailsVO.isShowHistory()) {//只显示初始化人查看按钮
            viewHistoryLayout.setVisibility(View.VISIBLE);
            historyDividerView.setVisibility(View.GONE);
            viewCarHistoryLayout.setVisibility(View.GONE);
        } else {//只显示车辆查看按钮
            viewHistoryLayout.setVisibility(View.GONE);
            historyDividerView.setVisibility(View.GONE);
            viewCarHistoryLayout.setVisibility(View.VISIBLE);
        }
        // With at least one link visible, the content block's bottom padding is set to 0 so it
        // sits against the history section.
        examineContentLayout.setPadding(0, DensityUtils.dip2px(activity, 16), 0, 0);
    }

    private void showExamineStatus(ExamineDetailsVO examineDetailsVO) {
        // The numeric status is mapped through ExamineProcessStatus. Only WAIT shows the reviewer
        // text from the response; the other three use fixed labels. Any other value leaves the
        // label and icon unchanged.
        ExamineProcessStatus processStatus = ExamineProcessStatus.getEnumForId(examineDetailsVO.getStatus());
        switch (processStatus) {
            case WAIT:
                stateTextView.setText(examineDetailsVO.getReviewer());
                stateTextView.setTextColor(getResources().getColor(R.color.audit_color_wait));
                stateIconView.setBackgroundResource(R.drawable.icon_oa_examine_details_wait);
                break;
            case FAILURE:
                stateTextView.setText("审批拒绝");
                stateTextView.setTextColor(getResources().getColor(R.color.audit_color_again));
                stateIconView.setBackgroundResource(R.drawable.icon_oa_examine_details_failure);
                break;
            case PASS:
                stateTextView.setText("审批通过");
                stateTextView.setTextColor(getResources().getColor(R.color.audit_color_pass));
                stateIconView.setBackgroundResource(R.drawable.icon_oa_examine_details_pass);
                break;
            case REVOCATION:
                stateTextView.setText("已撤销");
                stateTextView.setTextColor(getResources().getColor(R.color.audit_color_no));
                stateIconView.setBackgroundResource(R.drawable.icon_oa_examine_details_revocation);
                break;
            default:
                break;
        }
    }

    private void loadProcessInfo() {
        RetrofitManager.createExamineService()
            .getProcessInfo(createProcessRequest()).enqueue(new MegatronCallback<OAProcessVO>(activity) {
            @Override
            public void onFailure(TormevikBase<OAProcessVO> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<OAProcessVO> t) {
                OAProcessVO oaProcessVO = t.getData();
                // A response with no process nodes changes nothing, so buttons, processId and the
                // approver keep whatever they held before.
                if (oaProcessVO != null && ListUtil.isNotNullList(oaProcessVO.getProcess())) {
                    updateButtonVisibility(oaProcessVO);
                    updateProcessList(oaProcessVO.getProcess());
                }
            }

            @Override
            public void onFinish() {
                finishLoading();
            }
        });
    }

    /**
     * 更新下方按钮的可见性
     *
     * @param oaProcessVO 流程信息
     */
    private void updateButtonVisibility(OAProcessVO oaProcessVO) {
        processId = oaProcessVO.getProcessId();
        buttonInfo = oaProcessVO.getButtonVO();
        // Comment, agree and reject each follow one flag. The More entry shows when at least one
        // of revoke, add-sign or turn-sign is allowed, matching the options showMoreDialog can
        // reveal.
        reviewView.setVisibility(buttonInfo.isComment() ? View.VISIBLE : View.GONE);
        if (buttonInfo.isRevoke() || buttonInfo.isAdd() || buttonInfo.isTurn()) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
        agreeButton.setVisibility(buttonInfo.isAgree() ? View.VISIBLE : View.GONE);
        refuseButton.setVisibility(buttonInfo.isRefuse() ? View.VISIBLE : View.GONE);
    }

    /**
     * 重新加载流程界面
     *
     * @param processList 审批流程节点
     */
    private void updateProcessList(List<OAProcessVO.Process> processList) {
        // The field is refilled in place because the adapter holds this same list; the parameter
        // with the same name is the new data.
        this.processList.clear();
        this.processList.addAll(processList);
        processAdapter.notifyDataSetChanged();

        // The loop does not stop at the first match, so the last type-1 node with people wins.
        // Example: nodes typed 1 (person A), 0, 1 (person B) leave approverName as B.
        for (OAProcessVO.Process process : processList) {
            if (process.getNodeType() == 1) {
                List<OAProcessVO.Person> personList = process.getPerson();
                if (ListUtil.isNotNullList(personList)) {
                    approverName = personList.get(0).getName();
                    approverId = personList.get(0).getPersonId();
                }
            }
        }
    }

    /**
     * The bottom sheet is built afresh on each tap. Every option dismisses it before acting, and
     * the child screens all receive refreshEventKey so this screen can reload afterwards.
     */
    private void showMoreDialog() {
        //更多
        final CommonResourceDialog dialog = new CommonResourceDialog(activity);
        View contentView = View.inflate(activity, R.layout.dialog_examine_details_more_button, null);
        TextView revokeButton = contentView.findViewById(R.id.tvRevoke);
        TextView addButton = contentView.findViewById(R.id.tvAdd);
        TextView turnButton = contentView.findViewById(R.id.tvTurn);

        // With buttonInfo still null, the options keep the visibility set in the layout file.
        if (buttonInfo != null) {
            revokeButton.setVisibility(buttonInfo.isRevoke() ? View.VISIBLE : View.GONE);
            addButton.setVisibility(buttonInfo.isAdd() ? View.VISIBLE : View.GONE);
            turnButton.setVisibility(buttonInfo.isTurn() ? View.VISIBLE : View.GONE);
        }
        Button cancelButton = contentView.findViewById(R.id.btnCancel);

        revokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //点击 “撤销” 按钮
                showRevokeConfirm();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //点击 “加签” 按钮
                AppRouterTool.goToExamineAddSignActivity(activity, examineId, processId, refreshEventKey);
            }
        });

        turnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //点击 “转签” 按钮
                EntPersonSelectBusinessManage.getInstance().initBusinessParam(2, null);
                AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picked person arrives as a serializable extra under OBJECT and is
                        // converted into the type the turn-sign screen takes.
                        EntPersonnelVo personnelVo = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                        ExamineSetPersonVO examineSetPersonVO = ExamineUtil.changeEntPersonnelVoToExamineSetPersonDTO(personnelVo);

                        AppRouterTool.goToExamineTurnSignActivity(activity, examineId, processId, examineSetPersonVO, refreshEventKey);
                    }
                }, null, null);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setDialogCustomView(contentView, true);
        dialog.setBtnLayoutHide();
        // The sheet cannot be dismissed by back or an outside tap; only Cancel or one of the
        // options closes it.
        dialog.setCancelable(false);
        DialogUtil.setBottomDialog(dialog);
        dialog.show();
    }

    private void revokeExamine() {
        // This request shows and dismisses the loading dialog directly, without finishLoading, so
        // it does not use the initial-load flag.
        getLoadDialog().show();

        ExamineOperateDTO dto = new ExamineOperateDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setExamineId(examineId);
        // Sends 3 as the operation code, next to the 1 and 2 the agree and reject buttons give the
        // operate screen.
        dto.setExamine(3);

        RetrofitManager.createExamineService().operate(dto).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<String> t) {
                // On success the list screen is told to refresh and this screen closes, because
                // the record it shows has changed.
                EventBus.getDefault().post(new ExamineListRefreshEvent());
                finish();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void showRevokeConfirm() {
        //撤销审批弹窗
        new CommonResourceDialog(activity)
            .setDialogContentText("你确定要撤销申请吗？")
            .setOnCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void onClickOK() {
                    revokeExamine();
                }
            }).show();
    }

    private void showRevokeReviewConfirm(final OAProcessVO.Process process) {
        //撤销管理员评论弹窗
        new CommonResourceDialog(activity)
            .setDialogContentText("你确定要撤回该条评论？")
            .setOnCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void onClickOK() {
                    revokeReview(process);
                }
            }).show();
    }

    private void revokeReview(final OAProcessVO.Process process) {
        // The comment id is read from the node's first person, so a node without people is refused
        // before any request is sent.
        if (process.getPerson() == null || process.getPerson().size() <= 0) {
            showMessage("数据错误");
            return;
        }
        String wId = process.getPerson().get(0).getwId();
        getLoadDialog().show();
        RetrofitManager.createExamineService().reviewRevoke(wId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> t) {
                //将该条评论从流程列表中删掉
                processList.remove(process);
                processAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineDetailsRefreshEvent(ExamineDetailsRefreshEvent event) {
        // Events from screens opened by another instance carry a different key and are ignored.
        if (com.blankj.utilcode.util.StringUtils.equals(refreshEventKey, event.getRefreshEventKey())) {
            // A child may ask this screen to close instead of reloading, so the reload is skipped.
            if (event.isNeedFinishActivity()) {
                finish();
                return;
            }

            // Both requests run again. Because the initial-load flag is already true, the first of
            // them to finish dismisses the dialog.
            getLoadDialog().show();
            loadExamineDetails();
            loadProcessInfo();

            // The requests above are asynchronous, so processId and approverName here still hold
            // the values from the previous load.
            if (event.isNeedGoToApprovalActivity()) {
                AppRouterTool.goToExamineOperateActivity(activity, examineId, processId, 1, approverName, refreshEventKey);
            }
        }
    }
}
