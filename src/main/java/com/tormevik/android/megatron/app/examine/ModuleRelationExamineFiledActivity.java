/*
 * Edits the settings of a "linked approval form" field: its title, the approval types it may link
 * to, and whether it is required. A small preview shows the title and the required star. The
 * Serializable model passed under "OBJECT", or a default instance, is filled into the widgets
 * first. The listeners are attached only after that, and from then on they update the model
 * directly. Approval types are picked on a separate page and stored as a JSON string; only their
 * count is shown here. The submit button returns the model under "OBJECT".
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineRelationTypeVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

/**
 * @Description 模块字段-关联审批单 页面
 */
public class ModuleRelationExamineFiledActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvPreviewStar;
    private LinearLayout lltPreviewText;
    private TextView tvPreviewTitle;

    private EditText edtTitle;
    private LinearLayout lltRelationType;
    private TextView tvRelationTypeNumber;
    private SwitchButton sbtnRequired;
    private Button btnOk;

    /**
     * The one model for this page. The title watcher, the type picker callback and the required
     * switch all write into it, and it is returned as the result.
     */
    private ModuleRelationExamineVO relationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_relation_examine_filed);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPreviewStar = (TextView) findViewById(R.id.tvPreviewStar);
        lltPreviewText = (LinearLayout) findViewById(R.id.lltPreviewText);
        tvPreviewTitle = (TextView) findViewById(R.id.tvPreviewTitle);
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        lltRelationType = (LinearLayout) findViewById(R.id.lltRelationType);
        tvRelationTypeNumber = (TextView) findViewById(R.id.tvRelationTypeNumber);
        sbtnRequired = (SwitchButton) findViewById(R.id.sbtnRequired);
        btnOk = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        tvTitle.setText("关联审批单");
        EditTextUtils.emojiFilter(edtTitle, 20);

        relationData = (ModuleRelationExamineVO) getIntent().getSerializableExtra("OBJECT");
        if (relationData == null) {
            relationData = ModuleRelationExamineVO.generateDefaultInstance();
        }

        // fillForm runs before bindListener, so the setText and setChecked calls in it fire no
        // watcher or check listener and do not rewrite the model.
        fillForm(relationData);
    }

    private void bindListener() {
        edtTitle.addTextChangedListener(new RelationExamineTextWatcher(edtTitle));

        lltRelationType.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true the tap is dropped and the picker is not opened.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleRelationExamineFiledActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                // The picker receives the current selection. Only an OK result replaces
                // relationType with the returned string and refreshes the count; any other outcome
                // keeps the previous value.
                AppRouterTool.goToModuleRelationExamineRelationTypeActivity(activity, relationData.getRelationType(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        String relationTypeStr = data.getStringExtra("relationType");
                        relationData.setRelationType(relationTypeStr);
                        updateRelationTypeCount(relationTypeStr);
                    }
                });
            }
        });

        sbtnRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                relationData.setRequired(isChecked ? 1 : 0);
                refreshPreview(relationData);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleRelationExamineFiledActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                // Returns the model without checking the title, unlike the send/receive location
                // page.
                Intent intent = new Intent();
                intent.putExtra("OBJECT", relationData);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void fillForm(ModuleRelationExamineVO relationData) {
        edtTitle.setText(relationData.getTitle());
        updateRelationTypeCount(relationData.getRelationType());
        sbtnRequired.setChecked(relationData.getRequired() == 1);

        refreshPreview(relationData);
    }

    private void refreshPreview(ModuleRelationExamineVO relationData) {
        tvPreviewStar.setVisibility(relationData.getRequired() == 1 ? View.VISIBLE : View.GONE);
        tvPreviewTitle.setText(relationData.getTitle());
    }

    /**
     * The JSON string is parsed as a list of relation type objects only to count them. For
     * example, a three-element array shows a count of 3, while null, an empty string or an empty
     * list hides the count.
     */
    private void updateRelationTypeCount(String relationTypeStr) {
        if (StringUtils.isNotEmpty(relationTypeStr)) {
            List<ModuleRelationExamineRelationTypeVO> relationTypeList = null;
            try {
                relationTypeList = new Gson().fromJson(relationTypeStr, new TypeToken<List<ModuleRelationExamineRelationTypeVO>>() {
                }.getType());
            } catch (Exception e) {
                // A string that fails to parse leaves the list null, so the count is hidden as if
                // nothing had been picked.
                e.printStackTrace();
            }
            if (ListUtil.isNotNullList(relationTypeList)) {
                tvRelationTypeNumber.setVisibility(View.VISIBLE);
                tvRelationTypeNumber.setText(String.format(Locale.getDefault(), "共%d项", relationTypeList.size()));
            } else {
                tvRelationTypeNumber.setVisibility(View.GONE);
            }
        } else {
            tvRelationTypeNumber.setVisibility(View.GONE);
        }
    }

    public void btnBarBack_Click(View v) {
        // The keyboard is hidden before closing. No result is set, so the caller gets a cancelled
        // result and the edits are dropped.
        hideSoftInputMethod();
        finish();
    }

    /**
     * Only edtTitle is watched, so only the title is copied into the model, followed by a preview
     * refresh on every change.
     */
    class RelationExamineTextWatcher implements TextWatcher {

        private EditText editText;

        RelationExamineTextWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText.getId() == R.id.edtTitle) {
                relationData.setTitle(s.toString());
            }

            refreshPreview(relationData);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
