/*
 * Form screen that creates a performance examination from a name, a year-month, a deadline day, an
 * approval template and a timeout switch. Picking a template fetches its details, and the
 * custom-field list is refilled with only the number-input and formula modules. Their titles are
 * later joined into the request's content. After each change, refreshOkButton reruns checkInput
 * silently to restyle the OK button. A tap on OK reruns it with messages and submits only if it
 * passes. A successful submit posts AddExamineEvent through EventBus and closes the screen.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AddExamineDTO;
import com.tormevik.android.megatron.app.bean.examine.AddExamineEvent;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineOrderApprovalCustomFieldAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.TimePickerDialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建绩效管理
 *
 */
public class AddPerformanceExamineActivity extends CommonFragmentActivity {
    
    private Button backButton;
    private TextView titleView;
    private EditText nameEdit;
    private LinearLayout selectTimeLayout;
    private TextView selectTimeView;
    private LinearLayout selectExamineLayout;
    private TextView selectExamineView;
    private LinearLayout deadlineLayout;
    private TextView deadlineView;
    private SwitchButton timeoutSwitch;
    private LinearLayout customFieldLayout;
    private RecyclerView customFieldRecycler;
    private Button okButton;

    /**
     * 0 means no month has been picked yet. Otherwise it holds the picker value after
     * handleReturnTimeByYearMonth has normalized it.
     */
    private long monthTime;
    /**
     * 0 means unset. Both checkInput and buildAddExamineDTO treat it that way.
     */
    private long deadlineTime;//截止时间
    private ExamineOrderApprovalCustomFieldAdapter customFieldAdapter;

