/*
 * Edits the settings of a location form field, its title, tips and required flag, and shows a live
 * preview of the field. The ModuleAddressVO comes from the "OBJECT" extra, or a default instance,
 * and is changed in place by the text watchers and the switch, each of which redraws the preview.
 * OK returns the object as "OBJECT" with RESULT_OK, while back just closes the screen. Whether the
 * tips show on the title's row or on a wrapped row depends on measured widths, which need the
 * laid-out width, so filling the fields is deferred with post.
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
import com.tormevik.android.megatron.app.bean.examine.ModuleAddressVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 地点控件设置页面
 */
public class ModuleAddressFiledActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvPreviewStar;
    private LinearLayout lltPreviewText;
    private TextView tvPreviewTitle;
    private TextView tvPreviewTips;
    private TextView tvPreviewTipsWap;
    private EditText edtTitle;
    private EditText edtTips;
    private SwitchButton sbtnRequired;
    private Button btnOk;

    /**
     * Shared by every listener and returned on OK, so each edit changes this object directly.
     */
    private ModuleAddressVO addressVo;        // 用户修改的地点对象
    /**
     * Zero until the posted runnable runs; while it is zero, isTextOverflowing reports no
     * overflow.
     */
    private int layoutWidth;

    private void bindListener() {
        // fillFields runs later from post, after these listeners are attached, so its setText and
        // setChecked calls pass through them and write the same values back.
        edtTitle.addTextChangedListener(new FieldTextWatcher(edtTitle));
        edtTips.addTextChangedListener(new FieldTextWatcher(edtTips));

        sbtnRequired.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as 1 for required and 0 for not required, the same values refreshPreview
                // and isTextOverflowing test.
                addressVo.setRequired(isChecked ? 1 : 0);
                refreshPreview(addressVo);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("OBJECT", addressVo);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPreviewStar = (TextView) findViewById(R.id.tvPreviewStar);
        lltPreviewText = (LinearLayout) findViewById(R.id.lltPreviewText);
        tvPreviewTitle = (TextView) findViewById(R.id.tvPreviewTitle);
        tvPreviewTips = (TextView) findViewById(R.id.tvPreviewTips);
        tvPreviewTipsWap = (TextView) findViewById(R.id.tvPreviewTipsWap);
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtTips = (EditText) findViewById(R.id.edtTips);
        sbtnRequired = (SwitchButton) findViewById(R.id.sbtnRequired);
        btnOk = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        tvTitle.setText("地点");

        // Both inputs use 20 as the limit given to emojiFilter.
        EditTextUtils.emojiFilter(edtTitle, 20);
        EditTextUtils.emojiFilter(edtTips, 20);

        addressVo = (ModuleAddressVO) getIntent().getSerializableExtra("OBJECT");
        if (addressVo == null) {
            addressVo = ModuleAddressVO.generateDefaultInstance();
        }
        // The runnable runs after layout, so getWidth returns the real width that the overflow
        // check needs.
        lltPreviewText.post(new Runnable() {
            @Override
            public void run() {
                layoutWidth = lltPreviewText.getWidth();
                fillFields(addressVo);
            }
        });
    }

    private void fillFields(ModuleAddressVO addressVo) {
        edtTitle.setText(addressVo.getTitle());
        edtTips.setText(addressVo.getTips());
        sbtnRequired.setChecked(addressVo.getRequired() == 1);
        refreshPreview(addressVo);
    }

    private void refreshPreview(ModuleAddressVO addressVo) {
        // The star is shown only for required fields, and isTextOverflowing allows for its width.
        tvPreviewStar.setVisibility(addressVo.getRequired() == 1 ? View.VISIBLE : View.GONE);
        tvPreviewTitle.setText(addressVo.getTitle());
        if (isTextOverflowing(addressVo)) {
            tvPreviewTips.setVisibility(View.GONE);
            tvPreviewTipsWap.setVisibility(View.VISIBLE);
            tvPreviewTipsWap.setText(addressVo.getTips());
        } else {
            tvPreviewTips.setVisibility(View.VISIBLE);
            tvPreviewTipsWap.setVisibility(View.GONE);
            tvPreviewTips.setText(addressVo.getTips());
        }
    }

    /**
     * Adds 20dp of padding to the measured widths of the title and the tips, both measured with
     * tvPreviewTips' paint, and compares the sum to the row width. For example, at a density of 2
     * the padding is 40px; with a 200px title and 380px tips the sum is 620px, which overflows a
     * 600px row.
     */
    private boolean isTextOverflowing(ModuleAddressVO addressVo) {
        if (layoutWidth == 0) {
            return false;
        }

        int textWidth = DensityUtils.dip2px(activity, 20);
        if (StringUtils.isNotEmpty(addressVo.getTitle())) {
            textWidth += (int) tvPreviewTips.getPaint().measureText(addressVo.getTitle());
        }
        if (StringUtils.isNotEmpty(addressVo.getTips())) {
            textWidth += (int) tvPreviewTips.getPaint().measureText(addressVo.getTips());
        }

        // A required field leaves 10dp less room for the text; at a density of 2 the 600px row
        // allows only 580px.
        if (addressVo.getRequired() == 1) {
            // -1 marks text that fits, so any other value means it overflows.
            textWidth = textWidth > (layoutWidth - DensityUtils.dip2px(activity, 10)) ? textWidth : -1;
        } else {
            textWidth = textWidth > layoutWidth ? textWidth : -1;
        }

        return textWidth != -1;
    }

    public void btnBarBack_Click(View view) {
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

    /**
     * One watcher type serves both inputs and picks which property to write by the view's id.
     */
    class FieldTextWatcher implements TextWatcher {

        private EditText displayEdt;

        FieldTextWatcher(@NonNull EditText view) {
            displayEdt = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (displayEdt.getId() == R.id.edtTitle) {
                addressVo.setTitle(s.toString());
            } else if (displayEdt.getId() == R.id.edtTips) {
                addressVo.setTips(s.toString());
            }
            refreshPreview(addressVo);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
