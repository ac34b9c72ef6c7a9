/*
 * Edits one date-interval form field held in a ModuleDateIntervalVO and shows a live preview of
 * how it will render. The value object comes in through the arguments bundle, or a default
 * instance is created. Every edit writes straight into that object: the text watchers, the
 * date-type dialog callback and the two switches each update it, then redraw the preview and
 * restyle the submit button. Filling the form is posted until the preview row has been laid out,
 * so the row's width can decide whether tips fit beside each title. On a valid submit the object
 * is returned to the host activity as its result and the activity finishes.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateIntervalVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.examine.ModuleDateFiledActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 日期区间模板字段Fragment
 */
public class ModuleDateIntervalFiledFragment extends CommonFragment {

    /**
     * Inflated layout; findViewById and every view field below depend on it, so they are usable
     * only after onCreateView has run.
     */
    private View rootView;

    private TextView previewTitleStar;
    private LinearLayout previewTitleLayout;
    private TextView previewTitle;
    private TextView previewTitleTips;
    private TextView previewTitleTipsWap;
    private TextView previewTitle2Star;
    private TextView previewTitle2;
    private TextView previewTitle2Tips;
    private TextView previewTitle2TipsWap;
    private LinearLayout previewDaysLayout;
    private TextView previewDaysStar;
    private TextView previewDays;

    private TextView dateText;
    private EditText titleEdit;
    private EditText title2Edit;
    private EditText tipsEdit;
    private LinearLayout dataTypeLayout;
    private TextView dataTypeText;
    private SwitchButton autoCountSwitch;
    private LinearLayout daysLayout;
    private EditText daysEdit;
    private SwitchButton requiredSwitch;

    private Button okButton;

    /**
     * Single shared model for the whole screen: listeners change it in place, and the preview, the
     * validation and the result intent all read from it.
     */
    private ModuleDateIntervalVO dateInterval;
    /**
     * Measured pixel width of the first preview title row. It stays 0 until the posted runnable in
     * initViews runs, and the overflow checks treat 0 as fitting.
     */
    private int previewWidth;

    public final <T extends View> T findViewById(int viewId) {
        return rootView.findViewById(viewId);
    }

    private void bindViews() {
        previewTitleStar = findViewById(R.id.tvPreviewTitleStar);
        previewTitleLayout = findViewById(R.id.lltPreviewTitleText);
        previewTitle = findViewById(R.id.tvPreviewTitle);
        previewTitleTips = findViewById(R.id.tvPreviewTitleTips);
        previewTitleTipsWap = findViewById(R.id.tvPreviewTitleTipsWap);
        previewTitle2Star = findViewById(R.id.tvPreviewTitle2Star);
        previewTitle2 = findViewById(R.id.tvPreviewTitle2);
        previewTitle2Tips = findViewById(R.id.tvPreviewTitle2Tips);
        previewTitle2TipsWap = findViewById(R.id.tvPreviewTitle2TipsWap);
        previewDaysLayout = findViewById(R.id.lltPreviewDays);
        previewDaysStar = findViewById(R.id.tvPreviewDaysStar);
        previewDays = findViewById(R.id.tvPreviewDays);

        dateText = findViewById(R.id.tvDate);
        titleEdit = findViewById(R.id.edtTitle);
        title2Edit = findViewById(R.id.edtTitle2);
        tipsEdit = findViewById(R.id.edtTips);
        dataTypeLayout = findViewById(R.id.lltDataType);
        dataTypeText = findViewById(R.id.tvDataType);
        autoCountSwitch = findViewById(R.id.sbtnAutoCount);
        daysLayout = findViewById(R.id.lltDays);
        daysEdit = findViewById(R.id.edtDays);
        requiredSwitch = findViewById(R.id.sbtnRequired);
        okButton = findViewById(R.id.btnOk);
    }

    private void initViews() {
        EditTextUtils.emojiFilter(titleEdit, 20);
        EditTextUtils.emojiFilter(title2Edit, 20);
        EditTextUtils.emojiFilter(tipsEdit, 20);
        EditTextUtils.emojiFilter(daysEdit, 20);

        // Reads the model under the same "OBJECT" key that newInstance writes. A missing bundle or
        // entry falls back to the default instance, so later code can assume the model is
        // non-null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dateInterval = (ModuleDateIntervalVO) bundle.getSerializable("OBJECT");
        }
        if (dateInterval == null) {
            dateInterval = ModuleDateIntervalVO.generateDefaultInstance();
        }

        // Filling is deferred with post so it runs after layout, when getWidth returns the real
        // row width. Because it also runs after bindListeners, the setText calls in fillData fire
        // the text watchers, and setChecked fires the required listener when its state changes.
        // These write the same values back and refresh the preview and the button.
        previewTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                previewWidth = previewTitleLayout.getWidth();

