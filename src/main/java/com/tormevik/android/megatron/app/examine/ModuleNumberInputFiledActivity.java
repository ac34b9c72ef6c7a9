/*
 * Lets the user configure a number-input form module with a title, tips, a unit, a required
 * maximum value and integer/required flags, and shows a live preview of the field. onCreate runs
 * findViews, initViews and bindListener in that order. initViews loads the module object from the
 * "OBJECT" extra, or a default one, and posts a layout-time task that records the preview width
 * and fills the inputs. Every edit writes straight into the shared moduleVO and redraws the
 * preview. The OK button checks the maximum and returns moduleVO under the same "OBJECT" key.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 模块 数字输入
 */
public class ModuleNumberInputFiledActivity extends CommonActivity {

    private TextView titleView;
    private TextView previewStarView;
    private LinearLayout previewTextLayout;
    private TextView previewTitleView;
    private TextView previewTipsView;
    private TextView previewTipsWrapView;
    private EditText titleEdit;
    private EditText tipsEdit;
    private EditText unitEdit;
    private EditText maxNumEdit;
    private SwitchButton integerSwitch;
    private SwitchButton requiredSwitch;
    private Button okButton;
    /**
     * The single mutable model shared by all listeners and returned to the caller, so each edit is
     * applied to it at once rather than read back from the views on submit.
     */
    private ModuleNumberInputVO moduleVO;
    /**
     * Pixel width of the preview text row; it stays 0 until the posted task in initViews runs
     * after layout, and isTipsWrapped treats 0 as not wrapped.
     */
    private int previewWidth;

