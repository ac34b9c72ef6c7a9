/*
 * Renders each ContractLinePriceRangeListVO as a title line giving the range bounds and unit, plus
 * a price line. The range unit decides the wording of the title. If a formula is present, the
 * price line shows the formula with its field and function codes replaced by display names.
 * Otherwise it shows the fixed price, or "--" when that price is 0. This adapter serves as the
 * nested list inside ContractLinePriceAdapter's price cards.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractBillingMethodType;
import com.tormevik.android.megatron.app.bean.client.ContractLinePriceRangeListVO;
import com.tormevik.android.megatron.app.bean.client.ContractPriceUnitType;
import com.tormevik.android.megatron.app.bean.client.ContractRangeUnitType;
import com.tormevik.android.megatron.app.bean.client.FormulaFiledType;
import com.tormevik.android.megatron.app.bean.client.FormulaFunctionType;

/**
 * 价格区间展示列表Adapter
 *
 */
public class ContractPriceRangeAdapter extends CustomAdapter<ContractLinePriceRangeListVO, ContractPriceRangeAdapter.MyViewHolder> {

    public ContractPriceRangeAdapter(Context context){
        super(context, R.layout.adapter_contract_price_range);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        ContractLinePriceRangeListVO rangeListVO = getDataByPosition(adapterPosition);
        // KM, SIDE and NUMBER each choose a title wording. Any other range unit leaves the wording
        // empty.
        ContractRangeUnitType contractRangeUnitType = ContractRangeUnitType.getEnumForId(rangeListVO.getRangeUnit());
        String unitName = "";
        if (contractRangeUnitType == ContractRangeUnitType.KM){
            unitName = "运距(公里)";
        }else if(contractRangeUnitType == ContractRangeUnitType.SIDE){
            unitName = "总体积";
        }else if (contractRangeUnitType == ContractRangeUnitType.NUMBER){
            unitName = "总数量";
        }

        // The title has the form "min<区间 (wording)<=max unit". For example, min 0, max 10 with KM
        // gives "0<区间 (运距(公里))<=10 " followed by KM's string. A max of -1 is shown as "∞".
        holder.tvTitleName.setText(String.format("%s<区间 (%s)<=%s %s",
                rangeListVO.getRangeMin(), unitName,
                rangeListVO.getRangeMax() == -1 ? "∞" : rangeListVO.getRangeMax(),
                contractRangeUnitType.getStrValue()));

        String price;
        // String.replace swaps every occurrence of each code, and the calls run in a fixed order:
        // the four field codes first, then the three function codes.
        if (StringUtils.isNotEmpty(rangeListVO.getFormula())){
            price = rangeListVO.getFormula().replace(FormulaFiledType.NUM.getCode(), FormulaFiledType.NUM.getName());
            price = price.replace(FormulaFiledType.SPACES.getCode(), FormulaFiledType.SPACES.getName());
            price = price.replace(FormulaFiledType.TRIP.getCode(), FormulaFiledType.TRIP.getName());
            price = price.replace(FormulaFiledType.TIMES.getCode(), FormulaFiledType.TIMES.getName());
            price = price.replace(FormulaFunctionType.CEILING.getCode(), FormulaFunctionType.CEILING.getName());
            price = price.replace(FormulaFunctionType.FLOOR.getCode(), FormulaFunctionType.FLOOR.getName());
            price = price.replace(FormulaFunctionType.ROUND.getCode(), FormulaFunctionType.ROUND.getName());
        }else {
            // With no formula, a price of 0 shows "--". Any other value goes through
            // moneyToFormatDisplayText and subZeroAndDot.
            price = rangeListVO.getPrice() == 0 ? "--" : StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(rangeListVO.getPrice()));
        }

        // The price line is "billing method：price unit", where price is either the translated
        // formula or the fixed amount.
        holder.tvPrice.setText(String.format("%s：%s%s",
                ContractBillingMethodType.getEnumForId(rangeListVO.getBillingMethod()).getStrValue(),
                price,
                ContractPriceUnitType.getEnumForId(rangeListVO.getPriceUnit()).getStrValue()));
    }

    /**
     * Holds the two text views of a range row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitleName;
        TextView tvPrice;

        MyViewHolder(View itemView) {
            super(itemView);
            this.tvTitleName = itemView.findViewById(R.id.tvTitleName);
            this.tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }
}
