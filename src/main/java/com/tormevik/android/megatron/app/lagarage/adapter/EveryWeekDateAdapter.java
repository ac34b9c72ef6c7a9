/*
 * Shows a list of date strings as day-of-month labels, all drawn in one text color set through
 * setColorId. A click on a row reports its adapter position to the inherited item click listener,
 * once the click proxy passes the click.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EveryWeekDateAdapter extends CustomAdapter<String,EveryWeekDateAdapter.ViewHolder> {

    /**
     * Color resource id applied to every row; a change shows on rows as they are next bound.
     */
    private int colorId = R.color.font_color_grey;

    public EveryWeekDateAdapter(Context context) {
        super(context , R.layout.adapter_every_week_date);
    }

    public void setColorId(int colorId){
        this.colorId = colorId;
    }


    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // No offset is applied here, so the adapter position is used directly as the index into
        // dataList.
        final int pos = holder.getAdapterPosition();
        String item = dataList.get(pos);
        // Each item is parsed with the pattern yyyy-MM-dd and shown with the pattern d, the day of
        // the month without a leading zero.
        holder.dateView.setText(DateUtil.convertDateFormat(item,"yyyy-MM-dd","d"));
        holder.dateView.setTextColor(context.getResources().getColor(colorId));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily for each listener; when onClickProxy returns true
                // the click goes no further.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/EveryWeekDateAdapter$1", "onClick",new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, pos);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;

        public ViewHolder(View view) {
            super(view);
            dateView = findViewById(R.id.tvDate);
        }

        /**
         * Looks up a child of the row view and casts it, unchecked, to whatever view type the
         * caller assigns it to.
         */
        public final <T extends View> T findViewById(int id) {
            return (T)this.itemView.findViewById(id);
        }
    }
}
