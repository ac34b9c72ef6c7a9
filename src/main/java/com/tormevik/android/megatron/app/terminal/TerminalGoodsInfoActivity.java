/*
 * Edits the free-text goods description for a terminal task and returns it as the activity result.
 * Text from the goodsInfo extra prefills the editor. Every text change re-runs checkInput silently
 * to restyle the save button. Saving returns RESULT_OK with the edited text under the same
 * goodsInfo key. Leaving through the back button finishes without setting any result.
 */
package com.tormevik.android.megatron.app.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 终端任务-货物信息
 */
public class TerminalGoodsInfoActivity extends CommonActivity {

    private TextView tvTitle;
    private EditText edtGoodsInfo;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_goods_info);

        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        edtGoodsInfo = findViewById(R.id.edtGoodsInfo);
        btnSave = findViewById(R.id.btnSave);
    }

    private void initData() {
        tvTitle.setText("货物信息");
        // Null when the caller passed nothing. TextView.setText treats null as empty, so the field
        // simply starts blank.
        String beforeSelectedGoods = getIntent().getStringExtra("goodsInfo");
        edtGoodsInfo.setText(beforeSelectedGoods);
        // Gives the button its correct style for the prefilled text before any typing happens.
        refreshSaveButton();
    }

    private void initListeners() {

        edtGoodsInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on every edit, so the button style follows whether the field
                // is currently empty.
                refreshSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows the prompt and returns nothing; the screen stays open.
                if (checkInput(true)) {
                    Intent intent = new Intent();
                    intent.putExtra("goodsInfo", edtGoodsInfo.getText().toString());
                    // The caller reads the text back from the goodsInfo extra; any result other
                    // than RESULT_OK leaves its previous value untouched.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Empty text is the only rule checked. With isShowTips false it stays silent and only reports
     * the result, which is how refreshSaveButton uses it.
     */
    private boolean checkInput(boolean isShowTips) {
        String hintTest = null;

        if (StringUtils.isEmpty(edtGoodsInfo.getText())) {
            hintTest = "请填写货物信息";
        }

        if (StringUtils.isNotEmpty(hintTest)) {
            if (isShowTips) {
                showMessage(hintTest);
            }
            return false;
        }

        return true;
    }

    private void refreshSaveButton() {
        // The button is only restyled, never disabled, so its click handler still calls
        // checkInput(true) itself.
        if (checkInput(false)) {
            btnSave.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnSave.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnSave.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            btnSave.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }
}
