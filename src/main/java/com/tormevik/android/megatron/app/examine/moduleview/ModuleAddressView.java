/*
 * Lets the user pick an address from an address library page and shows its detail text in a row
 * with a clear button. initData must run first: it stores the ModuleAddressVO, fills in the title,
 * hint and required marker, and attaches the click handlers only when isNeedEdit is true. Both
 * picking and clearing go through setAddressText, which updates the text and the clear icon and
 * notifies the params listener. The text on screen is later what addSubmitParams submits and
 * checkParamsAndReturnErrorMsg checks.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleAddressVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;

/**
 * 地址库选择框
 *
 */
public class ModuleAddressView extends BaseModuleView {

    private View requiredView;
    private TextView titleView;
    private TextView contentView;
    private ImageView clearView;
    private LinearLayout addressLayout;

    /**
     * Null until initData receives a ModuleAddressVO. The required flag, title and type are read
     * from it.
     */
    private ModuleAddressVO addressVO;

    public ModuleAddressView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_address);
        requiredView = findViewById(R.id.requiredView);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        clearView = findViewById(R.id.imvClear);
        addressLayout = findViewById(R.id.lltAddress);
    }

    /**
     * Called only from initData when editing is allowed, so a read-only view has no click handlers
     * at all. A second initData call replaces both listeners with new ones.
     */
    private void bindClickListeners() {
        addressLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept for the lifetime of this
                // listener.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The param identifies this listener's onClick together with the clicked view.
                // When onClickProxy returns true, the click is ignored.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleAddressView$1",
                        "onClick", new Object[]{v});
                // 防止重复点击
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // 打开地址库选择页
                openAddressLibrary();
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleAddressView$2",
                        "onClick", new Object[]{v});
                // 防止重复点击
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // 清空选择地址
                setAddressText(null);
            }
        });
    }

    /**
     * lookType 1 is passed to the library page. The result arrives later in onResultOk, and
     * nothing happens if the page returns without it.
     */
    private void openAddressLibrary() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lookType", 1);
        AppRouterTool.goToSingleFlutterActivity(activity, "/AddressLibraryListPage", false, params, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The result intent carries a serializable map under OBJECT, and the address is
                // its addressVO entry, expected as a JSON string. A missing map or a non-string
                // entry leaves the current address unchanged.
                HashMap<String, Object> paramsMap = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                Object result = null;
                if (paramsMap != null) {
                    result = paramsMap.get("addressVO");
                }
                if (result instanceof String) {
                    // Gson maps the JSON into AddressLibraryAddressInfo. Only the detail text is
                    // kept; the rest of the record is discarded.
                    AddressLibraryAddressInfo addressInfo = new Gson().fromJson((String) result, AddressLibraryAddressInfo.class);
                    setAddressText(addressInfo.getAddressDetail());
                }
            }
        });
    }

    /**
     * Null or empty text hides the clear icon with INVISIBLE, which keeps its space so the row
     * does not shift. The listener is notified on clearing as well as on picking.
     */
    private void setAddressText(String address) {
        contentView.setText(address);
        if (StringUtils.isNotEmpty(address)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.INVISIBLE);
        }
        sendParamsChangedCallback();
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> valueList) {
        // The submitted value is the displayed text, so a cleared address adds no entry. Type and
        // title come from the stored VO.
        String addressStr = contentView.getText().toString();
        if (StringUtils.isNotEmpty(addressStr)) {
            ExamineValueDTO value = new ExamineValueDTO();
            value.setType(addressVO.getType());
            value.setTitle(addressVO.getTitle());
            value.setValue(addressStr);
            valueList.add(value);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // 校验必填
        if (addressVO != null && addressVO.getRequired() == 1) {
            if (StringUtils.isEmpty(contentView.getText().toString())) {
                return String.format(TOAST_PARAM_NO_SELECT, addressVO.getTitle());
            }
        }

        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO baseModuleVO, OnParamsChangedListener paramsChangedListener) {
        super.initData(baseModuleVO, paramsChangedListener);

        // A VO of any other type leaves addressVO null and binds no listeners. The view then stays
        // inert and validation passes.
        if (baseModuleVO instanceof ModuleAddressVO) {
            addressVO = (ModuleAddressVO) baseModuleVO;
            // GONE removes the required marker from the layout entirely, unlike the clear icon,
            // which only becomes invisible.
            requiredView.setVisibility(addressVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            titleView.setText(addressVO.getTitle());
            contentView.setHint(addressVO.getTips());

            if (isNeedEdit) {
                bindClickListeners();
            }
        }
    }
}
