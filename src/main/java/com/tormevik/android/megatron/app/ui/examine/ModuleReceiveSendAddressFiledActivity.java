/*
 * Edits a 收发地 template field: two titles, one shared tips text, an auto-count switch that controls
 * a unit row, and a required switch, with a live preview of the field. The field arrives as the
 * serializable "OBJECT" intent extra, or a default instance, and is kept in vo. Every listener
 * edits vo in place. Filling the views waits until the preview row has a width, so that width can
 * decide whether the tips fit beside each title. On OK, both titles must be non-empty before vo is
 * returned as the "OBJECT" result.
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
import com.tormevik.android.megatron.app.bean.examine.ModuleReceiveSendAddressVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 模板设计-收发地
 */
public class ModuleReceiveSendAddressFiledActivity extends CommonActivity {

    private TextView titleView;
    private TextView previewTitleStar;
    private LinearLayout previewTitleLayout;
    private TextView previewTitle;
    private TextView previewTitleTips;
    private TextView previewTitleTipsWap;
    private TextView previewTitle2Star;
    private TextView previewTitle2;
    private TextView previewTitle2Tips;
    private TextView previewTitle2TipsWap;
    private EditText titleEdit;
    private EditText title2Edit;
    private EditText tipsEdit;
    private SwitchButton autoCountSwitch;
    private LinearLayout unitLayout;
    private SwitchButton requiredSwitch;
    private Button okButton;

    /**
     * Working copy of the field. The text watchers and switches write straight into it, and the OK
     * button hands this same object back.
     */
    private ModuleReceiveSendAddressVO vo;

    private int previewWidth;// 预览区域的宽度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_receive_send_address_filed);
        // Order matters: the views must be found before initViews reads them. Because initViews
        // only posts its fill step, the listeners bound here are already attached when that fill
        // runs.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        previewTitleStar = (TextView) findViewById(R.id.tvPreviewTitleStar);
        previewTitleLayout = (LinearLayout) findViewById(R.id.lltPreviewTitleText);
        previewTitle = (TextView) findViewById(R.id.tvPreviewTitle);
        previewTitleTips = (TextView) findViewById(R.id.tvPreviewTitleTips);
        previewTitleTipsWap = (TextView) findViewById(R.id.tvPreviewTitleTipsWap);
        previewTitle2Star = (TextView) findViewById(R.id.tvPreviewTitle2Star);
        previewTitle2 = (TextView) findViewById(R.id.tvPreviewTitle2);
        previewTitle2Tips = (TextView) findViewById(R.id.tvPreviewTitle2Tips);
        previewTitle2TipsWap = (TextView) findViewById(R.id.tvPreviewTitle2TipsWap);
        titleEdit = (EditText) findViewById(R.id.edtTitle);
        title2Edit = (EditText) findViewById(R.id.edtTitle2);
        tipsEdit = (EditText) findViewById(R.id.edtTips);
        autoCountSwitch = (SwitchButton) findViewById(R.id.sbtnAutoCount);
        unitLayout = (LinearLayout) findViewById(R.id.lltUnit);
        requiredSwitch = (SwitchButton) findViewById(R.id.sbtnRequired);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        titleView.setText("收发地");

        EditTextUtils.emojiFilter(titleEdit, 20);
        EditTextUtils.emojiFilter(title2Edit, 20);
        EditTextUtils.emojiFilter(tipsEdit, 20);

        // A missing extra falls back to the default instance, so the rest of the screen can assume
        // vo is not null.
        vo = (ModuleReceiveSendAddressVO) getIntent().getSerializableExtra("OBJECT");
        if (vo == null) {
            vo = ModuleReceiveSendAddressVO.generateDefaultInstance();
        }

