/*
 * Binds priced contract lines. Each row shows a 1-based ordinal, the line type, the charge unit,
 * an optional distance bound and the price type. Range pricing embeds a ContractPriceRangeAdapter
 * list of every range; other price types show a single price line. bindPriceInfo runs last and
 * fills the price, minimum, maximum and start number from the first range entry only, so it sets
 * the final text of those fields. Zero amounts count as unset and show a dash.
 */
package com.tormevik.android.megatron.app.client.adapter;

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
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractBillingMethodType;
import com.tormevik.android.megatron.app.bean.client.ContractChargeUnitType;
import com.tormevik.android.megatron.app.bean.client.ContractLinePriceListVO;
import com.tormevik.android.megatron.app.bean.client.ContractLinePriceRangeListVO;
import com.tormevik.android.megatron.app.bean.client.ContractLineType;
import com.tormevik.android.megatron.app.bean.client.ContractPriceType;
import com.tormevik.android.megatron.app.bean.client.ContractPriceUnitType;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 合同-线路价格数据适配器
 */
public class ContractLinePriceAdapter extends CustomAdapter<ContractLinePriceListVO, ContractLinePriceAdapter.MyViewHolder> {

    public ContractLinePriceAdapter(Context context) {
        super(context, R.layout.adapter_contract_line_price);
    }

