/*
 * Hosts the approve/reject screen for an examine item: it fetches the process's custom field list,
 * builds one module view per field into contentLayout, and submits the opinion text, the hide
 * flags and every module's values in one operate request. Control runs onCreate, then
 * loadCustomList, then bindCustomList, then buildModules. A confirm click runs checkParams, then
 * submit. If any picture module holds images not yet uploaded, submit starts UploadImageService
 * and waits for its finished event before continuing. A reject (operateState 2) always passes
 * through a confirmation dialog before requestOperate, while any other state sends the request
 * directly.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleSuiteVO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleSuiteViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineOperateDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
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
import com.tormevik.android.megatron.app.examine.moduleview.ModuleSuiteCreateOrderView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleTeamMemberView;
import com.tormevik.android.megatron.app.examine.moduleview.ModuleTextInputView;
import com.tormevik.android.megatron.app.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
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
 * 描述：审核操作（同意/拒绝）界面
 */
public class ExamineOperateActivity extends CommonFragmentActivity {

    /**
     * Filled by buildModules in field order; checkParams, collectSubmitParams, collectUploadImages
     * and the upload event handler all walk it in that same order.
     */
    private List<BaseModuleView> moduleViews;// 自定义显示字段View集合

    private TextView                       titleView;             //标题ivew
    private EditText opinionEdit;         // 审批内容输入框
    private Button confirmButton;            // 确认操作按钮
    private LinearLayout       contentLayout;         // 自定义字段内容布局
    private LinearLayout       opinionHideLayout;     // 审批内容隐藏布局
    private CheckBox           hideOpinionCheck;      // 隐藏审批内容勾选框
    private TextView countHintView;     // 字数提示textview
    private LinearLayout fieldHideLayout;       // 自定义内容对发起人不可见布局
    private CheckBox hideFieldCheck;       // 自定义内容对发起人不可见勾选框
    private ObservableNestedScrollView scrollView;                // 滚动视图

    /**
     * Stays null until the list request succeeds; checkParams treats null as a data error, so
     * submission is refused until then.
     */
    private ExamineCustomListVO customList;// 审核自定义列表
    private String             examineId;             // 审核id
    private String processId;// 流程id

