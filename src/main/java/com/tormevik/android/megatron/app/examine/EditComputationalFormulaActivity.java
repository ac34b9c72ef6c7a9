/*
 * Builds a formula of number-input fields joined by addition and subtraction signs, then returns
 * it to the caller. The formula arrives in the "OBJECT" extra and the available inputs in "LIST".
 * The stored expression is split into formulaTokens, a list of input keys and sign values. Each
 * click handler appends or removes tokens and calls refreshFormulaTags, which redraws the formula
 * cloud and restyles the OK button. The handlers make tokens alternate between operand and sign.
 * On a valid OK, the tokens are joined with commas into the expression and sent back under
 * "OBJECT" with RESULT_OK.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ComputationSymbolType;
import com.tormevik.android.megatron.app.bean.examine.ModuleComputationalFormulaVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.examine.util.ComputationalFormulaUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TagCloudView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑计算公式界面
 *
 */
public class EditComputationalFormulaActivity extends CommonActivity {

    private TextView titleView;
    private TagCloudView formulaTagCloud;
    private TextView clearLastView;
    private TextView clearAllView;
    private TagCloudView objectTagCloud;
    private ImageView additionSignView;
    private ImageView subtractionSignView;
    private Button okButton;

    /**
     * Never null after initViews: a missing extra is replaced by a default instance, so
     * getExpression and setExpression can be called directly.
     */
    private ModuleComputationalFormulaVO formula;
    /**
     * May be null when the "LIST" extra is absent; the object tag positions index this list.
     */
    private ArrayList<ModuleNumberInputVO> numberInputs;