    /**
     * 绑定价格信息
     */
    private void bindPriceInfo(MyViewHolder holder, ContractChargeUnitType chargeUnitType, List<ContractLinePriceRangeListVO> rangeListVOList) {
        // Placeholder shown for every missing or zero value in this method.
        final String notDrawData = "--";
        // With no ranges, every price field plus the sender and price type labels shows the
        // placeholder. Because this runs after the price type is drawn, an empty range list leaves
        // the price type showing a dash.
        if (ListUtil.isNullList(rangeListVOList)) {
            holder.priceType.setText(notDrawData);
            holder.senderName.setText(notDrawData);
            holder.minPrice.setText(notDrawData);
            holder.maxPrice.setText(notDrawData);
            holder.startNumber.setText(notDrawData);
            holder.price.setText(notDrawData);
        } else {
            // Only the first range feeds these summary fields; later ranges appear only in the
            // nested list.
            ContractLinePriceRangeListVO priceRangeListVO = rangeListVOList.get(0);
            // A zero minimum counts as not set. Any other value is formatted as money with a 元
            // suffix, and the maximum below follows the same rule.
            if (priceRangeListVO.getMinPrice() != 0) {
                holder.minPrice.setText(String.format("%s元", StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(priceRangeListVO.getMinPrice()))));
            } else {
                holder.minPrice.setText(notDrawData);
            }
            if (priceRangeListVO.getMaxPrice() != 0) {
                holder.maxPrice.setText(String.format("%s元", StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(priceRangeListVO.getMaxPrice()))));
            } else {
                holder.maxPrice.setText(notDrawData);
            }
            if (priceRangeListVO.getStartNumber() != 0) {
                // The suffix depends on the charge unit: 件 for NUMBER, 方 for VOLUME, and nothing
                // for any other unit. For example, a NUMBER unit gives the formatted start number
                // followed by 件.
                String unitText = "";
                if (chargeUnitType == ContractChargeUnitType.NUMBER) {
                    unitText = "件";
                } else if (chargeUnitType == ContractChargeUnitType.VOLUME) {
                    unitText = "方";
                }
                holder.startNumber.setText(String.format("%s%s", StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(priceRangeListVO.getStartNumber())), unitText));
            } else {
                holder.startNumber.setText(notDrawData);
            }
            ContractPriceUnitType priceUnitType = ContractPriceUnitType.getEnumForId(priceRangeListVO.getPriceUnit());
            String priceText = notDrawData;
            if (priceRangeListVO.getPrice() != 0) {
                priceText = StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(priceRangeListVO.getPrice()));
            }
            // The line reads billing method name, a full-width colon, the price, then the price
            // unit text, with a dash in place of a zero price.
            holder.price.setText(String.format("%s：%s%s", ContractBillingMethodType.getEnumForId(priceRangeListVO.getBillingMethod()).getStrValue(), priceText, priceUnitType.getStrValue()));
        }
    }

    /**
     * 绑定区间列表
     */
    private void bindRangeList(RecyclerView rangeListView, List<ContractLinePriceRangeListVO> rangeListVOList) {
        // A null or empty list clears the nested view.
        if (ListUtil.isNullList(rangeListVOList)) {
            rangeListView.setAdapter(null);
            return;
        }
        // A fresh nested adapter is built on every bind, so the inner list always holds this row's
        // ranges.
        CustomAdapter<ContractLinePriceRangeListVO, ContractPriceRangeAdapter.MyViewHolder> adapter = new ContractPriceRangeAdapter(context);
        adapter.setDataList(rangeListVOList);
        rangeListView.setAdapter(adapter);
        // A vertical LinearLayoutManager is attached each time. Nested scrolling is turned off so
        // the inner list moves with the outer list instead of scrolling on its own.
        rangeListView.setLayoutManager(new LinearLayoutManager(context));
        rangeListView.setNestedScrollingEnabled(false);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // There is no offset: position 0 is the first line and is labelled "项次1".
        int adapterPosition = holder.getAdapterPosition();
        ContractLinePriceListVO linePriceListVO = getDataByPosition(adapterPosition);
        holder.name.setText(String.format("项次%s", adapterPosition + 1));

        ContractLineType lineType = ContractLineType.getEnumForId(linePriceListVO.getLineType());
        holder.lineType.setText(lineType.getStrValue());
        // The independent-billing block is hidden only for LINE_INDEPENDENT lines and shown for
        // every other line type.
        if (lineType == ContractLineType.LINE_INDEPENDENT) {
            holder.lineIndependent.setVisibility(View.GONE);
        } else {
            holder.lineIndependent.setVisibility(View.VISIBLE);
        }
        // A null charge unit is mapped to UNKNOWN's value before the lookup, and UNKNOWN is drawn
        // as a dash.
        ContractChargeUnitType chargeUnitType = ContractChargeUnitType
                .getEnumForId(linePriceListVO.getChargeUnit() != null ? linePriceListVO.getChargeUnit() : ContractChargeUnitType.UNKNOWN.getValue());
        if (chargeUnitType == ContractChargeUnitType.UNKNOWN) {
            holder.chargeUnit.setText("--");
        } else {
            holder.chargeUnit.setText(chargeUnitType.getStrValue());
        }

        // 绘制距离
        if (linePriceListVO.getDistanceMax() == 0 && linePriceListVO.getDistanceMax() == 0) {
            // A zero maximum distance hides the whole distance row.
            holder.distanceLayout.setVisibility(View.GONE);
        } else {
            holder.distanceLayout.setVisibility(View.VISIBLE);
            // A maximum of -1 marks an open upper bound, so the minimum is shown instead: min 50
            // with max -1 gives ">50公里". Any other maximum, such as 100, gives "<=100公里".
            if (linePriceListVO.getDistanceMax() == -1) {
                holder.distance.setText(String.format(">%s公里", linePriceListVO.getDistanceMin()));
            } else {
                holder.distance.setText(String.format("<=%s公里", linePriceListVO.getDistanceMax()));
            }
        }
        ContractPriceType priceType = ContractPriceType.getEnumForId(linePriceListVO.getPriceType());
        holder.priceType.setText(priceType.getStrValue());
        // Range pricing swaps the single price text for the nested range list. Every other price
        // type shows the price text and hides the list.
        if (priceType == ContractPriceType.RANGE) {
            holder.price.setVisibility(View.GONE);
            holder.rangeList.setVisibility(View.VISIBLE);
            bindRangeList(holder.rangeList, linePriceListVO.getRangeList());
        } else {
            holder.price.setVisibility(View.VISIBLE);
            holder.rangeList.setVisibility(View.GONE);
        }
        // This runs in both branches and after the price type is drawn, so its first-range summary
        // and placeholders are the final text of the shared fields.
        bindPriceInfo(holder, chargeUnitType, linePriceListVO.getRangeList());
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView senderName;
        TextView receiveName;
        TextView spaces;
        TextView hours;
        TextView lineType;
        TextView priceType;
        TextView chargeUnit;
        LinearLayout distanceLayout;
        TextView distance;
        TextView price;
        RecyclerView rangeList;
        TextView startNumber;
        TextView minPrice;
        TextView maxPrice;
        // 是否独立计费
        LinearLayout lineIndependent;

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            senderName = itemView.findViewById(R.id.tvSenderName);
            receiveName = itemView.findViewById(R.id.tvReceiveName);
            spaces = itemView.findViewById(R.id.tvSpaces);
            hours = itemView.findViewById(R.id.tvHours);
            lineType = itemView.findViewById(R.id.tvLineType);
            priceType = itemView.findViewById(R.id.tvPriceType);
            chargeUnit = itemView.findViewById(R.id.tvChargeUnit);
            distanceLayout = itemView.findViewById(R.id.lltDistance);
            distance = itemView.findViewById(R.id.tvDistance);
            price = itemView.findViewById(R.id.tvPrice);
            rangeList = itemView.findViewById(R.id.rcyIntervalList);
            startNumber = itemView.findViewById(R.id.tvStartNumber);
            minPrice = itemView.findViewById(R.id.tvMinPrice);
            maxPrice = itemView.findViewById(R.id.tvMaxPrice);
            lineIndependent = itemView.findViewById(R.id.lltLineIndependent);
        }
    }
}
