/*
 * Bottom-sheet dialog for picking restriction and service requirements, each shown as a
 * multi-select grid of enum options capped at five picks per group. Options come from the
 * RestrictionRequire and ServiceRequire enums minus UNKNOWN. The current picks are parsed from
 * comma-separated integer strings in CreateOrderCustomRequire into two sets of option values. Grid
 * taps only toggle values in those sets. OK rebuilds the strings in option order, writes them back
 * into the require object, passes it to the callback and dismisses; Cancel dismisses without
 * touching the object.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderCustomRequire;
import com.tormevik.android.megatron.app.bean.bill.RestrictionRequire;
import com.tormevik.android.megatron.app.bean.bill.ServiceRequire;
import com.tormevik.android.megatron.app.bill.adapter.CreateOrderRestrictionRequireAdapter;
import com.tormevik.android.megatron.app.bill.adapter.CreateOrderServiceRequireAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 创建运单-客户要求弹框
 */
public class CreateOrderCustomRequireDialog extends CommonDialog {

    private Context context;
    private View contentView;

    private RecyclerView restrictionRecycler;
    private RecyclerView serviceRecycler;
    private Button cancelButton;
    private Button okButton;

    private CreateOrderRestrictionRequireAdapter restrictionAdapter;
    private CreateOrderServiceRequireAdapter serviceAdapter;

    /**
     * Edited in place on OK; a non-null object passed by the caller is the same instance the
     * callback gets.
     */
    private CreateOrderCustomRequire require;
    private List<RestrictionRequire> restrictionOptions = new ArrayList<>();
    /**
     * Holds the chosen option values from getValue; as a set, a value listed twice in the stored
     * string counts once.
     */
    private Set<Integer> selectedRestrictions = new HashSet<>();

    private List<ServiceRequire> serviceOptions = new ArrayList<>();
    private Set<Integer> selectedServices = new HashSet<>();

    /**
     * Limit per group: restrictions and services each allow up to five picks, counted separately.
     */
    private final static int maxSelectCount = 5;
    private CallBack callBack;

    public interface CallBack {
        void callBack(CreateOrderCustomRequire customRequire);
    }

    public CreateOrderCustomRequireDialog(Context context, CreateOrderCustomRequire customRequire) {
        super(context);
        this.context = context;
        // A null input is replaced by an empty object, so parsing and submit never see null.
        this.require = customRequire == null ? new CreateOrderCustomRequire() : customRequire;

        // findViews must run first so initAdapters has recyclers to fill, and bindListeners needs
        // the adapters that initAdapters creates.
        findViews();
        initViews();

        bindListeners();
    }

