/*
 * Shows an approval template's form modules and, in any mode other than MODE_EXAMINE_PREVIEW, lets
 * the user fill them in, pick a department, load that department's approval process and submit it.
 * onCreate runs findViews, initViews and bindListener in that order, because each step uses the
 * views and fields the step before set up. In the sponsor modes two requests start together, one
 * for the template and one for the user's organizations, and onLoadOneFinished closes the loading
 * dialog once both have reported. moduleViews and processList are the state that validation, image
 * collection and the submit payload all read. Submitting goes through checkParams, then either
 * straight to createExamine, or to UploadImageService first, with createExamine resumed in
 * onUploadImagesFinishedEvent.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleSuiteVO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleSuiteViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonDTO;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonNewDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineProcessCheckParamEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessDTO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.examine.ProcessNodeType;
import com.tormevik.android.megatron.app.bean.examine.SponsorExamineDTO;
import com.tormevik.android.megatron.app.bean.examine.UpdateExamineTemplateEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.examine.adapter.ProcessExaminePersonListAdapter;
import com.tormevik.android.megatron.app.examine.moduleview.BaseModuleView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleAddressView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleComputationalInputView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleDateIntervalView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleDateView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleInstructionsView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleNumberInputView;
import com.tormevik.android.megatron.app.examine.moduleview.ModulePartnerView;
import com.tormevik.android.megatron.app.examine.moduleview.ModulePictureView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleRadioView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleReceiveSendAddressView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleRelationExamineView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleSuiteCreateOrderView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleSuiteReimbursementView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleSuiteRepairRequestView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleTeamMemberView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleTextInputView;
import com.tormevik.android.megatron.app.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.lacontact.widget.SelectExamineOrgDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ObservableNestedScrollView;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批流程预览页面
 */
public class ExaminePreviewActivity extends CommonFragmentActivity {

    /**
     * Server error codes that createExamine's onFailure answers with a blocking dialog that closes
     * the page, instead of a plain toast.
     */
    private static final String ERROR_CODE_1001 = "1001";
    private static final String ERROR_CODE_1002 = "1002";
    private static final String ERROR_CODE_1003 = "1003";

    /**
     * Page modes, read from the intent in initViews. Only MODE_EXAMINE_PREVIEW is read-only; every
     * other value takes the sponsor path, with editable modules and a submit button.
     */
    public static final int MODE_EXAMINE_PREVIEW = 1;//审批流程预览
    public static final int MODE_OA_EXAMINE_SPONSOR = 2;//OA审批发起
    public static final int MODE_PERFORMANCE_EXAMINE_FINISH = 3;//绩效审批完成

    private LinearLayout processLayout;  //审批流程
    private ObservableNestedScrollView scrollView;
    private TextView titleTextView;
    private TextView orgTextView;
    private LinearLayout operationLayout;
    private LinearLayout orgLayout;
    private RecyclerView personListRecyclerView;
    private Button commitButton;
    private LinearLayout bottomButtonLayout;

    private String businessId;//业务数据id（审批模板ID）
    private String versionId;//模板版本ID
    private String orgId;//所在部门ID
    private String processId;//流程Id
    /**
     * Read only from the intent extras in the sponsor modes, even when the page is opened by URI,
     * and passed through unchanged in the submit payload.
     */
    private String assperId;
    private int mode;

    /**
     * Module views for the current template, in render order; rebuilt by renderModules and walked
     * by validation, image collection, parameter collection and upload results.
     */
    private List<BaseModuleView> moduleViews;
    /**
     * One-shot latch for the two startup loads: the first completion sets it, and every later
     * completion dismisses the dialog and refreshes the button.
     */
    private boolean firstLoadDone;//两项加载（模板、组织架构）中的第一项是否已结束
    /**
     * Departments the user belongs to, appended by onOrgListLoaded and offered by the department
     * picker.
     */
    private List<PersonOrganizationVo> orgList;

