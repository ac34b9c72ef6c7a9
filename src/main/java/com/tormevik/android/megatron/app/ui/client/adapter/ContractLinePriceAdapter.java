/*
 * Builds one price card per ContractLinePriceListVO: item number, line type, charge unit, distance
 * band, price type, and either one price line or a nested range list. onBindViewHolder sets the
 * labels and visibility first. For RANGE prices it then calls bindRangeList, which gives the
 * nested RecyclerView its own ContractPriceRangeAdapter. It always ends with bindRangeInfo, which
 * fills the min, max, start and price text from only the first range. Because bindRangeInfo runs
 * last, a null or empty range list overwrites texts set earlier, such as the price-type label.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractBillingMethodType;
import com.tormevik.android.megatron.app.bean.client.ContractChargeUnitType;
import com.tormevik.android.megatron.app.bean.client.ContractLinePriceListVO;
import com.tormevik.android.megatron.app.bean.client.ContractLinePriceRangeListVO;
import com.tormevik.android.megatron.app.bean.client.ContractLineType;
import com.tormevik.android.megatron.app.bean.client.ContractPriceType;
import com.tormevik.android.megatron.app.bean.client.ContractPriceUnitType;

import java.util.List;

/**
 * 合同价格展示Adapter
 *
 */
public class ContractLinePriceAdapter extends CustomAdapter<ContractLinePriceListVO, ContractLinePriceAdapter.MyViewHolder> {

    /**
     * Passes adapter_contract_line_price to CustomAdapter as the row layout.
     */
    public ContractLinePriceAdapter(Context context){
        super(context, R.layout.adapter_contract_line_price);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        ContractLinePriceListVO contractLinePrice = getDataByPosition(adapterPosition);
        // The label is 1-based, so position 0 shows "项次1".
        holder.tvName.setText(String.format("项次%s", adapterPosition+1));
        // The line type id is mapped to its enum, and the enum's string labels the row.
        ContractLineType contractLineType = ContractLineType.getEnumForId(contractLinePrice.getLineType());
        holder.tvLineType.setText(contractLineType.getStrValue());

        // lltLineIndependent is hidden only for LINE_INDEPENDENT lines and shown for all others.
        if (contractLineType == ContractLineType.LINE_INDEPENDENT){
            holder.lltLineIndependent.setVisibility(View.GONE);
        }else {
            holder.lltLineIndependent.setVisibility(View.VISIBLE);
        }

        // A null charge unit is replaced by UNKNOWN's value before the lookup. Both that case and
        // a real UNKNOWN end up showing "--".
        Integer chargeUnit = contractLinePrice.getChargeUnit();
        if (chargeUnit == null){
            chargeUnit = ContractChargeUnitType.UNKNOWN.getValue();
        }
        ContractChargeUnitType contractChargeUnitType = ContractChargeUnitType.getEnumForId(chargeUnit);
        if (contractChargeUnitType == ContractChargeUnitType.UNKNOWN){
            holder.tvChargeUnit.setText("--");
        }else {
            holder.tvChargeUnit.setText(contractChargeUnitType.getStrValue());
        }

        // The distance row is hidden when the max distance is 0. Otherwise a max of -1 means there
        // is no upper bound and the min is shown: min 50 gives ">50公里". Any other max is shown as
        // the bound: max 100 gives "<=100公里".
        if (contractLinePrice.getDistanceMax() == 0 && contractLinePrice.getDistanceMax() == 0){
            holder.lltDistance.setVisibility(View.GONE);
        }else {
            holder.lltDistance.setVisibility(View.VISIBLE);
            if (contractLinePrice.getDistanceMax() == -1){
                holder.tvDistance.setText(String.format(">%s公里", contractLinePrice.getDistanceMin()));
            }else {
                holder.tvDistance.setText(String.format("<=%s公里", contractLinePrice.getDistanceMax()));
            }
        }

        // RANGE swaps the single price view for the nested interval list. Every other price type
        // shows tvPrice and hides the list.
        ContractPriceType contractPriceType = ContractPriceType.getEnumForId(contractLinePrice.getPriceType());
        holder.tvPriceType.setText(contractPriceType.getStrValue());
        if (contractPriceType == ContractPriceType.RANGE){
            holder.tvPrice.setVisibility(View.GONE);
            holder.rcyIntervalList.setVisibility(View.VISIBLE);
            bindRangeList(holder.rcyIntervalList, contractLinePrice.getRangeList());
        }else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.rcyIntervalList.setVisibility(View.GONE);
        }

