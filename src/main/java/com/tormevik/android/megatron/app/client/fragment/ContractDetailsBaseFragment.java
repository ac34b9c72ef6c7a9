/*
 * Shows a contract's basic details without editing. newInstance stores a ContractDetailsBaseVO and
 * a bottom padding in the arguments, and onCreateView finds the views and then fills them from
 * those arguments. Numeric codes are turned into display text through the contract enums. Optional
 * text fields go through StringUtils.drawEmptyText. The outer layout gets 16dp of padding on three
 * sides and the given value at the bottom.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.ContractGoodType;
import com.tormevik.android.megatron.app.bean.client.ContractSettlementType;
import com.tormevik.android.megatron.app.bean.client.ContractType;
import com.tormevik.android.common.resource.util.StringUtils;

import io.dcloud.common.util.DensityUtils;

public class ContractDetailsBaseFragment extends CommonFragment {

    private View rootView;
    private TextView customerNameView;
    private TextView contactNameView;
    private TextView contractNumberView;
    private TextView contractTypeView;
    private TextView expirationTimeView;
    private TextView settlementTypeView;
    private TextView goodTypeView;
    private TextView receiptAskView;
    private TextView createNameView;
    private TextView createTimeView;
    private LinearLayout contractLayout;

    /**
     * This is in pixels as passed in, not converted from dp like the other sides. It is 0 when
     * there are no arguments.
     */
    private int paddingBottom;//底部的padding

    /**
     * A null value object leaves every view as the layout inflated it. The padding is still
     * applied afterwards.
     */
    private void bindData(ContractDetailsBaseVO detailsBaseVO){
        if (detailsBaseVO == null){
            return;
        }
        customerNameView.setText(detailsBaseVO.getCustomName());
        contactNameView.setText(detailsBaseVO.getContractName());
        // Type and settlement codes are looked up through their enums' getEnumForId, and the
        // enum's display text is shown directly.
        contractTypeView.setText(ContractType.getEnumForId(detailsBaseVO.getContractType()).getName());
        settlementTypeView.setText(ContractSettlementType.getEnumForId(detailsBaseVO.getSettlementType()).getStrValue());
        ContractGoodType contractGoodType = ContractGoodType.getEnumForId(detailsBaseVO.getGoodType());
        // An unknown goods type is shown as "--" rather than the enum's own text.
        if (contractGoodType == ContractGoodType.UNKNOWN){
            goodTypeView.setText("--");
        }else{
            goodTypeView.setText(contractGoodType.getStrValue());
        }
        // The period is shown as "start 至 end", using the two time strings exactly as stored.
        expirationTimeView.setText(String.format("%s 至 %s",detailsBaseVO.getStartTime(),detailsBaseVO.getEndTime()));
        StringUtils.drawEmptyText(contractNumberView,detailsBaseVO.getContractNumber());
        StringUtils.drawEmptyText(receiptAskView,detailsBaseVO.getReceiptAsk());
        StringUtils.drawEmptyText(createNameView,detailsBaseVO.getCreaterName());
        StringUtils.drawEmptyText(createTimeView,detailsBaseVO.getCreateTime());
    }

    /**
     * The return type is inferred from the assignment target, so a view whose type does not match
     * fails with ClassCastException at that assignment.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        customerNameView = findViewById(R.id.tvCustomerName);
        contactNameView = findViewById(R.id.tvContactName);
        contractNumberView = findViewById(R.id.tvContractNumber);
        contractTypeView = findViewById(R.id.tvContractType);
        expirationTimeView = findViewById(R.id.tvExpirationTime);
        settlementTypeView = findViewById(R.id.tvSettlementType);
        goodTypeView = findViewById(R.id.tvGoodType);
        receiptAskView = findViewById(R.id.tvReceiptAsk);
        createNameView = findViewById(R.id.tvCreateName);
        createTimeView = findViewById(R.id.tvCreateTime);
        contractLayout = findViewById(R.id.lltContract);
    }

    private void initViews() {
        Bundle args = getArguments();
        ContractDetailsBaseVO base = null;
        if (args != null) {
            // The value object is passed in as a Serializable under the "OBJECT" key and cast back
            // here.
            base = (ContractDetailsBaseVO) args.getSerializable("OBJECT");
            paddingBottom = args.getInt("paddingBottom");
        }
        bindData(base);

        // The left, top and right padding is 16dp converted to pixels. The bottom comes straight
        // from the argument, so the host can make room for content that overlaps the bottom.
        int padding = DensityUtils.dip2px(activity,16);
        contractLayout.setPadding(padding,padding,padding, paddingBottom);
    }

    /**
     * paddingBottom is in pixels and is used as is for the contract layout's bottom padding.
     */
    public static ContractDetailsBaseFragment newInstance(ContractDetailsBaseVO detailsBaseVO, int paddingBottom) {
        ContractDetailsBaseFragment fragment = new ContractDetailsBaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT", detailsBaseVO);
        args.putInt("paddingBottom", paddingBottom);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run before initViews, because binding and padding both write to the views
        // it finds.
        rootView = inflater.inflate(R.layout.fragment_contract_details_base, container, false);
        findViews();
        initViews();
        return rootView;
    }
}
