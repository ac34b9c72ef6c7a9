/*
 * Renders one numeric input field of an examine form. initData binds it to a ModuleNumberInputVO.
 * It builds the title with the unit, sets a maximum on the EditText through EditTextUtils, enables
 * editing only when isNeedEdit, and attaches a watcher that reports every text change as a number
 * keyed by numInputKey. addSubmitParams and checkParamsAndReturnErrorMsg read the EditText text
 * directly.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

import java.util.List;

public class ModuleNumberInputView extends BaseModuleView {

    private TextView titleView;
    private EditText editView;
    private ModuleNumberInputVO numberVO;
    private View requiredView;

    public ModuleNumberInputView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_number);

        titleView = (TextView) findViewById(R.id.tvTitle);
        editView = (EditText) findViewById(R.id.edtContent);
        requiredView = findViewById(R.id.requiredView);

    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> submitParamsList) {
        String contentStr = editView.getText().toString();

        if (StringUtils.isNotEmpty(contentStr)) {
            ExamineValueDTO valueVO = new ExamineValueDTO();
            valueVO.setType(numberVO.getType());

            if (StringUtils.isNotEmpty(numberVO.getUnit())) {
                // The unit is added in full-width parentheses, matching the on-screen title, e.g.
                // title "Area" with unit "m2" gives "Area（m2）". numInputKey is copied along with
                // the value.
                valueVO.setTitle(String.format("%s（%s）", numberVO.getTitle(), numberVO.getUnit()));
            } else {
                valueVO.setTitle(numberVO.getTitle());
            }
            valueVO.setNumInputKey(numberVO.getNumInputKey());
            valueVO.setValue(StringUtils.subZeroAndDot(contentStr));
            submitParamsList.add(valueVO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // Only a required field (flag 1) with empty text fails, and the message uses the bare
        // title without the unit.
        if (numberVO != null && numberVO.getRequired() == 1) {
            String timeText = editView.getText().toString();

            if (StringUtils.isEmpty(timeText)) {
                return String.format("%s不能为空", numberVO.getTitle());
            }
        }

        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO examineModuleVO, OnParamsChangedListener callback) {
        super.initData(examineModuleVO, callback);
        if (examineModuleVO instanceof ModuleNumberInputVO) {
            this.numberVO = (ModuleNumberInputVO) examineModuleVO;
            requiredView.setVisibility(examineModuleVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            String title = numberVO.getTitle();
            if (StringUtils.isNotEmpty(numberVO.getUnit())) {
                title = title + "（" + numberVO.getUnit() + "）";
            }
            titleView.setText(title);
            EditTextUtils.OnMaxValueListener maxValueListener = new EditTextUtils.OnMaxValueListener() {
                @Override
                public void showMaxValueHint(double max) {
                    String msg = "仅允许输入最大值为" + StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(max));
                    ModuleNumberInputView.this.showMessage(msg);
                }
            };

            // A positive max sets the limit. Integer fields (isInteger 1) take max truncated by
            // intValue, e.g. 99.9 becomes 99, and other fields take the decimal max unchanged. A
            // null or non-positive max goes to the integer setter with 0.
            if (numberVO.getMax() != null && numberVO.getMax() > 0) {
                if (numberVO.getIsInteger() == 1) {
                    EditTextUtils.setIntegerMaxValue(editView, numberVO.getMax().intValue(), maxValueListener);
                } else {
                    EditTextUtils.setDecimalMaxValue(editView, numberVO.getMax(), maxValueListener);
                }
            } else {
                EditTextUtils.setIntegerMaxValue(editView, 0, maxValueListener);
            }

            editView.setHint(numberVO.getTips());
            // Base-class hook for parameter changes on the EditText; the numeric watcher below is
            // added separately.
            setEditViewParamsChanged(editView);
            if (isNeedEdit) {
                editView.setEnabled(true);
            } else {
                editView.setEnabled(false);
            }
            editView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    sendNumberChangedCallback(numberVO.getNumInputKey(), StringUtils.toDouble(s.toString()));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

}
