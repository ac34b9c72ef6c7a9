/*
 * Shows an approval form built from a template and, outside preview mode, lets the user pick a
 * department, see the approval chain and submit a new approval. In preview mode the template comes
 * from the intent and is shown read-only with no bottom button. Otherwise the template request and
 * the department request run in parallel, and the loading dialog closes on the second call to
 * onRequestFinished. That second call comes from whichever of the two finishes last, or from the
 * process request started when exactly one department exists. Module views built for each template
 * field feed validation, submit parameters and image uploads. Submitting hands any unuploaded
 * images to UploadImageService first and resumes in the upload-finished event handler before
 * posting the sponsor request.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.ObservableNestedScrollView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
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
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ProcessExaminePersonListAdapter;
import com.tormevik.android.megatron.app.ui.examine.dialog.SelectExamineOrgDialog;
import com.tormevik.android.megatron.app.ui.examine.moduleview.BaseModuleView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleAddressView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleComputationalInputView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleDateIntervalView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleDateView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleInstructionsView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleNumberInputView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModulePartnerView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModulePictureView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleRadioView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleReceiveSendAddressView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleRelationExamineView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleSuiteCreateOrderView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleSuiteReimbursementView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleSuiteRepairRequestView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleTeamMemberView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleTextInputView;
import com.tormevik.android.megatron.app.ui.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批预览界面
 */
public class ExaminePreviewActivity extends CommonFragmentActivity {

    /**
     * 审批预览模式
     */
    public static final int MODE_EXAMINE_PREVIEW = 1;
    /**
     * 发起OA审批
     */
    public static final int MODE_OA_EXAMINE_SPONSOR = 2;
    /**
     * 绩效考核审核完结
     */
    public static final int MODE_PERFORMANCE_EXAMINE_FINISH = 3;

    /**
     * Server error codes on createExamine that get a blocking dialog which closes the page,
     * instead of a plain message; any other code only shows the message.
     */
    private static final String DIALOG_ERR_CODE_FIRST = "1001";
    private static final String DIALOG_ERR_CODE_SECOND = "1002";
    private static final String DIALOG_ERR_CODE_THIRD = "1003";

    private TextView titleText;//标题
    /**
     * Shows the name of the department picked in the selection dialog; it is not set when the only
     * department is loaded automatically.
     */
    private TextView orgContentText;
    private LinearLayout processLayout;//审批流程
    private LinearLayout operationLayout;//动态生成的审批项
    private LinearLayout orgLayout;//点击可切换
    private RecyclerView examinePersonListView;
    private Button commitButton;
    private LinearLayout bottomButtonLayout;
    private ObservableNestedScrollView scrollView;

    /**
     * The same list instance handed to personListAdapter in initProcessList, so it must be changed
     * in place (clear/addAll) rather than reassigned, or the adapter would keep showing the old
     * list.
     */
    private List<OAProcessVO.Process> processList;
    private ProcessExaminePersonListAdapter personListAdapter;
    /**
     * Departments of the current person, filled once by onOrgListLoaded and offered in
     * SelectExamineOrgDialog.
     */
    private List<PersonOrganizationVo> orgList;

    private int mode;//页面模式，1为预览，2为发起审批，3为绩效
    private String businessId;//业务ID，用于查询审批信息
    /**
     * Guid of the department whose process was last requested; set in loadProcessInfo before the
     * response arrives, and checkParams refuses to submit while it is empty.
     */
    private String orgId;
    /**
     * Process id from the last successful process response, reset to null when that response has
     * no nodes; sent with the sponsor request.
     */
    private String processId;
    /**
     * Read from the intent only outside preview mode and passed through unchanged to the sponsor
     * request.
     */
    private String assperId;
    /**
     * Taken from the loaded template in showTemplate, so the sponsor request names the template
     * version the form was built from.
     */
    private String versionId;

    /**
     * 是否已有一个请求完成，第二个请求完成时才关闭加载框
     */
    private boolean dataLoadedOnce;