    private ProcessExaminePersonListAdapter processAdapter;
    /**
     * The same list instance that initRecyclerView hands to the adapter; it is changed in place
     * with clear and addAll, never reassigned, so the adapter and the submit payload see the same
     * nodes.
     */
    private List<OAProcessVO.Process> processList;

    /**
     * Latest value of each tagged number field, keyed by tag and handed whole to every
     * computational input view. It is never cleared, so values from an earlier render stay in it.
     */
    private Map<String, Double> numberValues = new HashMap<>();

    /**
     * 加载流程节点信息
     */
    private void loadProcessList(List<OAProcessVO.Process> processList) {
        // A null list is ignored, so the previous nodes stay on screen. Each person who arrives
        // with a non-empty id is marked as preselected.
        if (processList != null) {
            for (OAProcessVO.Process process : processList) {
                if (process.getPerson() != null && process.getPerson().size() > 0) {
                    for (OAProcessVO.Person person : process.getPerson()) {
                        if (StringUtils.isNotEmpty(person.getPersonId())) {
                            person.setPreselectionPerson(true);
                        }
                    }
                } else {
                    // Nodes with no person get an empty list rather than null, so later loops over
                    // getPerson can run without a null check.
                    process.setPerson(new ArrayList<>());
                }
            }

            // Replaces the contents of the adapter's own list, then redraws it.
            this.processList.clear();
            this.processList.addAll(processList);
            processAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建获取流程的对象
     */
    private OAProcessDTO createProcessDTO(String orgId){
        // Request body for getProcessInfo: the process depends on company, applicant, the chosen
        // department and the template id.
        OAProcessDTO processDTO = new OAProcessDTO();
        processDTO.setEntId(PreferUtils.getEntId());
        processDTO.setPersonId(PreferUtils.getPersonId());
        processDTO.setOrgId(orgId);
        processDTO.setBusinessId(businessId);
        return processDTO;
    }

    /**
     * 创建提交审批的参数对象
     *
     * @return
     */
    private SponsorExamineDTO createSponsorExamineDTO() {
        // Builds the submit body from the template ids, the values the module views collect and
        // the current process nodes. When processList is empty, newExamine and ccTo are left
        // unset.
        SponsorExamineDTO sponsorExamineDTO = new SponsorExamineDTO();
        sponsorExamineDTO.setBusinessId(businessId);
        sponsorExamineDTO.setEntId(PreferUtils.getEntId());
        sponsorExamineDTO.setApplyId(PreferUtils.getPersonId());
        sponsorExamineDTO.setInfos(collectSubmitParams());
        sponsorExamineDTO.setProcessId(processId);
        sponsorExamineDTO.setAssperId(assperId);
        sponsorExamineDTO.setVersionId(versionId);
        sponsorExamineDTO.setOrgId(orgId);

        // Each node becomes at most one approval entry in newExamine or adds people to ccTo, and
        // newExamine keeps the order of processList.
        if (processList.size() > 0) {
            List<ExaminePersonNewDTO> newExamines = new ArrayList<>();
            List<ExaminePersonDTO> ccTo = new ArrayList<>();
            for (OAProcessVO.Process process : processList) {
                ExaminePersonNewDTO examine = new ExaminePersonNewDTO();
                List<ExaminePersonDTO> newExaminePersons = new ArrayList<>();
                // A SYSTEM node always yields an entry holding one person with id "system", with
                // no type set. The switch below has no SYSTEM case, so that entry is not added
                // twice.
                if (process.getNodeType() == ProcessNodeType.SYSTEM) {
                    //发起人审批 -- 手动加上发起人审批的人员信息
                    ExaminePersonDTO examinePersonDTO = new ExaminePersonDTO();
                    examinePersonDTO.setPersonId("system");
                    newExaminePersons.add(examinePersonDTO);
                    examine.setPerson(newExaminePersons);
                    newExamines.add(examine);
                }

                // An EXAMINE node with no people produces no entry at all. For example, nodes
                // [SYSTEM, EXAMINE with 2 people, COPY with 1 person] give newExamine [system,
                // that node's 2 people] and ccTo [1 person].
                if (process.getPerson() != null && process.getPerson().size() > 0) {

                    switch (process.getNodeType()) {
                        case ProcessNodeType.EXAMINE: {
                            //OA审批流程
                            examine.setType(process.getExamineType());

                            for (OAProcessVO.Person person : process.getPerson()) {
                                ExaminePersonDTO examinePersonDTO = new ExaminePersonDTO();
                                examinePersonDTO.setPersonId(person.getPersonId());
                                examinePersonDTO.setAnonymous(person.getAnonymous());
                                newExaminePersons.add(examinePersonDTO);
                            }
                            examine.setPerson(newExaminePersons);
                            newExamines.add(examine);
                            break;
                        }
                        // People on COPY nodes are flattened into one ccTo list and carry only
                        // their ids; unlike the EXAMINE case, no anonymous flag is sent.
                        case ProcessNodeType.COPY:
                            //抄送流程
                            for (OAProcessVO.Person person : process.getPerson()) {
                                ExaminePersonDTO examinePersonDTO = new ExaminePersonDTO();
                                examinePersonDTO.setPersonId(person.getPersonId());
                                ccTo.add(examinePersonDTO);
                            }
                            break;
                    }
                }
            }
            sponsorExamineDTO.setNewExamine(newExamines);
            sponsorExamineDTO.setCcTo(ccTo);
        }
        return sponsorExamineDTO;
    }

    /**
     *根据模块类型，创建对应的模块视图对象
     */
    private BaseModuleView createModuleView(BaseModuleVO moduleVO) {
        // Only preview mode makes modules read-only, so both sponsor modes get editable views.
        boolean canEdit = mode != MODE_EXAMINE_PREVIEW;
        switch (moduleVO.getType()) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT:
                //文字框
                return new ModuleTextInputView(activity, canEdit);
            case ExamineModuleViewType.TYPE_NUMBER_INPUT:
                //数字框
                return new ModuleNumberInputView(activity, canEdit);
            case ExamineModuleViewType.TYPE_RADIO:
                //单选框
                return new ModuleRadioView(activity, canEdit);
            case ExamineModuleViewType.TYPE_DATE:
                //日期
                return new ModuleDateView(activity, canEdit);
            case ExamineModuleViewType.TYPE_DATE_INTERVAL:
                //日期区间
                return new ModuleDateIntervalView(activity, canEdit);
            case ExamineModuleViewType.TYPE_INSTRUCTIONS:
                //说明
                return new ModuleInstructionsView(activity, canEdit);
            case ExamineModuleViewType.TYPE_PICTURE:
                //图片
                return ModulePictureView.newInstance(activity, canEdit);
            case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                //团队成员
                return new ModuleTeamMemberView(activity, canEdit);
            case ExamineModuleViewType.TYPE_ADDRESS:
                //地址
                return new ModuleAddressView(activity, canEdit);
            case ExamineModuleViewType.TYPE_PARTNER:
                //合作方
                return new ModulePartnerView(activity, canEdit);
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
                //收发货地址
                return new ModuleReceiveSendAddressView(activity, canEdit);
            case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
                //计算输入
                return new ModuleComputationalInputView(activity, canEdit);
            case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
                //关联审批
                return new ModuleRelationExamineView(activity, canEdit);
            // Suite modules are cast to BaseModuleSuiteVO to read their sub-type. Only the
            // create-order suite receives the scroll view.
            case ExamineModuleViewType.TYPE_SUITE:
                //模块套件
                BaseModuleSuiteVO suiteVO = (BaseModuleSuiteVO) moduleVO;
                int suiteType = suiteVO.getSuiteType();
                if (suiteType == ExamineModuleSuiteViewType.TYPE_CREATE_ORDER) {
                    //创建订单
                    return new ModuleSuiteCreateOrderView(activity, canEdit,scrollView);
                } else if (suiteType == ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST) {
                    //预约/报修
                    return new ModuleSuiteRepairRequestView(activity, canEdit);
                } else if (suiteType == ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT) {
                    //报销
                    return new ModuleSuiteReimbursementView(activity, canEdit);
                }
            // An unknown module type, or a suite sub-type with no matching branch (which falls
            // through to here), gives null, and renderModules skips it, so the field is not shown.
            default:
                return null;
        }
    }

    /**
     * 获取模块中待上传的图片列表
     *
     * @return
     */
    private ArrayList<UploadImageInfo> collectUploadImages() {
        // Only picture modules and the repair-request and reimbursement suites hold images; other
        // module types add nothing. The result may be empty but is never null.
        ArrayList<UploadImageInfo> uploadImageInfoList = new ArrayList<>();
        for (BaseModuleView chargeView : moduleViews) {
            if (chargeView instanceof ModulePictureView) {
                List<UploadImageInfo> imgList = ((ModulePictureView) chargeView).getUploadImgList();
                if (imgList != null) {
                    uploadImageInfoList.addAll(imgList);
                }
            } else if (chargeView instanceof ModuleSuiteRepairRequestView) {
                List<UploadImageInfo> imgList = ((ModuleSuiteRepairRequestView) chargeView).getUploadImgList();
                if (imgList != null) {
                    uploadImageInfoList.addAll(imgList);
                }
            } else if (chargeView instanceof ModuleSuiteReimbursementView) {
                List<UploadImageInfo> imgList = ((ModuleSuiteReimbursementView) chargeView).getUploadImgList();
                if (imgList != null) {
                    uploadImageInfoList.addAll(imgList);
                }
            }
        }
        return uploadImageInfoList;
    }

    /**
     * 从moduleView中收集参数
     *
     * @return
     */
    private List<ExamineValueDTO> collectSubmitParams() {
        List<ExamineValueDTO> submitParams = new ArrayList<>();
        // Each view appends its own values to the shared list, so the order of infos follows the
        // order of moduleViews.
        for (BaseModuleView chargeView : moduleViews) {
            chargeView.addSubmitParams(submitParams);
        }
        return submitParams;
    }

    private void initRecyclerView() {
        processAdapter = new ProcessExaminePersonListAdapter(this);
        processList = new ArrayList<>();
        // The adapter is given processList here, before any load, which is why the list must exist
        // before the first network reply.
        processAdapter.setDataList(processList);

        personListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        personListRecyclerView.setAdapter(processAdapter);
        personListRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 提交审批
     */
    private void submitExamine() {
        // With no images at all, isAllImagesUploaded is true and the exam is created at once.
        // Otherwise only the not-yet-uploaded state sends every collected image to the service,
        // and onUploadImagesFinishedEvent takes over from there.
        if (isAllImagesUploaded()) {
            //图片已全部上传，直接提交审批
            getLoadDialog().show();
            createExamine();
        } else {
            //先上传图片
            getLoadDialog().show("正在上传图片...");
            // The service receives the full image list under the "OBJECT" key, including images
            // already marked as uploaded.
            Intent intent = new Intent(this, UploadImageService.class);
            intent.putExtra("OBJECT", collectUploadImages());
            startService(intent);
        }
    }

    /**
     * 创建审批
     */
    private void createExamine() {
        // The loading dialog is shown again here so that it also covers calls coming from the
        // upload-finished path; onFinish dismisses it.
        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .createExamine(createSponsorExamineDTO())
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<String> tormevikBase) {
                        // The three listed codes show a dialog that refreshes the template list
                        // and closes the page when confirmed; any other failure shows only a toast
                        // and leaves the form as it was.
                        if (ERROR_CODE_1001.equals(tormevikBase.getErrCode())
                                || ERROR_CODE_1002.equals(tormevikBase.getErrCode())
                                || ERROR_CODE_1003.equals(tormevikBase.getErrCode())) {
                            showCreateFailedDialog(tormevikBase.getMessage());
                        } else {
                            showMessage(tormevikBase.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> tormevikBase) {
                        //刷新列表
                        EventBus.getDefault().post(new ExamineListRefreshEvent());
                        showMessage("上传成功");
                        //跳转到我发起的流程页面
                        if (mode == MODE_OA_EXAMINE_SPONSOR) {
                            AppRouterTool.goToExamineListActivity(activity, ExamineListType.SPONSOR.getValue());
                        }
                        finish();
                    }
                });
    }

    private void loadExamineTemplate() {
        RetrofitManager.createExamineService()
                .getExamineOrderDetails(PreferUtils.getEntId(), businessId)
                .enqueue(new MegatronCallback<ExamineTemplateDetailsVO>(activity) {

                    // The template request counts as one of the two startup loads in onFinish,
                    // whatever the outcome, so a failed template still lets the loading dialog
                    // close.
                    @Override
                    public void onFinish() {
                        onLoadOneFinished();
                    }

                    @Override
                    public void onSuccess(TormevikBase<ExamineTemplateDetailsVO> tormevikBase) {
                        //加载模板数据
                        ExamineTemplateDetailsVO templateDetailsVO = tormevikBase.getData();
                        bindTemplateDetails(templateDetailsVO);
                    }

                    @Override
                    public void onFailure(TormevikBase<ExamineTemplateDetailsVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }
                });
    }

    private void loadPersonOrganization() {
        RetrofitManager.createUnicronService()
                .getEntPersonnelDetail(PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<EntPersonnelDetailVo>(activity) {

                    // Left empty on purpose: this load reports its completion from onSuccess or
                    // onFailure. With a single department, the completion is instead reported
                    // later by loadProcessInfo's onFinish.
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(TormevikBase<EntPersonnelDetailVo> tormevikBase) {
                        //展示所在组织数据
                        EntPersonnelDetailVo detailVo = tormevikBase.getData();
                        // No detail or no departments counts as finished at once, leaving orgId
                        // unset, so checkParams asks the user to choose a department.
                        if (detailVo != null && detailVo.getOrgUnderList() != null && detailVo.getOrgUnderList().size() > 0) {
                            onOrgListLoaded(detailVo.getOrgUnderList());
                        } else {
                            onLoadOneFinished();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<EntPersonnelDetailVo> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        onLoadOneFinished();
                    }
                });
    }

    /**
     * 加载流程节点信息
     *
     * @param orgId
     */
    private void loadProcessInfo(String orgId) {
        // orgId is stored before the request returns, so the department check in checkParams
        // passes even if this request later fails.
        this.orgId = orgId;
        RetrofitManager.createExamineService()
                .getProcessInfo(createProcessDTO(orgId))
                .enqueue(new MegatronCallback<OAProcessVO>(activity) {

                    @Override
                    public void onFinish() {
                        onLoadOneFinished();
                    }

                    @Override
                    public void onSuccess(TormevikBase<OAProcessVO> tormevikBase) {
                        OAProcessVO processVO = tormevikBase.getData();
                        // A missing or empty process clears the previous department's nodes,
                        // so checkParams reports the process error.
                        if (processVO != null && processVO.getProcess() != null && processVO.getProcess().size() > 0) {
                            // The process section is only ever made visible here. A later empty or
                            // failed reply clears the nodes but does not hide the section again.
                            processLayout.setVisibility(View.VISIBLE);
                            processId = processVO.getProcessId();
                            loadProcessList(processVO.getProcess());
                        } else {
                            processId = null;
                            processList.clear();
                            processAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<OAProcessVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        // On failure processId keeps its previous value while the nodes are
                        // cleared; the empty list then makes checkParams report the process error.
                        processList.clear();
                        processAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 展示创建失败的弹窗
     */
    private void showCreateFailedDialog(String message) {
        //通知审批模板列表刷新数据
        EventBus.getDefault().post(new UpdateExamineTemplateEvent());
        // The dialog has only an OK button and cannot be cancelled, so the user's only way out is
        // to close the page.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText(message);
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                //退出页面
                finish();
            }
        });
        // Removing cancel and blocking back-cancel together leave OK as the only action.
        dialog.removeCancelBtn();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {

        processAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                OAProcessVO.Process process = processAdapter.getDataByPosition(position);
                // Only the first person of a node can be cleared. Clearing nulls the person's id,
                // icon and name but keeps the person in the list, then restyles the submit button.
                if (process.getPerson() != null && process.getPerson().size() > 0) {
                    OAProcessVO.Person person = process.getPerson().get(0);
                    if (view.getId() == R.id.imvClear) {
                        person.setPersonId(null);
                        person.setIcon(null);
                        person.setName(null);
                        processAdapter.notifyDataSetChanged();
                        updateCommitButton();
                    }
                }
            }
        });

        // 提交了审批
        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created on the first click and reused by this listener after that.
                // A true result from onClickProxy makes the click return without doing anything.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/examine/ExaminePreviewActivity$2",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // The button's grey style does not disable it, so every click checks the form
                // again, with a toast, before submitting.
                if (checkParams(true)) {
                    //提交审批数据
                    submitExamine();
                }
            }
        });

        orgLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/examine/ExaminePreviewActivity$3",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // The picker is only offered when departments were loaded; otherwise the user gets
                // a toast.
                if (orgList == null || orgList.size() == 0) {
                    showMessage("数据异常");
                    return;
                }
                // Picking a department shows its name and reloads the process for it. That
                // request's onFinish runs onLoadOneFinished again, and because the latch is
                // already set, it refreshes the button.
                SelectExamineOrgDialog orgDialog = new SelectExamineOrgDialog(activity,orgList);
                orgDialog.setOnCheckedListener(new SelectExamineOrgDialog.OnCheckedListener() {

                    @Override
                    public void onChecked(PersonOrganizationVo vo) {
                        orgTextView.setText(vo.getName());
                        //加载流程信息
                        loadProcessInfo(vo.getGuid());
                    }
                });
                orgDialog.show();
            }
        });
    }

    private void findViews() {
        processLayout = findViewById(R.id.lltProcess);
        scrollView = findViewById(R.id.scrollView);
        titleTextView = findViewById(R.id.tvTitle);
        orgTextView = findViewById(R.id.tvOrgContent);
        operationLayout = findViewById(R.id.lltOperation);
        orgLayout = findViewById(R.id.lltOrg);
        personListRecyclerView = findViewById(R.id.rcyExaminePersonList);
        commitButton = findViewById(R.id.btnCommit);
        bottomButtonLayout = findViewById(R.id.lltBottomButton);
    }

    private void initViews() {
        // A launch by URI reads businessId and mode from query parameters; otherwise they come
        // from extras, where mode defaults to preview. On the URI path, a missing or non-numeric
        // mode makes Integer.parseInt throw.
        if(getIntent().getData() != null){
            businessId = getIntent().getData().getQueryParameter("businessId");
            mode = Integer.parseInt(getIntent().getData().getQueryParameter("mode"));
        }else{
            businessId = getIntent().getStringExtra("businessId");
            mode = getIntent().getIntExtra("mode", MODE_EXAMINE_PREVIEW);
        }

        moduleViews = new ArrayList<>();
        orgList = new ArrayList<>();
        initRecyclerView();

        processLayout.setVisibility(View.GONE);

        // Preview mode needs no network: the template arrives serialized in the intent under
        // "detailsVO", and a null value leaves the page empty.
        if (mode == MODE_EXAMINE_PREVIEW) {
            //审批流程预览
            ExamineTemplateDetailsVO templateDetailsVO = (ExamineTemplateDetailsVO) getIntent().getSerializableExtra("detailsVO");
            bottomButtonLayout.setVisibility(View.GONE);
            bindTemplateDetails(templateDetailsVO);
        } else {
            //OA审批发起
            assperId = getIntent().getStringExtra("assperId");
            bottomButtonLayout.setVisibility(View.VISIBLE);
            getLoadDialog().show();
            loadExamineTemplate();
            loadPersonOrganization();
            // At this point orgId is still unset, so the button starts in its grey style.
            updateCommitButton();
        }
    }

    /**
     * 检查所有图片是都已经上传成功
     *
     * @return
     */
    private boolean isAllImagesUploaded() {
        ArrayList<UploadImageInfo> imageList = collectUploadImages();
        // Returns false at the first image not yet uploaded; an empty list counts as fully
        // uploaded.
        if (imageList != null && imageList.size() != 0) {
            for (UploadImageInfo imageInfo : imageList) {
                if (!imageInfo.isUploaded()) {
                    return false;
                }
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * 检查提交审批前的参数是否合法
     *
     * @param needToast 是否在出错后toast提示消息
     * @return 参数合法：返回true，否则false
     */
    private boolean checkParams(boolean needToast) {
        String errMsg = "";

        // Only the first module that reports an error counts; the department and process checks
        // below run only if every module passed.
        for (BaseModuleView chargeView : moduleViews) {
            errMsg = chargeView.checkParamsAndReturnErrorMsg();
            if (StringUtils.isNotEmpty(errMsg)) {
                break;
            }
        }

        // 验证部门
        if (StringUtils.isEmpty(errMsg) && StringUtils.isEmpty(orgId)) {
            errMsg = "请选择所在部门";
        }

        // 流程步骤，数量
        if (StringUtils.isEmpty(errMsg)) {
            // An empty node list is an error, and so is a node that carries a server message,
            // whose text is shown as it is. For example, nodes [ok, "X", "Y"] report "X".
            if (processList.size() == 0) {
                errMsg = "流程出错，请联系管理员！";
            } else {
                for (OAProcessVO.Process process : processList) {
                    if (StringUtils.isNotEmpty(process.getMessage())){
                        errMsg = process.getMessage();
                        break;
                    }
                }
            }
        }

        // needToast is false when called from updateCommitButton, so restyling the button never
        // shows a toast.
        if (StringUtils.isNotEmpty(errMsg) && needToast) {
            showMessage(errMsg);
        }
        return StringUtils.isEmpty(errMsg);
    }

    /**
     * 一项联网加载结束，两项都结束后关闭加载框并刷新提交按钮
     */
    private void onLoadOneFinished() {
        // With the latch, the second call dismisses the dialog and restyles the button; the first
        // call only sets the flag. Because the flag is never reset, any later call, such as a
        // department change, dismisses and restyles at once.
        if (firstLoadDone) {
            getLoadDialog().dismiss();
            updateCommitButton();
        } else {
            firstLoadDone = true;
        }
    }

    private void updateCommitButton() {
        if (checkParams(false)) {
            // Only the background and text color change with validity; the button stays clickable
            // in both styles.
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 绑定模板详情数据
     *
     * @param templateDetailsVO
     */
    private void bindTemplateDetails(ExamineTemplateDetailsVO templateDetailsVO) {
        // A null template leaves title, versionId and modules unchanged.
        if (templateDetailsVO == null) {
            return;
        }
        versionId = templateDetailsVO.getVersionId();
        String title = templateDetailsVO.getName();
        if (StringUtils.isNotEmpty(title)) {
            // Titles longer than 10 characters are cut. A 12-character title shows its first 10
            // characters plus "...", and a title of exactly 10 characters is shown in full.
            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            titleTextView.setText(title);
        }

        //显示配置字段
        List<BaseModuleVO> moduleList = new ArrayList<>();
        // Preview renders the template's ready-made module list; the sponsor modes build the
        // module list from the template's custom field data.
        if (mode == MODE_EXAMINE_PREVIEW) {
            if (templateDetailsVO.getBaseModuleVOS() != null) {
                moduleList.addAll(templateDetailsVO.getBaseModuleVOS());
            }
        } else {
            moduleList.addAll(CustomFieldUtil.getBaseModuleListByCustom(templateDetailsVO.getCustom()));
        }
        renderModules(moduleList);
    }

    /**
     * 渲染模块
     *
     * @param moduleList
     */
    private void renderModules(List<BaseModuleVO> moduleList) {
        // Rebuilding drops the old views from both the list and the layout, so a second call shows
        // no duplicates.
        moduleViews.clear();
        operationLayout.removeAllViews();

        // One listener is shared by all modules: any change restyles the submit button, and number
        // changes also update the computed fields.
        BaseModuleView.OnParamsChangedListener originChangedListener = new BaseModuleView.OnParamsChangedListener() {

            @Override
            public void onChanged() {
                updateCommitButton();
            }

            @Override
            public void onNumberChange(String tag, double value) {
                // Untagged numbers do not go into the map. Tagged ones overwrite the previous
                // value under the same tag; for example, after a→3 and then a→5, the views see
                // {a=5}.
                if (StringUtils.isEmpty(tag)) {
                    return;
                }
                numberValues.put(tag, value);
                // Every computational view is redrawn with the whole map, not only the views that
                // use the tag that changed.
                for (BaseModuleView moduleView : moduleViews) {
                    if (moduleView instanceof ModuleComputationalInputView) {
                        ((ModuleComputationalInputView) moduleView).drawComputationalValue(numberValues);
                    }
                }
            }
        };

        // Views are added to moduleViews and to the layout in the same order, so validation and
        // submitted values follow the on-screen order.
        for (BaseModuleVO moduleVO : moduleList) {
            BaseModuleView moduleView = createModuleView(moduleVO);
            if (moduleView != null) {
                moduleView.initData(moduleVO, originChangedListener);
                moduleViews.add(moduleView);
                operationLayout.addView(moduleView.getView());
            }
        }
    }

    private void onOrgListLoaded(List<PersonOrganizationVo> orgList) {
        // Entries are appended to the existing list rather than replacing it.
        this.orgList.addAll(orgList);
        // The picker row is shown only when there is a real choice, meaning more than one
        // department.
        orgLayout.setVisibility(this.orgList.size() > 1 ? View.VISIBLE : View.GONE);
        // With exactly one department, its process is loaded at once, and that request's onFinish
        // reports this startup load as done. With several, the load is reported here and the user
        // must pick one.
        if (this.orgList.size() == 1) {
            loadProcessInfo(this.orgList.get(0).getGuid());
        } else {
            onLoadOneFinished();
        }
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_preview);
        findViews();
        initViews();
        bindListener();

    }

    /**
     * 停止图片上传服务
     */
    @Override
    protected void onDestroy() {
        // Stops any running image upload when the page goes away.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineProcessCheckParamEvent(ExamineProcessCheckParamEvent event) {
        // Another component can ask for a re-check through this event, which restyles the button.
        updateCommitButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        List<UploadImageInfo> imageList = event.uploadImageInfoList;

        // Each image-holding view gets the service's result list so it can refresh its images'
        // upload state before the check below.
        for (BaseModuleView chargeView : moduleViews) {
            if (chargeView instanceof ModulePictureView) {
                ((ModulePictureView) chargeView).updateUploadImgList(imageList);
            } else if (chargeView instanceof ModuleSuiteRepairRequestView) {
                ((ModuleSuiteRepairRequestView) chargeView).updateUploadImgList(imageList);
            } else if (chargeView instanceof ModuleSuiteReimbursementView) {
                ((ModuleSuiteReimbursementView) chargeView).updateUploadImgList(imageList);
            }
        }

        // If every image is now uploaded, submission continues. Otherwise the dialog closes and
        // the user can press submit again, which starts a new upload.
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            createExamine();
        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }

    @Override
    protected void setImmersionBar() {
        // Called by the base activity to style the system bars; this page uses white status and
        // navigation bars.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
