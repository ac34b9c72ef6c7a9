/*
 * Lets the user configure a partner form module with a title, tips and a required flag, and shows
 * a live preview of the field. onCreate calls findViews, initViews and bindListener in that order.
 * initViews loads the module from the "OBJECT" extra, or a default instance, and posts a
 * layout-time task that records the preview width and fills the inputs. Watchers and the switch
 * write each change into the shared moduleVO and redraw the preview. OK returns moduleVO under the
 * same "OBJECT" key without any check.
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModulePartnerVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 模块 合作伙伴
 */
public class ModulePartnerFiledActivity extends CommonActivity {

    private TextView titleLabel;
    private TextView previewStarView;
    private LinearLayout previewTextLayout;
    private TextView previewTitleView;
    private TextView previewTipsView;
    private TextView previewTipsWrapView;
    private EditText titleEdit;
    private EditText tipsEdit;
    private SwitchButton requiredSwitch;
    private Button okButton;
    /**
     * The single model that every listener edits in place and that is handed back as the result.
     */
    private ModulePartnerVO moduleVO;
    /**
     * Stays 0 until the posted layout task runs; isTipsWrapped returns false while it is 0.
     */
    private int previewWidth;

    private void bindListener() {
        titleEdit.addTextChangedListener(new PartnerTextWatcher(titleEdit));
        tipsEdit.addTextChangedListener(new PartnerTextWatcher(tipsEdit));
        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as 1 or 0 to match the == 1 checks in fillViews, updatePreview and
                // isTipsWrapped.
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModulePartnerFiledActivity$3",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops this click, so no result is set and the
                // activity stays open.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // No field is checked, so an empty title or empty tips are returned as they are.
                Intent intent = new Intent();
                intent.putExtra("OBJECT", moduleVO);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews() {
        titleLabel = (TextView) findViewById(R.id.tvTitle);
        previewStarView = (TextView) findViewById(R.id.tvPreviewStar);
        previewTextLayout = (LinearLayout) findViewById(R.id.lltPreviewText);
        previewTitleView = (TextView) findViewById(R.id.tvPreviewTitle);
        previewTipsView = (TextView) findViewById(R.id.tvPreviewTips);
        previewTipsWrapView = (TextView) findViewById(R.id.tvPreviewTipsWap);
        titleEdit = (EditText) findViewById(R.id.edtTitle);
        tipsEdit = (EditText) findViewById(R.id.edtTips);
        requiredSwitch = (SwitchButton) findViewById(R.id.sbtnRequired);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        titleLabel.setText("合作伙伴");
        EditTextUtils.emojiFilter(titleEdit, 20);
        EditTextUtils.emojiFilter(tipsEdit, 20);

        moduleVO = (ModulePartnerVO) getIntent().getSerializableExtra("OBJECT");
        if(moduleVO == null){
            moduleVO = ModulePartnerVO.generateDefaultInstance();
        }

        // Posted so the row has been laid out and has a real width. When it runs, onCreate has
        // finished and bindListener has attached the watchers, so the setText calls in fillViews
        // also update moduleVO.
        previewTextLayout.post(new Runnable() {
            @Override
            public void run() {
                previewWidth = previewTextLayout.getWidth();
                fillViews(moduleVO);
            }
        });

    }

    /**
     * 填充控件内容
     */
    private void fillViews(ModulePartnerVO moduleVO) {
        titleEdit.setText(moduleVO.getTitle());
        tipsEdit.setText(moduleVO.getTips());
        requiredSwitch.setChecked(moduleVO.getRequired() == 1);
        updatePreview(moduleVO);
    }

    /**
     * 更新预览视图
     */
    private void updatePreview(ModulePartnerVO moduleVO) {
        previewStarView.setVisibility(moduleVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        // No unit is added here; the preview title is the title text as typed.
        previewTitleView.setText(moduleVO.getTitle());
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
     * 判断提示语是否超过预览宽度，如果超过需要重新布局
     */
    private boolean isTipsWrapped(ModulePartnerVO moduleVO) {
        if (previewWidth == 0) {
            return false;
        }
        // A 20dp allowance plus the title and tips widths measured with the tips view's paint. For
        // example, with 20dp as 40 px, a 150 px title and 300 px tips give 490, which wraps in a
        // 480 px row and stays inline in a 500 px row when not required.
        int width = DensityUtils.dip2px(activity, 20);
        if(StringUtils.isNotEmpty(moduleVO.getTitle())) {
            width += (int) previewTipsView.getPaint().measureText(moduleVO.getTitle());
        }

        if(StringUtils.isNotEmpty(moduleVO.getTips())) {
            width += (int) previewTipsView.getPaint().measureText(moduleVO.getTips());
        }

        // A required field shows the star, so 10dp less room is allowed before switching to the
        // wrapped view.
        if(moduleVO.getRequired() == 1) {
            return width > previewWidth - DensityUtils.dip2px(activity, 10);
        } else {
            return width > previewWidth;
        }
    }

    public void btnBarBack_Click(View v) {
        // Finishing without setResult leaves the caller without an edited module.
        hideSoftInputMethod();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_partner_filed);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Shared by both inputs; the id of the bound EditText decides which moduleVO field gets the
     * new text.
     */
    class PartnerTextWatcher implements TextWatcher {

        private EditText editText;

        PartnerTextWatcher(@NonNull EditText editText) {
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
            }
            // Runs after every keystroke in either field, so the wrap decision follows the current
            // text.
            updatePreview(moduleVO);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
