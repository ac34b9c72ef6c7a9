/*
 * Renders a partner (client) picker field of an examine form. initData binds it to a
 * ModulePartnerVO and, in edit mode, wires the row to open the Flutter client page and the clear
 * icon to empty the field. The chosen client's name is held only as the text of contentView;
 * validation reads it and addSubmitParams sends it. Every pick or clear goes through
 * updateContent, which toggles the clear icon and calls the base class's
 * sendParamsChangedCallback.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModulePartnerVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.HashMap;
import java.util.List;

/**
 * 合作伙伴
 */
public class ModulePartnerView extends BaseModuleView {

    private View requiredView;
    private TextView titleView;
    private TextView contentView;
    private ImageView clearView;
    private LinearLayout partnerLayout;
    private ModulePartnerVO partnerVO;

    public ModulePartnerView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_partner);

        requiredView = findViewById(R.id.requiredView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        clearView = (ImageView) findViewById(R.id.imvClear);
        partnerLayout = (LinearLayout) findViewById(R.id.lltPartner);
    }

    /**
     * Wired only from initData when isNeedEdit, after partnerVO is set.
     */
    private void bindClickListeners() {
        partnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPartnerPicker();
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateContent(null);
            }
        });
    }

    private void openPartnerPicker() {
        HashMap<String, Object> params = new HashMap<>();
        // The page opens at route "/ClientManagePage" with a single param "mode" set to 2, and its
        // result comes back through the ActivityResultCallback.
        params.put("mode", 2);
        AppRouterTool.goToSingleFlutterActivity(activity, "/ClientManagePage", params, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The result is read as a HashMap under the extra "OBJECT". Its "client" entry
                // must be a JSON string for anything to happen, so a missing map, a missing key or
                // a non-string value leaves the field unchanged.
                HashMap hashMap = (HashMap) data.getSerializableExtra("OBJECT");
                Object hashText = null;
                if (hashMap != null) {
                    hashText = hashMap.get("client");
                }
                if (hashText instanceof String) {
                    Gson gson = new Gson();
                    // Gson maps the JSON to ClientListVO, and only the customer name is kept; no
                    // other client field reaches the form.
                    ClientListVO client = gson.fromJson((String) hashText, ClientListVO.class);
                    updateContent(client.getCustomerName());
                }
            }
        });
    }

    /**
     * @param timeStr 选中的客户名称
     */
    private void updateContent(String timeStr) {
        contentView.setText(timeStr);
        if (StringUtils.isNotEmpty(timeStr)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the row does not shift between the empty and
            // filled states.
            clearView.setVisibility(View.INVISIBLE);
        }

        sendParamsChangedCallback();
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> submitParamsList) {
        // The name can become non-empty only through the picker, which is wired after partnerVO is
        // set; an empty field adds nothing.
        String dateStr = contentView.getText().toString();

        if (StringUtils.isNotEmpty(dateStr)) {
            ExamineValueDTO valueVO = new ExamineValueDTO();
            valueVO.setType(partnerVO.getType());
            valueVO.setTitle(partnerVO.getTitle());
            valueVO.setValue(dateStr);
            submitParamsList.add(valueVO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        if (partnerVO != null && partnerVO.getRequired() == 1) {
            String timeText = contentView.getText().toString();

            if (StringUtils.isEmpty(timeText)) {
                // A required field (flag 1) with no chosen name returns "请选择" followed by the
                // title; otherwise the base class decides.
                return String.format("请选择%s", partnerVO.getTitle());
            }
        }

        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO examineModuleVO, OnParamsChangedListener callback) {
        super.initData(examineModuleVO, callback);
        if (examineModuleVO instanceof ModulePartnerVO) {
            this.partnerVO = (ModulePartnerVO) examineModuleVO;
            requiredView.setVisibility(partnerVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            titleView.setText(partnerVO.getTitle());
            contentView.setHint(partnerVO.getTips());

            if (isNeedEdit) {
                bindClickListeners();
            }
        }
    }
}
