/*
 * Lists billable service records page by page and lets the user pick a subset to request an
 * invoice for. The "type" argument sets both the product type sent in each page query and the
 * invoice type used on submit. Selected records live in selectedMap, keyed by guid, and the
 * adapter is given the same map object. After every change to the selection or to the loaded
 * pages, the list is redrawn and the summary text, the select-all radio and the submit button
 * colour are all recomputed together. Submitting copies the selected records into a list and
 * routes to the invoice request screen.
 */
package com.tormevik.android.megatron.app.ui.usercenter.fragment;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.CanBillingDTO;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.bean.usercenter.OrderProductType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.usercenter.adapter.SelectServiceAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 选择服务的fragment
 */
public class SelectServiceFragment extends PaginationListFragment<CanBillingVO> implements PaginationListFragment.RequestProxy {

    private LinearLayout lltAllSelect;      // 全选布局
    RadioButton rbSelectAll;                // 全选的radioButton
    private TextView tvServiceNum;          // 服务个数
    private TextView tvAmount;              // 金额合计
    private QMUIRoundButton btnSubmit;
    private SelectServiceAdapter adapter;

    /**
     * 订单类型 {@link OrderProductType}
     */
    private int orderProductType;

    // 已选中的服务，以guid为key
    private Map<String, CanBillingVO> selectedMap = new HashMap<>();

