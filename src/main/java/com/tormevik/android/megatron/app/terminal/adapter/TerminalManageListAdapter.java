/*
 * Binds each terminal entry to a RecyclerView row: number, state icon, optional organization name,
 * address and order number, action buttons and a power-outage tip. onBindViewHolder turns the
 * adapter position into a data index with getDataPosition and fills the row's views. It then hands
 * the buttons to bindButtons and the tip to bindOutageTip. listType is fixed at construction,
 * while hasHeader and outage are set through setters and read on each bind. Every click first
 * passes a ClickMethodProxy check and is then reported to the inherited onItemViewClickListener
 * with the data index.
 */
package com.tormevik.android.megatron.app.terminal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.DividerView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListButtonVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageState;
import com.tormevik.android.megatron.app.terminal.util.TerminalUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 终端管理列表适配器
 */
public class TerminalManageListAdapter extends CustomAdapter<TerminalManageListVO, TerminalManageListAdapter.ViewHolder> {

    /**
     * Fixed at construction. The value 1 selects the read-only row: no divider, no button row and
     * never an outage tip. Any other value shows the divider and whichever buttons the item's
     * button object allows.
     */
    private int listType; // 列表类型
    /**
     * Read on every bind by getDataPosition to decide whether two adapter positions or one are
     * skipped before the data list starts.
     */
    private boolean hasHeader;
    /**
     * Only a gate, since the tip also needs the item's GPS info to report a power outage. Setting
     * it does not refresh rows already bound; it applies from the next bind.
     */
    private boolean outage; // 是否显示断电提示


    public TerminalManageListAdapter(Context context, int listType) {
        super(context, R.layout.adapter_terminal_manage_list);
        this.listType = listType;
    }

    public void setIsRecyclerViewHaveHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setOutage(boolean outage){
        this.outage = outage;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Computed once here and captured by every click listener below, so clicks report the data
        // index the row had when it was last bound.
        final int dataPosition = getDataPosition(holder);

        TerminalManageListVO terminalManageListVO = getDataList().get(dataPosition);

        // 渲染编号
        holder.numberText.setText(terminalManageListVO.getNumber());

        // 渲染组织名称布局
        if (StringUtils.isNotEmpty(terminalManageListVO.getOrgName())) {
            holder.orgNameLayout.setVisibility(View.VISIBLE);
            holder.orgNameText.setText(terminalManageListVO.getOrgName());
        } else {
            holder.orgNameLayout.setVisibility(View.GONE);
        }

        // 渲染地址布局
        CarGpsInfo carGpsInfo = terminalManageListVO.getCarGpsInfo();
        // A latitude or longitude of exactly 0 counts as no position, so the address row is hidden
        // even when the other coordinate is set.
        if (carGpsInfo == null || carGpsInfo.getLat() == 0 || carGpsInfo.getLng() == 0) {
            holder.addressLayout.setVisibility(View.GONE);
        } else {
            holder.addressLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(carGpsInfo.getLocationInfo())) {
                holder.addressText.setText(carGpsInfo.getLocationInfo());
            } else {
                // With coordinates but no location text, the row still shows and invites a tap,
                // which reaches the address click listener below.
                holder.addressText.setText("点击查看");
            }
        }

        // 状态图标
        switch (TerminalManageState.getEnumForId(terminalManageListVO.getState())) {
            case LEISURE: // 空闲中
                holder.stateImage.setImageResource(R.drawable.icon_terminal_manage_state_leisure);
                break;
            case IN_USE: // 使用中
                holder.stateImage.setImageResource(R.drawable.icon_terminal_manage_state_in_use);
                break;
            case IN_MAINTENANCE: // 维保中
                holder.stateImage.setImageResource(R.drawable.icon_terminal_manage_state_in_maintenance);
                break;
        }

        // Both branches set the divider explicitly because RecyclerView reuses row views between
        // items, so a view left untouched keeps the previous item's visibility.
        if (listType == 1) {
            holder.divider.setVisibility(View.GONE);
            holder.buttonLayout.setVisibility(View.GONE); // 不渲染按钮
        } else {
            holder.divider.setVisibility(View.VISIBLE);

            // 设置按钮是否显示
            bindButtons(holder, dataPosition, terminalManageListVO.getButtonVo());
        }

        // 渲染订单编号布局
        if (StringUtils.isNotEmpty(terminalManageListVO.getOrderNumber())) {
            holder.orderNumberLayout.setVisibility(View.VISIBLE);
            holder.orderNumberText.setText(terminalManageListVO.getOrderNumber());
        } else {
            holder.orderNumberLayout.setVisibility(View.GONE);
        }

        // 渲染断电提示
        bindOutageTip(holder, carGpsInfo);

        // Each row listener first lets ClickMethodProxy decide whether to drop the click. Only
        // when the proxy returns false is the shared item listener told, and it receives the
        // clicked view so it can tell the address, the whole row and the order number apart.
        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Names this anonymous listener class and its method; the proxy receives this
                // together with the clicked view.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/adapter/TerminalManageListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });

