/*
 * Screen where the user approves or rejects one examine request, optionally filling in extra
 * custom fields and an opinion. On start it reads the request ids and the choice from the Intent,
 * then fetches the form definition; bindCustomList turns that into module views stacked in
 * contentLayout. Each module reports edits back through one shared listener, which re-runs
 * validation to restyle the commit button and feeds number values into formula modules. On commit,
 * pending images are first handed to UploadImageService, and its finished event resumes the
 * submission. Rejection always passes a confirmation dialog before the operate request. A
 * successful request posts refresh events and closes the screen.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.ObservableNestedScrollView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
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
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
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
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleSuiteCreateOrderView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleTeamMemberView;
import com.tormevik.android.megatron.app.ui.examine.moduleview.ModuleTextInputView;
import com.tormevik.android.megatron.app.ui.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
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
 * 审批操作页面
 */
public class ExamineOperateActivity extends CommonFragmentActivity {

    private ObservableNestedScrollView scrollView;
    private TextView title;
    private EditText opinionInput;
    private Button commitButton;
    private LinearLayout contentLayout;
    private LinearLayout opinionHideLayout;
    private CheckBox opinionHideCheckBox;
    private TextView countHintView;
    private LinearLayout fieldHideLayout;
    private CheckBox fieldHideCheckBox;

    /**
     * Any value other than 1 gets the reject title and button text, but only exactly 2 triggers
     * the reject confirmation dialog.
     */
    private int operateState;        //1 同意、2 拒绝
    private String examineId;
    private String processId;
    private String sponsorPerson;
    /**
     * Passed unchanged into ExamineDetailsRefreshEvent after a successful operation.
     */
    private String refreshEventKey;

    /**
     * Latest value per module key, shared by all formula modules; it keeps entries for every key
     * reported so far and is never cleared, even when modules are rebuilt.
     */
    private Map<String, Double> numberValues = new HashMap<>();

    /**
     * Same order as the children of contentLayout; validation, submit parameters and image
     * collection all iterate it in that order.
     */
    private List<BaseModuleView> moduleViews;
    /**
     * Stays null until the form request succeeds, and checkParams treats null as invalid, so
     * nothing can be committed before the form loads.
     */
    private ExamineCustomListVO customListVO;