    /**
     * Each entry is either a number input key or a sign value as a string. After initFormulaTokens
     * it is never null, so the handlers call size() without a null check.
     */
    private List<String> formulaTokens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_computational_formula_filed);

        // initViews must finish before bindListener, since the handlers read formulaTokens and
        // numberInputs.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        formulaTagCloud = (TagCloudView) findViewById(R.id.tagFormula);
        clearLastView = (TextView) findViewById(R.id.tvClearLast);
        clearAllView = (TextView) findViewById(R.id.tvClearAll);
        objectTagCloud = (TagCloudView) findViewById(R.id.tagComputingObject);
        additionSignView = (ImageView) findViewById(R.id.imvSymbolAdditionSign);
        subtractionSignView = (ImageView) findViewById(R.id.imvSymbolSubtractionSign);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        titleView.setText("编辑计算公式");
        formula = (ModuleComputationalFormulaVO) getIntent().getSerializableExtra("OBJECT");
        numberInputs = (ArrayList<ModuleNumberInputVO>) getIntent().getSerializableExtra("LIST");
        if (formula == null) {
            formula = ModuleComputationalFormulaVO.generateDefaultInstance();
        }
        //初始化表达式标签
        initFormulaTokens();
        //初始化数字标签
        initObjectTags();
        //更新确认按钮的状态
        updateOkButtonState();
    }

    // region 公式效验相关

    /**
     * 更新确认按钮的状态
     */
    private void updateOkButtonState(){
        // Only the background and text colour change; the button stays clickable, which is why its
        // click handler runs checkParams again.
        if(checkParams(false)){
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else{
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 校验参数
     * @param showMsg   是否提示错误信息
     */
    private boolean checkParams(boolean showMsg){
        String errorMsg = null;

        // Formula validity is the only rule checked; a non-empty errorMsg means the check failed.
        if(!isFormulaValid()){
            errorMsg = "编辑的公式不符合算法规则，无法计算！";
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(showMsg){
                showMessage(errorMsg);
            }

            return false;
        } else{
            return true;
        }
    }

    // endregion

    // region 数据初始化相关

    /**
     * 初始化表达式里的标签
     */
    private void initFormulaTokens(){
        // With an empty expression the cloud is cleared without calling refreshFormulaTags;
        // initViews then calls updateOkButtonState itself.
        if(StringUtils.isNotEmpty(formula.getExpression())){
            //解析表达式
            formulaTokens = ComputationalFormulaUtil.parseExpression(formula.getExpression());
            //刷新标签组
            refreshFormulaTags();
        } else{
            formulaTagCloud.setTags(null);
        }

        // Covers the empty-expression branch and a null result from parseExpression, leaving an
        // empty token list.
        if(formulaTokens == null){
            formulaTokens = new ArrayList<>();
        }
    }

    /**
     * 初始化可选择对象标签
     */
    private void initObjectTags(){
        if(numberInputs != null && numberInputs.size() > 0){
            // Titles are added in numberInputs order, so a tag's position in onTagClick is its
            // index into numberInputs.
            List<String> titles = new ArrayList<>();
            for(ModuleNumberInputVO data : numberInputs){
                titles.add(data.getTitle());
            }
            objectTagCloud.setTags(titles);
        } else{
            objectTagCloud.setTags(null);
        }
    }

    /**
     * 刷新表达式标签组
     */
    private void refreshFormulaTags(){
        List<String> titles = ComputationalFormulaUtil.transformExpression(formulaTokens, numberInputs);

        //标记每个位置是否为计算对象，运算符为false
        HashMap<Integer, Boolean> symbolMap = new HashMap<>();
        // Marks each token index as operand (true) or sign (false). Example: tokens [keyA, plus
        // sign, keyB] give {0: true, 1: false, 2: true}.
        for(int i = 0; i < formulaTokens.size(); i++){
            if(ComputationalFormulaUtil.isSymbol(formulaTokens.get(i))){
                symbolMap.put(i, false);
            } else{
                symbolMap.put(i, true);
            }
        }

        formulaTagCloud.setTagsByPosition(symbolMap, titles);

        updateOkButtonState();
    }

    // endregion

    // region 控件事件相关

    private void bindListener(){
        //点击了可选择的计算对象
        objectTagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // An operand may start the formula or follow a sign. The size()==0 test is needed
                // because isLastTokenSymbol returns false on an empty list.
                if(formulaTokens.size() == 0 || (formulaTokens.size() > 0 && isLastTokenSymbol())){
                    ModuleNumberInputVO data = numberInputs.get(position);
                    // Stores the input's key rather than its title; refreshFormulaTags maps keys
                    // to titles for display.
                    formulaTokens.add(data.getNumInputKey());
                    refreshFormulaTags();
                } else{
                    showMessage("请先添加计算符号！");
                }
            }
        });

        //点击了加号
        additionSignView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/EditComputationalFormulaActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // A sign may only follow an operand, which blocks a leading sign and two signs in
                // a row.
                if(formulaTokens.size() > 0 && !isLastTokenSymbol()){
                    // Appending "" turns the sign value into the string form stored among the
                    // tokens.
                    formulaTokens.add(ComputationSymbolType.ADDITION_SIGN.getValue() + "");
                    refreshFormulaTags();
                } else{
                    showMessage("请先添加计算对象！");
                }
            }
        });

        //点击了减号
        subtractionSignView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/EditComputationalFormulaActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                if(formulaTokens.size() > 0 && !isLastTokenSymbol()){
                    formulaTokens.add(ComputationSymbolType.SUBTRACTION_SIGN.getValue() + "");
                    refreshFormulaTags();
                } else{
                    showMessage("请先添加计算对象！");
                }
            }
        });

        //点击了撤销
        clearLastView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/EditComputationalFormulaActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                if(formulaTokens.size() > 0){
                    // Removes the last token whatever its type; dropping the tail of an
                    // alternating list keeps it alternating.
                    formulaTokens.remove(formulaTokens.size()-1);
                    refreshFormulaTags();
                }
            }
        });

        //点击了清空
        clearAllView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/EditComputationalFormulaActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }
                formulaTokens.clear();
                refreshFormulaTags();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/EditComputationalFormulaActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }
                // Only a valid formula is written back and returned; otherwise the screen stays
                // open.
                if(checkParams(true)){
                    formula.setExpression(buildExpression());
                    Intent intent = new Intent();
                    intent.putExtra("OBJECT", formula);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                if(!isFormulaValid()){
                    showMessage("编辑的公式不符合算法规则，无法计算！");
                }
            }
        });
    }

    public void btnBarBack_Click(View v){
        finish();
    }

    // endregion

    // region 辅助方法相关

    /**
     * 生成表达式字符串
     */
    private String buildExpression(){
        StringBuilder builder = new StringBuilder();
        for(String token : formulaTokens){
            builder.append(",").append(token);
        }
        // Each token gets a leading comma, then the first comma is removed. Example: [a, s, b]
        // gives ",a,s,b" and then "a,s,b"; an empty list gives "".
        return builder.toString().replaceFirst(",", "");
    }

    /**
     * 最后一个token 是否为符号
     */
    private boolean isLastTokenSymbol(){
        // Returns false for an empty list, so callers cannot tell "empty" from "last is an
        // operand" through this method alone.
        if(formulaTokens.size() > 0){
            return ComputationalFormulaUtil.isSymbol(formulaTokens.get(formulaTokens.size()-1));
        }
        return false;
    }

    /**
     * 判断表达式的合法性
     * @return 是否为合法的表达式
     */
    private boolean isFormulaValid(){
        // Validity is decided entirely by ComputationalFormulaUtil.isComputationalRight over the
        // current tokens.
        return ComputationalFormulaUtil.isComputationalRight(formulaTokens);
    }

    // endregion

}