        // Same flow as the address listener, for a tap anywhere on the row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/adapter/TerminalManageListAdapter$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
        // Same flow, for the order number row. The listener is set even when the row is GONE, but
        // a gone view receives no taps.
        holder.orderNumberLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/adapter/TerminalManageListAdapter$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });

    }

    /**
     * One position is always subtracted, and one more when hasHeader is true. For example, adapter
     * position 3 maps to data index 1 with a header and to 2 without one.
     */
    private int getDataPosition(ViewHolder holder) {
        return hasHeader ? holder.getAdapterPosition() - 2 : holder.getAdapterPosition() - 1;
    }

    /**
     * Uses INVISIBLE rather than GONE so the tip keeps its space and the row layout does not shift
     * when the tip toggles.
     */
    private void bindOutageTip(@NonNull ViewHolder holder, CarGpsInfo gpsInfo) {
        if (listType == 1) {
            holder.outageTipText.setVisibility(View.INVISIBLE);
        } else if (gpsInfo != null) {
            // Both the item's outage flag and the adapter-wide outage switch must be true for the
            // tip to show.
            if (gpsInfo.isPowerOutage() && outage) {
                holder.outageTipText.setVisibility(View.VISIBLE);
            } else {
                holder.outageTipText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.outageTipText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置绑定按钮
     *
     * @param holder   ViewHolder
     * @param position 当前位置
     * @param buttonVO 按钮对象
     */
    private void bindButtons(@NonNull ViewHolder holder, int position, TerminalManageListButtonVO buttonVO) {
        // A null button object hides the whole button row but leaves each button's visibility as
        // the last bind set it.
        if (buttonVO != null) {
            holder.distributionButton.setVisibility(buttonVO.isDistribution() ? View.VISIBLE : View.GONE);
            holder.repairButton.setVisibility(buttonVO.isRepair() ? View.VISIBLE : View.GONE);
            holder.checkTrackButton.setVisibility(buttonVO.isCheckTrack() ? View.VISIBLE : View.GONE);
            holder.bindHistoryButton.setVisibility(buttonVO.isBindHistory() ? View.VISIBLE : View.GONE);
            holder.toBindButton.setVisibility(buttonVO.isToBind() ? View.VISIBLE : View.GONE);
            holder.unbindButton.setVisibility(buttonVO.isUnbind() ? View.VISIBLE : View.GONE);
            holder.completeMaintenButton.setVisibility(buttonVO.isCompleteMainten() ? View.VISIBLE : View.GONE);

            // One listener serves all seven buttons, and the clicked view is passed on so the
            // receiver can tell them apart.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/adapter/TerminalManageListAdapter$4",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }

                    if (onItemViewClickListener != null) {
                        // Here position is the data index passed in from onBindViewHolder.
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                }
            };
            // 设置点击事件
            holder.distributionButton.setOnClickListener(onClickListener);
            holder.repairButton.setOnClickListener(onClickListener);
            holder.checkTrackButton.setOnClickListener(onClickListener);
            holder.bindHistoryButton.setOnClickListener(onClickListener);
            holder.toBindButton.setOnClickListener(onClickListener);
            holder.unbindButton.setOnClickListener(onClickListener);
            holder.completeMaintenButton.setOnClickListener(onClickListener);

            // Called only after all seven buttons have their visibility set, so it sees this
            // item's final set of buttons.
            TerminalUtil.drawLltButtonListVisible(holder.buttonLayout);

        } else {
            holder.buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every child view once per inflated row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText; // 编号
        private ImageView stateImage; // 状态
        private TextView orgNameText; // 组织名称
        private LinearLayout addressLayout; // 地址布局
        private TextView addressText; // 地址
        private Button distributionButton, repairButton, checkTrackButton, bindHistoryButton,
                toBindButton, unbindButton, completeMaintenButton; // 分配、报修、查看轨迹、绑定历史、去绑定、解绑、完成维保
        private LinearLayout buttonLayout; // 按钮布局
        private LinearLayout itemLayout;
        private DividerView divider;
        private LinearLayout orderNumberLayout;  // 订单编号布局
        private TextView orderNumberText;   //  订单编号
        private LinearLayout orgNameLayout;  // 组织名称布局
        private TextView outageTipText;
        private LinearLayout terminalInfoLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = findViewById(R.id.tvNum);
            stateImage = findViewById(R.id.imvState);
            orgNameText = findViewById(R.id.tvEntName);
            addressLayout = findViewById(R.id.lltAddress);
            addressText = findViewById(R.id.tvAddress);
            distributionButton = findViewById(R.id.btnDistribution);
            repairButton = findViewById(R.id.btnRepair);
            checkTrackButton = findViewById(R.id.btnCheckTrack);
            bindHistoryButton = findViewById(R.id.btnBindHistory);
            toBindButton = findViewById(R.id.btnToBind);
            unbindButton = findViewById(R.id.btnUnbind);
            completeMaintenButton = findViewById(R.id.btnCompleteMainten);
            buttonLayout = findViewById(R.id.lltButton);
            itemLayout = findViewById(R.id.lltItemView);
            divider = findViewById(R.id.dividerView);
            orderNumberLayout = findViewById(R.id.lltOrderNumber);
            orderNumberText = findViewById(R.id.tvOrderNumber);
            orgNameLayout = findViewById(R.id.lltEntName);
            outageTipText = findViewById(R.id.tvPowerOutageTip);
            terminalInfoLayout = findViewById(R.id.lltTerminalInfo);
        }

        /**
         * Generic, so each lookup assigns to the field's type without a cast. It searches only
         * this row's item view.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

}
