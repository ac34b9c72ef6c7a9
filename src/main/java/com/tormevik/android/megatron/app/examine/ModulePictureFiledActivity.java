/*
 * Lets the user configure a picture form module by editing only a title and a required flag, with
 * a preview of the label and its required star. onCreate calls findViews, initViews and
 * bindListener in that order. initViews loads the module from the "OBJECT" extra, or a default
 * instance, and fills the views at once, before any listener exists. Later edits go into the
 * shared moduleVO and redraw the preview, and OK returns it under the same "OBJECT" key.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModulePictureVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 模块 图片
 */
public class ModulePictureFiledActivity extends CommonActivity {

    private TextView titleLabel;
    private TextView previewStarView;
    private TextView previewTitleView;
    private EditText titleEdit;
    private SwitchButton requiredSwitch;
    private Button okButton;
    /**
     * Edited in place by the listeners and returned as the activity result.
     */
    private ModulePictureVO moduleVO;

    private void bindListener() {
        titleEdit.addTextChangedListener(new PictureTextWatcher(titleEdit));
        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 1 means required; updatePreview reads the same value to show or hide the star.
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModulePictureFiledActivity$2",
                        "onClick", new Object[]{v});
                // When the proxy returns true this click is ignored and the activity stays open.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Nothing is checked before returning, so an empty title is accepted.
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
        previewTitleView = (TextView) findViewById(R.id.tvPreviewTitle);
        titleEdit = (EditText) findViewById(R.id.edtTitle);
        requiredSwitch = (SwitchButton) findViewById(R.id.sbtnRequired);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    /**
     * 填充控件内容
     */
    private void fillViews(ModulePictureVO moduleVO) {
        titleEdit.setText(moduleVO.getTitle());
        requiredSwitch.setChecked(moduleVO.getRequired() == 1);
        // Needed here because no watcher or switch listener is attached yet at this point, so the
        // setText and setChecked calls above do not redraw the preview themselves.
        updatePreview(moduleVO);
    }

    /**
     * 更新预览视图
     */
    private void updatePreview(ModulePictureVO moduleVO) {
        previewStarView.setVisibility(moduleVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        // No wrap measurement is done, so there is no layout width to wait for and fillViews can
        // run directly from initViews.
        previewTitleView.setText(moduleVO.getTitle());
    }

    private void initViews() {
        titleLabel.setText("图片");
        EditTextUtils.emojiFilter(titleEdit, 20);

        moduleVO = (ModulePictureVO) getIntent().getSerializableExtra("OBJECT");
        if(moduleVO == null){
            moduleVO = ModulePictureVO.generateDefaultInstance();
        }

        // Called before bindListener, so filling the inputs does not feed back into moduleVO
        // through the watcher.
        fillViews(moduleVO);
    }

    public void btnBarBack_Click(View v) {
        // Leaves without setResult, so the caller gets no edited module.
        hideSoftInputMethod();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_picture_filed);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Only the title input uses it; the id check keeps any other view from writing the title.
     */
    class PictureTextWatcher implements TextWatcher {

        private EditText editText;

        PictureTextWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText.getId() == R.id.edtTitle) {
                moduleVO.setTitle(s.toString());
            }
            // Redraws the preview after every keystroke.
            updatePreview(moduleVO);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
