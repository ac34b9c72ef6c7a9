/*
 * Edits the settings of a location field: its title, its tip text and whether it is required, with
 * a live preview of how the field will look. The VO comes from the "OBJECT" extra or a default
 * instance. Every edit or switch change writes straight into that same addressVO and redraws the
 * preview. The confirm button returns addressVO under "OBJECT" with RESULT_OK, while the back
 * button closes without a result. The preview places the tips beside the title or, when the
 * measured text would not fit, in a separate wrapping view.
 */
package com.tormevik.android.megatron.app.examine;

import android.app.Activity;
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
import com.tormevik.android.megatron.app.bean.examine.ModuleAddressVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 地点字段设置
 */
public class ModuleAddressFiledActivity extends CommonActivity {

    private TextView titleView;
    private TextView previewStar;
    private LinearLayout previewTextLayout;
    private TextView previewTitleView;
    private TextView previewTipsView;
    /**
     * Alternative tips view, used when the title and tips together would overflow the preview row.
     */
    private TextView previewTipsWapView;

    private EditText titleEdit;
    private EditText tipsEdit;
    private SwitchButton requiredSwitch;
    private Button okButton;

    private ModuleAddressVO addressVO;
    /**
     * Measured width of the preview row in pixels; it stays 0 until the runnable posted in
     * initViews runs after layout.
     */
    private int viewWidth;

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        previewStar = (TextView) findViewById(R.id.tvPreviewStar);
        previewTextLayout = (LinearLayout) findViewById(R.id.lltPreviewText);
        previewTitleView = (TextView) findViewById(R.id.tvPreviewTitle);
        previewTipsView = (TextView) findViewById(R.id.tvPreviewTips);
        previewTipsWapView = (TextView) findViewById(R.id.tvPreviewTipsWap);
        titleEdit = (EditText) findViewById(R.id.edtTitle);
        tipsEdit = (EditText) findViewById(R.id.edtTips);
        requiredSwitch = (SwitchButton) findViewById(R.id.sbtnRequired);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        titleView.setText("地点");
        // Both inputs get the same emoji filter, with a limit of 20.
        EditTextUtils.emojiFilter(titleEdit, 20);
        EditTextUtils.emojiFilter(tipsEdit, 20);

        addressVO = (ModuleAddressVO) getIntent().getSerializableExtra("OBJECT");
        if (addressVO == null) {
            addressVO = ModuleAddressVO.generateDefaultInstance();
        }

        // Binding waits for layout so the width is known. The listeners attached in onCreate are
        // in place by then, so setText in bindData also runs the watchers, which write the same
        // values back and redraw the preview.
        previewTextLayout.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = previewTextLayout.getWidth();
                bindData(addressVO);
            }
        });
    }

    private void bindListener() {
        titleEdit.addTextChangedListener(new AddressTextWatcher(titleEdit));
        tipsEdit.addTextChangedListener(new AddressTextWatcher(tipsEdit));

        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as 1 or 0, the same encoding that bindData and the preview read.
                addressVO.setRequired(isChecked ? 1 : 0);

                refreshPreview(addressVO);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ModuleAddressFiledActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                Intent intent = new Intent();
                // Returns the edited instance itself, including every change made through the
                // watchers and the switch.
                intent.putExtra("OBJECT", addressVO);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void bindData(ModuleAddressVO addressVO) {
        titleEdit.setText(addressVO.getTitle());
        tipsEdit.setText(addressVO.getTips());
        requiredSwitch.setChecked(addressVO.getRequired() == 1);

        refreshPreview(addressVO);
    }

    private void refreshPreview(ModuleAddressVO addressVO) {
        // The star appears only for required fields, which also shrinks the width available to the
        // text in isTextOverflow.
        previewStar.setVisibility(addressVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitleView.setText(addressVO.getTitle());

        if (isTextOverflow(addressVO)) {
            previewTipsView.setVisibility(View.GONE);
            previewTipsWapView.setVisibility(View.VISIBLE);
            previewTipsWapView.setText(addressVO.getTips());
        } else {
            previewTipsView.setVisibility(View.VISIBLE);
            previewTipsWapView.setVisibility(View.GONE);
            previewTipsView.setText(addressVO.getTips());
        }
    }

    private boolean isTextOverflow(ModuleAddressVO addressVO) {
        // Before the width is measured, nothing counts as overflowing, so the tips start in the
        // inline view.
        if (viewWidth == 0) return false;

        // Starts from 20dp of spacing, adds the measured widths of title and tips, and compares
        // the sum with the row width, less 10dp when the star is shown. For example, at 2 pixels
        // per dp with a 600px row, 40 + 200 + 350 = 590 fits a plain field, but it exceeds the
        // required limit of 580 and switches to the wrapping view.
        int count = DensityUtils.dip2px(activity, 20);
        if (StringUtils.isNotEmpty(addressVO.getTitle())) {
            // Both texts are measured with the paint of the inline tips view.
            count += (int) previewTipsView.getPaint().measureText(addressVO.getTitle());
        }

        if (StringUtils.isNotEmpty(addressVO.getTips())) {
            count += (int) previewTipsView.getPaint().measureText(addressVO.getTips());
        }

        if (addressVO.getRequired() == 1) {
            return (count > (viewWidth - DensityUtils.dip2px(activity, 10))) ? true : false;
        } else {
            return (count > viewWidth) ? true : false;
        }
    }

    public void btnBarBack_Click(View v) {
        // Hides the keyboard before closing; no result is set, so the caller gets RESULT_CANCELED.
        hideSoftInputMethod();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_address_filed);
        findViews();
        initViews();
        bindListener();
    }

    class AddressTextWatcher implements TextWatcher{

        private EditText editText;

        AddressTextWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // One watcher class serves both inputs and picks the field to update by the id of the
            // view it was built with.
            if (editText.getId() == R.id.edtTitle) {
                addressVO.setTitle(s.toString());
            } else if (editText.getId() == R.id.edtTips) {
                addressVO.setTips(s.toString());
            }

            // Redraws on every keystroke so the overflow choice follows the current text.
            refreshPreview(addressVO);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
