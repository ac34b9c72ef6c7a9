/*
 * Renders an examine-form field whose value is one option picked from a dialog. initData fills the
 * title, hint and required marker from a ModuleRadioVO and, in edit mode only, binds the
 * listeners. Tapping the row opens an ExamineRadioDialog built from the module's options, and the
 * checked option becomes the displayed content; the clear icon empties it. The displayed text is
 * the only state: validation and submission read it back from the TextView.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRadioVO;
import com.tormevik.android.megatron.app.examine.dialog.ExamineRadioDialog;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class ModuleRadioView extends BaseModuleView {
    private View requiredView;
    private TextView titleView;
    private TextView contentView;
    private ImageView clearView;
    private LinearLayout radioLayout;

    /**
     * Set by initData only for a ModuleRadioVO. Listeners are bound only after that, so content
     * can become non-empty only once this is set, which addSubmitParams relies on.
     */
    private ModuleRadioVO radioVO;

    public ModuleRadioView(CommonFragmentActivity activity, boolean needEdit) {
        super(activity, needEdit, R.layout.adapter_examine_module_radio);

        requiredView = findViewById(R.id.requiredView);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        clearView = findViewById(R.id.imvClear);
        radioLayout = findViewById(R.id.lltRadio);
    }

    /**
     * Bound only in edit mode. Each listener lazily creates its own ClickMethodProxy, so the row
     * and the clear icon are debounced separately; a true result from onClickProxy drops the
     * click.
     */
    private void bindListeners() {
        radioLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce: skip repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleRadioView$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // A new dialog is built on every accepted tap from the module's option list, and
                // its checked option goes through setContent.
                ExamineRadioDialog radioDialog = new ExamineRadioDialog(activity, radioVO.getSelectOption());
                radioDialog.setOnCheckedListener(new ExamineRadioDialog.OnCheckedListener() {
                    @Override
                    public void onChecked(String option) {
                        setContent(option);
                    }
                });
                radioDialog.show();
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleRadioView$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Null empties the content, hides the clear icon and still fires the change
                // callback.
                setContent(null);
            }
        });
    }

    /**
     * Only path that changes the value. It shows the text, shows the clear icon for non-empty
     * content and otherwise makes it INVISIBLE so the row keeps its space, then notifies through
     * the base class.
     */
    private void setContent(String content) {
        contentView.setText(content);
        if (StringUtils.isNotEmpty(content)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.INVISIBLE);
        }
        sendParamsChangedCallback();
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> valueDTOList) {
        // Submits the displayed option text; an empty field adds no entry.
        String content = contentView.getText().toString();
        if (StringUtils.isNotEmpty(content)) {
            ExamineValueDTO valueDTO = new ExamineValueDTO();
            valueDTO.setType(radioVO.getType());
            valueDTO.setTitle(radioVO.getTitle());
            valueDTO.setValue(content);
            valueDTOList.add(valueDTO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // Only a required value of 1 makes the field mandatory. An empty selection then yields a
        // message with the title; otherwise the base class check runs.
        if (radioVO != null && radioVO.getRequired() == 1) {
            String content = contentView.getText().toString();
            if (StringUtils.isEmpty(content)) {
                return String.format("请选择%s", radioVO.getTitle());
            }
        }

        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO moduleVO, OnParamsChangedListener callback) {
        super.initData(moduleVO, callback);
        // Any other module type leaves the view unbound and radioVO null.
        if (moduleVO instanceof ModuleRadioVO) {
            radioVO = ((ModuleRadioVO) moduleVO);

            requiredView.setVisibility(radioVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            titleView.setText(radioVO.getTitle());
            contentView.setHint(radioVO.getTips());

            if (isNeedEdit) {
                bindListeners();
            }
        }
    }
}
