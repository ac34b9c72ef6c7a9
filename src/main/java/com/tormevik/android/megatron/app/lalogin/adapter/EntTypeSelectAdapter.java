/*
 * Shows EntTypeInfoVO entries as selectable rows, highlights the row whose entTypeCode matches a
 * stored code, and passes row taps to the listener inherited from CustomAdapter. The selected code
 * is set from outside through setCurrentCheckedTypeCode and read on each bind, so a row changes
 * its look only when it is bound again. Icons are loaded through ImageLoader only when the URL
 * differs from the one last requested for that ImageView, which the view's tag remembers.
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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeInfoVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EntTypeSelectAdapter extends CustomAdapter<EntTypeInfoVO, EntTypeSelectAdapter.ItemViewHolder> {

    /**
     * Compared with each item's entTypeCode in onBindViewHolder. While it is empty, no row is
     * highlighted.
     */
    private String checkedTypeCode;// 标记当前已选中的类型Code

    public EntTypeSelectAdapter(Context context) {
        super(context, R.layout.adapter_ent_type_select);
    }

    /**
     * The ImageView tag holds the last URL requested for that view. A rebind with the same URL,
     * such as after a selection change, leaves the loaded image in place instead of reloading it.
     * An empty tag or a different URL stores the new URL and starts a load.
     */
    private void loadIconIfChanged(String iconUrl, ImageView logoImage) {
        String oldIconUrl = (String) logoImage.getTag();
        if (StringUtils.isEmpty(oldIconUrl) || !oldIconUrl.equals(iconUrl)) {
            logoImage.setTag(iconUrl);
            ImageLoader.getInstance().displayImage(iconUrl, logoImage, OptionsUtils.getDefaultEntTypeOptions());
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the element's hashCode widened to long, so two elements with equal hash codes
        // get the same id.
        return dataList.get(position).hashCode();
    }

    public void setCurrentCheckedTypeCode(String currentCheckedTypeCode) {
        // Only stores the code; the rows show the new selection once they are bound again.
        this.checkedTypeCode = currentCheckedTypeCode;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        EntTypeInfoVO typeVO = getDataByPosition(adapterPosition);
        holder.nameText.setText(typeVO.getName());
        // Both branches set the background and the text color, so a recycled holder never keeps
        // the highlight of the row it showed before.
        if (StringUtils.isNotEmpty(checkedTypeCode) && checkedTypeCode.equals(typeVO.getEntTypeCode())) {
            holder.contentLayout.setBackgroundResource(R.drawable.bg_26f66e2c_solid_f66e2c_stroke_radius_4dp);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.contentLayout.setBackgroundResource(R.color.white);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
        loadIconIfChanged(typeVO.getIconUrl(), holder.logoImage);

        // Taps anywhere on the row are passed on with the position captured at this bind, unless
        // the proxy rejects the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/adapter/EntTypeSelectAdapter$1",
                        "onClick", new Object[]{view});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });

        // The first row gets no top padding, and every later row gets a top gap of dip2px(context,
        // 8). All rows share the same right padding of dip2px(context, 16).
        if (adapterPosition == 0){
            holder.itemLayout.setPadding(0, 0, DensityUtils.dip2px(context, 16), 0);
        } else {
            holder.itemLayout.setPadding(0, DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 16), 0);
        }
    }

    /**
     * Keeps the row's views per holder. itemLayout carries the spacing padding and contentLayout
     * carries the selection background.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{

        LinearLayout itemLayout;
        LinearLayout contentLayout;
        ImageView logoImage;
        TextView nameText;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            contentLayout = itemView.findViewById(R.id.lltContent);
            logoImage = itemView.findViewById(R.id.imvLogo);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
