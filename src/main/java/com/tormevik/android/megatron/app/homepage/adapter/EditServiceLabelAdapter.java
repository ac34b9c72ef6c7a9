/*
 * Renders service labels as chips whose look depends on whether the label's name is in the set
 * given through setSelectedServiceLabelSet; labels of type 2 also show a delete icon. Taps on the
 * chip and on the delete icon both go to the shared item-view listener with the row position, so
 * the listener tells them apart by the view it receives. Icons come through the image loader,
 * which is skipped when the view already shows the same URL.
 */
package com.tormevik.android.megatron.app.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.homepage.ServiceLabelInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Set;

/**
 * 编辑服务标签列表适配器
 */
public class EditServiceLabelAdapter extends CustomAdapter<ServiceLabelInfo, EditServiceLabelAdapter.EditServiceLabelViewHolder> {

    /**
     * 已被选中的服务标签集合
     */
    private Set<String> selectedLabels;

    public EditServiceLabelAdapter(Context context) {
        super(context, R.layout.adapter_edit_service_label);
    }

    @Override
    public EditServiceLabelViewHolder createViewHolder(View itemView) {
        return new EditServiceLabelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EditServiceLabelViewHolder editServiceLabelViewHolder, int position) {
        int adapterPosition = editServiceLabelViewHolder.getAdapterPosition();
        ServiceLabelInfo bean = dataList.get(adapterPosition);
        String labelName = bean.getName();
        editServiceLabelViewHolder.nameView.setText(labelName);
        // Selection is matched by name: with no set, or with an empty name, the label is drawn
        // unselected. Color, icon and background are set in both branches because recycled holders
        // keep the previous row's look.
        if (selectedLabels != null && StringUtils.isNotEmpty(labelName) && selectedLabels.contains(labelName)) {
            editServiceLabelViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            loadIcon(editServiceLabelViewHolder.iconView, bean.getCheckedIconUrl());
            editServiceLabelViewHolder.labelLayout.setBackgroundResource(R.drawable.bg_white_orange_round);
        } else {
            editServiceLabelViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            loadIcon(editServiceLabelViewHolder.iconView, bean.getDefaultIconUrl());
            editServiceLabelViewHolder.labelLayout.setBackgroundResource(R.drawable.bg_white_grey_round);
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout for labels of every
        // other type.
        if (bean.getServiceLabelType() == 2) {
            editServiceLabelViewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            editServiceLabelViewHolder.deleteView.setVisibility(View.INVISIBLE);
        }

        // Fresh listeners are attached on every bind. They capture the position read at bind time,
        // so they report the row as it was when it was last bound.
        editServiceLabelViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：被代理拦截时不处理本次点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/adapter/EditServiceLabelAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

        editServiceLabelViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/adapter/EditServiceLabelAdapter$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is the bean's hash code, so two beans with equal hashes get the same id.
        ServiceLabelInfo bean = dataList.get(position);
        return bean.hashCode();
    }

    private void loadIcon(ImageView imageView, String imageUrl) {
        // The view's tag remembers the last URL sent to it. A rebind with the same URL skips the
        // load, while a null URL leaves the tag null and is loaded again on every bind.
        String oldImageUrl = (String) imageView.getTag();
        if (oldImageUrl == null || !oldImageUrl.equals(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, OptionsUtils.getImageLoadOptions());
            imageView.setTag(imageUrl);
        }
    }

    public void setSelectedServiceLabelSet(Set<String> selectedLabels) {
        // The set is kept by reference. Changes to it, or a new set, show only on rows bound
        // afterwards, since this method does not refresh the list.
        this.selectedLabels = selectedLabels;
    }

    static class EditServiceLabelViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        LinearLayout labelLayout;
        ImageView iconView;
        TextView nameView;
        ImageView deleteView;

        EditServiceLabelViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rltItemView);
            labelLayout = itemView.findViewById(R.id.lltLabel);
            iconView = itemView.findViewById(R.id.imvIcon);
            nameView = itemView.findViewById(R.id.tvName);
            deleteView = itemView.findViewById(R.id.imvDelete);
        }
    }
}
