/*
 * Creates a performance assessment order. The user enters a name and picks a year-month, a
 * deadline day and an approval template, then sets the timeout-submit switch. Every input change
 * calls updateSubmitButton, which runs validateInput without messages and paints the submit button
 * active only when name, month, deadline and template are all set. Choosing a template starts
 * loadExamineOrderDetails, whose response refills the shared customFields list that the adapter
 * shows. Submitting builds an AddExamineDTO from these fields and posts it; on success it
 * broadcasts an AddExamineEvent on the EventBus and closes the screen.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AddExamineDTO;
import com.tormevik.android.megatron.app.bean.examine.AddExamineEvent;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.examine.adapter.ExamineOrderApprovalCustomFieldAdapter;
import com.tormevik.android.megatron.app.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建绩效考核单页面
 */
public class AddPerformanceExamineActivity extends CommonFragmentActivity
{
    private Button btnBack;                        // 返回按钮
    private TextView tvTitle;                      // 标题文本框
    private EditText edtName;                      // 名称输入框
    private LinearLayout lltTime;                  // 选择年月（时间）布局
    private TextView tvTime;                       // 选择年月（时间）文本框
    private LinearLayout lltExamine;               // 审批单布局
    private TextView tvExamine;                    // 审批单文本框
    private LinearLayout lltDeadline;              // 截止时间布局
    private TextView tvDeadline;                   // 截止时间文本框
    private SwitchButton sbtnTimeout;              // 设置超时提交switch按钮
    private LinearLayout lltCustomField;           // 自定义字段布局
    private RecyclerView rcyCustomField;           // 自定义字段列表
    private Button btnSubmit;                      // 提交按钮

