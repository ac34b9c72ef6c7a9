/*
 * Edits a partner form item with a title, a tips text and a required flag. The item arrives
 * through the "OBJECT" extra or a default instance. The fields are filled only after the preview
 * layout's first layout pass, so the tips-wrap test has a measured width. The two text watchers
 * and the required switch write into the shared vo and redraw the preview. OK returns vo through
 * setResult without any check.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModulePartnerVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 表单项合作伙伴设置界面
 */
public class ModulePartnerFiledActivity extends CommonActivity {

    private TextView    titleView;                  // 标题
    private TextView    starView;                   // 必填提示星号
    private LinearLayout previewLayout;             // 预览布局
    private TextView    previewTitleView;           // 标题预览文本
    private TextView    previewTipsView;            // 提示预览文本
    /**
     * The wrapped form of the tips preview. updatePreview makes this view or previewTipsView
     * visible, never both.
     */
    private TextView    previewTipsWapView;         // 提示预览文本
    private EditText    titleEdit;                  // 标题输入框
    private EditText    tipsEdit;                   // 提示输入框
    private SwitchButton    requiredSwitch;         // 必填开关
    private Button      okButton;                   // 确定按钮

    private ModulePartnerVO vo;                 //显示的数据
    /**
     * Stays 0 until the posted runnable reads the laid-out width. Until then isTipsWrapped reports
     * no wrap.
     */
    private int previewWidth;    // 预览区域的宽度


    /**
     * Dispatches on the id of the field it was built with: edtTitle writes the title, edtTips
     * writes the tips. Every text change then redraws the preview.
     */
    class PartnerTextWatcher implements TextWatcher{

        private EditText editText;

        PartnerTextWatcher(@NonNull EditText editText){this.editText = editText;}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(editText.getId() == R.id.edtTitle){
                vo.setTitle(s.toString());
            }else if(editText.getId() == R.id.edtTips){
                vo.setTips(s.toString());
            }
            updatePreview(vo);
        }
        @Override
        public void afterTextChanged(Editable s) {}
    }

    private void bindListener() {
        titleEdit.addTextChangedListener(new PartnerTextWatcher(titleEdit));
        tipsEdit.addTextChangedListener(new PartnerTextWatcher(tipsEdit));
        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This switch also redraws the preview, so the star and the wrap test's 10dp star
                // reserve change at once.
                vo.setRequired(isChecked ? 1 : 0);
                updatePreview(vo);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns vo without checks, so an empty title or empty tips are accepted.
                Intent intent = new Intent();
                intent.putExtra("OBJECT", vo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        starView = findViewById(R.id.tvPreviewStar);
        previewLayout = findViewById(R.id.lltPreviewText);
        previewTitleView = findViewById(R.id.tvPreviewTitle);
        previewTipsView = findViewById(R.id.tvPreviewTips);
        previewTipsWapView = findViewById(R.id.tvPreviewTipsWap);
        titleEdit = findViewById(R.id.edtTitle);
        tipsEdit = findViewById(R.id.edtTips);
        requiredSwitch = findViewById(R.id.sbtnRequired);
        okButton = findViewById(R.id.btnOk);
    }


    private void initViews() {
        titleView.setText("合作伙伴");

        EditTextUtils.emojiFilter(titleEdit,20);
        EditTextUtils.emojiFilter(tipsEdit,20);

        vo = (ModulePartnerVO) getIntent().getSerializableExtra("OBJECT"); //要填充的数据
        if(vo == null){
            vo = ModulePartnerVO.generateDefaultInstance();
        }

        // Deferred until after layout, so previewLayout.getWidth() is the measured width.
        // fillFields then runs with the listeners already attached by bindListener.
        previewLayout.post(new Runnable() {
            @Override
            public void run() {
                previewWidth = previewLayout.getWidth();
                fillFields(vo);
            }
        });
    }

    /**
     * The listeners are attached by this point, so each setText and setChecked here writes the
     * same value back into vo and redraws the preview. The final updatePreview leaves the result
     * consistent.
     */
    private void fillFields(ModulePartnerVO vo) {
        titleEdit.setText(vo.getTitle());
        tipsEdit.setText(vo.getTips());
        requiredSwitch.setChecked(vo.getRequired() == 1);

        updatePreview(vo);
    }


    private void updatePreview(ModulePartnerVO moduleVO) {
        starView.setVisibility(moduleVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        // Unlike the number-input preview, the title is shown as it is, with no unit added.
        previewTitleView.setText(moduleVO.getTitle());
        if(isTipsWrapped(moduleVO)){
            previewTipsView.setVisibility(View.GONE);
            previewTipsWapView.setVisibility(View.VISIBLE);
            previewTipsWapView.setText(moduleVO.getTips());
        }else{
            previewTipsView.setVisibility(View.VISIBLE);
            previewTipsWapView.setVisibility(View.GONE);
            previewTipsView.setText(moduleVO.getTips());
        }
    }

    /**
     * Adds 20dp of padding plus the measured title and tips widths, both measured with the tips
     * view's paint. Empty strings add nothing. For example, with 20dp = 60px, title 200px, tips
     * 700px and a 950px preview: 960 > 950 means it wraps.
     */
    private boolean isTipsWrapped(ModulePartnerVO vo){  //判断文本是否折行
        if(previewWidth == 0){ // 如果预览区域未初始化出来
            return false;
        }

        int offset = DensityUtils.dip2px(activity, 20);
        if(StringUtils.isNotEmpty(vo.getTitle())){
            offset += (int)previewTipsView.getPaint().measureText(vo.getTitle());
        }
        if(StringUtils.isNotEmpty(vo.getTips())){
            offset += (int) previewTipsView.getPaint().measureText(vo.getTips());
        }
        if (vo.getRequired() == 1){
            // A required item keeps 10dp back for the star. For example, with 10dp = 30px and a
            // 950px width, the limit becomes 920px.
            return offset > previewWidth - DensityUtils.dip2px(activity, 10);
        }else {
            return offset > previewWidth;
        }
    }

    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_partner_filed);
        // The order is needed: initViews uses the views that findViews set, and bindListener uses
        // the vo that initViews created.
        findViews();
        initViews();
        bindListener();
    }

}