    /**
     * Module views in the order they were added to operationLayout; validation, parameter
     * collection and image handling all walk this list in that order.
     */
    private List<BaseModuleView> moduleViews;
    /**
     * Latest value of each number field keyed by field id, shared by every computational view so a
     * formula can read values typed into other fields. Entries are only added or replaced, never
     * removed.
     */
    private Map<String, Double> numberValues = new HashMap<>();

    /**
     * A null template leaves the page empty and keeps the default title.
     */
    private void showTemplate(ExamineTemplateDetailsVO detailsVO) {
        if (detailsVO == null) {
            return;
        }

        versionId = detailsVO.getVersionId();
        String name = detailsVO.getName();
        if (StringUtils.isNotEmpty(name)) {
            // Long names are cut to 10 characters plus an ellipsis, e.g. a 12-character name shows
            // its first 10 characters followed by "...".
            if (name.length() > 10) {
                name = name.substring(0, 10) + "...";
            }
            titleText.setText(name);
        }

        List<BaseModuleVO> baseModuleVOList = new ArrayList<>();
        // Preview uses the module list stored in the template; the other modes build modules from
        // the template's custom fields through CustomFieldUtil.
        if (mode == MODE_EXAMINE_PREVIEW) {
            //审批预览模式，直接使用baseModules作为模板
            if (detailsVO.getBaseModuleVOS() != null) {
                baseModuleVOList.addAll(detailsVO.getBaseModuleVOS());
            }
        } else {
            //发起新审批模式，根据自定义fields生成模板
            baseModuleVOList.addAll(CustomFieldUtil.getBaseModuleListByCustom(detailsVO.getCustom()));
        }

        renderModuleViews(baseModuleVOList);
    }

    /**
     * 渲染模块ModuleView
     *
     * @param baseModuleVOS 模块列表
     */
    private void renderModuleViews(List<BaseModuleVO> baseModuleVOS) {
        // Clearing both lists first keeps moduleViews and the views in operationLayout in step if
        // the template is rendered again.
        moduleViews.clear();
        operationLayout.removeAllViews();

        // One listener is shared by all module views: any change re-evaluates the commit button,
        // and a number change updates every formula view.
        BaseModuleView.OnParamsChangedListener moduleViewsParamsChangedListener = new BaseModuleView.OnParamsChangedListener() {
            @Override
            public void onChanged() {
                refreshCommitButton();
            }

            @Override
            public void onNumberChange(String fid, double value) {
                // Number changes without a field id cannot be keyed in numberValues and are
                // ignored.
                if (StringUtils.isEmpty(fid)) {
                    return;
                }

                // The whole map is passed to each computational view, so a formula sees every
                // number entered so far, not just the one that changed.
                numberValues.put(fid, value);
                for (BaseModuleView moduleView : moduleViews) {
                    if (moduleView instanceof ModuleComputationalInputView) {
                        ((ModuleComputationalInputView) moduleView).drawComputationalValue(numberValues);
                    }
                }
            }
        };

        for (BaseModuleVO baseModuleVO : baseModuleVOS) {
            BaseModuleView moduleView = createModuleView(baseModuleVO);
            // Modules with an unknown type, or an unknown suite type, get no view and are left out
            // of the form, validation and submit parameters.
            if (moduleView == null) continue;

            moduleView.initData(baseModuleVO, moduleViewsParamsChangedListener);
            moduleViews.add(moduleView);
            operationLayout.addView(moduleView.getView());
        }
    }

    /**
     * 成功获取到部门列表时回调
     *
     * @param entPersonnelOrgList 部门列表
     */
    private void onOrgListLoaded(List<PersonOrganizationVo> entPersonnelOrgList) {
        // Reached only with a non-empty list, because loadPersonnelDetail checks for that before
        // calling here.
        orgList.addAll(entPersonnelOrgList);
        // The department row is shown only when there is a choice to make; with one department it
        // stays hidden.
        orgLayout.setVisibility(orgList.size() > 1 ? View.VISIBLE : View.GONE);
        // With one department its process is loaded straight away, and that request's onFinish
        // makes the second onRequestFinished call. With several, the user must pick one, so this
        // call itself counts as finished.
        if (orgList.size() == 1) {
            loadProcessInfo(orgList.get(0).getGuid());//直接加载
        } else {
            onRequestFinished();
        }
    }

