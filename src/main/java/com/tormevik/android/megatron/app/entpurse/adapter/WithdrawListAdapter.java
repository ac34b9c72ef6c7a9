/*
 * Shows withdrawal records in a RecyclerView list split into month groups. A record whose
 * isShowGroup flag is set shows a month header, with a total looked up in the map given to
 * setMonthCountMap. Every record shows its bank, amount, status and application time, and, unless
 * the enterprise is a goods enterprise, the balance account it came from. The bottom divider is
 * hidden on the last record and on any record followed by a group header, so each group ends
 * without a line. Clicks on the header and on the record body first pass a repeated-click check,
 * then go to onItemViewClickListener with the position read at bind time.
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
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawListVO;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;

/**
 * 提现记录列表适配器
 */
public class WithdrawListAdapter extends CustomAdapter<WithdrawListVO, WithdrawListAdapter.WithdrawListViewHolder> {

    /**
     * Maps a month string in the "yyyy年MM月" form built in bindMonthGroup to its total text. While
     * it is null, every header shows no total.
     */
    private HashMap<String, String> monthCountMap;

    public WithdrawListAdapter(Context context) {
        super(context, R.layout.adapter_withdraw_list);
    }

    @Override
    public WithdrawListViewHolder createViewHolder(View view) {
        return new WithdrawListViewHolder(view);
    }

    /**
     * Only the reference is stored. Rows already on screen keep their old totals until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setMonthCountMap(HashMap<String, String> monthCountMap) {
        this.monthCountMap = monthCountMap;
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawListViewHolder holder, int position) {
        // The position is read once here and used for both data lookups and both click listeners
        // below.
        final int adapterPosition = holder.getAdapterPosition();
        WithdrawListVO dataBean = getDataByPosition(adapterPosition);
        bindMonthGroup(holder, dataBean);
        PurseUtil.drawBankName(holder.bankNameView, dataBean.getBankName(), dataBean.getBankCardNo());
        holder.amountView.setText(DoubleUtil.moneyToFormatDisplayText(dataBean.getAmount()));
        showStatus(dataBean.getStatus(), holder.statusView);
        // The "yyyy-MM-dd HH:mm:ss" date from the data is shown in the "yyyy年MM月dd日 HH:mm:ss"
        // form.
        holder.applyTimeView.setText(DateUtil.convertDateFormat(dataBean.getWithdrawApplyDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss"));
        if (PreferUtils.isGoodsEnt()) {
            holder.typeView.setVisibility(View.GONE);
        } else {
            holder.typeView.setVisibility(View.VISIBLE);
            // For any type other than 2, including 1, the text shows the income balance account
            // label.
            int type = dataBean.getType();// 提现类型 1：收入余额账户 2：充值余额账户
            if (2 == type) {
                holder.typeView.setText("充值余额账户");
            } else {
                holder.typeView.setText("收入余额账户");
            }
        }

        // Example with records 0 to 4 where record 3 starts a new month: records 2 and 4 hide the
        // divider, and records 0, 1 and 3 show it.
        if (adapterPosition == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            // Reading position + 1 stays within range only because the last position is handled by
            // the branch above.
            if (getDataByPosition(adapterPosition + 1).isShowGroup()) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        holder.monthView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created on the first click. Every bind makes a new listener, and so
                // a new proxy.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/WithdrawListAdapter$1",
                        "onClick", new Object[]{view});
                // When onClickProxy returns true, the click counts as a repeat and is dropped. The
                // class and method string tells the proxy which listener it is checking.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The clicked view is passed along, so the listener can tell the month header
                    // apart from the record body passed below.
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
        holder.withdrawInfoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/WithdrawListAdapter$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    /**
     * 绑定月份分组
     *
     * @param dataBean 当前数据项
     */
    private void bindMonthGroup(WithdrawListViewHolder holder, WithdrawListVO dataBean) {
        // The header depends only on the flag already set on the data; this method does not work
        // out where months change.
        if (dataBean.isShowGroup()) {
            String month = DateUtil.convertDateFormat(dataBean.getWithdrawApplyDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
            holder.monthLayout.setVisibility(View.VISIBLE);
            holder.monthView.setText(month);
            // If the month is empty or has no entry in the map, the total is cleared. This keeps a
            // recycled holder from showing the total of an earlier month.
            if (StringUtils.isNotEmpty(month) && monthCountMap != null && monthCountMap.containsKey(month)) {
                holder.amountCountView.setText(monthCountMap.get(month));
            } else {
                holder.amountCountView.setText(null);
            }
        } else {
            holder.monthLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Status "1" shows success and "4" partial success, both in the default font color; "2" shows
     * processing in blue and "3" failure in red. Any other value, including null, shows 未知 in the
     * default color.
     */
    private void showStatus(String status, TextView tvPurseStatus) {
        int color = context.getResources().getColor(R.color.font_color_8E8580);
        String statusText = "未知";
        if ("2".equals(status)) {
            color = Color.parseColor("#3B83EF");
            statusText = "处理中";
        } else if ("3".equals(status)) {
            color = Color.parseColor("#FF0000");
            statusText = "失败";
        } else if ("4".equals(status)) {
            color = context.getResources().getColor(R.color.font_color_8E8580);
            statusText = "部分成功";
        } else if ("1".equals(status)) {
            color = context.getResources().getColor(R.color.font_color_8E8580);
            statusText = "成功";
        }
        tvPurseStatus.setText(statusText);
        tvPurseStatus.setTextColor(color);
    }

    /**
     * Holds the views looked up once when a row is inflated, so binding does not search the layout
     * again.
     */
    static class WithdrawListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout monthLayout;// 月份布局
        TextView monthView;// 月份
        TextView amountCountView;// 每月金额统计

        LinearLayout withdrawInfoLayout;// 提现信息布局
        TextView bankNameView;// 银行名称
        TextView amountView;// 提现金额
        TextView statusView;// 状态
        TextView applyTimeView;// 申请时间
        TextView typeView;// 提现类型
        /**
         * The divider at the bottom of a record; onBindViewHolder shows or hides it.
         */
        View dividerView;

        WithdrawListViewHolder(View itemView) {
            super(itemView);
            monthLayout = (LinearLayout) itemView.findViewById(R.id.lltMonthCount);
            monthView = (TextView) itemView.findViewById(R.id.tvMonth);
            amountCountView = (TextView) itemView.findViewById(R.id.tvAmountCount);
            withdrawInfoLayout = (LinearLayout) itemView.findViewById(R.id.lltWithdrawInfo);
            bankNameView = (TextView) itemView.findViewById(R.id.tvBankName);
            amountView = (TextView) itemView.findViewById(R.id.tvAmount);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            applyTimeView = (TextView) itemView.findViewById(R.id.tvApplyTime);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            dividerView = itemView.findViewById(R.id.viewDividerBottom);
        }
    }
}
