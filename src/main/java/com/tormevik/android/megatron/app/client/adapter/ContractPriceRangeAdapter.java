/*
 * Binds the pricing ranges of one contract line and serves as the nested list inside
 * ContractLinePriceAdapter. Each row shows a title built from the range bounds and unit. Below it
 * is a price line: the stored formula with readable field and function names when one is present,
 * otherwise the fixed price.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractBillingMethodType;
import com.tormevik.android.megatron.app.bean.client.ContractLinePriceRangeListVO;
import com.tormevik.android.megatron.app.bean.client.ContractPriceUnitType;
import com.tormevik.android.megatron.app.bean.client.ContractRangeUnitType;
import com.tormevik.android.megatron.app.bean.client.FormulaFiledType;
import com.tormevik.android.megatron.app.bean.client.FormulaFunctionType;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 合同-线路价格-计费区间数据适配器
 */
public class ContractPriceRangeAdapter extends CustomAdapter<ContractLinePriceRangeListVO, ContractPriceRangeAdapter.MyViewHolder> {

    public ContractPriceRangeAdapter(Context context) {
        super(context, R.layout.adapter_contract_price_range);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        ContractLinePriceRangeListVO rangeListVO = getDataByPosition(adapterPosition);

        // The range unit picks the label inside the title. KM, SIDE and NUMBER each have their own
        // label, and any other unit leaves it blank.
        ContractRangeUnitType rangeUnitType = ContractRangeUnitType.getEnumForId(rangeListVO.getRangeUnit());
        String rangeUnitText = "";
        if (rangeUnitType == ContractRangeUnitType.KM) {
            rangeUnitText = "运距(公里)";
        } else if (rangeUnitType == ContractRangeUnitType.SIDE) {
            rangeUnitText = "总体积";
        } else if (rangeUnitType == ContractRangeUnitType.NUMBER) {
            rangeUnitText = "总数量";
        }
        // The title reads min<区间 (label)<=max unit, with a max of -1 shown as ∞. For example, min
        // 0, max -1 and KM give "0<区间 (运距(公里))<=∞ " followed by the KM unit text.
        holder.titleName.setText(String.format("%s<区间 (%s)<=%s %s",
                rangeListVO.getRangeMin(), rangeUnitText, rangeListVO.getRangeMax() == -1 ? "∞" : rangeListVO.getRangeMax(), rangeUnitType.getStrValue()));

        String priceValue;
        // A non-empty formula takes precedence over the fixed price.
        if (StringUtils.isNotEmpty(rangeListVO.getFormula())) {
            String formulaText = rangeListVO.getFormula();
            // Field codes and then function codes are replaced with their display names, one type
            // at a time in this order, and replace swaps every occurrence of each code.
            formulaText = formulaText.replace(FormulaFiledType.NUM.getCode(), FormulaFiledType.NUM.getName());
            formulaText = formulaText.replace(FormulaFiledType.SPACES.getCode(), FormulaFiledType.SPACES.getName());
            formulaText = formulaText.replace(FormulaFiledType.TRIP.getCode(), FormulaFiledType.TRIP.getName());
            formulaText = formulaText.replace(FormulaFiledType.TIMES.getCode(), FormulaFiledType.TIMES.getName());
            formulaText = formulaText.replace(FormulaFunctionType.CEILING.getCode(), FormulaFunctionType.CEILING.getName());
            formulaText = formulaText.replace(FormulaFunctionType.FLOOR.getCode(), FormulaFunctionType.FLOOR.getName());
            formulaText = formulaText.replace(FormulaFunctionType.ROUND.getCode(), FormulaFunctionType.ROUND.getName());
            priceValue = formulaText;
        } else {
            // Without a formula, a zero price counts as unset and shows a dash.
            if (rangeListVO.getPrice() == 0) {
                priceValue = "--";
            } else {
                priceValue = StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(rangeListVO.getPrice()));
            }
        }
        // Formatted as billing method, a full-width colon, the formula or price, then the price
        // unit text.
        holder.price.setText(String.format("%s：%s%s",
                ContractBillingMethodType.getEnumForId(rangeListVO.getBillingMethod()).getStrValue(), priceValue, ContractPriceUnitType.getEnumForId(rangeListVO.getPriceUnit()).getStrValue()));
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleName;
        TextView price;

        MyViewHolder(View itemView) {
            super(itemView);
            titleName = itemView.findViewById(R.id.tvTitleName);
            price = itemView.findViewById(R.id.tvPrice);
        }
    }
}