    /**
     * Month chosen in the picker, in milliseconds, as returned by handleReturnTimeByYearMonth; 0
     * means "not picked yet", which validateInput and buildAddExamineDTO both test.
     */
    private long selectDate = 0;
    /**
     * Deadline exactly as returned by the day picker; 0 means "not picked yet". Only its day part
     * reaches the request, formatted as yyyy-MM-dd.
     */
    private long deadLineDate = 0;
    /**
     * Set from the selection screen's result; loadExamineOrderDetails reads its business id, so it
     * must be non-null before that call.
     */
    private ExamineTemplateListVO.ListDetailVO selectTemplate = null;        // 已选择的考核单模板对象
    /**
     * initViews hands this same instance to the adapter; refreshCustomFields clears and refills it
     * and then notifies the adapter, and buildAddExamineDTO reads it to build the content string.
     */
    private List<BaseModuleVO> customFields;            // 自定义字段集合
    private ExamineOrderApprovalCustomFieldAdapter customFieldAdapter;     // 自定义字段Adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initViews and bindListener because both use the view fields,
        // and initViews already calls updateSubmitButton, which reads edtName and btnSubmit.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_performance_examine);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 查找控件
     */
    private void findViews(){
        btnBack = (Button)findViewById(R.id.btnBarBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        edtName = (EditText)findViewById(R.id.edtName);
        lltTime = (LinearLayout) findViewById(R.id.lltSelectTime);
        tvTime = (TextView)findViewById(R.id.tvSelectTime);
        lltExamine = (LinearLayout)findViewById(R.id.lltSelectExamine);
        tvExamine = (TextView)findViewById(R.id.tvSelectExamine);
        sbtnTimeout = (SwitchButton)findViewById(R.id.sbtnTimeOutSub);
        lltDeadline = (LinearLayout)findViewById(R.id.lltDeadline);
        tvDeadline = (TextView) findViewById(R.id.tvDeadline);
        lltCustomField = (LinearLayout) findViewById(R.id.lltCustomField);
        rcyCustomField = (RecyclerView) findViewById(R.id.rcyCustomField);
        btnSubmit = (Button)findViewById(R.id.btnOk);
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        tvTitle.setText("添加");
        AppMenuNameUtil.drawAppMenuName(activity, "y16a1", tvTitle);

        EditTextUtils.emojiFilter(edtName, 20);

        // The list is created before the adapter so setDataList receives a non-null list.
        customFields = new ArrayList<>();
        customFieldAdapter = new ExamineOrderApprovalCustomFieldAdapter(activity);
        customFieldAdapter.setDataList(customFields);
        rcyCustomField.setAdapter(customFieldAdapter);
        rcyCustomField.setLayoutManager(new LinearLayoutManager(activity));
        rcyCustomField.setNestedScrollingEnabled(false);

        // Paints the initial state: the name is empty and both dates are 0, so the button starts
        // in the disabled style.
        updateSubmitButton();
    }

    /**
     * 给控件绑定事件
     */
    private void bindListener(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates and keeps its own proxy on first click, so repeated-click
                // filtering is kept per control.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AddPerformanceExamineActivity$1",
                        "onClick", new Object[]{v});
                // A true result means the click was filtered as a repeat; it is dropped and
                // nothing else runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // Only afterTextChanged does work: every edit of the name re-evaluates how the submit
        // button looks.
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        lltTime.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AddPerformanceExamineActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The month picker opens preset to the current selectDate, which is 0 on the first
                // open.
                TimePickerDialogUtil.getDefaultMonthDialog(activity, selectDate, new OnDateSetListener() {
                    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                        // Stores the helper's adjusted value instead of the raw pick;
                        // buildAddExamineDTO later reads only its year and month.
                        selectDate = TimePickerDialogUtil.handleReturnTimeByYearMonth(millseconds);
                        // The label uses a four-digit year and a two-digit month followed by the
                        // Chinese year and month characters.
                        String timeStr = DateUtil.convertDateFormat(new Date(selectDate), "yyyy年MM月");
                        tvTime.setText(timeStr);
                        updateSubmitButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        lltDeadline.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AddPerformanceExamineActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The day picker is preset to the current deadline; the raw milliseconds are kept,
                // and later formatting drops any time of day.
                TimePickerDialogUtil.getDefaultDayDialogByAfter20Year(activity, deadLineDate, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                        deadLineDate = millseconds;
                        String timeStr = DateUtil.convertDateFormat(new Date(deadLineDate), "yyyy年MM月dd日");
                        tvDeadline.setText(timeStr);
                        updateSubmitButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        lltExamine.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AddPerformanceExamineActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The chosen template comes back through the callback with the "OBJECT" extra.
                AppRouterTool.goToSelectExamineOrderActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        selectTemplate = (ExamineTemplateListVO.ListDetailVO) data.getSerializableExtra("OBJECT");
                        // The label, the detail request and the button update run only for a
                        // non-null result.
                        if (selectTemplate != null) {
                            tvExamine.setText(selectTemplate.getName());
                            // Must come after selectTemplate is assigned, because the request is
                            // keyed by its business id.
                            loadExamineOrderDetails();
                            updateSubmitButton();
                        }
                    }
                });
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AddPerformanceExamineActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The check shows a message for the first missing input, so the request is only
                // sent when all four inputs are present.
                if(validateInput(true)){
                    submitExamine();
                }
            }
        });

    }

    /**
     * 校验输入框
     */
    private boolean validateInput(boolean isShowTips){
        // Inputs are checked in a fixed order: name, month, deadline, template. Each later check
        // runs only while no error is set, so only the first gap is reported. For example, with a
        // name typed but no month and no template, the message is "请选择年月".
        String name = edtName.getText().toString();
        String errorMessage = null;

        if (StringUtils.isEmpty(name)) {
            errorMessage = "请输入考核名称";
        }

        if (StringUtils.isEmpty(errorMessage)) {
            if (selectDate == 0) {
                errorMessage = "请选择年月";
            }
        }

        if (StringUtils.isEmpty(errorMessage)) {
            if (deadLineDate == 0) {
                errorMessage = "请选择截止时间";
            }
        }

        if (StringUtils.isEmpty(errorMessage)) {
            if (selectTemplate == null) {
                errorMessage = "请选择审批单";
            }
        }

        // With isShowTips false, which is how updateSubmitButton calls it, the result is returned
        // without showing anything.
        if (StringUtils.isNotEmpty(errorMessage)) {
            if(isShowTips){
                showMessage(errorMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * 更新提交按钮UI
     */
    private void updateSubmitButton(){
        // Only the background and text colour change; the button is never disabled, so a click on
        // the grey button still reaches validateInput(true) and shows the missing item.
        if(validateInput(false)){
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            btnSubmit.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void refreshCustomFields(ExamineTemplateDetailsVO data) {
        // A null response or setting returns early, leaving the fields of any earlier template on
        // screen.
        if (data == null || data.getExamineSetting() == null) {
            return;
        }
        
        // 返回的所有内容
        List<BaseModuleVO> moduleList = CustomFieldUtil.getBaseModuleListByCustom(data.getExamineSetting().getExamineCustoms());
        // Cleared before filtering so that fields from a previously chosen template do not pile
        // up.
        customFields.clear();

        // 只保留类型为2和12的字段
        for (BaseModuleVO module : moduleList) {
            // Only number-input and computational-formula modules are kept; all other module types
            // are dropped.
            if (module.getType() == ExamineModuleViewType.TYPE_NUMBER_INPUT || module.getType() == ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA) {
                customFields.add(module);
            }
        }

        // The custom-field section is hidden when no module passes the filter.
        if (customFields.size() > 0) {
            lltCustomField.setVisibility(View.VISIBLE);
        } else {
            lltCustomField.setVisibility(View.GONE);
        }

        // The adapter is told about the change only after the list has been fully rebuilt.
        customFieldAdapter.notifyDataSetChanged();
    }

    /**
     * 构建创建考核请求数据对象
     */
    private AddExamineDTO buildAddExamineDTO(){
        AddExamineDTO paramObj = new AddExamineDTO();
        // The enterprise id comes from stored preferences, not from the screen.
        paramObj.setEntId(PreferUtils.getEntId());
        paramObj.setName(edtName.getText().toString());

        // validateInput already guarantees a non-zero value on submit, but the guard keeps the DTO
        // well-formed if it is built otherwise.
        if (selectDate != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectDate);
            paramObj.setYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; a January selection yields
            // MONTH 0 and sends 1. The Calendar uses the device's default time zone.
            paramObj.setMonQuarter(calendar.get(Calendar.MONTH) + 1);
        }

        if (selectTemplate != null) {
            paramObj.setApprovalTempId(selectTemplate.getBusinessId());
            paramObj.setApprovalTempName(selectTemplate.getName());
        }

        // The switch maps to 1 when checked and 0 when not.
        paramObj.setTimeoutSub(sbtnTimeout.isChecked() ? 1 : 0);

        if (deadLineDate != 0) {
            String deadLineTimeStr = DateUtil.convertDateFormat(new Date(deadLineDate), "yyyy-MM-dd");
            paramObj.setDeadlineTime(deadLineTimeStr);
        }

        // Each title is prefixed with "、" and the first separator is then removed. For titles A
        // and B the builder holds "、A、B", which becomes "A、B". Content stays unset when no custom
        // fields are kept.
        if (customFields.size() > 0) {
            StringBuilder contentStr = new StringBuilder();
            for (BaseModuleVO customItem : customFields) {
                contentStr.append("、");
                contentStr.append(customItem.getTitle());
            }
            String finalStr = contentStr.toString().replaceFirst("、", "");
            paramObj.setContent(finalStr);
        }

        return paramObj;
    }

    /**
     * 提交考核(创建考核单)
     */
    private void submitExamine(){
        // The loading dialog is shown before the request and dismissed in onFinish.
        getLoadDialog().show();
        AddExamineDTO paramObj = buildAddExamineDTO();

        RetrofitManager.createExamineService().addExamineDTO(paramObj).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> body) {
                showMessage("创建成功");
                // Notifies EventBus subscribers of AddExamineEvent that an order was created,
                // before the screen closes.
                EventBus.getDefault().post(new AddExamineEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> body) {
                // On failure the server's message is shown and the screen stays open, so the user
                // can change the inputs and submit again.
                showMessage(body.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取绩效审批单的详细数据
     */
    private void loadExamineOrderDetails() {
        // Requests the template's details for the current enterprise; the response drives which
        // custom fields appear.
        RetrofitManager.createExamineService().getExamineOrderDetails(PreferUtils.getEntId(), selectTemplate.getBusinessId())
                .enqueue(new MegatronCallback<ExamineTemplateDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ExamineTemplateDetailsVO> body) {
                // The data may be null, in which case refreshCustomFields returns without changing
                // the list.
                refreshCustomFields(body.getData());
            }

            @Override
            public void onFinish() {
                // Dismisses the shared loading dialog when this request ends.
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<ExamineTemplateDetailsVO> body) {
                showMessage(body.getMessage());
            }
        });
    }
}
