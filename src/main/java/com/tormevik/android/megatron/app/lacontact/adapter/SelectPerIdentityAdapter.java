/*
 * Shows identity types as tappable tags and styles a tag as selected when its value is in the set
 * given to setSelectedPerIdentitySet. The adapter only reads that set, and taps pass through the
 * inherited listener with the row index, so whoever owns the set updates it and refreshes the
 * list.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PerIdentityType;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Set;

/**
 * 选择人员标识适配器
 */
public class SelectPerIdentityAdapter extends CustomAdapter<PerIdentityType, SelectPerIdentityAdapter.PerIdentityViewHolder> {

    /**
     * Values of the selected identities, held by reference from the caller; null counts as nothing
     * selected.
     */
    private Set<String> selectedIdentities;

    public SelectPerIdentityAdapter(Context context) {
        super(context, R.layout.adapter_select_per_identity);
    }

    public void setSelectedPerIdentitySet(Set<String> selectedIdentities) {
        this.selectedIdentities = selectedIdentities;
    }

    @Override
    public PerIdentityViewHolder createViewHolder(View convertView) {
        return new PerIdentityViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull PerIdentityViewHolder holder, final int position) {
        final int clickPosition = holder.getAdapterPosition();
        PerIdentityType item = getDataByPosition(clickPosition);

        // The label comes from getStrValue while the selection test uses getValue, so the set must
        // hold values, not labels.
        holder.identityText.setText(item.getStrValue());

        // Each branch sets both the background and the text color, so a recycled row drops its
        // previous style.
        if(selectedIdentities != null && selectedIdentities.contains(item.getValue())){
            holder.identityText.setBackgroundResource(R.drawable.bg_orange_radius_3dp);
            holder.identityText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.identityText.setBackgroundResource(R.drawable.bg_grey_radius_3dp);
            holder.identityText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
        }

        // Only the text view is clickable, not the whole row; a fresh listener on each bind makes
        // its proxy on the first tap and stops there when onClickProxy returns true.
        holder.identityText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectPerIdentityAdapter$1", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, clickPosition);
                }
            }
        });
    }

    static class PerIdentityViewHolder extends RecyclerView.ViewHolder {
        TextView identityText;

        PerIdentityViewHolder(View itemView) {
            super(itemView);
            identityText = (TextView) itemView.findViewById(R.id.tvIdentity);
        }
    }
}
