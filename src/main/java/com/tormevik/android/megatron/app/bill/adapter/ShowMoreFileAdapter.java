/*
 * Shows the full list of attachments behind a "show more" entry, one row per EnclosureInfoVO with
 * its name and an icon for a picture or other file. The adapter position is used as the data
 * index, and the divider is dropped under the last row. A tap passes that index to
 * onItemViewClickListener once ClickMethodProxy lets it through.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.EnclosureInfoVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * ‘查看更多’附件适配器
 */
public class ShowMoreFileAdapter extends CustomAdapter<EnclosureInfoVO, ShowMoreFileAdapter.FileViewHolder> {

    public ShowMoreFileAdapter(Context context) {
        super(context, R.layout.adapter_show_more_file);
    }

    @Override
    public FileViewHolder createViewHolder(View rootView) {
        return new FileViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        int currClickPosition = holder.getAdapterPosition();
        EnclosureInfoVO vo = getDataByPosition(currClickPosition);
        holder.nameText.setText(vo.getName());

        // Picture attachments get the picture icon; everything else, whatever its type, gets the
        // generic file icon.
        if (vo.isPictureFile()) {
            holder.typeImage.setBackgroundResource(R.drawable.icon_enclosure_list_picture);
        } else {
            holder.typeImage.setBackgroundResource(R.drawable.icon_enclosure_list_file);
        }

        // With five attachments, index 4 hides its divider and indexes 0 to 3 keep it; both
        // branches run so recycled rows are reset.
        if (currClickPosition == getItemCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created on the first tap and kept for later taps on this listener; a true result
                // from onClickProxy drops the tap.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/ShowMoreFileAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, currClickPosition);
                }
            }
        });
    }

    /**
     * ViewHolder
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {

        ImageView typeImage;

        TextView nameText;

        View lineView;

        FileViewHolder(View itemView) {
            super(itemView);

            typeImage = itemView.findViewById(R.id.imvType);
            nameText = itemView.findViewById(R.id.tvName);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
