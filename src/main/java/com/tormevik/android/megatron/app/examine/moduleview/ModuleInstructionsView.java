/*
 * Displays the instruction text from a ModuleInstructionsVO and submits that shown text back as a
 * single value.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 模块审批事由填写说明
 */
public class ModuleInstructionsView extends BaseModuleView {

    private TextView contentView; // 正文

    private ModuleInstructionsVO instructionsVO;

    public ModuleInstructionsView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_instructions);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> params) {
        // Submits the text with only the VO's type and no title, and adds nothing when the text is
        // empty.
        String text = contentView.getText().toString();
        if(StringUtils.isNotEmpty(text)){
            ExamineValueDTO valueDTO = new ExamineValueDTO();
            valueDTO.setType(instructionsVO.getType());
            valueDTO.setValue(text);
            params.add(valueDTO);
        }
    }

    @Override
    public void initData(BaseModuleVO baseModuleVO, OnParamsChangedListener listener) {
        super.initData(baseModuleVO, listener);

        // Any other VO type leaves the text view as it was inflated.
        if(baseModuleVO instanceof ModuleInstructionsVO){
            this.instructionsVO = (ModuleInstructionsVO) baseModuleVO;

            contentView.setText(instructionsVO.getText());
        }
    }
}