    /**
     * 创建ModuleView
     */
    private BaseModuleView createModuleView(BaseModuleVO moduleVO) {
        // Every module is built in editable mode (the true argument); a null return makes
        // buildModules skip that field entirely.
        switch (moduleVO.getType()) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT: {
                return new ModuleTextInputView(activity, true);
            }
            case ExamineModuleViewType.TYPE_NUMBER_INPUT: {
                return new ModuleNumberInputView(activity, true);
            }
            case ExamineModuleViewType.TYPE_RADIO: {
                return new ModuleRadioView(activity, true);
            }
            case ExamineModuleViewType.TYPE_DATE:
                return new ModuleDateView(activity, true);
            case ExamineModuleViewType.TYPE_DATE_INTERVAL: {
                return new ModuleDateIntervalView(activity, true);
            }
            case ExamineModuleViewType.TYPE_INSTRUCTIONS: {
                return new ModuleInstructionsView(activity, true);
            }
            case ExamineModuleViewType.TYPE_PICTURE: {
                return ModulePictureView.newInstance(activity, true);
            }
            case ExamineModuleViewType.TYPE_TEAM_MEMBER: {
                return new ModuleTeamMemberView(activity, true);
            }
            case ExamineModuleViewType.TYPE_ADDRESS: {
                return new ModuleAddressView(activity, true);
            }
            case ExamineModuleViewType.TYPE_PARTNER: {
                return new ModulePartnerView(activity, true);
            }
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS: {
                return new ModuleReceiveSendAddressView(activity, true);
            }
            case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA: {
                return new ModuleComputationalInputView(activity, true);
            }
            // Only the create-order suite has a view; any other suite type falls through to
            // default and returns null. The scroll view is passed in for that module's own use.
            case ExamineModuleViewType.TYPE_SUITE: {      //suite类型特殊处理
                BaseModuleSuiteVO moduleSuiteVO = (BaseModuleSuiteVO) moduleVO;
                if (moduleSuiteVO.getSuiteType() == ExamineModuleSuiteViewType.TYPE_CREATE_ORDER) {
                    return new ModuleSuiteCreateOrderView(activity, true, scrollView);
                }
            }
            default: {
                return null;
            }
        }
    }

    /**
     * 收集获取各个图片模块中需要上传的图片UploadImageInfo集合
     */
    private ArrayList<UploadImageInfo> collectUploadImages() {
        // Only ModulePictureView modules contribute, and a null list from one of them is skipped.
        // Both already-uploaded and pending images are included.
        ArrayList<UploadImageInfo> uploadImgList = new ArrayList<>();
        for (BaseModuleView moduleView : moduleViews) {
            if (moduleView instanceof ModulePictureView) {
                ModulePictureView pictureView = (ModulePictureView) moduleView;
                List<UploadImageInfo> infos = pictureView.getUploadImgList();
                if (infos != null) {
                    uploadImgList.addAll(infos);
                }
            }
        }
        return uploadImgList;
    }

    private List<ExamineValueDTO> buildSubmitParams() {
        // Each module appends its own entries to the shared list, so the result follows module
        // display order.
        List<ExamineValueDTO> examineValueList = new ArrayList<>();
        for (BaseModuleView moduleView : moduleViews) {
            moduleView.addSubmitParams(examineValueList);
        }
        return examineValueList;
    }

    private void initFromIntent() {
        this.examineId = getIntent().getStringExtra("examineId");
        this.processId = getIntent().getStringExtra("processId");
        // Defaults to 1 (approve) when the extra is absent.
        this.operateState = getIntent().getIntExtra("operateState", 1);
        this.moduleViews = new ArrayList<>();
        this.sponsorPerson = getIntent().getStringExtra("sponsorPerson");
        this.refreshEventKey = getIntent().getStringExtra("refreshEventKey");

        // Must run after sponsorPerson is read above, because the highlighted span length depends
        // on it.
        updateHideTexts();

        if (operateState == 1) {
            this.title.setText("确认同意");
            this.commitButton.setText("确认同意");
        } else {
            this.title.setText("确认拒绝");
            this.commitButton.setText("确认拒绝");
        }

        // This 100-character limit only holds until the form loads; bindCustomList reapplies the
        // filter with the server's optionMax.
        EditTextUtils.emojiFilter(opinionInput, 100);
        loadCustomList();
    }

    private void submit() {
        // When uploads are pending, submission continues asynchronously in
        // onUploadImagesFinishedEvent, which repeats this same approve/reject branch.
        if (isAllImagesUploaded()) {
            if (operateState == 2) { //拒绝 需要二次确认
                confirmReject();
            } else {
                operate();
            }
        } else {
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(this, UploadImageService.class);
            ArrayList<UploadImageInfo> uploadImgList = collectUploadImages();
            // The whole collected list is sent to the service, including images already marked as
            // uploaded.
            intent.putExtra("OBJECT", uploadImgList);
            startService(intent);
        }
    }

    /**
     * 获取审批所需数据
     */
    private void loadCustomList() {
        // The form definition is requested per enterprise, person and process, so it depends on
        // processId from the Intent.
        ExamineCustomListDTO customListDTO=new ExamineCustomListDTO();
        customListDTO.setEntId(PreferUtils.getEntId());
        customListDTO.setPersonId(PreferUtils.getPersonId());
        customListDTO.setProcessId(processId);

        getLoadDialog().show();
        RetrofitManager.createExamineService().examineCustomList(customListDTO)
                .enqueue(new MegatronCallback<ExamineCustomListVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<ExamineCustomListVO> responseData) {
                        // A successful response with null data binds nothing, so the commit button
                        // is never made visible through this path.
                        ExamineCustomListVO customListVO = responseData.getData();
                        if (customListVO != null) {
                            bindCustomList(customListVO);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<ExamineCustomListVO> responseData) {
                        showMessage(responseData.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void operate(){
        getLoadDialog().show();
        ExamineOperateDTO operateDTO=buildOperateDTO();
        RetrofitManager.createExamineService().operate(operateDTO).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseData) {
                // 刷新审批详情及列表页面
                EventBus.getDefault().post(new ExamineDetailsRefreshEvent(true,refreshEventKey));
                EventBus.getDefault().post(new ExamineListRefreshEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * operate() runs only when OK is pressed; dismissing the dialog sends nothing.
     */
    private void confirmReject() {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("拒绝后流程将结束，确认拒绝吗？");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                operate();
            }
        });
        dialog.show();
    }

    /**
     * 所有图片是否上传完毕
     */
    private boolean isAllImagesUploaded() {
        ArrayList<UploadImageInfo> uploadImgList = collectUploadImages();
        // An empty list counts as fully uploaded, so forms without pictures go straight to
        // submission.
        if (uploadImgList != null && uploadImgList.size() != 0) {
            for (UploadImageInfo info : uploadImgList) {
                if (!info.isUploaded()) {
                    return false;
                }
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates again with messages shown, because the button's enabled look is only a
                // style, and clicks still arrive when it looks disabled.
                if (checkParams(true)) {
                    submit();
                }
            }
        });

        opinionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke revalidates the whole form, including all modules, to restyle
                // the button.
                updateCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                updateCountHint(content.length());
            }
        });
    }

    /**
     * 校验各项输入内容
     * @param showErrorMsg 是否显示校验错误信息
     */
    private boolean checkParams(boolean showErrorMsg) {
        // Checks run in order: loaded form, required opinion, then modules. The first failure is
        // the one reported.
        String errorMsg = "";
        if (customListVO == null) {
            errorMsg = "数据异常！";
        }
        if (StringUtils.isEmpty(errorMsg)) {
            if (customListVO.getRequired() == 1) {
                String opinion = opinionInput.getText().toString();
                if (StringUtils.isEmpty(opinion)) {
                    errorMsg = "请填写审批内容！";
                }
            }
        }

        if (StringUtils.isEmpty(errorMsg)) {
            for (BaseModuleView moduleView : moduleViews) {
                // Module messages overwrite errorMsg on each pass; the loop stops at the first
                // module that returns a non-empty message.
                errorMsg = moduleView.checkParamsAndReturnErrorMsg();
                if (StringUtils.isNotEmpty(errorMsg)) {
                    break;
                }
            }
        }

        if (StringUtils.isNotEmpty(errorMsg) && showErrorMsg) {
            showMessage(errorMsg);
        }

        return StringUtils.isEmpty(errorMsg);
    }

    private void updateCommitButton() {
        // Only the style changes, never setEnabled; clicks are still guarded by checkParams(true).
        if (checkParams(false)) {
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void updateHideTexts() {
        if (StringUtils.isEmpty(sponsorPerson)) {
            sponsorPerson = "";
        }

        // The span offsets below are where %s lands: the 8-character prefix plus a space gives 9
        // here, and the 9-character prefix plus a space gives 10 in the second text. For a
        // 3-character name the highlight covers offsets 9 to 12 and 10 to 13.
        String opinionHideText = String.format("审批内容对发起人 %s 不可见", sponsorPerson);
        SpannableStringBuilder opinionBuilder = new SpannableStringBuilder(opinionHideText);
        String fieldHideText = String.format("自定义内容对发起人 %s 不可见", sponsorPerson);
        SpannableStringBuilder fieldBuilder = new SpannableStringBuilder(fieldHideText);
        int color = getResources().getColor(R.color.colorPrimary);
        // One span object is set on two separate builders.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        opinionBuilder.setSpan(foregroundColorSpan, 9, 9 + sponsorPerson.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fieldBuilder.setSpan(foregroundColorSpan, 10, 10 + sponsorPerson.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        opinionHideCheckBox.setText(opinionBuilder);
        fieldHideCheckBox.setText(fieldBuilder);
    }

    private void buildModules(List<BaseModuleVO> moduleList) {
        // Clearing both the list and the layout keeps them in step if the form is bound again.
        moduleViews.clear();
        contentLayout.removeAllViews();
        BaseModuleView.OnParamsChangedListener onParamsChangedListener = new BaseModuleView.OnParamsChangedListener() {
            @Override
            public void onChanged() {
                updateCommitButton();
            }

            /**
             * 数字值改变
             * @param uniKey    唯一key
             * @param value     改变后的值
             */
            @Override
            public void onNumberChange(String uniKey, double value) {
                // Values without a key are ignored and never reach formula modules.
                if (StringUtils.isEmpty(uniKey)) {
                    return;
                }
                numberValues.put(uniKey, value);

                for (BaseModuleView moduleView : moduleViews) {
                    if (moduleView instanceof ModuleComputationalInputView) {
                        ModuleComputationalInputView computationalInputView =
                                (ModuleComputationalInputView) moduleView;
                        // Every formula module is redrawn with the full map on any number change,
                        // not just those that use the changed key.
                        computationalInputView.drawComputationalValue(numberValues);
                    }
                }
            }
        };

        for (BaseModuleVO moduleVO : moduleList) {
            BaseModuleView moduleView = createModuleView(moduleVO);   //创建

            if (moduleView != null) {
                moduleView.initData(moduleVO, onParamsChangedListener);
                moduleViews.add(moduleView);
                contentLayout.addView(moduleView.getView());
            }
        }
    }

    private void bindCustomList(ExamineCustomListVO customListVO) {
        this.customListVO = customListVO;
        setOpinionHint(customListVO.getTips(), customListVO.getRequired());  //绑定审批内容提示

        // A missing or empty custom list leaves moduleViews empty, which also hides the field-hide
        // option below.
        if (customListVO.getCustom() != null && customListVO.getCustom().size() > 0) {
            List<BaseModuleVO> moduleList = CustomFieldUtil.getBaseModuleListByCustom(customListVO.getCustom());
            buildModules(moduleList);
        }
        // INVISIBLE keeps the opinion-hide row's space in the layout, while GONE removes the
        // field-hide row completely.
        if (customListVO.getHideSetting() == 1) {
            opinionHideLayout.setVisibility(View.VISIBLE);
            if (moduleViews.size() > 0) {
                fieldHideLayout.setVisibility(View.VISIBLE);
            } else {
                fieldHideLayout.setVisibility(View.GONE);
            }
        } else {
            opinionHideLayout.setVisibility(View.INVISIBLE);
            fieldHideLayout.setVisibility(View.GONE);
        }
        // Replaces the initial 100-character limit with the server's maximum; the counter below
        // uses the same maximum.
        EditTextUtils.emojiFilter(opinionInput, customListVO.getOptionMax());
        updateCountHint(0);
        // The button is styled before it is shown, so it appears in the state matching the loaded
        // form.
        updateCommitButton();
        commitButton.setVisibility(View.VISIBLE);
    }

    private void setOpinionHint(String tips, int required){
        StringBuilder opinionHint=new StringBuilder();
        opinionHint.append(StringUtils.isEmptyByString(tips));
        if (required == 1) { //是否必填
            // For example, tips "Reason" with required 1 gives the hint "Reason（必填）".
            opinionHint.append("（必填）");
        }
        opinionInput.setHint(opinionHint);
    }

    private void updateCountHint(int contentLen) {
        int optionMax = 0;
        if (customListVO != null) {
            optionMax = customListVO.getOptionMax();
        }
        // For example, 12 characters with optionMax 200 shows "12/200". Before the form loads the
        // maximum shows as 0.
        countHintView.setText(String.format("%s/%s", contentLen, optionMax));
    }

    private void findViews() {
        scrollView = findViewById(R.id.scrollView);
        title = findViewById(R.id.tvTitle);
        opinionInput = findViewById(R.id.edtOption);
        commitButton = findViewById(R.id.btnCommit);
        contentLayout = findViewById(R.id.lltContent);
        opinionHideLayout = findViewById(R.id.lltOpinionHide);
        opinionHideCheckBox = findViewById(R.id.cbHideOpinion);
        countHintView = findViewById(R.id.tvCountHint);
        fieldHideLayout = findViewById(R.id.lltFieldHide);
        fieldHideCheckBox = findViewById(R.id.cbHideField);
    }

    /**
     * 构建审批操作提交参数
     */
    private ExamineOperateDTO buildOperateDTO(){
        ExamineOperateDTO operateDTO=new ExamineOperateDTO();
        operateDTO.setEntId(PreferUtils.getEntId());
        operateDTO.setExamineId(this.examineId);
        operateDTO.setExamine(this.operateState);
        // The opinion is trimmed only here. The required check uses the untrimmed text, so an
        // opinion of only spaces passes validation but is sent empty.
        operateDTO.setOpinion(opinionInput.getText().toString().trim());
        // Checkbox states are sent as 1 or 0, even when their rows are hidden.
        operateDTO.setOptionHide(opinionHideCheckBox.isChecked() ? 1 : 0);
        operateDTO.setCustomHide(fieldHideCheckBox.isChecked() ? 1 : 0);
        operateDTO.setCustomInfo(buildSubmitParams());
        return operateDTO;
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_operate);

        // Views must be found before initFromIntent, which writes to the title, button and
        // checkboxes.
        findViews();
        initFromIntent();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        Intent intent = new Intent(this, UploadImageService.class);
        // Stops any upload still running when the screen goes away, so no upload outlives it.
        stopService(intent);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so it can touch views directly. It continues the submission
     * that submit started when images were pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent finishedEvent) {
        List<UploadImageInfo> uploadImageList = finishedEvent.uploadImageInfoList;
        for (BaseModuleView moduleView : moduleViews) {
            if (moduleView instanceof ModulePictureView) {
                ((ModulePictureView) moduleView).updateUploadImgList(uploadImageList);
            }
        }

        if (isAllImagesUploaded()) {
            if (operateState == 2) {
                // The load dialog is dismissed before the confirmation appears; on the approve
                // path, operate's onFinish dismisses it instead.
                getLoadDialog().dismiss();
                confirmReject();
            } else {
                operate();
            }
        } else {
            // Any image still marked as not uploaded aborts the whole submission. Pressing commit
            // again restarts the upload of the full list.
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
