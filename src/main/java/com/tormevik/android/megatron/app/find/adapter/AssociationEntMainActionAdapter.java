/*
 * Binds quick-entry rows, each showing an icon from a drawable resource id and a name, and
 * forwards row clicks to onItemViewClickListener. The row's layout position is used directly as
 * the data index, with no offset.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.AssociationEntMainActionInfo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 社会组织主页快捷入口
 */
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
        // Captured once at bind time and used both for the data lookup and the position reported
        // on click; it is not updated if the row moves without being bound again.
        int tmpPosition = holder.getLayoutPosition();
        AssociationEntMainActionInfo item = getDataByPosition(tmpPosition);

        // getIcon must return a drawable resource id, because it is passed to setImageResource.
        holder.iconImage.setImageResource(item.getIcon());
        holder.nameText.setText(item.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // A true result from the click proxy drops the click before the item listener is
                // told.
                if(clickProxy == null){clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/AssociationEntMainActionAdapter$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {return;}
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, tmpPosition);
                }
            }
        });
    }

    static class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView nameText;

        ActionViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.imvIcon);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }

}
