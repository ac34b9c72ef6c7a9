/*
 * Renders the capital-flow list, where each row is one money movement and some rows also carry a
 * month header. onBindViewHolder fills the header through bindGroupHeader, the signed and coloured
 * amount through setAmountText, the reformatted time and the category icon, and hides the bottom
 * divider before a new group. Month totals come from a map set by setMonthInOutCountMap, keyed by
 * the same year-month text the header shows. Taps on the month label and on the row body both go
 * to onItemViewClickListener with the row position.
 */
package com.tormevik.android.megatron.app.entpurse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowListVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;

/**
 * 资金流水列表Adapter
 */
public class CapitalFlowListAdapter extends CustomAdapter<CapitalFlowListVO, CapitalFlowListAdapter.ViewHolder2> {

    /**
     * Keyed by month text in the "yyyy年MM月" form built in bindGroupHeader; a key in any other form
     * never matches. The map is held by reference.
     */
    private HashMap<String, String> monthInOutCountMap;

    public CapitalFlowListAdapter(Context context) {
        super(context, R.layout.adapter_capital_flow_list);
    }

    /**
     * Only stores the map; rows already on screen keep their old totals until they are rebound.
     */
    public void setMonthInOutCountMap(HashMap<String, String> monthInOutCountMap) {
        this.monthInOutCountMap = monthInOutCountMap;
    }

    /**
     * Only items whose isShowGroup is true show the header; others hide it with GONE so it takes
     * no space. The apply time is reformatted from "yyyy-MM-dd HH:mm:ss" to year and month, and
     * that text looks up the total. When the month is empty, the map is null or the key is absent,
     * the total is cleared with null, so a recycled row cannot keep another month's total.
     */
    private void bindGroupHeader(CapitalFlowListAdapter.ViewHolder2 holder, CapitalFlowListVO vo) {
        if (vo.isShowGroup()) {
            holder.llMonthCount.setVisibility(View.VISIBLE);

            String month = DateUtil.convertDateFormat(vo.getApplyTime(), "yyyy-MM-dd HH:mm:ss",
                    "yyyy年MM月");
            holder.tvMonth.setText(month);

            if (StringUtils.isNotEmpty(month) && monthInOutCountMap != null &&
                monthInOutCountMap.containsKey(month)) {
                holder.tvInOutCount.setText(monthInOutCountMap.get(month));
            } else {
                holder.tvInOutCount.setText(null);
            }
        } else {
            holder.llMonthCount.setVisibility(View.GONE);
        }
    }

    private void setAmountText(TextView tvAmount, String amount, String inOutType) {
        StringBuilder stringBuilder = new StringBuilder();
        int color;
        if ("1".equals(inOutType)) {
            stringBuilder.append("+");
            color = context.getResources().getColor(R.color.colorPrimary);
        } else if ("2".equals(inOutType)) {
            stringBuilder.append("-");
            color = context.getResources().getColor(R.color.font_color_1E0B02);
        } else {
            color = context.getResources().getColor(R.color.font_color_1E0B02);
        }
        stringBuilder.append(DoubleUtil.moneyToFormatDisplayText(StringUtils.toDouble(amount)));
        tvAmount.setText(stringBuilder);
        tvAmount.setTextColor(color);
    }

    /**
     * Each of the six listed category codes picks its own icon; any other code, null included,
     * gets the normal icon.
     */
    public void drawImvCategory(ImageView imvCategory, String categoryCode) {
        if ("WLDD".equals(categoryCode)) {
            imvCategory.setImageResource(R.drawable.icon_capital_flow_category_wldd);
        } else if ("XFDD".equals(categoryCode)) {
            imvCategory.setImageResource(R.drawable.icon_capital_flow_category_xfdd);
        } else if ("GZDD".equals(categoryCode)) {
            imvCategory.setImageResource(R.drawable.icon_capital_flow_category_gzdd);
        } else if ("TX".equals(categoryCode)) {
            imvCategory.setImageResource(R.drawable.icon_capital_flow_category_tx);
        } else if ("CZ".equals(categoryCode)) {
            imvCategory.setImageResource(R.drawable.icon_capital_flow_category_cz);
        } else if ("TK".equals(categoryCode)) {
            imvCategory.setImageResource(R.drawable.icon_capital_flow_category_tk);
        } else {
            imvCategory.setImageResource(R.drawable.icon_capital_flow_category_normal);
        }
    }

    @Override
    public ViewHolder2 createViewHolder(View view) {
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder2 holder, int position1) {
        int position = holder.getAdapterPosition();
        CapitalFlowListVO vo = getDataByPosition(position);

        bindGroupHeader(holder, vo);

        holder.tvTitle.setText(vo.getTitle());
        setAmountText(holder.tvAmount, vo.getAmount(), vo.getInOutType());
        holder.tvCategoryName.setText(vo.getCategoryName());
        holder.tvApplyTime.setText(DateUtil.convertDateFormat(vo.getApplyTime(), "yyyy-MM-dd HH:mm:ss",
                "yyyy年MM月dd日 HH:mm:ss"));
        drawImvCategory(holder.imvCategory, vo.getCategoryCode());

        // The bottom divider is hidden on the last row and on any row whose next item starts a new
        // group. For example, if item 4 has isShowGroup true, row 3's divider is hidden while row
        // 4's depends on item 5.
        if (position == getItemCount() - 1) {
            holder.viewDividerBottom.setVisibility(View.GONE);
        } else {
            CapitalFlowListVO nextVO = getDataByPosition(position + 1);
            if (nextVO.isShowGroup()) {
                holder.viewDividerBottom.setVisibility(View.GONE);
            } else {
                holder.viewDividerBottom.setVisibility(View.VISIBLE);
            }
        }

        // When the proxy's onClickProxy returns true the tap is dropped; otherwise the position
        // read at this bind is passed on. Both listeners are replaced each time the row is bound
        // again.
        holder.tvMonth.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/CapitalFlowListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });

        holder.lltCapitalFlowInfo.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/CapitalFlowListAdapter$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    /**
     * Holds the views of one row; the month header block and the clickable body are separate
     * layouts.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        private LinearLayout llMonthCount;
        private TextView tvMonth;
        private TextView tvInOutCount;
        private TextView tvTitle;
        private TextView tvAmount;
        private TextView tvCategoryName;
        private TextView tvApplyTime;
        private ImageView imvCategory;
        private View viewDividerBottom;
        private LinearLayout lltCapitalFlowInfo;

        ViewHolder2(View view) {
            super(view);

            llMonthCount = view.findViewById(R.id.lltMonthCount);
            tvMonth = view.findViewById(R.id.tvMonth);
            tvInOutCount = view.findViewById(R.id.tvInOutCount);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvCategoryName = view.findViewById(R.id.tvCategoryName);
            tvApplyTime = view.findViewById(R.id.tvApplyTime);
            viewDividerBottom = view.findViewById(R.id.viewDividerBottom);
            lltCapitalFlowInfo = view.findViewById(R.id.lltCapitalFlowInfo);
            imvCategory = view.findViewById(R.id.imvCategory);
        }
    }
}