    /**
     * Wires the three click handlers; it reads lltAllSelect, btnSubmit and adapter, so
     * onCreateView calls it only after bindViews and initViews have set them.
     */
    private void initRefreshListener() {

        // 全选
        lltAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The radio's state, kept by updateSummary, drives the toggle: when every loaded
                // row is already selected a click clears all, otherwise it selects every loaded
                // row.
                if (rbSelectAll.isChecked()) {
                    selectedMap.clear();
                } else {
                    selectAll();
                }
                adapter.notifyDataSetChanged();
                updateSummary();
                updateSubmitButton();
            }
        });

        // 提交
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected this shows the prompt and stops, so the grey button still
                // takes clicks but goes nowhere.
                if (!checkSelection(true)) return;

                // Uses the same mapping as initViews: only the driver recruitment order type gives
                // the driver recruitment invoice type, and any other value gives the safe type.
                int invoiceType = BillingProductType.TYPE_SAFE.getValue();
                if (orderProductType == OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue()) {
                    invoiceType = BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue();
                }

                // The list follows the HashMap's iteration order, which need not match the order
                // of rows on screen.
                List<CanBillingVO> canBillingVOList = new ArrayList<>(selectedMap.values());
                AppRouterTool.gotoRequestInvoiceActivity(activity, invoiceType, canBillingVOList);
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Indexes getDataList directly, so the adapter's positions must line up with the
                // fragment's data list.
                CanBillingVO itemData = getDataList().get(position);
                String key = itemData.getGuid();
                // Rows with an empty guid cannot be selected, but the list and summary are still
                // refreshed.
                if (StringUtils.isNotEmpty(key)) {
                    // 切换选中状态
                    if (selectedMap.containsKey(key)) {
                        selectedMap.remove(key);
                    } else {
                        selectedMap.put(key, itemData);
                    }
                }
                adapter.notifyDataSetChanged();
                updateSummary();
                updateSubmitButton();
            }
        });
    }

    private void bindViews(View rootView) {
        lltAllSelect = rootView.findViewById(R.id.lltAllSelect);
        rbSelectAll = rootView.findViewById(R.id.rbSelectAll);
        tvServiceNum = rootView.findViewById(R.id.tvServiceNum);
        tvAmount = rootView.findViewById(R.id.tvAmount);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Without arguments orderProductType keeps its field default of 0; with arguments but no
        // "type" key it falls back to the safe type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderProductType = bundle.getInt("type", OrderProductType.TYPE_SAFE.getValue());
        }

        // 区分查询服务类型
        int invoiceType = BillingProductType.TYPE_SAFE.getValue();
        if (orderProductType == OrderProductType.TYPE_DRIVER_RECRUITMENT.getValue()) {
            invoiceType = BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue();
        }
        adapter = new SelectServiceAdapter(activity, 0, invoiceType);
        // Passes this fragment's own map object, not a copy made here, so later additions and
        // removals are the same map the adapter was given.
        adapter.setPositionMap(selectedMap);
        setAdapter(adapter);
        setRequestProxy(this);
        // Before any page loads this shows 0 services, a zero amount and the grey button.
        updateSummary();
        updateSubmitButton();
    }

    public static SelectServiceFragment newInstance(int type) {
        SelectServiceFragment fragment = new SelectServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 校验当前选中的节点是否符合要求
     */
    private boolean checkSelection(boolean showMessage) {
        // An empty errMsg means the selection passes; the only rule checked is that at least one
        // service is selected.
        String errMsg = "";

        if (selectedMap.size() <= 0) {
            errMsg = "请选择需要开票的服务";
        }

        if (StringUtils.isNotEmpty(errMsg)) {
            if (showMessage) {
                showMessage(errMsg);
            }
            return false;
        }
        return true;
    }

    // 全选
    private void selectAll() {
        // Clearing first drops entries for rows no longer loaded; rows sharing a guid collapse
        // into one entry, so the count can fall below the list size and the radio stays unchecked.
        selectedMap.clear();
        for (CanBillingVO vo : getDataList()) {
            selectedMap.put(vo.getGuid(), vo);
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButton() {
        // colorPrimary when at least one service is selected, font_color_CCCCCC otherwise; only
        // the background changes, the button stays clickable.
        if (checkSelection(false)) {
            btnSubmit.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            btnSubmit.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 更新汇总文案
     */
    private void updateSummary() {
        double totalAmount = 0;
        Collection<CanBillingVO> billingVOCollection = selectedMap.values();
        for (CanBillingVO vo : billingVOCollection) {
            // Each selected fee is added in turn starting from 0; fees of 100 and 50.5 give a
            // total of 150.5.
            totalAmount = DoubleUtil.doubleAdd(totalAmount, vo.getFee());
        }

        tvAmount.setText(String.format("%s元", DoubleUtil.moneyToFormatDisplayText(totalAmount)));
        // Checked only when the list has rows and the selection count equals the row count, so an
        // empty list never shows as all selected.
        rbSelectAll.setChecked(getDataList().size() > 0 && getDataList().size() == selectedMap.size());
        // The count is padded with spaces; for 3 selected, quantityHint is " 3 " of length 3, the
        // text reads "共 3 个服务:", and the spans cover indexes 1 to 4, the padded number right after
        // 共.
        String quantityHint = String.format(" %s ", selectedMap.size());
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("共%s个服务:", quantityHint));
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 1, 1 +
                quantityHint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 1, 1 + quantityHint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvServiceNum.setText(builder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_select_service);
        // super builds the view from the layout id set just above, so setLayoutId has to come
        // first.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(rootView);
        initViews();
        initRefreshListener();
        return rootView;
    }

    @Override
    public void onRequestData(final int page, int pageSize) {
        // Each page request carries the enterprise id, the page index and size, and the order
        // product type read from the arguments.
        CanBillingDTO canBillingDTO = new CanBillingDTO();
        canBillingDTO.setEntId(PreferUtils.getEntId());
        canBillingDTO.setPageIndex(page);
        canBillingDTO.setPageSize(pageSize);
        canBillingDTO.setProductType(orderProductType);

        Call<TormevikBase<List<CanBillingVO>>> call = RetrofitManager.createUnicronService().canBillingList(canBillingDTO);
        call.enqueue(new MegatronCallback<List<CanBillingVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CanBillingVO>> tormevikBase) {
                requestSuccess(tormevikBase.getData(), page);
            }

            @Override
            public void onFailure(TormevikBase<List<CanBillingVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(page);
                // Recomputed after every finished request because loading a page changes the row
                // count that the select-all check compares against.
                updateSummary();
                updateSubmitButton();
            }
        });
    }
}
