/*
 * Fills EasyAdapter list rows for car rank groups with the group name and a count in brackets. The
 * count is the self or friend total when coopType matches those types, and the overall number for
 * any other value, including the default 0. Every row except the last shows a divider, and only
 * the last row shows a placeholder view instead. Taps on the name area pass through a debounce
 * proxy and then go to a listener stored in this class.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 描述：组织层级列表数据适配器
 *
 */
public class NewCarRankOrgListAdapter extends EasyAdapter<CarRankGroupVO,NewCarRankOrgListAdapter.RankOrgViewHolder> {

    /**
     * Set through setOnItemViewClickListener; while it is null, clicks end after the debounce
     * check.
     */
    private OnItemViewClickListener itemClickListener;
    /**
     * Read on every fill, so a change affects only rows filled after it is set.
     */
    private int coopType = 0;

    public NewCarRankOrgListAdapter(Context context) {
        super(context, R.layout.adapter_car_manage_org_list);
    }

    /**
     * 设置查询车辆类型
     * @param coopType
     */
    public void setCoopType(int coopType) {
        // Only stores the value; rows already filled keep their count until they are filled again.
        this.coopType = coopType;
    }

    @Override
    public void fillViewContent(CarRankGroupVO vo, RankOrgViewHolder holder, final int position) {
        holder.nameText.setText(vo.getCarRanksName());

        // Only the self and friend types have their own counts here; an affiliated type or any
        // other value shows getNum().
        if(this.coopType == CoopType.SelfCar.getValue()){
            holder.numText.setText(String.format("(%s)",vo.getSelfNum()));
        }else if(this.coopType == CoopType.FriendCar.getValue()){
            holder.numText.setText(String.format("(%s)",vo.getFriendNum()));
        }else{
            holder.numText.setText(String.format("(%s)",vo.getNum()));
        }

        // On the last item the divider is hidden and the placeholder is shown, and every other row
        // gets the reverse. Both views are set in each branch because views are reused.
        if(position == getCount()-1){
            holder.dividerLine.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }else{
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
        }

        // Only the name area takes clicks, and each listener instance creates its own debounce
        // proxy on the first click.
        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/NewCarRankOrgListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(itemClickListener != null){
                    // The final position parameter is captured, so the listener receives the index
                    // this view was filled for.
                    itemClickListener.onItemViewClick(v,position);
                }
            }
        });
    }

    /**
     * Looks up the five child views once per new content view so later fills only set values.
     */
    @Override
    public RankOrgViewHolder newViewHolder(View contentView) {
        RankOrgViewHolder holder = new RankOrgViewHolder();
        holder.nameLayout = contentView.findViewById(R.id.lltName);
        holder.nameText = contentView.findViewById(R.id.tvName);
        holder.numText = contentView.findViewById(R.id.tvNum);
        holder.dividerLine = contentView.findViewById(R.id.viewDividerLine);
        holder.emptyView = contentView.findViewById(R.id.emptyView);
        return holder;
    }

    /**
     * A plain holder object whose reuse EasyAdapter handles; dividerLine and emptyView switch
     * visibility with the row's position.
     */
    static class RankOrgViewHolder{
        LinearLayout nameLayout;
        TextView nameText;
        TextView numText;
        View dividerLine;
        View emptyView;// 占位View
    }

    /**
     * 设置列表项点击监听器
     * @param listener
     */
    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Callback for a tap on a row's name area, with the tapped view and the row's list index.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);
    }
}
