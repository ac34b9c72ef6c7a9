/*
 * Shows a paged list of services that can be invoiced for one product type, lets the user pick
 * rows one by one or all at once, and opens the invoice request screen with the picked rows. The
 * selection lives in selectedItems, keyed by each row's guid, and is handed to the adapter, so
 * every change is followed by notifyDataSetChanged, updateSummary and updateSubmitButton in that
 * order. Pages come from onRequestData, which the base list calls through the request proxy set in
 * initViews. After each request the count, amount and select-all state are recomputed against the
 * loaded list.
 */
package com.tormevik.android.megatron.app.safe.fragment;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.CanBillingDTO;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.bean.safe.OrderProductType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.SelectServiceAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SelectServiceFragment extends PaginationListFragment<CanBillingVO> implements PaginationListFragment.RequestProxy {

    private LinearLayout selectAllLayout;
    /**
     * Its checked state is set in updateSummary from the loaded list and the selection, and the
     * select-all handler reads it to decide whether to clear or fill the selection.
     */
    RadioButton selectAllRadio;
    private TextView serviceNumText;
    private TextView amountText;
    private QMUIRoundButton submitButton;

    private SelectServiceAdapter adapter;
    /**
     * Selected rows keyed by guid, so a row appears at most once and tapping it again removes it;
     * the map is kept across page loads, so rows from earlier pages stay selected.
     */
    private Map<String, CanBillingVO> selectedItems = new HashMap<>();
    /**
     * Order product type read from the "type" argument; it picks the billing type for the adapter
     * and the invoice screen and is sent with every page request.
     */
    private int productType;

    /**
     * Stores the order product type in the arguments, where initViews reads it back.
     */
    public static SelectServiceFragment newInstance(int type) {

        SelectServiceFragment fragment = new SelectServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id must be set before the base onCreateView inflates it, and bindListener has
        // to run after initViews because it uses the adapter created there.
        setLayoutId(R.layout.fragment_select_service);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        findViews(view);
        initViews();
        bindListener();
        return view;
    }

    private void bindListener() {
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // Each listener creates its proxy on first click, and when onClickProxy returns
                // true the click is dropped before the selection changes.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/fragment/SelectServiceFragment$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Works as a toggle: when every loaded row is already selected it clears the
                // selection, otherwise it replaces the selection with every loaded row.
                if (selectAllRadio.isChecked()) {
                    selectedItems.clear();
                } else {
                    selectAllServices();
                }
                adapter.notifyDataSetChanged();
                updateSummary();
                updateSubmitButton();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/fragment/SelectServiceFragment$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passing true shows the empty-selection prompt; the grey button is still
                // clickable, so this check is what stops an empty submission.
                if (validateSelection(true)) {
                    // Same mapping as initViews: a driver-recruitment product type uses the
                    // driver-recruitment billing type, and any other type uses the safe billing
                    // type. The selected values go to the invoice screen as a new list.
                    int bType = BillingProductType.TYPE_SAFE.getValue();

                    if ( productType == OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue()){
                        bType = BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue();
                    }
                    AppRouterTool.gotoRequestInvoiceActivity(activity,bType,new ArrayList<>(selectedItems.values()));
                }
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                CanBillingVO dto = getDataList().get(position);
                // Rows without a guid cannot be selected, but the views and summary are still
                // refreshed.
                String itemKey = dto.getGuid();
                if (StringUtils.isNotEmpty(itemKey)) {
                    if (selectedItems.containsKey(itemKey)) {
                        selectedItems.remove(itemKey);
                    } else {
                        selectedItems.put(itemKey, dto);
                    }
                }
                adapter.notifyDataSetChanged();
                updateSummary();
                updateSubmitButton();
            }
        });
    }

    private void findViews(View view) {
        selectAllLayout = view.findViewById(R.id.lltAllSelect);
        selectAllRadio = view.findViewById(R.id.rbSelectAll);
        serviceNumText = view.findViewById(R.id.tvServiceNum);
        amountText = view.findViewById(R.id.tvAmount);
        submitButton = view.findViewById(R.id.btnSubmit);
    }

    private void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The default applies only when arguments exist but lack the key; with no arguments
            // productType keeps its field value 0, which maps to the safe billing type below.
            productType = arguments.getInt("type", OrderProductType.TYPE_SAFE.getValue());
        }
        int bType;

        if (productType == OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue()) {
            bType = BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue();
        }else {
            bType = BillingProductType.TYPE_SAFE.getValue();
        }

        adapter = new SelectServiceAdapter(activity,0,bType);
        // Hands the selection map to the adapter, and every later change to it is followed by
        // notifyDataSetChanged.
        adapter.setPositionMap(selectedItems);
        this.setAdapter(adapter);

        // Makes this fragment the page source so the base list calls onRequestData; the summary
        // calls below show a zero count and amount and a grey button until something is selected.
        this.setRequestProxy(this);

        updateSummary();
        updateSubmitButton();
    }

    /**
     * A selection is valid only with at least one row; with showTip false this is a silent check
     * used to colour the submit button.
     */
    private boolean validateSelection(boolean showTip) {
        String msg = "";
        if (selectedItems.size() <= 0) {
            msg = "请选择需要开票的服务";
        }

        if (StringUtils.isNotEmpty(msg)) {
            if (showTip) {
                showMessage(msg);
            }
            return false;
        }
        return true;
    }

    /**
     * Covers only rows loaded so far; rows from later pages are added when tapped or when
     * select-all is used again.
     */
    private void selectAllServices() {
        selectedItems.clear();
        List<CanBillingVO> dataList = getDataList();
        for (CanBillingVO data : dataList) {
            selectedItems.put(data.getGuid(), data);
        }
    }

    private void updateSubmitButton() {
        // Primary colour when at least one row is selected, grey when none.
        if (validateSelection(false)) {
            submitButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            submitButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    private void updateSummary() {
        // Adds each selected fee with DoubleUtil.doubleAdd starting from 0.0, so an empty
        // selection shows a zero amount before the 元 suffix.
        double amount = 0.0;
        for (CanBillingVO dto : selectedItems.values()) {
            amount = DoubleUtil.doubleAdd(amount, dto.getFee());
        }
        amountText.setText(String.format("%s元", DoubleUtil.moneyToFormatDisplayText(amount)));

        // Checked only when the list is non-empty and every loaded row is selected; a newly loaded
        // page grows the list, which unchecks it.
        selectAllRadio.setChecked(getDataList().size() > 0 && getDataList().size() == selectedItems.size());

        String numStr = String.format(" %s ", selectedItems.size());
        String fullStr = String.format("共%s个服务:", numStr);
        // The count is padded with spaces and the span runs from index 1, just after the first
        // character, to numStr.length() + 1. For 3 rows numStr is " 3 " with length 3, so indexes
        // 1 to 3, the padded number, are coloured and bold.
        SpannableStringBuilder builder = new SpannableStringBuilder(fullStr);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                1, numStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD),
                1, numStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        serviceNumText.setText(builder);
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Each page request carries the enterprise id from PreferUtils, the page index and size,
        // and this fragment's product type.
        CanBillingDTO dto = new CanBillingDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);
        dto.setProductType(productType);

        Call<TormevikBase<List<CanBillingVO>>> call = RetrofitManager.createUnicronService().canBillingList(dto);
        call.enqueue(new MegatronCallback<List<CanBillingVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CanBillingVO>> resultObj) {
                requestSuccess(resultObj.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<CanBillingVO>> resultObj) {
                showMessage(resultObj.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the page is always closed and
                // the summary and button are redrawn against the list now loaded.
                requestFinish(pageIndex);
                updateSummary();
                updateSubmitButton();
            }
        });
    }
}
