/*
 * Edits a 关联审批单 template field made of a title, a required flag and a relation-type selection
 * picked on another screen, with a preview of the title and the required star. The field comes
 * from the "OBJECT" intent extra, or a default instance, and is kept in vo. The watcher, the
 * switch and the picker callback all update vo in place. The relation type is held as a JSON
 * string that this screen parses only to show how many entries it has. OK returns vo as the
 * "OBJECT" result without any checks.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineRelationTypeVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;

import java.util.List;
import java.util.Locale;

/**
 * 模板设计-关联审批单
 */
public class ModuleRelationExamineFiledActivity extends CommonActivity {

    private TextView titleView;
    private TextView previewStar;
    private LinearLayout previewLayout;
    private TextView previewTitle;
    private EditText titleEdit;
    private LinearLayout relationTypeLayout;
    private TextView relationTypeCount;
    private SwitchButton requiredSwitch;
    private Button okButton;

    /**
     * Working copy of the field; this same object is put into the result intent on OK.
     */
    private ModuleRelationExamineVO vo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_relation_examine_filed);
        // initViews fills the views before bindListener attaches any listeners. So the first
        // setText and setChecked reach neither the watcher nor the switch listener, which is why
        // fillViews draws the preview itself.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        previewStar = (TextView) findViewById(R.id.tvPreviewStar);
        previewLayout = (LinearLayout) findViewById(R.id.lltPreviewText);
        previewTitle = (TextView) findViewById(R.id.tvPreviewTitle);
        titleEdit = (EditText) findViewById(R.id.edtTitle);
        relationTypeLayout = (LinearLayout) findViewById(R.id.lltRelationType);
        relationTypeCount = (TextView) findViewById(R.id.tvRelationTypeNumber);
        requiredSwitch = (SwitchButton) findViewById(R.id.sbtnRequired);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        titleView.setText("关联审批单");

        EditTextUtils.emojiFilter(titleEdit, 20);

        // Falls back to the default instance, so vo is not null afterwards.
        vo = (ModuleRelationExamineVO) getIntent().getSerializableExtra("OBJECT");
        if (vo == null) {
            vo = ModuleRelationExamineVO.generateDefaultInstance();
        }

        fillViews(vo);
    }

    private void bindListener() {
        titleEdit.addTextChangedListener(new FieldTextWatcher(titleEdit));

        // 关联类型
        relationTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current relation-type string to the picker screen. The callback's
                // onResultOk reads the returned "relationType", replaces vo's value with it and
                // recomputes the count label.
                AppRouterTool.goToModuleRelationExamineRelationTypeActivity(activity, vo.getRelationType(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        String relationType = data.getStringExtra("relationType");
                        vo.setRelationType(relationType);
                        // The preview shows no relation type, so only the count label needs
                        // refreshing.
                        updateRelationTypeCount(relationType);
                    }
                });
            }
        });

        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vo.setRequired(isChecked ? 1 : 0);
                updatePreview(vo);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No validation here: an empty title is returned as it is.
                Intent intent = new Intent();
                intent.putExtra("OBJECT", vo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void fillViews(ModuleRelationExamineVO fieldVO) {
        titleEdit.setText(fieldVO.getTitle());
        updateRelationTypeCount(fieldVO.getRelationType());
        requiredSwitch.setChecked(fieldVO.getRequired() == 1 ? true : false);
        updatePreview(fieldVO);
    }

    private void updatePreview(ModuleRelationExamineVO fieldVO) {
        // The preview reflects only the required star and the title text.
        previewStar.setVisibility(fieldVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitle.setText(fieldVO.getTitle());
    }

    /**
     * Hides the keyboard before finishing. No result is set, so the caller sees a cancelled
     * result.
     */
    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        finish();
    }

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
            // Only the title input uses this watcher. The id check guards the write, while the
            // preview refresh runs for any bound input.
            if(editText.getId() == R.id.edtTitle) {
                vo.setTitle(s.toString());
            }
            updatePreview(vo);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * relationType holds a JSON array that Gson turns into a list only to count it. For example, a
     * three-element array shows "共3项". Null or empty input, malformed JSON (caught and printed)
     * and a list that ListUtil rejects all hide the label.
     */
    private void updateRelationTypeCount(String relationType) {
        if (StringUtils.isNotEmpty(relationType)) {
            List<ModuleRelationExamineRelationTypeVO> subVOList = null;
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ModuleRelationExamineRelationTypeVO items rather than untyped maps.
                subVOList = new Gson().fromJson(relationType, new TypeToken<List<ModuleRelationExamineRelationTypeVO>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ListUtil.isNotNullList(subVOList)) {
                relationTypeCount.setVisibility(View.VISIBLE);
                String text = String.format(Locale.getDefault(), "共%d项", subVOList.size());
                relationTypeCount.setText(text);
            } else {
                relationTypeCount.setVisibility(View.GONE);
            }
        } else {
            relationTypeCount.setVisibility(View.GONE);
        }
    }
}
