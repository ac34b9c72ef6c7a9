/*
 * Lets the user type a number, looks up the matching enterprise on the server, and opens the
 * join-application screen for the first match. The confirm button is restyled on every edit using
 * the same checkInput that a tap runs with messages turned on. A successful lookup that finds at
 * least one enterprise also closes this screen.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.EnterpriseDTO;
import com.tormevik.android.megatron.app.bean.laset.info.EnterpriseVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 运脉号搜索队伍页面
 *
 */
public class NumberSearchTeamActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvHint;
    private EditText edtYmNumber;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_search_team);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvHint = findViewById(R.id.tvHint);
        edtYmNumber = findViewById(R.id.edtYmNumber);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    private void initViews() {
        tvTitle.setText("邀请你加入");
        // Posted to the view's queue so focus is requested after the layout is attached, not
        // during onCreate.
        edtYmNumber.post(new Runnable() {
            @Override
            public void run() {
                edtYmNumber.setFocusable(true);
                edtYmNumber.setFocusableInTouchMode(true);
                edtYmNumber.requestFocus();
            }
        });
    }

    private void bindListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null)
                    clickProxy = new ClickMethodProxy();
                // A true result from the proxy drops this tap; otherwise the input is checked
                // again with messages before any search.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/NumberSearchTeamActivity$2", "onClick", new Object[]{v})))
                    return;
                boolean isPass = checkInput(true);
                if (isPass) {
                    searchEnterprise();
                }
            }
        });

        edtYmNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The hint is visible only while the field is empty and hides after the first
                // character.
                if (StringUtils.isNotEmpty(edtYmNumber.getText().toString())) {
                    tvHint.setVisibility(View.GONE);
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                }
                refreshConfirmState();
            }
        });
    }

    private boolean checkInput(boolean showMessage) {
        String errMsg = "";
        // Only emptiness is checked; the text is not trimmed here, so spaces count as input.
        if (StringUtils.isEmpty(edtYmNumber.getText().toString())) {
            errMsg = "请输入运脉号";
        }

        if (StringUtils.isNotEmpty(errMsg)) {
            if (showMessage) {
                showMessage(errMsg);
            }
            return false;
        }
        return true;
    }

    /**
     * 刷新确认按钮状态
     */
    private void refreshConfirmState() {
        // Affects only the button's look; taps are still handled and re-validated in the click
        // listener.
        boolean isPass = checkInput(false);
        if (isPass) {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            btnConfirm.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 构建企业查询DTO
     * @return 查询查询DTO
     */
    private EnterpriseDTO buildEnterpriseDTO() {
        EnterpriseDTO dto = new EnterpriseDTO();
        // Asks only for page 1 with up to 10 entries, and onSuccess uses just the first entry.
        dto.setPageIndex(1);
        dto.setPageSize(10);
        // The typed text is converted with StringUtils.toInt before it is sent as the number.
        dto.setYmNumber(StringUtils.toInt(edtYmNumber.getText().toString()));
        return dto;
    }

    /**
     * 查询企业信息
     */
    private void searchEnterprise() {
        // Shown before the request; onFinish closes it after either success or failure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getEnterpriseInfo(buildEnterpriseDTO())
                .enqueue(new MegatronCallback<List<EnterpriseVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<EnterpriseVO>> tormevikBase) {
                        if (tormevikBase != null) {
                            // With an empty result the screen stays open and no message is shown.
                            if (tormevikBase.getData().size() > 0) {
                                EnterpriseVO enterpriseVO = tormevikBase.getData().get(0);
                                AppRouterTool.gotoTeamJoinApplyActivity(activity, enterpriseVO.getEntId(), enterpriseVO.getName());
                                // Closes the search screen so that going back from the application
                                // screen skips it.
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<EnterpriseVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }
}