    /**
     * The same list instance is handed to customFieldAdapter, so fillCustomFields refills it in
     * place. Replacing the reference would disconnect the adapter.
     */
    private List<BaseModuleVO> baseModules;
    /**
     * Null until the template picker returns an item.
     */
    private ExamineTemplateListVO.ListDetailVO selectedExamine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_performance_examine);
        // Must run first, because initViews and bindListeners use the view fields it assigns.
        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        nameEdit = findViewById(R.id.edtName);
        selectTimeLayout = findViewById(R.id.lltSelectTime);
        selectTimeView = findViewById(R.id.tvSelectTime);
        selectExamineLayout = findViewById(R.id.lltSelectExamine);
        selectExamineView = findViewById(R.id.tvSelectExamine);
        timeoutSwitch = findViewById(R.id.sbtnTimeOutSub);
        deadlineLayout = findViewById(R.id.lltDeadline);
        deadlineView = findViewById(R.id.tvDeadline);
        customFieldLayout = findViewById(R.id.lltCustomField);
        customFieldRecycler = findViewById(R.id.rcyCustomField);
        okButton = findViewById(R.id.btnOk);
    }

    /**
     * Builds the request from the current form state. Unset month, template, deadline and empty
     * module list are each left out of the DTO rather than sent as defaults.
     */
    private AddExamineDTO buildAddExamineDTO() {
        AddExamineDTO dto = new AddExamineDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setName(nameEdit.getText().toString());
        if (monthTime != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(monthTime);
            dto.setYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so March yields 2 and is sent as 3.
            dto.setMonQuarter(calendar.get(Calendar.MONTH) + 1);
        }

        if (selectedExamine != null) {
            dto.setApprovalTempId(selectedExamine.getBusinessId());
            dto.setApprovalTempName(selectedExamine.getName());
        }
        // The switch is sent as 1 when on and 0 when off.
        dto.setTimeoutSub(timeoutSwitch.isChecked() ? 1 : 0);
        if (deadlineTime != 0) {
            // Only the day is sent, so the time of day in deadlineTime is dropped.
            dto.setDeadlineTime(DateUtil.convertDateFormat(new Date(deadlineTime), "yyyy-MM-dd"));
        }
        // Each title is prefixed with the separator, then the first separator is removed. Titles A
        // and B give "、A、B", which becomes "A、B".
        if (baseModules.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (BaseModuleVO item : baseModules) {
                builder.append("、").append(item.getTitle());
            }
            dto.setContent(builder.toString().replaceFirst("、", ""));
        }

        return dto;
    }

    private void initViews() {
        titleView.setText("添加");
        AppMenuNameUtil.drawAppMenuName(activity, "Y29C4C2A1", titleView);
        EditTextUtils.emojiFilter(nameEdit, 20);
        baseModules = new ArrayList<>();
        customFieldAdapter = new ExamineOrderApprovalCustomFieldAdapter(activity);
        // The adapter reads baseModules directly. Later changes show up after
        // notifyDataSetChanged.
        customFieldAdapter.setDataList(baseModules);
        customFieldRecycler.setAdapter(customFieldAdapter);
        customFieldRecycler.setLayoutManager(new LinearLayoutManager(activity));
        customFieldRecycler.setNestedScrollingEnabled(false);
        // Run once at start so the button begins in the disabled style, since nothing is filled in
        // yet.
        refreshOkButton();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rechecks after every edit so clearing the name disables the button again.
                refreshOkButton();
            }
        });

        selectTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current monthTime is passed as the dialog's starting value. It is 0 before
                // the first pick.
                TimePickerDialogUtil.getDefaultMonthDialog(
                        activity, monthTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The normalized value, not the raw picker millis, is what
                        // buildAddExamineDTO later splits into year and month.
                        monthTime = TimePickerDialogUtil.handleReturnTimeByYearMonth(millseconds);
                        String format = DateUtil.convertDateFormat(new Date(monthTime), "yyyy年MM月");
                        selectTimeView.setText(format);
                        refreshOkButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        deadlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialogUtil.getDefaultDayDialogByAfter20Year(
                        activity, deadlineTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The raw picker value is kept. Only its date part is shown and sent.
                        deadlineTime = millseconds;
                        String format = DateUtil.convertDateFormat(new Date(deadlineTime), "yyyy年MM月dd日");
                        deadlineView.setText(format);
                        refreshOkButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        selectExamineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSelectExamineOrderActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The result is read from the "OBJECT" extra. The label and custom fields
                        // are updated only when it is non-null.
                        selectedExamine = (ExamineTemplateListVO.ListDetailVO) data.getSerializableExtra("OBJECT");
                        if (selectedExamine != null) {
                            selectExamineView.setText(selectedExamine.getName());
                            loadExamineDetails();
                            refreshOkButton();
                        }
                    }
                });
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(true)) {
                    submitExamine();
                }
            }
        });
    }

    /**
     * Uses selectedExamine, so it is only called after a template has been returned. The response
     * replaces the custom-field list through fillCustomFields.
     */
    private void loadExamineDetails() {
        RetrofitManager.createExamineService()
                .getExamineOrderDetails(PreferUtils.getEntId(), selectedExamine.getBusinessId())
                .enqueue(new MegatronCallback<ExamineTemplateDetailsVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<ExamineTemplateDetailsVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<ExamineTemplateDetailsVO> tormevikBase) {
                        fillCustomFields(tormevikBase.getData());
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the load dialog when the details request ends.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 检查输入项是否合法
     * @param showToast 是否需要提示信息
     * @return true，所有输入项均合法；false，有输入项不合法
     */
    private boolean checkInput(boolean showToast) {
        // Checks run in order and the first failure wins. An empty name together with no month
        // reports only the name message.
        String message = null;
        if (StringUtils.isEmpty(nameEdit.getText().toString())) {
            message = "请输入考核名称";
        }
        if (StringUtils.isEmpty(message) && monthTime == 0) {
            message = "请选择年月";
        }
        if (StringUtils.isEmpty(message) && deadlineTime == 0) {
            message = "请选择截止时间";
        }
        if (StringUtils.isEmpty(message) && selectedExamine == null) {
            message = "请选择审批单";
        }
        if (StringUtils.isNotEmpty(message)) {
            if (showToast) {
                showMessage(message);
            }
            return false;
        }
        return true;
    }

    private void refreshOkButton() {
        // Runs checkInput with messages off, so styling never shows a message.
        if (checkInput(false)) {
            okButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void fillCustomFields(ExamineTemplateDetailsVO data) {
        // Missing data or settings leave the previous custom-field list as it was.
        if (data == null || data.getExamineSetting() == null) {
            return;
        }
        List<BaseModuleVO> baseModuleListByCustom =
                CustomFieldUtil.getBaseModuleListByCustom(data.getExamineSetting().getExamineCustoms());
        baseModules.clear();
        for (BaseModuleVO item : baseModuleListByCustom) {
            // Of the modules converted from the template's custom fields, only number-input and
            // computational-formula types are kept.
            if (item.getType() == ExamineModuleViewType.TYPE_NUMBER_INPUT || item.getType() == ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA) {
                baseModules.add(item);
            }
        }
        // The section is hidden when no module qualifies, and the adapter is notified either way.
        if (baseModules.size() > 0) {
            customFieldLayout.setVisibility(View.VISIBLE);
        } else {
            customFieldLayout.setVisibility(View.GONE);
        }
        customFieldAdapter.notifyDataSetChanged();
    }

    private void submitExamine() {
        // Shown before the request and dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .addExamineDTO(buildAddExamineDTO())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                        showMessage("创建成功");
                        // Notifies every AddExamineEvent subscriber before this screen finishes.
                        EventBus.getDefault().post(new AddExamineEvent());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }
}