    private int                            operateState;          // 操作状态（1：同意；2：拒绝）
    private String                         sponsorPerson;         // 发起人
    private String refreshEventKey;// 刷新事件标示
    /**
     * Latest value of each number input keyed by its changed id; the whole map is handed to every
     * computational view so a formula can read any of its inputs.
     */
    private Map<String, Double> numberValues = new HashMap<>();// 数字计算类输入框的value集合

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_operate);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the upload service that submit may have started, so it does not keep running once
        // this screen is gone.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    /**
     * 接收图片上传完成的事件
     * @param event 事件封装对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Delivered on the main thread after the upload service finishes the batch that submit
        // handed it.
        List<UploadImageInfo> uploadImageInfoList = event.uploadImageInfoList;

        // Each picture view receives the full result list and picks out its own entries, so
        // isAllImagesUploaded can read the updated states just below.
        for (BaseModuleView moduleView : moduleViews) {
            if (moduleView instanceof ModulePictureView) {
                ((ModulePictureView) moduleView).updateUploadImgList(uploadImageInfoList);
            }
        }

        // Continues the submit that was paused for uploading. On reject the loading dialog is
        // dismissed first because a confirmation dialog comes next; requestOperate shows its own
        // loading dialog.
        if (isAllImagesUploaded()) {
            if (operateState == 2) {
                getLoadDialog().dismiss();
                confirmReject();
            } else {
                requestOperate();
            }
        } else {
            // Some image is still not marked uploaded, so nothing is sent and the user can tap
            // confirm again to retry.
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }

    private void bindListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click; when onClickProxy returns true the click is
            // dropped and no validation or submit runs.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineOperateActivity$1","onClick",new Object[]{v}))){
                    return;
                }
                if (checkParams(true)) {
                    submit();
                }
            }
        });

        opinionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Restyles the button on every keystroke, because a required opinion changes
                // whether the form is complete.
                refreshSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the raw length, including spaces, against the maximum from the
                // custom list.
                updateOpinionCount(s.toString().length());
            }
        });
    }

    private void findViews() {
        scrollView = findViewById(R.id.scrollView);
        titleView = findViewById(R.id.tvTitle);
        opinionEdit = findViewById(R.id.edtOption);
        confirmButton = findViewById(R.id.btnCommit);
        contentLayout = findViewById(R.id.lltContent);
        opinionHideLayout = findViewById(R.id.lltOpinionHide);
        hideOpinionCheck = findViewById(R.id.cbHideOpinion);
        countHintView = findViewById(R.id.tvCountHint);
        fieldHideLayout = findViewById(R.id.lltFieldHide);
        hideFieldCheck = findViewById(R.id.cbHideField);
    }

    private void initViews() {
        // All values come from the launching Intent; a missing operateState defaults to 1, which
        // means agree.
        examineId = getIntent().getStringExtra("examineId");
        processId = getIntent().getStringExtra("processId");
        operateState = getIntent().getIntExtra("operateState", 1);
        moduleViews = new ArrayList<>();
        sponsorPerson = getIntent().getStringExtra("sponsorPerson");
        refreshEventKey = getIntent().getStringExtra("refreshEventKey");
        setupSponsorHint();

        // Any state other than 1 gets the reject labels.
        if (operateState == 1) {
            titleView.setText("确认同意");
            confirmButton.setText("确认同意");
        } else {
            titleView.setText("确认拒绝");
            confirmButton.setText("确认拒绝");
        }

        // Provisional limit of 100 until bindCustomList reapplies the filter with the server's
        // optionMax.
        EditTextUtils.emojiFilter(opinionEdit, 100);
        loadCustomList();
    }

    /**
     * 图片是否全部上传完成，有未上传完成的图片时返回false
     */
    private boolean isAllImagesUploaded() {
        // With no picture modules, or none holding images, the list is empty and the method
        // returns true, so submit goes straight to the request.
        ArrayList<UploadImageInfo> uploadImageInfoList = collectUploadImages();
        if (null != uploadImageInfoList && uploadImageInfoList.size() != 0) {
            for (UploadImageInfo imageInfo : uploadImageInfoList) {
                if (!imageInfo.isUploaded()) {
                    return false;
                }
            }
        }

        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * 检查参数是否完善
     * @param showErrorMsg 参数不完善时，是否需要显示错误信息
     * @return true：参数完善，可以进行下一步操作；false：参数有误，不能进行下一步操作时
     */
    private boolean checkParams(boolean showErrorMsg) {
        String errMsg = "";
        // Each later check runs only while errMsg is still empty, so a null customList is never
        // dereferenced below.
        if (customList == null) {
            errMsg = "数据异常！";
        }

        if (StringUtils.isEmpty(errMsg)) {
            // The opinion is mandatory only when the custom list marks it required (1).
            if (customList.getRequired() == 1 && StringUtils.isEmpty(opinionEdit.getText().toString())) {
                errMsg = "请填写审批内容！";
            }
        }

        if (StringUtils.isEmpty(errMsg)) {
            // Modules are asked in display order and the loop stops at the first non-empty
            // message, so only the topmost problem is reported.
            for (BaseModuleView moduleView : moduleViews) {
                errMsg = moduleView.checkParamsAndReturnErrorMsg();

                if (StringUtils.isNotEmpty(errMsg)) {
                    break;
                }
            }
        }

        if (StringUtils.isNotEmpty(errMsg) && showErrorMsg) {
            showMessage(errMsg);
        }

        return StringUtils.isEmpty(errMsg);
    }

    /**
     * 刷新提交按钮
     */
    private void refreshSubmitButton() {
        // Only the look of the button changes; a tap on the grey button is still stopped by
        // checkParams(true) in the click listener.
        if (checkParams(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void setupSponsorHint() {
        // Normalises a missing sponsor to an empty string so the format calls and the span lengths
        // below do not depend on a null.
        if (StringUtils.isEmpty(sponsorPerson)) {
            sponsorPerson = "";
        }

        String opinionText = String.format("审批内容对发起人 %s 不可见", sponsorPerson);
        SpannableStringBuilder opinionStringBuilder = new SpannableStringBuilder(opinionText);

        String fieldText = String.format("自定义内容对发起人 %s 不可见", sponsorPerson);
        SpannableStringBuilder fieldStringBuilder = new SpannableStringBuilder(fieldText);

        int color = getResources().getColor(R.color.colorPrimary);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The offsets mark where the name starts in each template: the 8 characters of "审批内容对发起人"
        // plus the space give 9, and the 9 characters of "自定义内容对发起人" plus the space give 10. With
        // a 3-character name, characters 9 to 12 of the first text are coloured.
        opinionStringBuilder.setSpan(foregroundColorSpan, 9, 9 + sponsorPerson.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fieldStringBuilder.setSpan(foregroundColorSpan, 10, 10 + sponsorPerson.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hideOpinionCheck.setText(opinionStringBuilder);
        hideFieldCheck.setText(fieldStringBuilder);
    }

    /**
     * 构建模块视图集合
     */
    private void buildModules(List<BaseModuleVO> moduleVOList) {
        // Clears both the list and the layout so a rebuild cannot leave stale views that would
        // still be validated or submitted.
        moduleViews.clear();
        contentLayout.removeAllViews();

        // One listener is shared by all modules: any change restyles the button, and number
        // changes also drive the computational fields.
        BaseModuleView.OnParamsChangedListener paramsChangedListener = new BaseModuleView.OnParamsChangedListener() {
            @Override
            public void onChanged() {
                refreshSubmitButton();
            }

            @Override
            public void onNumberChange(String changedId, double value) {
                // Number changes without an id cannot be keyed in numberValues and are ignored.
                if(StringUtils.isEmpty(changedId)){
                    return;
                }

                // Overwrites any earlier value for the same id, then redraws every computational
                // view, since the shown code does not track which formula uses which input.
                numberValues.put(changedId,value);
                for (BaseModuleView moduleView : moduleViews) {
                    if(moduleView instanceof ModuleComputationalInputView){
                        ((ModuleComputationalInputView) moduleView).drawComputationalValue(numberValues);
                    }
                }
            }
        };

        for (BaseModuleVO baseModuleVO : moduleVOList) {
            BaseModuleView moduleView = createModuleView(baseModuleVO);
            // createModuleView returns null for unsupported types; such fields are left out, so
            // they are neither shown, validated nor submitted.
            if (moduleView != null) {
                // Data and listener are attached before the view is added, so a module can report
                // changes from the start.
                moduleView.initData(baseModuleVO, paramsChangedListener);
                moduleViews.add(moduleView);
                contentLayout.addView(moduleView.getView());
            }
        }
    }

    private void bindCustomList(ExamineCustomListVO customList) {
        this.customList = customList;
        setOpinionHint(customList.getTips(), customList.getRequired());

        // With no custom fields, buildModules is skipped and moduleViews stays empty.
        if (customList.getCustom() != null && customList.getCustom().size() > 0) {
            buildModules(CustomFieldUtil.getBaseModuleListByCustom(customList.getCustom()));
        }

        // A hideSetting of 1 enables the hide options. The field-hide box appears only if some
        // module was actually built.
        if (customList.getHideSetting() == 1) {
            opinionHideLayout.setVisibility(View.VISIBLE);
            if (moduleViews.size() > 0) {
                fieldHideLayout.setVisibility(View.VISIBLE);
            } else {
                fieldHideLayout.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the opinion-hide row's space in the layout, whereas the field-hide
            // row is removed with GONE.
            opinionHideLayout.setVisibility(View.INVISIBLE);
            fieldHideLayout.setVisibility(View.GONE);
        }

        // Replaces the provisional limit of 100 with the server's maximum. The count is reset to 0
        // of that maximum, and the button is shown only once the list is bound.
        EditTextUtils.emojiFilter(opinionEdit, customList.getOptionMax());
        updateOpinionCount(0);
        refreshSubmitButton();
        confirmButton.setVisibility(View.VISIBLE);
    }

    private void setOpinionHint(String opinionTips, int required) {
        StringBuilder hintBuilder = new StringBuilder();
        hintBuilder.append(StringUtils.isEmptyByString(opinionTips));

        // A required opinion gets "（必填）" after the server tip; for example, tip "请输入意见" with
        // required 1 becomes "请输入意见（必填）".
        if (required == 1) {
            hintBuilder.append("（必填）");
        }

        opinionEdit.setHint(hintBuilder);
    }

    private void updateOpinionCount(int inputSize) {
        // Before the list arrives the maximum reads 0, giving a hint such as "0/0". After that it
        // reads, for example, "12/200" for 12 characters against optionMax 200.
        int maxSize = 0;
        if (customList != null) {
            maxSize = customList.getOptionMax();
        }

        String countText = String.format("%s/%s", inputSize, maxSize);
        countHintView.setText(countText);
    }

    private ExamineOperateDTO buildOperateDTO() {
        ExamineOperateDTO operateDTO = new ExamineOperateDTO();
        operateDTO.setEntId(PreferUtils.getEntId());
        operateDTO.setExamineId(examineId);
        operateDTO.setExamine(operateState);
        // The opinion is trimmed here, while checkParams tests the untrimmed text.
        operateDTO.setOpinion(opinionEdit.getText().toString().trim());
        operateDTO.setOptionHide(hideOpinionCheck.isChecked() ? 1 : 0);// 是否审批内容对发起人不可见（1：不可见，0：可见）
        operateDTO.setCustomHide(hideFieldCheck.isChecked() ? 1 : 0);// 是否自定义内容对发起人不可见（1：不可见，0：可见）
        // Each module appends its own entries, in moduleViews order, to a single list.
        operateDTO.setCustomInfo(collectSubmitParams());

        return operateDTO;
    }

    private BaseModuleView createModuleView(BaseModuleVO baseModuleVO) {
        BaseModuleView moduleView = null;
        // Maps a field type to its view. Types not listed here leave moduleView null.
        switch (baseModuleVO.getType()) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT:
                moduleView = new ModuleTextInputView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_NUMBER_INPUT:
                moduleView = new ModuleNumberInputView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_RADIO:
                moduleView = new ModuleRadioView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_DATE:
                moduleView = new ModuleDateView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_DATE_INTERVAL:
                moduleView = new ModuleDateIntervalView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_INSTRUCTIONS:
                moduleView = new ModuleInstructionsView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_PICTURE:
                moduleView = ModulePictureView.newInstance(activity, true);
                break;
            case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                moduleView = new ModuleTeamMemberView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_ADDRESS:
                moduleView = new ModuleAddressView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_PARTNER:
                moduleView = new ModulePartnerView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
                moduleView = new ModuleReceiveSendAddressView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
                moduleView = new ModuleComputationalInputView(activity, true);
                break;
            case ExamineModuleViewType.TYPE_SUITE:
                // 套件
                BaseModuleSuiteVO suiteVO = (BaseModuleSuiteVO) baseModuleVO;
                if (suiteVO.getSuiteType() == ExamineModuleSuiteViewType.TYPE_CREATE_ORDER) {
                    moduleView = new ModuleSuiteCreateOrderView(activity, true, scrollView);
                }
                break;
        }

        return moduleView;
    }

    /**
     * 收集需要上传的文件
     */
    private ArrayList<UploadImageInfo> collectUploadImages() {
        ArrayList<UploadImageInfo> list = new ArrayList<>();
        // Merges the image lists of all picture modules into one list; a module returning null
        // contributes nothing.
        for (BaseModuleView moduleView : moduleViews) {
            if (moduleView instanceof ModulePictureView) {
                List<UploadImageInfo> imgList = ((ModulePictureView) moduleView).getUploadImgList();
                if (imgList != null) {
                    list.addAll(imgList);
                }
            }
        }

        return list;
    }

    /**
     * 收集提交给服务器的参数
     * @return 模块类型对应的参数集合
     */
    private List<ExamineValueDTO> collectSubmitParams() {
        List<ExamineValueDTO> params = new ArrayList<>();
        // Each module adds its own values to the shared list instead of returning one, so a module
        // may contribute several entries or none.
        for (BaseModuleView moduleView : moduleViews) {
            moduleView.addSubmitParams(params);
        }

        return params;
    }

    private void submit() {
        // Images that are already uploaded let the request go out at once. Otherwise the pending
        // list is handed to UploadImageService under "OBJECT", and the flow resumes in
        // onUploadImagesFinishedEvent.
        if (isAllImagesUploaded()) {
            if (operateState == 2) {
                confirmReject();
            } else {
                requestOperate();
            }
        } else {
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(this, UploadImageService.class);
            intent.putExtra("OBJECT", collectUploadImages());
            startService(intent);
        }
    }

    /**
     * 加载自定义列表数据
     */
    private void loadCustomList() {
        ExamineCustomListDTO customListDTO = new ExamineCustomListDTO();
        customListDTO.setEntId(PreferUtils.getEntId());
        customListDTO.setPersonId(PreferUtils.getPersonId());
        // Lists are fetched per process, for the current enterprise and person.
        customListDTO.setProcessId(processId);

        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .examineCustomList(customListDTO)
                .enqueue(new MegatronCallback<ExamineCustomListVO>(activity) {
            @Override
            public void onFinish() {
                // onFinish dismisses the loading dialog that was shown before the call, whatever
                // the outcome.
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ExamineCustomListVO> tormevikBase) {
                ExamineCustomListVO customList = tormevikBase.getData();
                // A success with null data binds nothing, so customList stays null and checkParams
                // keeps refusing submission.
                if (customList != null) {
                    bindCustomList(customList);
                }
            }

            @Override
            public void onFailure(TormevikBase<ExamineCustomListVO> baseInfo) {
                showMessage(baseInfo.getMessage());
            }
        });
    }

    private void requestOperate() {
        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .operate(buildOperateDTO())
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<String> baseInfo) {
                // On success, the details screen matching refreshEventKey and the list screens are
                // told to refresh before this screen closes.
                EventBus.getDefault().post(new ExamineDetailsRefreshEvent(true, refreshEventKey));// 刷新详情
                EventBus.getDefault().post(new ExamineListRefreshEvent());// 刷新列表
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> baseInfo) {
                showMessage(baseInfo.getMessage());
            }
        });
    }

    private void confirmReject() {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        // The request is sent only when the user presses OK; cancelling leaves the form as it is.
        dialog.setDialogContentText("拒绝后流程将结束，确认拒绝吗？")
              .setOnCommonDialogListener(new OnCommonDialogListener() {
                  @Override
                  public void onClickOK() {
                      requestOperate();
                  }
              })
              .show();
    }
}
