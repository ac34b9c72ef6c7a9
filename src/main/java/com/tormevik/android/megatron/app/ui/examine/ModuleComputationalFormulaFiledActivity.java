/*
 * Edits the settings of a calculation-formula form field, its title, tips and expression. The
 * formula VO comes from the "OBJECT" extra, or a default instance, and the list of number input
 * fields comes from "LIST". The expression is shown as tags built by
 * ComputationalFormulaUtil.transformExpression from that list. Tapping the formula row or any tag
 * opens the expression editor, and its result copies back only the expression. OK returns the VO
 * as "OBJECT" with RESULT_OK.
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

import androidx.annotation.NonNull;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.TagCloudView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleComputationalFormulaVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.util.ComputationalFormulaUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;

import java.util.ArrayList;

/**
 * 计算公式控件设置页面
 */
public class ModuleComputationalFormulaFiledActivity extends CommonActivity {

    private TextView tvTitle;
    private EditText edtTitle;
    private EditText edtTips;
    private LinearLayout lltFormula;
    private TagCloudView tagFormula;
    private Button btnOk;

    private ModuleComputationalFormulaVO formulaVo;        // 用户修改的计算公式对象
    /**
     * Taken from the "LIST" extra with no null check and passed unchanged to the formula editor
     * and to the tag conversion.
     */
    private ArrayList<ModuleNumberInputVO> numberInputs;   // 数字控件列表

    private void bindListener() {
        // These watchers are attached after fillFields has set the initial text, so only the
        // user's own typing goes through them.
        edtTitle.addTextChangedListener(new FormulaFieldTextWatcher(edtTitle));
        edtTips.addTextChangedListener(new FormulaFieldTextWatcher(edtTips));

        lltFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToEditComputationalFormulaActivity(activity, formulaVo, numberInputs, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        ModuleComputationalFormulaVO vo = (ModuleComputationalFormulaVO) data
                        .getSerializableExtra("OBJECT");
                        if (vo != null) {
                            // Only the expression is copied, so the title and tips typed on this
                            // screen are kept.
                            formulaVo.setExpression(vo.getExpression());
                            refreshFormulaTags();
                        }
                    }
                });
            }
        });

        // 点击公式标签时同样进入公式编辑
        tagFormula.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // Runs lltFormula's click listener, so tapping a tag opens the same editor as
                // tapping the row.
                lltFormula.callOnClick();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("OBJECT", formulaVo);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtTips = (EditText) findViewById(R.id.edtTips);
        lltFormula = (LinearLayout) findViewById(R.id.lltFormula);
        tagFormula = (TagCloudView) findViewById(R.id.tagFormula);
        btnOk = (Button) findViewById(R.id.btnOk);
    }

    private void fillFields() {
        edtTitle.setText(formulaVo.getTitle());
        edtTips.setText(formulaVo.getTips());
        tagFormula.setEnabled(false);
        refreshFormulaTags();
    }

    private void initViews() {
        tvTitle.setText("计算公式");

        EditTextUtils.emojiFilter(edtTitle, 20);
        EditTextUtils.emojiFilter(edtTips, 20);

        formulaVo = (ModuleComputationalFormulaVO) getIntent().getSerializableExtra("OBJECT");
        numberInputs = (ArrayList<ModuleNumberInputVO>) getIntent().getSerializableExtra("LIST");
        if (formulaVo == null) {
            formulaVo = ModuleComputationalFormulaVO.generateDefaultInstance();
        }
        fillFields();
    }

    private void refreshFormulaTags() {
        // A null or empty expression clears the tags instead of calling the conversion.
        if (StringUtils.isNotEmpty(formulaVo.getExpression())) {
            tagFormula.setTags(ComputationalFormulaUtil.transformExpression(formulaVo.getExpression(), numberInputs));
        } else {
            tagFormula.setTags(null);
        }
    }

    public void btnBarBack_Click(View view) {
        hideSoftInputMethod();
        finish();
    }

    class FormulaFieldTextWatcher implements TextWatcher {

        private EditText displayEdt;

        FormulaFieldTextWatcher(@NonNull EditText view) {
            displayEdt = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * There is no preview here, so a text change only updates the VO.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (displayEdt.getId() == R.id.edtTitle) {
                formulaVo.setTitle(s.toString());
            } else if (displayEdt.getId() == R.id.edtTips) {
                formulaVo.setTips(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_module_computational_formula_filed);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