        // 获取预览文本区域的宽度
        previewTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                // getWidth() is 0 until the row is laid out. The fill is deferred into this posted
                // runnable so the overflow checks get a real width; while previewWidth is still 0
                // they report that everything fits.
                previewWidth = previewTitleLayout.getWidth();
                // The watchers are already bound at this point. So the setText calls inside
                // fillViews also run FieldTextWatcher, which writes the same text back into vo and
                // refreshes the preview and the OK button styling.
                fillViews(vo);
            }
        });

    }

    private void bindListener() {
        titleEdit.addTextChangedListener(new FieldTextWatcher(titleEdit));
        title2Edit.addTextChangedListener(new FieldTextWatcher(title2Edit));
        tipsEdit.addTextChangedListener(new FieldTextWatcher(tipsEdit));

        // A click listener rather than a checked-change listener, so fillViews' setChecked never
        // reaches this code and a loaded vo keeps its stored unit.
        autoCountSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = autoCountSwitch.isChecked() ? 1 : 0;
                vo.setAutoCount(count);
                // Turning auto-count on always sets the unit to "公里", and turning it off sets the
                // unit to null.
                if(count == 1){
                    vo.setUnit("公里");
                }else {
                    vo.setUnit(null);
                }

                updateUnitVisibility(vo);
                // 不调用预览
            }
        });

        // A checked-change listener also fires on a programmatic setChecked that changes the
        // state. So fillViews' call writes the same value back into vo and redraws the preview.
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
                // Validation reads the two title inputs rather than vo, and it shows only the
                // first failing message.
                if (checkParams(true)) {
                    Intent intent = new Intent();
                    intent.putExtra("OBJECT", vo);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Checks title 1 before title 2 and keeps only the first failure; the tips may be empty. With
     * isShowToast false it only reports validity, which refreshOkButton uses to style the button
     * without showing any message.
     */
    private boolean checkParams(boolean isShowToast) {
        String message = null;
        if (StringUtils.isEmpty(titleEdit.getText())) {
            message = "标题1不能为空，请知悉！";
        }

        if (StringUtils.isEmpty(message)) {
            if (StringUtils.isEmpty(title2Edit.getText())) {
                message = "标题2不能为空，请知悉！";
            }
        }

        if (StringUtils.isNotEmpty(message)) {
            if (isShowToast) {
                showMessage(message);
            }
            return false;
        }

        return true;
    }

    /**
     * Only changes the button's look and does not disable it. The click handler runs checkParams
     * again on its own.
     */
    private void refreshOkButton() {
        if (checkParams(false)) {
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Pushes vo into the inputs and switches, then draws the preview once. The unit row is set
     * here directly because setChecked on autoCountSwitch does not run its click listener.
     */
    private void fillViews(ModuleReceiveSendAddressVO fieldVO) {
        titleEdit.setText(fieldVO.getTitle());
        title2Edit.setText(fieldVO.getTitle2());
        tipsEdit.setText(fieldVO.getTips());
        autoCountSwitch.setChecked(fieldVO.getAutoCount() == 1 ? true : false);
        updateUnitVisibility(fieldVO);
        requiredSwitch.setChecked(fieldVO.getRequired() == 1 ? true : false);
        updatePreview(fieldVO);
    }

    /**
     * Both title rows share the required star and the same tips text. For each row, the tips go
     * into the inline view when they fit beside the title, and into the separate wrap view when
     * they overflow.
     */
    private void updatePreview(ModuleReceiveSendAddressVO fieldVO) {
        previewTitleStar.setVisibility(fieldVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitle.setText(fieldVO.getTitle());
        if (isTitleOverflow(fieldVO)) {
            previewTitleTips.setVisibility(View.GONE);
            previewTitleTipsWap.setVisibility(View.VISIBLE);
            previewTitleTipsWap.setText(fieldVO.getTips());
        } else {
            previewTitleTips.setVisibility(View.VISIBLE);
            previewTitleTipsWap.setVisibility(View.GONE);
            previewTitleTips.setText(fieldVO.getTips());
        }

        previewTitle2Star.setVisibility(fieldVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
        previewTitle2.setText(fieldVO.getTitle2());
        if (isTitle2Overflow(fieldVO)) {
            previewTitle2Tips.setVisibility(View.GONE);
            previewTitle2TipsWap.setVisibility(View.VISIBLE);
            previewTitle2TipsWap.setText(fieldVO.getTips());
        } else {
            previewTitle2Tips.setVisibility(View.VISIBLE);
            previewTitle2TipsWap.setVisibility(View.GONE);
            previewTitle2Tips.setText(fieldVO.getTips());
        }
    }

    /**
     * 判断标题2在拼接tips后，是否会超过预览部分能显示的最大宽度
     */
    private boolean isTitle2Overflow(ModuleReceiveSendAddressVO fieldVO) {
        // Same arithmetic as isTitleOverflow, but with title 2. It also measures with
        // previewTitleTips' paint, so both rows are estimated with that one text style.
        boolean isOverflow = false;
        if (previewWidth != 0) {

            int allWidth = DensityUtils.dip2px(activity, 20);// 标题和tips中间预留一部分宽度
            // A null or empty text adds no width, so an empty title still counts the 20dp gap.
            if (StringUtils.isNotEmpty(fieldVO.getTitle2())) {
                allWidth += (int) previewTitleTips.getPaint().measureText(fieldVO.getTitle2());
            }
            if (StringUtils.isNotEmpty(fieldVO.getTips())) {
                allWidth += (int) previewTitleTips.getPaint().measureText(fieldVO.getTips());
            }

            if (fieldVO.getRequired() == 1) {// 标题前面多一个红色*号，占用了10dp
                int overWidth = previewWidth - DensityUtils.dip2px(activity, 10);
                if (allWidth > overWidth) {
                    return true;
                }
            } else if (allWidth > previewWidth) {
                return true;
            }
        }

        return isOverflow;
    }

    /**
     * 判断标题1在拼接tips后，是否会超过预览部分能显示的最大宽度
     */
    private boolean isTitleOverflow(ModuleReceiveSendAddressVO fieldVO) {
        // Adds a 20dp gap, the title width and the tips width, then compares the sum with
        // previewWidth, less 10dp for the star when the field is required. Example: previewWidth
        // 600px, 20dp as 40px, 10dp as 20px, title 200px and tips 350px give 590px. If required,
        // 590 > 580, so true; if not required, 590 ≤ 600, so false. A width of 0 returns false.
        boolean isOverflow = false;
        if (previewWidth != 0) {
            int allWidth = DensityUtils.dip2px(activity, 20);// 标题和tips中间预留一部分宽度
            if (StringUtils.isNotEmpty(fieldVO.getTitle())) {
                allWidth += (int) previewTitleTips.getPaint().measureText(fieldVO.getTitle());
            }
            if (StringUtils.isNotEmpty(fieldVO.getTips())) {
                allWidth += (int) previewTitleTips.getPaint().measureText(fieldVO.getTips());
            }

            if (fieldVO.getRequired() == 1) {// 标题前面多一个红色*号，占用了10dp
                int overWidth = previewWidth - DensityUtils.dip2px(activity, 10);
                if (allWidth > overWidth) {
                    return true;
                }
            } else if (allWidth > previewWidth) {
                return true;
            }
        }

        return isOverflow;
    }

    private void updateUnitVisibility(ModuleReceiveSendAddressVO vo) {
        // Any autoCount other than 1 hides the unit row.
        if (vo.getAutoCount() == 1) {
            unitLayout.setVisibility(View.VISIBLE);
        } else {
            unitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result and the
     * edits in vo are not returned.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * One watcher class serves all three inputs. The bound EditText's id picks which vo property
     * receives the new text.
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
            // Copies the text on every change, then refreshes the preview and the OK button, so
            // both follow each keystroke.
            if(editText.getId() == R.id.edtTitle) {
                vo.setTitle(s.toString());
            } else if (editText.getId() == R.id.edtTitle2) {
                vo.setTitle2(s.toString());
            } else if (editText.getId() == R.id.edtTips){
                vo.setTips(s.toString());
            }
            updatePreview(vo);
            refreshOkButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