                fillData(dateInterval);
            }
        });
    }

    /**
     * Stores the model under the "OBJECT" key that initViews reads back. A null model is allowed
     * and is replaced by the default instance there.
     */
    public static ModuleDateIntervalFiledFragment newInstance(ModuleDateIntervalVO dateInterval) {
        ModuleDateIntervalFiledFragment filedFragment = new ModuleDateIntervalFiledFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", dateInterval);
        filedFragment.setArguments(bundle);
        return filedFragment;
    }

    private void bindListeners() {
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a ModuleDateFiledActivity host can switch to the other date-field fragment;
                // under any other host the tap does nothing.
                if (activity instanceof ModuleDateFiledActivity) {
                    ((ModuleDateFiledActivity) activity).showModuleDateFiledFragment();
                }
            }
        });

        titleEdit.addTextChangedListener(new FieldTextWatcher(titleEdit));
        title2Edit.addTextChangedListener(new FieldTextWatcher(title2Edit));
        tipsEdit.addTextChangedListener(new FieldTextWatcher(tipsEdit));

        dataTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof ModuleDateFiledActivity) {
                    ((ModuleDateFiledActivity) activity).showSelectDateTypeDialog(new ModuleDateFiledActivity.OnSelectDateTypeCallBack() {
                        @Override
                        public void onSelectDateType(String newDateType) {
                            dateInterval.setDateType(newDateType);
                            updateDateTypeText(newDateType);
                        }
                    });
                }
            }
        });

        // This is a click listener rather than a checked-change listener, so the programmatic
        // setChecked in fillData does not reset the days value.
        autoCountSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning auto count on seeds the days title with a fixed default label, and
                // turning it off clears it to null. updateDaysVisibility then either copies that
                // label into daysEdit, whose watcher stores it again, or hides the row.
                int newAutoCount = autoCountSwitch.isChecked() ? 1 : 0;
                dateInterval.setAutoCount(newAutoCount);
                dateInterval.setDays(newAutoCount == 1 ? "时长": null);
                updateDaysVisibility(dateInterval);
                updatePreview(dateInterval);
                updateSubmitButton();
            }
        });

        daysEdit.addTextChangedListener(new FieldTextWatcher(daysEdit));

        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dateInterval.setRequired(isChecked ? 1 : 0);
                updatePreview(dateInterval);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput(true)) {
                    Intent intent = new Intent();
                    intent.putExtra("OBJECT", dateInterval);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Estimates whether title plus inline tips fit on one preview row: 20dp of base allowance plus
     * the measured text widths, with 10dp less room when the required star is shown. For example,
     * if 20dp is 40px and the title and tips measure 200px and 380px, peek is 620px. That exceeds
     * a 600px row, so the tips move to the wrap view.
     */
    private boolean isTitleOverflow(ModuleDateIntervalVO dateInterval) {
        if (previewWidth == 0) {
            return false;
        }

        int peek = DensityUtils.dip2px(activity, 20.0F);
        if (StringUtils.isNotEmpty(dateInterval.getTitle())) {
            peek += (int) previewTitleTips.getPaint().measureText(dateInterval.getTitle());
        }
        if (StringUtils.isNotEmpty(dateInterval.getTips())) {
            peek += (int) previewTitleTips.getPaint().measureText(dateInterval.getTips());
        }

        if (dateInterval.getRequired() == 1) {
            return peek > previewWidth - DensityUtils.dip2px(activity, 10.0F);
        } else {
            return peek > previewWidth;
        }
    }

    /**
     * Same estimate as isTitleOverflow, applied to the second title. Both checks measure with the
     * first tips view's paint and use the same tips text.
     */
    private boolean isTitle2Overflow(ModuleDateIntervalVO dateInterval) {
        if (previewWidth == 0) {
            return false;
        }

        int peek = DensityUtils.dip2px(activity, 20.0F);

        if (StringUtils.isNotEmpty(dateInterval.getTitle2())) {
            peek += (int) previewTitleTips.getPaint().measureText(dateInterval.getTitle2());
        }
        if (StringUtils.isNotEmpty(dateInterval.getTips())) {
            peek += (int) previewTitleTips.getPaint().measureText(dateInterval.getTips());
        }

        if (dateInterval.getRequired() == 1) {
            return peek > previewWidth - DensityUtils.dip2px(activity, 10.0F);
        } else {
            return peek > previewWidth;
        }
    }

    /**
     * Checks title 1, then title 2, then the days title, which is checked only when auto count is
     * on. The isEmpty(errorMsg) guards keep the first failure, so with both titles empty only the
     * title 1 message is reported. The checks read the EditText contents rather than the model.
     */
    private boolean validateInput(boolean showMessage) {
        String errorMsg = null;
        if (StringUtils.isEmpty(titleEdit.getText())) {
            errorMsg = "标题1不能为空，请知悉！";
        }
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(title2Edit.getText())) {
            errorMsg = "标题2不能为空，请知悉！";
        }
        if (dateInterval.getAutoCount() == 1) {
            if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(daysEdit.getText())) {
                errorMsg = "时长标题不能为空";
            }
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (showMessage) {
                showMessage(errorMsg);
            }
            return false;
        }

        return true;
    }

    /**
     * Only restyles the button as enabled or disabled. It stays clickable, and a click re-runs
     * validateInput with messages shown.
     */
    private void updateSubmitButton() {
        boolean success = validateInput(false);
        if (success) {
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * When the row is hidden, daysEdit keeps its text, but validateInput and updatePreview ignore
     * days while auto count is off.
     */
    private void updateDaysVisibility(ModuleDateIntervalVO dateInterval) {
        if (dateInterval.getAutoCount() == 1) {
            daysLayout.setVisibility(View.VISIBLE);
            daysEdit.setText(dateInterval.getDays());
        } else {
            daysLayout.setVisibility(View.GONE);
        }
    }

    private void fillData(ModuleDateIntervalVO dateInterval) {
        // 内容编辑
        titleEdit.setText(dateInterval.getTitle());
        title2Edit.setText(dateInterval.getTitle2());
        tipsEdit.setText(dateInterval.getTips());
        updateDateTypeText(dateInterval.getDateType());
        autoCountSwitch.setChecked(dateInterval.getAutoCount() == 1);
        updateDaysVisibility(dateInterval);
        requiredSwitch.setChecked(dateInterval.getRequired() == 1);

        updatePreview(dateInterval);
    }

    /**
     * Rebuilds every preview row from the model. The stars follow the required flag, each title's
     * tips go inline or to the wrap view according to its overflow check, and the days row appears
     * only when auto count is on.
     */
    private void updatePreview(ModuleDateIntervalVO dateInterval) {
        previewTitleStar.setVisibility(dateInterval.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitle.setText(dateInterval.getTitle());
        if (isTitleOverflow(dateInterval)) {
            previewTitleTips.setVisibility(View.GONE);
            previewTitleTipsWap.setVisibility(View.VISIBLE);
            previewTitleTipsWap.setText(dateInterval.getTips());
        } else {
            previewTitleTips.setVisibility(View.VISIBLE);
            previewTitleTipsWap.setVisibility(View.GONE);
            previewTitleTips.setText(dateInterval.getTips());
        }

        previewTitle2Star.setVisibility(dateInterval.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitle2.setText(dateInterval.getTitle2());
        if (isTitle2Overflow(dateInterval)) {
            previewTitle2Tips.setVisibility(View.GONE);
            previewTitle2TipsWap.setVisibility(View.VISIBLE);
            previewTitle2TipsWap.setText(dateInterval.getTips());
        } else {
            previewTitle2Tips.setVisibility(View.VISIBLE);
            previewTitle2TipsWap.setVisibility(View.GONE);
            previewTitle2Tips.setText(dateInterval.getTips());
        }

        if (dateInterval.getAutoCount() == 1) {
            previewDaysLayout.setVisibility(View.VISIBLE);
            previewDaysStar.setVisibility(dateInterval.getRequired() == 1 ? View.VISIBLE : View.GONE);
            previewDays.setText(dateInterval.getDays());
        } else {
            previewDaysLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any value other than "yyyy-MM-dd", including null, shows the date-and-time label.
     */
    private void updateDateTypeText(String newDateType) {
        if ("yyyy-MM-dd".equals(newDateType)) {
            dataTypeText.setText("年-月-日");
        } else {
            dataTypeText.setText("年-月-日 时:分");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initViews uses them. Listeners are attached after initViews
        // but before the posted fillData runs.
        rootView = inflater.inflate(R.layout.fragment_module_date_interval_filed, container,false);
        bindViews();
        initViews();
        bindListeners();
        return rootView;
    }

    /**
     * One watcher class serves all four inputs and picks the model setter by the watched view's
     * id. An id not listed still refreshes the preview and the button.
     */
    class FieldTextWatcher implements TextWatcher {

        private EditText editText;

        FieldTextWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Writes on every change, so the model, the preview and the button state follow each
            // keystroke.
            if (editText.getId() == R.id.edtTitle) {
                dateInterval.setTitle(charSequence.toString());
            } else if (editText.getId() == R.id.edtTitle2) {
                dateInterval.setTitle2(charSequence.toString());
            } else if (editText.getId() == R.id.edtTips) {
                dateInterval.setTips(charSequence.toString());
            } else if (editText.getId() == R.id.edtDays) {
                dateInterval.setDays(charSequence.toString());
            }
            updatePreview(dateInterval);
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
