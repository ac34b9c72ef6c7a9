/*
 * Shows the selected copy-to people as avatar tiles, with one extra add tile after them. The item
 * count is the data size plus one, and the final position is drawn as the add icon instead of a
 * person. Avatars load through a resize URL. A view-tag cache avoids reloading an unchanged image.
 * Taps on a person's delete icon and avatar, and on the add tile, all go to the shared item-view
 * click listener with the row index.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.widget.SquareImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 考核设置编辑抄送人列表适配器
 */
public class ExamineSetEditPersonAdapter extends CustomAdapter<ExamineSetPersonVO, ExamineSetEditPersonAdapter.SetEditPersonViewHolder> {

    public ExamineSetEditPersonAdapter(Context context) {
        super(context, R.layout.adapter_examine_set_edit_copy_person);
    }

    /**
     * The tag holds the last avatar URL shown. The same URL is skipped, and a different or null
     * tag triggers a load with the default person display options.
     */
    private void loadImage(SquareImageView imageView, String url) {
        String oldUrl = (String) imageView.getTag();
        if (oldUrl == null || !oldUrl.equals(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, OptionsUtils.getDefaultPersonAngleOptions());
            imageView.setTag(url);
        }
    }

    /**
     * Adds one slot for the trailing add tile. For example, 3 people give 4 items, with index 3 as
     * the add tile. An empty list still shows the add tile alone.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public SetEditPersonViewHolder createViewHolder(View itemView) {
        return new SetEditPersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SetEditPersonViewHolder holder, int position) {
        final int index = holder.getAdapterPosition();

        // Since getItemCount is data size plus one, this index equals the data size and has no
        // person behind it.
        if (index == getItemCount() - 1) {
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.logoView.setImageResource(R.drawable.icon_examine_add_blue);
            // The add icon replaces whatever avatar was shown, so the cached URL is cleared. If
            // this holder is later reused for a person, even the same one, loadImage reloads
            // instead of skipping.
            holder.logoView.setTag(null);
        } else {
            ExamineSetPersonVO personVO = getDataByPosition(index);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(personVO.getName());
            holder.deleteView.setVisibility(View.VISIBLE);
            loadImage(holder.logoView, OSSImageUrlUtil.getResizeUrl(personVO.getIcon()));
        }

        // Delete and avatar share one listener with the same index. The add tile reports index
        // equal to the data size. The receiver must check that index and the clicked view to tell
        // add, delete and avatar-tap apart.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, index);
                }
            }
        };
        holder.deleteView.setOnClickListener(onClickListener);
        holder.logoView.setOnClickListener(onClickListener);
    }

    static class SetEditPersonViewHolder extends RecyclerView.ViewHolder {

        SquareImageView logoView;
        TextView nameView;
        ImageView deleteView;

        SetEditPersonViewHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.imvPersonLogo);
            nameView = itemView.findViewById(R.id.tvPersonName);
            deleteView = itemView.findViewById(R.id.imvDeletePerson);
        }
    }
}
