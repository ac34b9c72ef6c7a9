/*
 * Lets the user edit the title and "required" flag of a picture module, showing a live preview and
 * returning the edited object to the caller. onCreate looks up the views, loads the
 * ModulePictureVO passed in under "OBJECT" (or a default one), fills the inputs and only then
 * attaches listeners. From then on, the title watcher and the required switch write straight into
 * the shared pictureVO and redraw the preview. The OK button sends that same object back as the
 * activity result.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModulePictureVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 模块：图片（页面）
 *
 */
public class ModulePictureFiledActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvPreviewStar;
    private TextView tvPreviewTitle;
    private EditText edtTitle;
    private SwitchButton sbtnRequired;
    private Button btnOk;

    /**
     * The single object being edited; every listener mutates it in place and the OK button returns
     * it, so it must be set in initViews before bindListener runs.
     */
    private ModulePictureVO pictureVO;

    private void bindListener(){
        edtTitle.addTextChangedListener(new PictureTextWatcher(edtTitle));

        sbtnRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Required is kept as the int 1 or 0, and both fillViews and refreshPreview treat
                // only 1 as required.
                pictureVO.setRequired(isChecked ? 1 : 0);
                refreshPreview(pictureVO);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Uses the same "OBJECT" key that initViews reads, so the caller reads the edited
                // object back with the key it used to pass it in.
                intent.putExtra("OBJECT", pictureVO);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews(){
        tvTitle = findViewById(R.id.tvTitle);
        tvPreviewStar = findViewById(R.id.tvPreviewStar);
        tvPreviewTitle = findViewById(R.id.tvPreviewTitle);
        edtTitle = findViewById(R.id.edtTitle);
        sbtnRequired = findViewById(R.id.sbtnRequired);
        btnOk = findViewById(R.id.btnOk);
    }

    /**
     * Called before bindListener, so this setText does not reach PictureTextWatcher;
     * refreshPreview is called explicitly instead.
     */
    private void fillViews(ModulePictureVO pictureVO){
        edtTitle.setText(pictureVO.getTitle());
        sbtnRequired.setChecked(pictureVO.getRequired() == 1);
        refreshPreview(pictureVO);
    }

    private void refreshPreview(ModulePictureVO pictureVO){
        tvPreviewStar.setVisibility(pictureVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        tvPreviewTitle.setText(pictureVO.getTitle());
    }

    private void initViews(){
        tvTitle.setText("图片");
        // 初始化title输入框
        EditTextUtils.emojiFilter(edtTitle, 20);
        // A missing extra falls back to a default instance, so the rest of the screen never sees a
        // null pictureVO.
        pictureVO = (ModulePictureVO)getIntent().getSerializableExtra("OBJECT");
        if(pictureVO == null){
            pictureVO = ModulePictureVO.generateDefaultInstance();
        }
        fillViews(pictureVO);
    }

    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result and no
     * object.
     */
    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_picture_filed);

        // The order matters: the views must exist before initViews fills them, and listeners are
        // attached last so filling the views does not fire them.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    class PictureTextWatcher implements TextWatcher {

        private EditText editText;

        PictureTextWatcher(@NonNull EditText editText){
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the view id so that only the title field writes into the title, even though
            // the watcher class receives its EditText as a parameter.
            if(editText.getId() == R.id.edtTitle){
                pictureVO.setTitle(s.toString());
            }

            refreshPreview(pictureVO);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