    private void bindListener() {
        // One watcher class serves all four inputs and dispatches on the view id, so each EditText
        // must keep the id the watcher checks.
        titleEdit.addTextChangedListener(new NumberInputTextWatcher(titleEdit));
        tipsEdit.addTextChangedListener(new NumberInputTextWatcher(tipsEdit));
        unitEdit.addTextChangedListener(new NumberInputTextWatcher(unitEdit));
        maxNumEdit.addTextChangedListener(new NumberInputTextWatcher(maxNumEdit));
        integerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only stored on the model; updatePreview does not read this flag, so no redraw is
                // needed.
                moduleVO.setIsInteger(isChecked ? 1 : 0);
            }
        });
        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                moduleVO.setRequired(isChecked ? 1 : 0);
                updatePreview(moduleVO);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The parameter names this listener, its onClick method and the clicked view; when
                // onClickProxy returns true the click is dropped before any check or result.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleNumberInputFiledActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passing true makes a failed check show its error message, and the activity stays
                // open.
                if(checkParams(true)){
                    Intent intent = new Intent();
                    // Returned under the same key the activity read it from, so the caller can
                    // pass the result straight back in for a later edit.
                    intent.putExtra("OBJECT", moduleVO);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 检查参数
     *
     * @param isShowMsg 是否弹窗提示
     * @return true 符合条件 false不符合条件
     */
    private boolean checkParams(boolean isShowMsg) {
        // Only the maximum is checked; errMsg stays null when the field is filled, and a non-empty
        // errMsg is the only sign of failure.
        String errMsg = null;
        if(StringUtils.isEmpty(maxNumEdit.getText())) {
            errMsg = "最大值不能为空！";
        }
        if (StringUtils.isNotEmpty(errMsg)) {
            if(isShowMsg){
                showMessage(errMsg);
            }
            return false;
        }
        return true;
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        previewStarView = (TextView) findViewById(R.id.tvPreviewStar);
        previewTextLayout = (LinearLayout) findViewById(R.id.lltPreviewText);
        previewTitleView = (TextView) findViewById(R.id.tvPreviewTitle);
        previewTipsView = (TextView) findViewById(R.id.tvPreviewTips);
        previewTipsWrapView = (TextView) findViewById(R.id.tvPreviewTipsWap);
        titleEdit = (EditText) findViewById(R.id.edtTitle);
        tipsEdit = (EditText) findViewById(R.id.edtTips);
        unitEdit = (EditText) findViewById(R.id.edtUnit);
        maxNumEdit = (EditText) findViewById(R.id.edtMaxNum);
        integerSwitch = (SwitchButton) findViewById(R.id.sbtnIsInteger);
        requiredSwitch = (SwitchButton) findViewById(R.id.sbtnRequired);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        titleView.setText("数字输入");
        EditTextUtils.emojiFilter(titleEdit, 20);
        EditTextUtils.emojiFilter(tipsEdit, 20);
        EditTextUtils.emojiFilter(unitEdit, 10);
        // Caps the typed maximum at 9.9999999999E08, that is 999,999,999.99.
        EditTextUtils.setDecimalMaxValue(maxNumEdit, 9.9999999999E08);

        moduleVO = (ModuleNumberInputVO) getIntent().getSerializableExtra("OBJECT");
        if(moduleVO == null){
            moduleVO = ModuleNumberInputVO.generateDefaultInstance();
        }

        // Deferred with post because the row has no width during onCreate; the task runs after
        // onCreate returns, so bindListener has already attached the watchers and the setText
        // calls in fillViews pass back through them into moduleVO.
        previewTextLayout.post(new Runnable() {
            @Override
            public void run() {
                previewWidth = previewTextLayout.getWidth();
                fillViews(moduleVO);
            }
        });
    }

    /**
     * 更新按钮的状态
     */
    private void updateButtonState() {
        // Only changes the look by swapping the background and text color; the OK handler runs
        // checkParams again on every click whatever this state shows.
        if (checkParams(false)) {
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 填充控件内容
     */
    private void fillViews(ModuleNumberInputVO moduleVO) {
        titleEdit.setText(moduleVO.getTitle());
        tipsEdit.setText(moduleVO.getTips());
        unitEdit.setText(moduleVO.getUnit());
        // A null maximum leaves the field empty, so checkParams fails and the button is drawn
        // disabled until the user types a value.
        if(moduleVO.getMax() != null){
            maxNumEdit.setText(StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(moduleVO.getMax())));
        }
        integerSwitch.setChecked(moduleVO.getIsInteger() == 1);
        requiredSwitch.setChecked(moduleVO.getRequired() == 1);
        // Draws the preview once more after both switches are set, then matches the button look to
        // the filled maximum.
        updatePreview(moduleVO);
        updateButtonState();
    }

    /**
     * 更新预览视图
     */
    private void updatePreview(ModuleNumberInputVO moduleVO) {
        previewStarView.setVisibility(moduleVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitleView.setText(buildPreviewTitle(moduleVO));
        if (isTipsWrapped(moduleVO)) {
            previewTipsView.setVisibility(View.GONE);
            previewTipsWrapView.setVisibility(View.VISIBLE);
            previewTipsWrapView.setText(moduleVO.getTips());
        } else {
            previewTipsView.setVisibility(View.VISIBLE);
            previewTipsWrapView.setVisibility(View.GONE);
            previewTipsView.setText(moduleVO.getTips());
        }
    }

    /**
     * 构建预览标题 标题与单位结合
     */
    private String buildPreviewTitle(ModuleNumberInputVO moduleVO){
        StringBuilder previewTitleBuilder = new StringBuilder();
        // The title goes first, and a non-empty unit is added in full-width brackets; for example,
        // title "Weight" and unit "kg" give "Weight（kg）".
        previewTitleBuilder.append(StringUtils.isEmptyByString(moduleVO.getTitle()));
        if(StringUtils.isNotEmpty(moduleVO.getUnit())) {
            previewTitleBuilder.append("（");
            previewTitleBuilder.append(moduleVO.getUnit());
            previewTitleBuilder.append("）");
        }
        return previewTitleBuilder.toString();
    }

    /**
     * 判断提示语是否超过预览宽度，如果超过需要重新布局
     */
    private boolean isTipsWrapped(ModuleNumberInputVO moduleVO) {
        if (previewWidth == 0) {
            return false;
        }
        // Starts from a 20dp allowance, then adds the measured widths of the combined title and of
        // the tips, both measured with the tips view's paint.
        int width = DensityUtils.dip2px(activity, 20);
        String previewTitle = buildPreviewTitle(moduleVO);
        if(StringUtils.isNotEmpty(previewTitle)) {
            width += (int) previewTipsView.getPaint().measureText(previewTitle);
        }

        if(StringUtils.isNotEmpty(moduleVO.getTips())) {
            width += (int) previewTipsView.getPaint().measureText(moduleVO.getTips());
        }

        // A required field shows the star, so the limit shrinks by 10dp. Example: previewWidth 600
        // px, dip2px giving 40 and 20 px, title 200 px and tips 350 px sum to 590. If not
        // required, 590 > 600 is false and the tips stay inline. If required, 590 > 580 is true
        // and the wrapped view is used.
        if(moduleVO.getRequired() == 1) {
            return width > previewWidth - DensityUtils.dip2px(activity, 10);
        } else {
            return width > previewWidth;
        }
    }

    public void btnBarBack_Click(View v) {
        // Closes without calling setResult, so the caller gets no edited module.
        hideSoftInputMethod();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_number_input_filed);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Bound to one EditText; on each change it copies that field's text into the matching moduleVO
     * field.
     */
    class NumberInputTextWatcher implements TextWatcher {

        private EditText editText;

        NumberInputTextWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText.getId() == R.id.edtTitle) {
                moduleVO.setTitle(s.toString());
            } else if (editText.getId() == R.id.edtTips) {
                moduleVO.setTips(s.toString());
            } else if (editText.getId() == R.id.edtUnit) {
                moduleVO.setUnit(s.toString());
            } else if (editText.getId() == R.id.edtMaxNum) {
                moduleVO.setMax(StringUtils.toDoubleOrNull(s.toString()));
                updateButtonState();
            }
            // Runs for every field, so the preview and its wrap decision follow each keystroke.
            updatePreview(moduleVO);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
