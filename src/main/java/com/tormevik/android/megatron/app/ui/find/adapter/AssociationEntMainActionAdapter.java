/*
 * Binds a list of action entries, each an icon resource and a name, into rows of the
 * adapter_association_ent_main_action layout and passes row taps to the click listener held by
 * CustomAdapter. CustomAdapter inflates the layout and hands the view to createViewHolder, and
 * onBindViewHolder then fills the row from the entry at the holder's layout position.
 */
package com.tormevik.android.megatron.app.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.AssociationEntMainActionInfo;

public class AssociationEntMainActionAdapter extends CustomAdapter<AssociationEntMainActionInfo, AssociationEntMainActionAdapter.ActionViewHolder> {

    public AssociationEntMainActionAdapter(Context context) {
        super(context, R.layout.adapter_association_ent_main_action);
    }

    @Override
    public ActionViewHolder createViewHolder(View view) {
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        // The entry is chosen by the holder's layout position rather than the passed position, and
        // the click handler captures this same value, so a tap reports the position the row had
        // when it was last bound.
        int adapterPosition = holder.getLayoutPosition();

        AssociationEntMainActionInfo entMainActionInfo = getDataByPosition(adapterPosition);

        holder.iconView.setImageResource(entMainActionInfo.getIcon());
        holder.nameView.setText(entMainActionInfo.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

    }

    /**
     * Keeps the icon and name views, which are looked up once for each inflated row.
     */
    static class ActionViewHolder extends RecyclerView.ViewHolder{

        ImageView iconView;
        TextView nameView;

        ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imvIcon);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }

}
