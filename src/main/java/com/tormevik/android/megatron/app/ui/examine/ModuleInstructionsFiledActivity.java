/*
 * Edits the text of an instructions form item. The item arrives through the "OBJECT" intent extra,
 * or a default instance is used if none arrives. Its text is shown in an input box, and the item
 * goes back to the caller through setResult when OK is pressed. A text watcher writes each edit
 * into the shared vo field and copies it to a preview view, so vo always holds the latest input.
 * bindListener runs after initViews, so the first setText in fillFields does not fire the watcher.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 表单项文本说明设置界面
 */
public class ModuleInstructionsFiledActivity extends CommonActivity {

    private TextView    titleView;                  // 标题
    private TextView    previewView;                // 预览文本
    private EditText    editText;                   // 文本输入框
    private Button      okButton;                   // 确定按钮

    /**
     * Created in initViews before any listener is attached. The watcher changes this same
     * instance, and the OK handler returns it.
     */
    private ModuleInstructionsVO vo;                 //显示的数据


    /**
     * Keeps its EditText only to compare view ids. Only edtText writes into vo, but the preview
     * refreshes for any field the watcher is attached to.
     */
    class InstructionsTextWatcher implements TextWatcher{

        private EditText editText;

        InstructionsTextWatcher(@NonNull EditText editText){this.editText = editText;}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(editText.getId() == R.id.edtText){
                vo.setText(s.toString());
            }
            refreshPreview(vo);
        }
        @Override
        public void afterTextChanged(Editable s) {}
    }

    private void bindListener() {
        editText.addTextChangedListener(new InstructionsTextWatcher(editText));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the object the watcher has been changing. There is no check here, so
                // empty text is accepted.
                Intent intent = new Intent();
                intent.putExtra("OBJECT", vo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        previewView = findViewById(R.id.tvPreviewText);
        editText = findViewById(R.id.edtText);
        okButton = findViewById(R.id.btnOk);
    }


    private void fillFields(ModuleInstructionsVO vo) {
        editText.setText(vo.getText());
        refreshPreview(vo);
    }

    private void refreshPreview(ModuleInstructionsVO vo) {
        previewView.setText(vo.getText());
    }

    private void initViews() {
        titleView.setText("文本输入");
        EditTextUtils.emojiFilter(editText,50);

        vo = (ModuleInstructionsVO) getIntent().getSerializableExtra("OBJECT"); //要填充的数据
        // A launch without the extra still gets an editable object, so the watcher and the OK
        // handler never see a null vo.
        if(vo == null){
            vo = ModuleInstructionsVO.generateDefaultInstance();
        }
        fillFields(vo);
    }

    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_instructions_filed);
        findViews();
        initViews();
        bindListener();
    }


    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