    /**
     * A null list leaves the current process list and adapter unchanged.
     */
    private void setProcessList(List<OAProcessVO.Process> processList) {
        if (processList == null) return;

        // Persons already named by the server are marked as preselected so the adapter can show
        // them as fixed choices.
        for (OAProcessVO.Process process : processList) {
            if (process.getPerson() != null && process.getPerson().size() > 0) {
                //设置预选人员
                List<OAProcessVO.Person> selectPersonList = process.getPerson();
                for (OAProcessVO.Person person : selectPersonList) {
                    if (StringUtils.isNotEmpty(person.getPersonId())) {
                        person.setPreselectionPerson(true);
                    }
                }
            } else {
                // Nodes with no persons get an empty list, so later code that reads
                // process.getPerson() finds a list instead of null.
                List<OAProcessVO.Person> selectPersonList = new ArrayList<>();
                process.setPerson(selectPersonList);
            }
        }

        this.processList.clear();
        this.processList.addAll(processList);
        personListAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        processLayout = findViewById(R.id.lltProcess);
        scrollView = findViewById(R.id.scrollView);
        titleText = findViewById(R.id.tvTitle);
        orgContentText = findViewById(R.id.tvOrgContent);

        operationLayout = findViewById(R.id.lltOperation);
        orgLayout = findViewById(R.id.lltOrg);
        examinePersonListView = findViewById(R.id.rcyExaminePersonList);
        commitButton = findViewById(R.id.btnCommit);
        bottomButtonLayout = findViewById(R.id.lltBottomButton);
    }

    /**
     * Request body for the process lookup: the current enterprise and person from PreferUtils plus
     * this form's businessId and the given department.
     */
    private OAProcessDTO buildProcessDTO(String orgId) {
        OAProcessDTO oaProcessDTO = new OAProcessDTO();
        oaProcessDTO.setEntId(PreferUtils.getEntId());
        oaProcessDTO.setPersonId(PreferUtils.getPersonId());
        oaProcessDTO.setOrgId(orgId);
        oaProcessDTO.setBusinessId(businessId);
        return oaProcessDTO;
    }

    /**
     * Assembles the submit body from the module values, the process chosen for the current
     * department and the ids read from the intent, preferences and template.
     */
    private SponsorExamineDTO buildSponsorExamineDTO() {
        SponsorExamineDTO sponsorExamineDTO = new SponsorExamineDTO();
        sponsorExamineDTO.setBusinessId(businessId);
        sponsorExamineDTO.setEntId(PreferUtils.getEntId());
        sponsorExamineDTO.setApplyId(PreferUtils.getPersonId());
        sponsorExamineDTO.setInfos(collectSubmitParams());
        sponsorExamineDTO.setProcessId(processId);
        sponsorExamineDTO.setAssperId(assperId);
        sponsorExamineDTO.setVersionId(versionId);
        sponsorExamineDTO.setOrgId(orgId);

        // With an empty process list the approver and copy-to lists are not set at all;
        // checkParams normally blocks submitting in that case.
        if (processList.size() > 0) {
            List<ExaminePersonNewDTO> newExamineList = new ArrayList<>();
            List<ExaminePersonDTO> ccList = new ArrayList<>();

            for (OAProcessVO.Process process : processList) {
                ExaminePersonNewDTO newExamine = new ExaminePersonNewDTO();
                List<ExaminePersonDTO> personList = new ArrayList<>();
                // A system node is sent as one approver entry holding the literal person id
                // "system", whatever persons the node carries.
                if (process.getNodeType() == ProcessNodeType.SYSTEM) {
                    ExaminePersonDTO examinePersonDTO = new ExaminePersonDTO();
                    examinePersonDTO.setPersonId("system");
                    personList.add(examinePersonDTO);
                    newExamine.setPerson(personList);
                    newExamineList.add(newExamine);
                }
                // Only examine and copy nodes with at least one person add entries here. For
                // example, nodes [EXAMINE with A,B; COPY with C; COPY with D] give one approver
                // entry with persons A,B and ccTo [C, D].
                if (process.getPerson() != null && process.getPerson().size() > 0) {
                    switch (process.getNodeType()) {
                        case ProcessNodeType.EXAMINE://审批人
                            newExamine.setType(process.getExamineType());
                            for (OAProcessVO.Person person : process.getPerson()) {
                                ExaminePersonDTO examinePersonDTO = new ExaminePersonDTO();
                                examinePersonDTO.setPersonId(person.getPersonId());
                                examinePersonDTO.setAnonymous(person.getAnonymous());
                                personList.add(examinePersonDTO);
                            }
                            newExamine.setPerson(personList);
                            newExamineList.add(newExamine);
                            break;
                        // Copy-to persons from every copy node are merged into one flat list;
                        // anonymity is only sent for approvers.
                        case ProcessNodeType.COPY://抄送
                            for (OAProcessVO.Person person : process.getPerson()) {
                                ExaminePersonDTO examinePersonDTO = new ExaminePersonDTO();
                                examinePersonDTO.setPersonId(person.getPersonId());
                                ccList.add(examinePersonDTO);
                            }
                            break;
                    }
                }
            }
            sponsorExamineDTO.setNewExamine(newExamineList);
            sponsorExamineDTO.setCcTo(ccList);
        }

        return sponsorExamineDTO;
    }