        // This runs after the price-type label is set, so an empty range list turns that label
        // into "--".
        bindRangeInfo(holder, contractChargeUnitType, contractLinePrice.getRangeList());

    }

    /**
     * 设置区间信息
     */
    private void bindRangeInfo(MyViewHolder holder, ContractChargeUnitType contractChargeUnitType, List<ContractLinePriceRangeListVO> rangeList){
        // Null or empty list: the six fields show "--" and the method returns.
        if (ListUtil.isNullList(rangeList)){
            holder.tvPriceType.setText("--");
            holder.tvSenderName.setText("--");
            holder.tvMinPrice.setText("--");
            holder.tvMaxPrice.setText("--");
            holder.tvStartNumber.setText("--");
            holder.tvPrice.setText("--");
            return;
        }
        // Only the first range feeds these summary fields, even when the list holds several
        // ranges.
        ContractLinePriceRangeListVO rangeListVO = rangeList.get(0);

        // Zero counts as no value and shows "--". A nonzero price goes through
        // moneyToFormatDisplayText and then subZeroAndDot, and gets a "元" suffix.
        if (rangeListVO.getMinPrice() != 0){
            holder.tvMinPrice.setText(String.format("%s元",
                    StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(rangeListVO.getMinPrice()))));
        }else {
            holder.tvMinPrice.setText("--");
        }
        if (rangeListVO.getMaxPrice() != 0){
            holder.tvMaxPrice.setText(String.format("%s元",
                    StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(rangeListVO.getMaxPrice()))));
        }else {
            holder.tvMaxPrice.setText("--");
        }
        // The suffix is "件" for NUMBER, "方" for VOLUME and empty for any other charge unit. A
        // start number of 0 shows "--".
        if (rangeListVO.getStartNumber() != 0){
            String startFrontUnit = "";
            if (contractChargeUnitType == ContractChargeUnitType.NUMBER){
                startFrontUnit = "件";
            }else if (contractChargeUnitType == ContractChargeUnitType.VOLUME){
                startFrontUnit = "方";
            }
            holder.tvStartNumber.setText(String.format("%s%s",
                    StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(rangeListVO.getStartNumber())), startFrontUnit));
        }else {
            holder.tvStartNumber.setText("--");
        }
        // The text reads "billing method：price unit", e.g. label, amount, then the price unit
        // string. A price of 0 puts "--" in the amount slot.
        holder.tvPrice.setText(String.format("%s：%s%s", ContractBillingMethodType.getEnumForId(rangeListVO.getBillingMethod()).getStrValue(),
                rangeListVO.getPrice() != 0 ? StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(rangeListVO.getPrice())) : "--",
                ContractPriceUnitType.getEnumForId(rangeListVO.getPriceUnit()).getStrValue()));
    }

    /**
     * 设置区间列表
     */
    private void bindRangeList(RecyclerView rcyList, List<ContractLinePriceRangeListVO> rangeList){
        // Null or empty list: the RecyclerView is cleared.
        if (ListUtil.isNullList(rangeList)){
            rcyList.setAdapter(null);
            return;
        }
        // Each bind creates a fresh nested adapter and layout manager for the row's range list.
        ContractPriceRangeAdapter contractPriceRangeAdapter = new ContractPriceRangeAdapter(context);
        contractPriceRangeAdapter.setDataList(rangeList);
        rcyList.setAdapter(contractPriceRangeAdapter);
        rcyList.setLayoutManager(new LinearLayoutManager(context));
        // Turns off nested scrolling so the inner list does not run its own scrolling inside the
        // outer row.
        rcyList.setNestedScrollingEnabled(false);
    }

    /**
     * Caches every view the price card binds, looked up once when the row is inflated.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSenderName;
        TextView tvReceiveName;
        TextView tvSpaces;
        TextView tvHours;
        TextView tvLineType;
        TextView tvPriceType;
        TextView tvChargeUnit;
        LinearLayout lltDistance;
        TextView tvDistance;
        TextView tvPrice;
        RecyclerView rcyIntervalList;
        TextView tvStartNumber;
        TextView tvMinPrice;
        TextView tvMaxPrice;
        LinearLayout lltLineIndependent;

        MyViewHolder(View itemView) {
            super(itemView);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.tvSenderName = itemView.findViewById(R.id.tvSenderName);
            this.tvReceiveName = itemView.findViewById(R.id.tvReceiveName);
            this.tvSpaces = itemView.findViewById(R.id.tvSpaces);
            this.tvHours = itemView.findViewById(R.id.tvHours);
            this.tvLineType = itemView.findViewById(R.id.tvLineType);
            this.tvPriceType = itemView.findViewById(R.id.tvPriceType);
            this.tvChargeUnit = itemView.findViewById(R.id.tvChargeUnit);
            this.lltDistance = itemView.findViewById(R.id.lltDistance);
            this.tvDistance = itemView.findViewById(R.id.tvDistance);
            this.tvPrice = itemView.findViewById(R.id.tvPrice);
            this.rcyIntervalList = itemView.findViewById(R.id.rcyIntervalList);
            this.tvStartNumber = itemView.findViewById(R.id.tvStartNumber);
            this.tvMinPrice = itemView.findViewById(R.id.tvMinPrice);
            this.tvMaxPrice = itemView.findViewById(R.id.tvMaxPrice);
            this.lltLineIndependent = itemView.findViewById(R.id.lltLineIndependent);
        }
    }
}
