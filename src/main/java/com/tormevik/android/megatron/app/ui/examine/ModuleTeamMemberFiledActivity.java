/*
 * Edits one team-member field of an approval form. The page reads a ModuleTeamMemberVO from the
 * "OBJECT" extra, or uses a default instance when the extra is missing. The user changes its
 * title, tips, multiple-choice flag and required flag, and the OK button returns the object under
 * the same key with RESULT_OK. Text watchers and switch listeners write each change straight into
 * the shared member and then redraw the live preview through refreshPreview. The preview chooses a
 * single-line or a wrapping tips view by measuring the text against layoutWidth. That width is
 * captured once, in a runnable posted after layout, and data is bound inside the same runnable.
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
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleTeamMemberVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 配置审批-团队人员控件编辑页面
 */
public class ModuleTeamMemberFiledActivity extends CommonActivity {

    private TextView titleView;          // 标题
    private TextView previewStarView;    // 控件预览标题前星号
    private LinearLayout previewTextLayout;// 控件预览title文本控件所在布局
    private TextView previewTitleView;   // 控件预览标题
    private TextView previewTipsView;    // 控件预览提示文字
    private TextView previewTipsWapView; // 控件预览提示文字包裹型
    private EditText titleEdit;            // 标题输入框
    private EditText tipsEdit;             // 提示语输入框
    private SwitchButton multipleChoiceSwitch;     // 是否开启多选按钮
    private SwitchButton requiredSwitch;     // 是否必填按钮
    private Button okButton;               // 确定按钮

    /**
     * Every listener writes into this one object. The OK button sends it back; the back button
     * finishes without setting a result.
     */
    private ModuleTeamMemberVO member;           // 当前编辑的字段

    /**
     * This stays 0 until the posted runnable in initViews runs. isTipsOverflow treats 0 as not yet
     * measured and reports no overflow.
     */
    private int layoutWidth;               // 控件预览title文本控件所在布局的宽度，只取第一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_team_member_filed);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        previewStarView = findViewById(R.id.tvPreviewStar);
        previewTextLayout = findViewById(R.id.lltPreviewText);
        previewTitleView = findViewById(R.id.tvPreviewTitle);
        previewTipsView = findViewById(R.id.tvPreviewTips);
        previewTipsWapView = findViewById(R.id.tvPreviewTipsWap);
        titleEdit = findViewById(R.id.edtTitle);
        tipsEdit = findViewById(R.id.edtTips);
        multipleChoiceSwitch = findViewById(R.id.sbtnMultipleChoice);
        requiredSwitch = findViewById(R.id.sbtnRequired);
        okButton = findViewById(R.id.btnOk);
    }

    private void initViews() {
        titleView.setText("团队人员");

        EditTextUtils.emojiFilter(titleEdit, 20);
        EditTextUtils.emojiFilter(tipsEdit, 20);

        // A missing extra means a new field is being created, so a default instance is edited
        // instead.
        member = (ModuleTeamMemberVO) getIntent().getSerializableExtra("OBJECT");
        if(member ==null){
            member = ModuleTeamMemberVO.generateDefaultInstance();
        }


        // 布局完成后取一次预览区域宽度，再绑定数据
        previewTextLayout.post(new Runnable() {
            @Override
            public void run() {
                // getWidth returns 0 before the first layout pass, so the width is read here.
                // bindData runs after it so the first preview already uses the real width.
                layoutWidth = previewTextLayout.getWidth();
                bindData(member);
            }
        });
    }

    private void bindListener() {
        // Both inputs share one watcher class, which tells them apart by view id in onTextChanged.
        titleEdit.addTextChangedListener(new FieldTextWatcher(titleEdit));
        tipsEdit.addTextChangedListener(new FieldTextWatcher(tipsEdit));

        multipleChoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preview does not show multiple choice, so only the member is updated.
                member.setMultipleChoice(isChecked?1:0);
            }
        });
        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Required changes both the star and the overflow threshold, which loses 10dp of
                // room, so the preview is redrawn.
                member.setRequired(isChecked ? 1 : 0);
                refreshPreview(member);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("OBJECT", member);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Listeners are already registered when this runs. setText fires the watchers, and setChecked
     * fires the switch listeners if the state changes, so the member is rewritten with the same
     * values.
     */
    private void bindData(ModuleTeamMemberVO member) {
        titleEdit.setText(member.getTitle());
        tipsEdit.setText(member.getTips());
        multipleChoiceSwitch.setChecked(member.getMultipleChoice() ==1);
        requiredSwitch.setChecked(member.getRequired() == 1);
        refreshPreview(member);
    }

    /**
     * 刷新控件预览
     */
    private void refreshPreview(ModuleTeamMemberVO member) {
        // The star shows only when required is exactly 1; any other value hides it.
        previewStarView.setVisibility(member.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitleView.setText(member.getTitle());
        // Exactly one of the two tips views is visible at a time, and only that one receives the
        // tips text.
        boolean isTipsOverflow = isTipsOverflow(member);
        if (isTipsOverflow) {
            previewTipsView.setVisibility(View.GONE);
            previewTipsWapView.setVisibility(View.VISIBLE);
            previewTipsWapView.setText(member.getTips());
        } else {
            previewTipsView.setVisibility(View.VISIBLE);
            previewTipsWapView.setVisibility(View.GONE);
            previewTipsView.setText(member.getTips());
        }
    }

    /**
     * 当前的控件宽度是否放不开标题和提示语
     */
    private boolean isTipsOverflow(ModuleTeamMemberVO member) {
        boolean result = false;
        if (layoutWidth != 0) {

            // Starts from a 20dp allowance and adds the pixel widths of the title and tips, both
            // measured with the tips view's paint. Example: at 3x density 20dp is 60px; with a
            // 200px title and 300px tips the total is 560px. If not required, 560 > 600 is false
            // against a 600px layout, so the single-line view is used. If required, the limit
            // drops by 30px to 570, and the text still fits.
            int textWidth = DensityUtils.dip2px(activity, 20);
            if (StringUtils.isNotEmpty(member.getTitle())) {
                textWidth += (int) previewTipsView.getPaint().measureText(member.getTitle());
            }
            if (StringUtils.isNotEmpty(member.getTips())) {
                textWidth += (int) previewTipsView.getPaint().measureText(member.getTips());
            }

            if (member.getRequired() == 1) {
                result = textWidth > layoutWidth - DensityUtils.dip2px(activity, 10);
            } else {
                result = textWidth > layoutWidth;
            }

        }
        return result;
    }

    /**
     * Hides the keyboard and closes without calling setResult, so the caller gets no edited
     * object.
     */
    public void btnBarBack_Click(View v) {
        this.hideSoftInputMethod();
        finish();
    }

    /**
     * Declared as an inner class so it can reach the outer member and refreshPreview.
     */
    class FieldTextWatcher implements TextWatcher {

        private EditText editText;

        FieldTextWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An id other than the two inputs only refreshes the preview and changes no data.
            if (editText.getId() == R.id.edtTitle) {
                member.setTitle(s.toString());
            }else if(editText.getId() == R.id.edtTips){
                member.setTips(s.toString());
            }
            refreshPreview(member);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