    /**
     * 根据模块类型生成对应的ModuleView
     *
     * @param baseModuleVO 模块Vo
     * @return ModuleView
     */
    private BaseModuleView createModuleView(BaseModuleVO baseModuleVO) {
        // Every mode other than preview builds editable views; preview builds read-only ones.
        boolean isAddMode = mode != MODE_EXAMINE_PREVIEW;
        int moduleType = baseModuleVO.getType();
        switch (moduleType) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT:
                return new ModuleTextInputView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_NUMBER_INPUT:
                return new ModuleNumberInputView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_RADIO:
                return new ModuleRadioView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_DATE:
                return new ModuleDateView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_DATE_INTERVAL:
                return new ModuleDateIntervalView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_INSTRUCTIONS:
                return new ModuleInstructionsView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_PICTURE:
                return ModulePictureView.newInstance(activity, isAddMode);
            case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                return new ModuleTeamMemberView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_ADDRESS:
                return new ModuleAddressView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_PARTNER:
                return new ModulePartnerView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
                return new ModuleReceiveSendAddressView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
                return new ModuleComputationalInputView(activity, isAddMode);
            case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
                return new ModuleRelationExamineView(activity, isAddMode);
            // Suite modules are expected to be BaseModuleSuiteVO instances; the create-order suite
            // also gets the outer scroll view.
            case ExamineModuleViewType.TYPE_SUITE://套件
                int suiteType = ((BaseModuleSuiteVO) baseModuleVO).getSuiteType();
                if (suiteType == ExamineModuleSuiteViewType.TYPE_CREATE_ORDER) {
                    return new ModuleSuiteCreateOrderView(activity, isAddMode, scrollView);
                } else if (suiteType == ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST) {
                    return new ModuleSuiteRepairRequestView(activity, isAddMode);
                } else if (suiteType == ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT) {
                    return new ModuleSuiteReimbursementView(activity, isAddMode);
                }
                break;
        }
        // Null tells renderModuleViews to skip this module.
        return null;
    }

    /**
     * 获取各模块的图片列表
     *
     * @return 图片列表
     */
    private ArrayList<UploadImageInfo> collectUploadImages() {
        // Only picture modules and the repair-request and reimbursement suites hold images; other
        // views add nothing, and a null image list is skipped.
        ArrayList<UploadImageInfo> uploadImageInfoList = new ArrayList<>();
        for (BaseModuleView moduleView : moduleViews) {
            if (moduleView instanceof ModulePictureView) {
                List<UploadImageInfo> imageList = ((ModulePictureView) moduleView).getUploadImgList();
                if (imageList != null) {
                    uploadImageInfoList.addAll(imageList);
                }
            } else if (moduleView instanceof ModuleSuiteRepairRequestView) {
                List<UploadImageInfo> imageList = ((ModuleSuiteRepairRequestView) moduleView).getUploadImgList();
                if (imageList != null) {
                    uploadImageInfoList.addAll(imageList);
                }
            } else if (moduleView instanceof ModuleSuiteReimbursementView) {
                List<UploadImageInfo> imageList = ((ModuleSuiteReimbursementView) moduleView).getUploadImgList();
                if (imageList != null) {
                    uploadImageInfoList.addAll(imageList);
                }
            }
        }
        return uploadImageInfoList;
    }

    /**
     * 收集页面参数
     *
     * @return 参数列表
     */
    private List<ExamineValueDTO> collectSubmitParams() {
        ArrayList<ExamineValueDTO> params = new ArrayList<>();
        // Each view appends its own values to the shared list, so the submitted order follows the
        // form order.
        for (BaseModuleView moduleViewFragment : moduleViews) {
            moduleViewFragment.addSubmitParams(params);
        }
        return params;
    }

    /**
     * 初始化审批流程列表
     */
    private void initProcessList() {
        // The adapter is given processList itself, which setProcessList and the process callbacks
        // later change in place.
        personListAdapter = new ProcessExaminePersonListAdapter(this);
        processList = new ArrayList<>();
        personListAdapter.setDataList(processList);
        examinePersonListView.setLayoutManager(new LinearLayoutManager(activity));
        examinePersonListView.setAdapter(personListAdapter);
        // Nested scrolling is turned off so the list scrolls with the outer scroll view instead of
        // on its own.
        examinePersonListView.setNestedScrollingEnabled(false);
    }

    /**
     * 读取意图
     */
    private void readIntentAndLoad() {
        // Deep-link data takes precedence over extras; when a URI is used, its "mode" query
        // parameter must be present and numeric, since Integer.parseInt throws otherwise.
        if (getIntent().getData() != null) {
            businessId = getIntent().getData().getQueryParameter("businessId");
            mode = Integer.parseInt(getIntent().getData().getQueryParameter("mode"));
        } else {
            businessId = getIntent().getStringExtra("businessId");
            // A plain intent without a mode extra opens in preview mode.
            mode = getIntent().getIntExtra("mode", MODE_EXAMINE_PREVIEW);
        }

        // These lists must exist before showTemplate runs, because rendering writes to
        // moduleViews.
        moduleViews = new ArrayList<>();
        orgList = new ArrayList<>();
        initProcessList();
        // The approval chain stays hidden until a process response with at least one node arrives.
        processLayout.setVisibility(View.GONE);//默认隐藏审批流程
        if (mode == MODE_EXAMINE_PREVIEW) {
            ExamineTemplateDetailsVO detailsVO = (ExamineTemplateDetailsVO) getIntent().getSerializableExtra("detailsVO");
            bottomButtonLayout.setVisibility(View.GONE);
            showTemplate(detailsVO);
        } else {
            assperId = getIntent().getStringExtra("assperId");
            bottomButtonLayout.setVisibility(View.VISIBLE);
            // The dialog opened here is dismissed by onRequestFinished after both loads report
            // back.
            getLoadDialog().show();
            loadTemplateDetails();
            loadPersonnelDetail();
            // Runs before any data arrives, so the button starts in the disabled style: orgId is
            // still empty and processList has no nodes.
            refreshCommitButton();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // When there are no images, or all are already uploaded, the approval is created at once;
        // otherwise creation waits for the upload service's finished event.
        boolean allUploaded = isAllImagesUploaded();
        if (allUploaded) {
            getLoadDialog().show();
            createExamine();
        } else {
            getLoadDialog().show("正在上传图片...");
            // The service receives every image from the image-bearing modules under the "OBJECT"
            // extra, uploaded ones included.
            Intent intentService = new Intent(this, UploadImageService.class);
            ArrayList<UploadImageInfo> uploadImageInfoList = collectUploadImages();
            intentService.putExtra("OBJECT", uploadImageInfoList);
            startService(intentService);
        }
    }

    /**
     * 创建审批单
     */
    private void createExamine() {
        // Shown again because this method is also reached from the upload-finished handler;
        // onFinish dismisses it.
        getLoadDialog().show();
        RetrofitManager.createExamineService().createExamine(buildSponsorExamineDTO())
                       .enqueue(new MegatronCallback<String>(activity) {
                           @Override
                           public void onFailure(TormevikBase<String> base) {
                               // Codes 1001 to 1003 open the blocking dialog that also asks for
                               // the template to be updated; any other failure only shows the
                               // server message.
                               String errorCode = base.getErrCode();
                               if (DIALOG_ERR_CODE_FIRST.equals(errorCode)
                                       || DIALOG_ERR_CODE_SECOND.equals(errorCode)
                                       || DIALOG_ERR_CODE_THIRD.equals(errorCode)) {
                                   showExamineErrorDialog(base.getMessage());
                               } else {
                                   showMessage(base.getMessage());
                               }
                           }

                           @Override
                           public void onSuccess(TormevikBase<String> base) {
                               //刷新审批列表
                               EventBus.getDefault().post(new ExamineListRefreshEvent());

                               showMessage("上传成功");

                               // Sponsor mode opens the sponsor tab of the approval list; in every
                               // mode the page then closes.
                               if (mode == MODE_OA_EXAMINE_SPONSOR) {
                                   //发起OA审批时跳转到审批列表；其他情况返回上一页
                                   AppRouterTool.goToExamineListActivity(activity, ExamineListType.SPONSOR.getValue());
                               }
                               finish();
                           }

                           @Override
                           public void onFinish() {
                               getLoadDialog().dismiss();
                           }
                       });
    }

    /**
     * 读取预览数据
     */
    private void loadTemplateDetails() {
        // Template details for this businessId; its onFinish counts as one of the two initial
        // loads whether it succeeds or fails.
        RetrofitManager.createExamineService()
                       .getExamineOrderDetails(PreferUtils.getEntId(), businessId)
                       .enqueue(new MegatronCallback<ExamineTemplateDetailsVO>(activity) {
                           @Override
                           public void onFailure(TormevikBase<ExamineTemplateDetailsVO> base) {
                               showMessage(base.getMessage());
                           }

                           @Override
                           public void onSuccess(TormevikBase<ExamineTemplateDetailsVO> base) {
                               showTemplate(base.getData());
                           }

                           @Override
                           public void onFinish() {
                               onRequestFinished();
                           }
                       });
    }

    /**
     * 读取部门列表，如果长度为1，则默认加载第一个部门
     */
    private void loadPersonnelDetail() {
        // The person's departments; each branch below calls onRequestFinished itself, or hands
        // that over to the process request, so onFinish is left empty.
        RetrofitManager.createUnicronService()
                       .getEntPersonnelDetail(PreferUtils.getPersonId())
                       .enqueue(new MegatronCallback<EntPersonnelDetailVo>(activity) {
                           @Override
                           public void onFailure(TormevikBase<EntPersonnelDetailVo> base) {
                               showMessage(base.getMessage());
                               onRequestFinished();
                           }

                           @Override
                           public void onSuccess(TormevikBase<EntPersonnelDetailVo> base) {
                               EntPersonnelDetailVo entPersonnelDetailVo = base.getData();
                               // A missing body or an empty department list counts as finished
                               // with no department, so orgId stays empty and checkParams will ask
                               // the user to choose one.
                               if (entPersonnelDetailVo != null && entPersonnelDetailVo.getOrgUnderList() != null && entPersonnelDetailVo.getOrgUnderList()
                                                                                                                                            .size() > 0) {
                                   onOrgListLoaded(entPersonnelDetailVo.getOrgUnderList());
                               } else {
                                   onRequestFinished();
                               }
                           }

                           @Override
                           public void onFinish() {
                           }
                       });
    }

    /**
     * 根据业务ID和部门ID，读取审批流程信息
     */
    private void loadProcessInfo(String orgId) {
        // orgId is stored before the call, so it already names the new department even if this
        // request fails.
        this.orgId = orgId;
        RetrofitManager.createExamineService().getProcessInfo(buildProcessDTO(orgId))
                       .enqueue(new MegatronCallback<OAProcessVO>(activity) {
                           @Override
                           public void onFailure(TormevikBase<OAProcessVO> base) {
                               showMessage(base.getMessage());
                               processList.clear();
                               personListAdapter.notifyDataSetChanged();
                           }

                           @Override
                           public void onSuccess(TormevikBase<OAProcessVO> base) {
                               OAProcessVO oaProcessVO = base.getData();
                               // A response without nodes clears processId and the list, so a
                               // stale process from a previously chosen department cannot be
                               // submitted.
                               if (oaProcessVO != null && oaProcessVO.getProcess() != null && oaProcessVO.getProcess()
                                                                                                        .size() > 0) {
                                   processLayout.setVisibility(View.VISIBLE);
                                   processId = oaProcessVO.getProcessId();
                                   setProcessList(oaProcessVO.getProcess());
                               } else {
                                   processId = null;
                                   processList.clear();
                                   personListAdapter.notifyDataSetChanged();
                               }
                           }

                           @Override
                           public void onFinish() {
                               onRequestFinished();
                           }
                       });
    }

    /**
     * 显示审批错误弹框：
     * 1、弹框内容为后台ErrMsg内容
     * 2、通知更新审批模板，弹框点击确定返回上一页面
     *
     * @param message 提示信息
     */
    private void showExamineErrorDialog(String message) {
        // Posted before the dialog shows, so listeners can refresh the template while the user
        // reads the message.
        EventBus.getDefault().post(new UpdateExamineTemplateEvent());

        final CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText(message);
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // With no cancel button and cancel disabled, OK is the only way out, and it closes the
        // page.
        commonDialog.removeCancelBtn();
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * 判断所有照片是否已经上传
     *
     * @return true如果所有照片已经上传，否则返回false
     */
    private boolean isAllImagesUploaded() {
        // An empty image list counts as all uploaded, so forms without images submit directly.
        ArrayList<UploadImageInfo> uploadImageInfoList = collectUploadImages();
        if (uploadImageInfoList != null && uploadImageInfoList.size() != 0) {
            for (UploadImageInfo uploadImageInfo : uploadImageInfoList) {
                if (uploadImageInfo.isUploaded() == false) {
                    return false;
                }
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }


    /**
     * 设置响应事件
     */
    private void setListeners() {
        // Only the first person of a node can be cleared, and only from the view with id imvClear;
        // the button state is then checked again.
        personListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                OAProcessVO.Process process = personListAdapter.getDataByPosition(position);
                if (process.getPerson() != null && process.getPerson().size() > 0) {
                    OAProcessVO.Person person = process.getPerson().get(0);
                    if (view.getId() == R.id.imvClear) {
                        person.setPersonId(null);
                        person.setIcon(null);
                        person.setName(null);
                        personListAdapter.notifyDataSetChanged();
                        refreshCommitButton();
                    }
                }
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commit button is never disabled, only styled; a click reruns the checks with
                // messages shown and submits only if they pass.
                if (checkParams(true)) {
                    submit();
                }
            }
        });
        orgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty department list means the department load failed or returned nothing,
                // so a "data error" message is shown instead of the dialog.
                if (orgList != null && orgList.size() > 0) {
                    SelectExamineOrgDialog dialog = new SelectExamineOrgDialog(activity, orgList);
                    dialog.setOnCheckedListener(new SelectExamineOrgDialog.OnCheckedListener() {
                        @Override
                        public void onChecked(PersonOrganizationVo po) {
                            // Choosing a department shows its name and reloads the process, which
                            // replaces the approver and copy-to lists.
                            orgContentText.setText(po.getName());
                            //根据部门Id加载审批人和抄送人
                            loadProcessInfo(po.getGuid());
                        }
                    });
                    dialog.show();
                } else {
                    showMessage("数据异常");
                }
            }
        });
    }

    /**
     * 校验页面参数
     *
     * @param isShowMessage 是否显示提示
     * @return true-校验通过；false-校验不通过
     */
    private boolean checkParams(boolean isShowMessage) {
        // Checks run in a fixed order and the first message found wins: module errors in form
        // order, then the department, then an empty process, then the first node carrying a server
        // message.
        String errMsg = "";
        for (BaseModuleView moduleViewFragment : moduleViews) {
            errMsg = moduleViewFragment.checkParamsAndReturnErrorMsg();
            if (StringUtils.isNotEmpty(errMsg)) {
                break;
            }
        }

        // Example: all modules valid but no department chosen gives "please select your
        // department".
        if (StringUtils.isEmpty(errMsg) && StringUtils.isEmpty(orgId)) {
            errMsg = "请选择所在部门";
        }

        if (StringUtils.isEmpty(errMsg)) {
            if (processList.size() == 0) {
                errMsg = "流程出错，请联系管理员！";
            } else {
                for (OAProcessVO.Process process : processList) {
                    if (StringUtils.isNotEmpty(process.getMessage())) {
                        errMsg = process.getMessage();
                        break;
                    }
                }
            }
        }

        // Passing false lets refreshCommitButton run the same checks silently on every change.
        if (StringUtils.isNotEmpty(errMsg) && isShowMessage) {
            showMessage(errMsg);
        }

        return StringUtils.isEmpty(errMsg);
    }

    /**
     * 加载完成
     */
    private void onRequestFinished() {
        // The first completion only sets the flag; the second dismisses the loading dialog and
        // updates the button. After that every later process load, such as a department change,
        // dismisses the dialog on completion.
        if (dataLoadedOnce) {
            getLoadDialog().dismiss();
            refreshCommitButton();
        } else {
            dataLoadedOnce = true;
        }
    }

    /**
     * 刷新提交按钮状态
     */
    private void refreshCommitButton() {
        // Only the look changes: enabled styling when checks pass, grey styling otherwise.
        if (checkParams(false)) {
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    // 标题栏返回按钮
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_preview);
        bindViews();
        readIntentAndLoad();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops the upload service started by submit so it does not keep running after the page is
        // gone.
        Intent intentService = new Intent(this, UploadImageService.class);
        stopService(intentService);

        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes the button's look.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineProcessCheckParamEvent(ExamineProcessCheckParamEvent event) {
        refreshCommitButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Each image-bearing module replaces its images with the results from the service before
        // the upload state is checked again.
        List<UploadImageInfo> uploadImageInfoList = event.uploadImageInfoList;
        //更新moduleView图片列表
        for (BaseModuleView baseModuleView : moduleViews) {
            if (baseModuleView instanceof ModulePictureView) {
                ModulePictureView modulePictureView = (ModulePictureView) baseModuleView;
                modulePictureView.updateUploadImgList(uploadImageInfoList);
            } else if (baseModuleView instanceof ModuleSuiteRepairRequestView) {
                ModuleSuiteRepairRequestView moduleSuiteRepairRequestView = (ModuleSuiteRepairRequestView) baseModuleView;
                moduleSuiteRepairRequestView.updateUploadImgList(uploadImageInfoList);
            } else if (baseModuleView instanceof ModuleSuiteReimbursementView) {
                ModuleSuiteReimbursementView moduleSuiteReimbursementView = (ModuleSuiteReimbursementView) baseModuleView;
                moduleSuiteReimbursementView.updateUploadImgList(uploadImageInfoList);
            }
        }

        // If any image is still not uploaded, the approval is not created; the dialog is dismissed
        // and the user can tap commit again to retry.
        if (isAllImagesUploaded()) {
            //发起审批
            getLoadDialog().show();
            createExamine();
        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }

    @Override
    protected void setImmersionBar() {
        // Sets white status and navigation bars for this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
