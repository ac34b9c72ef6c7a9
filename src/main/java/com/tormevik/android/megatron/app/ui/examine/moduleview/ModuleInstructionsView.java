/*
 * Shows a read-only block of instruction text taken from a ModuleInstructionsVO in initData, and
 * returns that same text as a submit value.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.List;

public class ModuleInstructionsView extends BaseModuleView {

    private TextView contentView;
    private ModuleInstructionsVO instructionsVO;

    public ModuleInstructionsView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_instructions);

        contentView = (TextView) findViewById(R.id.tvContent);

    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> submitParamsList) {
        // The submitted value is whatever initData put on screen. It carries the module type but
        // no title, and empty text adds nothing.
        String content = contentView.getText().toString();

        if (StringUtils.isNotEmpty(content)) {
            ExamineValueDTO valueVO = new ExamineValueDTO();
            valueVO.setType(instructionsVO.getType());
            valueVO.setValue(content);
            submitParamsList.add(valueVO);
        }
    }

    @Override
    public void initData(BaseModuleVO examineModuleVO, OnParamsChangedListener callback) {
        super.initData(examineModuleVO, callback);
        // Only a ModuleInstructionsVO sets instructionsVO and the text that addSubmitParams later
        // reads.
        if (examineModuleVO instanceof ModuleInstructionsVO) {
            this.instructionsVO = (ModuleInstructionsVO) examineModuleVO;

            contentView.setText(instructionsVO.getText());
        }
    }

}
