/*
 * Binds recharge records into list rows, each showing bank name, formatted amount, a status label
 * and a reformatted timestamp. A row also shows a month header when its record's isShowGroup() is
 * true. The header's total text is looked up in monthCountMap, keyed by the record's month text,
 * so setMonthCountMap should be called before rows are bound; otherwise the header total is
 * cleared. Bottom dividers are hidden on the last row and on any row whose next record starts a
 * new month group. Taps on the month text or the record body go to the inherited
 * onItemViewClickListener with the row's position, unless ClickMethodProxy claims the click first.
 */
package com.tormevik.android.megatron.app.entpurse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.RechargeListVO;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;

/**
 * 充值记录列表适配器
 */
public class RechargeListAdapter extends CustomAdapter<RechargeListVO, RechargeListAdapter.RechargeListViewHolder> {

    /**
     * 月份统计map: key 月份，value 该月统计显示文本
     */
    private HashMap<String, String> monthCountMap;

    public RechargeListAdapter(Context context) {
        // Every row inflates the same layout; the month header is part of each row and is shown or
        // hidden per record.
        super(context, R.layout.adapter_recharge_list);
    }

    /**
     * Caches each row's child views once, so binding does not repeat findViewById lookups.
     */
    static class RechargeListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout monthCountLayout;  // 月份布局
        TextView monthText;
        TextView amountCountText;
        LinearLayout rechargeInfoLayout;
        TextView bankNameText;
        TextView amountText;
        TextView statusText;
        TextView dateTimeText;
        View dividerBottom;

        RechargeListViewHolder(@NonNull View itemView) {
            super(itemView);
            monthCountLayout = itemView.findViewById(R.id.lltMonthCount);
            monthText = itemView.findViewById(R.id.tvMonth);
            amountCountText = itemView.findViewById(R.id.tvAmountCount);
            rechargeInfoLayout = itemView.findViewById(R.id.lltRechargeInfo);
            bankNameText = itemView.findViewById(R.id.tvBankName);
            amountText = itemView.findViewById(R.id.tvAmount);
            statusText = itemView.findViewById(R.id.tvStatus);
            dateTimeText = itemView.findViewById(R.id.tvDateTime);
            dividerBottom = itemView.findViewById(R.id.viewDividerBottom);
        }
    }

    /**
     * Keys must be in the same "yyyy年MM月" text that bindMonthGroup derives from a record's date.
     * The reference is stored as given, and rows already on screen only pick up a new map when
     * they are bound again.
     */
    public void setMonthCountMap(HashMap<String, String> map) {
        this.monthCountMap = map;
    }

    @Override
    public RechargeListViewHolder createViewHolder(View itemView) {
        return new RechargeListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeListViewHolder holder, int position) {
        // The position is captured once at bind time. Both click listeners below report this
        // bind-time value, not the holder's current position.
        final int[] adapterPosition = {holder.getAdapterPosition()};
        final int[] itemCount = {getItemCount()};

        RechargeListVO rechargeListVO = getDataByPosition(adapterPosition[0]);
        bindMonthGroup(holder, rechargeListVO);
        PurseUtil.drawBankName(holder.bankNameText, rechargeListVO.getBankName(), rechargeListVO.getBankCardNo());
        holder.amountText.setText(DoubleUtil.moneyToFormatDisplayText(rechargeListVO.getAmount()));
        bindStatus(rechargeListVO.getStatus(), holder.statusText);

        String date = DateUtil.convertDateFormat(rechargeListVO.getDateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss");
        holder.dateTimeText.setText(date);

        // On the last row there is no next record to inspect, so the divider is simply hidden; for
        // example, with 5 items, position 4 hides it.
        if (adapterPosition[0] == itemCount[0] - 1) {
            holder.dividerBottom.setVisibility(View.GONE);
        } else {
            // 如果属于新分组，则隐藏底部分隔线
            int nextAdapterPosition = adapterPosition[0] + 1;
            // Reading position + 1 is always in range here, because the last row was handled
            // above.
            RechargeListVO nextRechargeListVO = getDataByPosition(nextAdapterPosition);
            // When the next record opens a new month, its header marks the boundary, so this row's
            // divider is hidden; otherwise the divider is shown, which also resets a recycled
            // view.
            if (nextRechargeListVO.isShowGroup()) {
                holder.dividerBottom.setVisibility(View.GONE);
            } else {
                holder.dividerBottom.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is set on every bind, replacing the one left from the view's previous
        // record.
        holder.monthText.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first tap and kept for the life of this listener instance.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/RechargeListAdapter$1",
                        "onClick", new Object[]{v});
                // When onClickProxy returns true, the tap is dropped and the item listener is not
                // called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The listener field comes from CustomAdapter and may be unset, in which case taps
                // do nothing.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition[0]);
                }
            }
        });

        // Same forwarding as the month text, but for taps on the record body; both report the same
        // position, so a receiver has to tell them apart by the view passed.
        holder.rechargeInfoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/RechargeListAdapter$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition[0]);
                }
            }
        });
    }

    /**
     * 设置月份分组顶部信息
     *
     * @param holder        ViewHolder
     * @param rechargeListVO RechargeListVO
     */
    private void bindMonthGroup(RechargeListViewHolder holder, RechargeListVO rechargeListVO) {
        // 显示月份分组
        if (rechargeListVO.isShowGroup()) {
            // The full "yyyy-MM-dd HH:mm:ss" timestamp is reduced to its year and month; this one
            // string is both the header label and the monthCountMap lookup key.
            String date = DateUtil.convertDateFormat(rechargeListVO.getDateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");

            holder.monthCountLayout.setVisibility(View.VISIBLE);
            holder.monthText.setText(date);

            // An empty converted date (such as an unparsable timestamp) cannot match a key, so the
            // total is cleared instead.
            if (StringUtils.isNotEmpty(date)) {
                if (monthCountMap != null && monthCountMap.containsKey(date)) {
                    String amountCount = monthCountMap.get(date);
                    holder.amountCountText.setText(amountCount);
                } else {
                    // The total is cleared explicitly so that a recycled row does not keep a
                    // previous month's total.
                    holder.amountCountText.setText(null);
                }
            } else {
                holder.amountCountText.setText(null);
            }
        } else {
            // The header text is left unchanged and only hidden; it is rewritten whenever a
            // grouped record is bound to this view.
            holder.monthCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the status code to a label and colour: "1" gives "成功" in the grey resource colour, "2"
     * gives "失败" in red, and any other value, null included, gives "未知" in grey. Because the
     * literal is the receiver of equals, a null status falls to the default without error.
     */
    private void bindStatus(String status, TextView statusText) {
        int color = context.getResources().getColor(R.color.font_color_8E8580);
        String content = "未知";
        if ("1".equals(status)) {
            color = context.getResources().getColor(R.color.font_color_8E8580);
            content = "成功";
        } else if ("2".equals(status)) {
            color = Color.parseColor("#FF0000");
            content = "失败";
        }
        statusText.setText(content);
        statusText.setTextColor(color);
    }
}
