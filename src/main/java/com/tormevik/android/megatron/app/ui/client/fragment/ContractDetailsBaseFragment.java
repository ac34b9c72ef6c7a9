/*
 * Shows the basic fields of one contract as read-only text. newInstance stores the contract object
 * and a bottom padding in the argument bundle under "OBJECT" and "paddingBottom". onCreateView
 * inflates the layout, binds the TextViews, then reads those arguments to fill the views and pad
 * the content area. Coded fields such as contract type, settlement method and goods category are
 * turned into display text through their enum lookups, and the optional text fields go through
 * StringUtils.drawEmptyText.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.ContractGoodType;
import com.tormevik.android.megatron.app.bean.client.ContractSettlementType;
import com.tormevik.android.megatron.app.bean.client.ContractType;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;

import io.dcloud.common.util.DensityUtils;

public class ContractDetailsBaseFragment extends CommonFragment {
    private View rootView;
    private TextView customerName,// 客户名称
            contactName,          // 合同名称
            contractNumber,       // 合同编号
            contractTypeView,     // 合同类型
            expirationTime,       // 执行区间
            settlementType,       // 结算方式
            goodType,             // 货物品类
            receiptAsk,           // 回单要求
            createName,           // 创建人员
            createTime;           // 创建时间

    private LinearLayout contentLayout;
    /**
     * Bottom padding passed by the caller and applied as a raw pixel value; only the other three
     * sides are converted from dp here.
     */
    private int paddingBottom;

    /**
     * 绑定控件
     */
    private void bindViews() {
        customerName = findViewById(R.id.tvCustomerName);
        contactName = findViewById(R.id.tvContactName);
        contractNumber = findViewById(R.id.tvContractNumber);
        contractTypeView = findViewById(R.id.tvContractType);
        expirationTime = findViewById(R.id.tvExpirationTime);
        settlementType = findViewById(R.id.tvSettlementType);
        goodType = findViewById(R.id.tvGoodType);
        receiptAsk = findViewById(R.id.tvReceiptAsk);
        createName = findViewById(R.id.tvCreateName);
        createTime = findViewById(R.id.tvCreateTime);
        contentLayout = findViewById(R.id.lltContract);
    }

    private void fillData(ContractDetailsBaseVO data) {
        // With no contract data, every field keeps the text it has in the layout.
        if (data == null) {
            return;
        }

        // 客户名称
        customerName.setText(data.getCustomName());
        // 合同名称
        contactName.setText(data.getContractName());
        // 合同类型
        contractTypeView.setText(ContractType.getEnumForId(data.getContractType()).getName());
        // 结算方式
        settlementType.setText(ContractSettlementType.getEnumForId(data.getSettlementType()).getStrValue());
        // 货物品类
        ContractGoodType contractGoodType = ContractGoodType.getEnumForId(data.getGoodType());
        // The UNKNOWN goods category is shown as "--" rather than through getStrValue.
        if (contractGoodType == ContractGoodType.UNKNOWN) {
            goodType.setText("--");
        } else {
            goodType.setText(contractGoodType.getStrValue());
        }
        // 执行区间
        String expiration = String.format("%s 至 %s", data.getStartTime(), data.getEndTime());
        expirationTime.setText(expiration);

        // 合同编号
        StringUtils.drawEmptyText(contractNumber, data.getContractNumber());
        // 回单要求
        StringUtils.drawEmptyText(receiptAsk, data.getReceiptAsk());
        // 创建人员
        StringUtils.drawEmptyText(createName, data.getCreaterName());
        // 创建时间
        StringUtils.drawEmptyText(createTime, data.getCreateTime());
    }

    /**
     * Looks views up in the inflated root, so it works only after onCreateView has set rootView.
     */
    private <T extends View> T findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        // Stays null when there are no arguments, and fillData then returns at once.
        ContractDetailsBaseVO baseVO = null;
        if (bundle != null) {
            baseVO = (ContractDetailsBaseVO) bundle.getSerializable("OBJECT");

            paddingBottom = bundle.getInt("paddingBottom");
        }

        fillData(baseVO);

        // Left, top and right get 16dp converted to pixels, and the bottom gets the caller's pixel
        // value, which is 0 when no arguments were set.
        int padding = DensityUtils.dip2px(activity, 16);
        contentLayout.setPadding(padding, padding, padding, paddingBottom);
    }

    public static ContractDetailsBaseFragment newInstance(ContractDetailsBaseVO baseVO,
                                                          int paddingBottom) {
        ContractDetailsBaseFragment fragment = new ContractDetailsBaseFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in initViews, and baseVO must be Serializable to go
        // into the bundle.
        bundle.putSerializable("OBJECT", baseVO);
        bundle.putInt("paddingBottom", paddingBottom);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are bound before initViews fills them, because fillData writes straight into the
        // bound fields.
        rootView = inflater.inflate(R.layout.fragment_contract_details_base, container, false);
        bindViews();
        initViews();
        return rootView;
    }
}
