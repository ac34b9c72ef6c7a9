/*
 * Shows a list of EntTypeInfoVO entries, each row with a name, a remark and an icon loaded through
 * ImageLoader, and passes row taps to the listener inherited from CustomAdapter. The base class
 * inflates R.layout.adapter_ent_type_info_select and gets its holders from createViewHolder.
 * onBindViewHolder then fills each holder and attaches a new click listener on every bind.
 */
package com.tormevik.android.megatron.app.lalogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeInfoVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EntTypeInfoSelectAdapter extends CustomAdapter<EntTypeInfoVO, EntTypeInfoSelectAdapter.ItemViewHolder> {

    public EntTypeInfoSelectAdapter(Context context) {
        super(context, R.layout.adapter_ent_type_info_select);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The item is looked up by the holder's adapter position. That same index, captured here
        // at bind time, is what a later click reports.
        int adapterPosition = holder.getAdapterPosition();
        EntTypeInfoVO typeVO = getDataByPosition(adapterPosition);
        holder.nameText.setText(typeVO.getName());
        holder.remarkText.setText(typeVO.getRemark());
        // The icon is requested on every bind with the shared default options. Nothing is compared
        // against the URL already shown in the view.
        ImageLoader.getInstance().displayImage(typeVO.getIconUrl(), holder.logoImage, OptionsUtils.getDefaultEntTypeOptions());

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            // The proxy is created on the first click and kept for the life of this listener. Each
            // bind installs a new listener, so each bind also starts with a new proxy.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/adapter/EntTypeInfoSelectAdapter$1",
                        "onClick", new Object[]{view});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    // A click the proxy rejects stops here and never reaches the item listener.
                    return;
                }
                // When no item listener is registered, a tap on the row does nothing.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    /**
     * Looks up the four row views once per holder, so binding does not search the view tree again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{

        LinearLayout contentLayout;
        ImageView logoImage;
        TextView nameText;
        TextView remarkText;

        ItemViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.lltContent);
            logoImage = itemView.findViewById(R.id.imvLogo);
            nameText = itemView.findViewById(R.id.tvName);
            remarkText = itemView.findViewById(R.id.tvRemark);
        }
    }
}