    private void bindListeners() {
        restrictionAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Toggle with a cap: a chosen value is removed, and an unchosen one is added only
                // while fewer than five are chosen, so a sixth tap does nothing and gives no
                // feedback.
                RestrictionRequire item = restrictionOptions.get(position);
                Integer selectedCode = item.getValue();
                if(selectedRestrictions.contains(selectedCode)){
                    // 移除选中
                    selectedRestrictions.remove(selectedCode);
                } else if(selectedRestrictions.size() < maxSelectCount){
                    // 判断选中数量，超出最大数量不允许添加
                    selectedRestrictions.add(selectedCode);
                }
                // Refreshes the whole grid after any tap, even when the cap blocked the add.
                restrictionAdapter.notifyDataSetChanged();
            }
        });

        serviceAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Same capped toggle as the restriction grid, applied to the separate service set.
                ServiceRequire item = serviceOptions.get(position);
                Integer selectedCode = item.getValue();
                if(selectedServices.contains(selectedCode)){
                    // 移除选中
                    selectedServices.remove(selectedCode);
                } else if(selectedServices.size() < maxSelectCount){
                    // 判断选中数量，超出最大数量不允许添加
                    selectedServices.add(selectedCode);
                }
                serviceAdapter.notifyDataSetChanged();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderCustomRequireDialog$3",
                        "onClick", new Object[]{v});
                // A true result from the proxy swallows the click, leaving the dialog open.
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderCustomRequireDialog$4",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                submit();
            }
        });
    }

    private void findViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_create_order_custom_require, null);
        restrictionRecycler = contentView.findViewById(R.id.rcyRestrictionRequire);
        serviceRecycler = contentView.findViewById(R.id.rcyServiceRequire);
        cancelButton = contentView.findViewById(R.id.btnCancel);
        okButton = contentView.findViewById(R.id.btnOk);

        setDialogContentView(contentView);
    }

    private void initAdapters(){
        // Options must be loaded and stored picks parsed before the adapters receive them. Parsed
        // values are not checked against the options, so a stored value with no matching option
        // sits in the set and counts toward the cap of five.
        loadRestrictionOptions();
        parseSelectedRestrictions();
        restrictionAdapter = new CreateOrderRestrictionRequireAdapter(context);
        restrictionAdapter.setDataList(restrictionOptions);
        restrictionAdapter.setSelectedRestrictionRequireSet(selectedRestrictions);
        restrictionRecycler.setAdapter(restrictionAdapter);
        restrictionRecycler.setLayoutManager(new GridLayoutManager(context,4));

        loadServiceOptions();
        parseSelectedServices();
        serviceAdapter = new CreateOrderServiceRequireAdapter(context);
        serviceAdapter.setDataList(serviceOptions);
        serviceAdapter.setSelectedServiceRequireSet(selectedServices);
        serviceRecycler.setAdapter(serviceAdapter);
        serviceRecycler.setLayoutManager(new GridLayoutManager(context,4));
    }

    private void submit() {
        // Builds the string by walking the options in enum order, not pick order, and keeping only
        // values present in the set. For example, picks {3, 1} over options 1, 2, 3 give ",1,3",
        // and replaceFirst strips the leading comma to leave "1,3".
        if(selectedRestrictions.size() > 0){
            StringBuilder content = new StringBuilder();
            for (RestrictionRequire option : restrictionOptions) {
                Integer optionCode = option.getValue();
                if(selectedRestrictions.contains(optionCode)){
                    content.append(",").append(optionCode);
                }
            }
            // Set values with no matching option are dropped; if none match, an empty string is
            // stored rather than null.
            require.setRestrictionRequire(content.toString().replaceFirst(",",""));
        }else{
            // An empty set stores null rather than an empty string.
            require.setRestrictionRequire(null);
        }

        // Same encoding for services.
        if(selectedServices.size() > 0){
            StringBuilder content = new StringBuilder();
            for (ServiceRequire option : serviceOptions) {
                Integer optionCode = option.getValue();
                if(selectedServices.contains(optionCode)){
                    content.append(",").append(optionCode);
                }
            }
            require.setServiceRequire(content.toString().replaceFirst(",",""));
        }else{
            require.setServiceRequire(null);
        }

        // The callback runs before dismiss, with both strings already written.
        if(callBack != null){
            callBack.callBack(require);
        }
        dismiss();
    }

    private void initViews() {
        initAdapters();
        // Hides CommonDialog's built-in button row in favour of the layout's own Cancel and OK
        // buttons.
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(this);
    }

    private void loadRestrictionOptions(){
        // UNKNOWN is skipped so it is never offered as a choice. The rest keep declaration order,
        // which sets both the grid order and the output order in submit.
        RestrictionRequire[] array = RestrictionRequire.values();
        for (RestrictionRequire require : array) {
            if(require != RestrictionRequire.UNKNOWN){
                restrictionOptions.add(require);
            }
        }
    }

    private void parseSelectedRestrictions(){
        // Splits the stored string on commas and keeps only the parts StringUtils.isNumber
        // accepts; for example, "2,x,5" yields {2, 5}. A stored string with more than five numbers
        // leaves the set above the cap, and new adds are then refused until removals bring it
        // under five.
        if(StringUtils.isNotEmpty(require.getRestrictionRequire())){
            String[] values = require.getRestrictionRequire().split(",");
            for (String value : values) {
                if(StringUtils.isNumber(value)){
                    selectedRestrictions.add(StringUtils.toInt(value));
                }
            }
        }
    }

    private void parseSelectedServices(){
        // Same parsing rule for the service string.
        if(StringUtils.isNotEmpty(require.getServiceRequire())){
            String[] values = require.getServiceRequire().split(",");
            for (String value : values) {
                if(StringUtils.isNumber(value)){
                    selectedServices.add(StringUtils.toInt(value));
                }
            }
        }
    }


    private void loadServiceOptions(){
        ServiceRequire[] array = ServiceRequire.values();
        // UNKNOWN is filtered out for services as well.
        for (ServiceRequire require : array) {
            if(require != ServiceRequire.UNKNOWN){
                serviceOptions.add(require);
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
