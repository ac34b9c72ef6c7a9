/*
 * Renders one examine-form field whose value is a client picked on a separate client-selection
 * screen. The constructor inflates the layout and finds its views. initData then fills the title,
 * hint and required marker from a ModulePartnerVO and, in edit mode only, binds the listeners.
 * Tapping the row opens the selector, whose result writes the customer name into the content text,
 * and the clear icon empties it. The displayed text is the field's only value: validation and
 * submission both read it back from the TextView.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModulePartnerVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class ModulePartnerView extends BaseModuleView {
    private View requiredView;
    private TextView titleView;
    private TextView contentView;
    private ImageView clearView;
    private LinearLayout partnerLayout;
    /**
     * Set by initData only when the module data is a ModulePartnerVO. Listeners are bound only
     * after that, so content can become non-empty only once this is set; addSubmitParams relies on
     * that without a null check.
     */
    private ModulePartnerVO partnerVO;

    public ModulePartnerView(CommonFragmentActivity activity, boolean needEdit) {
        super(activity, needEdit, R.layout.adapter_examine_module_partner);

        requiredView = findViewById(R.id.requiredView);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        clearView = findViewById(R.id.imvClear);
        partnerLayout = findViewById(R.id.lltPartner);
    }

    /**
     * Called from initData only in edit mode, so a read-only view never reacts to taps. Each
     * anonymous listener creates its own ClickMethodProxy on its first click, so the row and the
     * clear icon are debounced independently; when onClickProxy returns true the click is dropped.
     */
    private void bindListeners() {
        partnerLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce: skip repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModulePartnerView$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                selectClient();
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModulePartnerView$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Clearing passes null, which hides the clear icon and still fires the change
                // callback.
                setContent(null);
            }
        });
    }

    /**
     * Opens the client-selection screen. When it finishes OK, the ClientListVO in the "OBJECT"
     * extra supplies the customer name shown as content; a missing extra leaves the current
     * content untouched.
     */
    private void selectClient() {
        AppRouterTool.goToSelectClientActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ClientListVO clientListVO = (ClientListVO) data.getSerializableExtra("OBJECT");
                if (clientListVO != null) {
                    setContent(clientListVO.getCustomerName());
                }
            }
        });
    }

    /**
     * Single place where the value changes. It shows the text and shows the clear icon only for
     * non-empty content, using INVISIBLE rather than GONE so the row keeps its layout space. It
     * then notifies through the base class's change callback.
     */
    private void setContent(String content) {
        contentView.setText(content);
        if (StringUtils.isNotEmpty(content)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.INVISIBLE);
        }
        sendParamsChangedCallback();
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> valueDTOList) {
        // The submitted value is the displayed customer name. An empty field adds nothing, so a
        // blank optional field is left out of the list.
        String content = contentView.getText().toString();
        if (StringUtils.isNotEmpty(content)) {
            ExamineValueDTO valueDTO = new ExamineValueDTO();
            valueDTO.setType(partnerVO.getType());
            valueDTO.setTitle(partnerVO.getTitle());
            valueDTO.setValue(content);
            valueDTOList.add(valueDTO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // A required value of 1 marks the field mandatory, and any other value skips this check.
        // An empty selection returns a message formatted with the field title; otherwise the base
        // class decides.
        if (partnerVO != null && partnerVO.getRequired() == 1) {
            String content = contentView.getText().toString();
            if (StringUtils.isEmpty(content)) {
                return String.format("请选择%s", partnerVO.getTitle());
            }
        }

        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO moduleVO, OnParamsChangedListener callback) {
        super.initData(moduleVO, callback);
        // Any other module type gets only the base initialization, leaving the view unbound and
        // partnerVO null.
        if (moduleVO instanceof ModulePartnerVO) {
            partnerVO = ((ModulePartnerVO) moduleVO);

            requiredView.setVisibility(partnerVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            titleView.setText(partnerVO.getTitle());
            contentView.setHint(partnerVO.getTips());

            if (isNeedEdit) {
                bindListeners();
            }
        }
    }
}
