/*
 * Binds a list of City items to rows. The row whose code equals the stored selected code is drawn
 * in the primary color, in bold, with a check icon, and only the last row shows a bottom divider.
 * Each row click first passes through a ClickMethodProxy and then reaches the click listener
 * inherited from CustomAdapter, along with the row's position. The owner sets the data and the
 * selected code, then calls notifyDataSetChanged so the highlight moves.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.tormevik.android.megatron.app.bean.cityselect.City;

/**
 * 功能描述：级联选择城市的adapter
 * <p>
 */
public class SelectCityAdapter extends CustomAdapter<City,SelectCityAdapter.MyViewHolder> {

    /**
     * Compared with each City code on bind; no row is highlighted until this is set to a matching
     * code.
     */
    private String selectedCityCode;

    public SelectCityAdapter(Context context){
        super(context, R.layout.adapter_select_city);
    }

    //用于记录选中的城市code，以便显示选中城市是蓝色并且打钩
    public void setSelectedCityCode(String selectedCityCode) {
        this.selectedCityCode = selectedCityCode;
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The click listener below captures the position read from the holder at bind time, so a
        // click reports the position the row had when it was last bound.
        final int currentPosition = holder.getBindingAdapterPosition();
        City selectCity = getDataByPosition(currentPosition);
        holder.tvName.setText(selectCity.getRegName());

        // Both branches set every style property because a recycled holder keeps the look of
        // whatever row it showed before.
        if(StringUtils.equals(selectedCityCode, selectCity.getCode())){
            //需要选中
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.iconHook.setVisibility(View.VISIBLE);
        }else{
            holder.tvName.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.iconHook.setVisibility(View.GONE);
        }

        //最后一项底部间隔线
        if(currentPosition == getItemCount() - 1){
            holder.viewBottom.setVisibility(View.VISIBLE);
        }else{
            holder.viewBottom.setVisibility(View.GONE);
        }

        holder.lltName.setOnClickListener(new View.OnClickListener() {
            // Each bind installs a new listener, so every listener carries its own proxy, created
            // on its first click.
            private ClickMethodProxy $$clickProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if ($$clickProxy == null) {
                    $$clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ui/cityselect/SelectCityAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the click is dropped and the item listener is not
                // called.
                if ($$clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(v, currentPosition);
            }
        });
    }

    /**
     * Looks up the four row views once from adapter_select_city so binding doesn't repeat
     * findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lltName;
        TextView tvName;
        ImageView iconHook;
        View viewBottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            lltName = (LinearLayout) itemView.findViewById(R.id.lltName);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            iconHook = (ImageView) itemView.findViewById(R.id.iconHook);
            viewBottom = itemView.findViewById(R.id.viewBottom);
        }
    }
}
