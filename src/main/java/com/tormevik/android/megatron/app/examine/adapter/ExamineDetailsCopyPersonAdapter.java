/*
 * Shows each copied person of a process as a row with a name, a rounded avatar and a read marker.
 * The constructor hands the row layout to CustomAdapter, and createViewHolder wraps each row view.
 * onBindViewHolder fills the holder from the Person at the holder's adapter position. ExamineUtil
 * draws the name from the person id, name and anonymous flag. The avatar goes through a URL check
 * kept in the image view's tag.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExamineDetailsCopyPersonAdapter extends CustomAdapter<OAProcessVO.Person, ExamineDetailsCopyPersonAdapter.ViewHolder> {

    public ExamineDetailsCopyPersonAdapter(Context context) {
        super(context, R.layout.adapter_details_process_copy_person);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        OAProcessVO.Person item = getDataByPosition(pos);

        ExamineUtil.drawPersonNameByCurrentPerson(holder.nameText, item.getPersonId(), item.getName(), item.getAnonymous());
        loadPersonIcon(holder.icon, item.getIcon());
        // Only an isRead of 1 shows the marker; any other value hides it with INVISIBLE, which
        // keeps its space in the row.
        if (item.getIsRead() == 1) {
            holder.stateImage.setVisibility(View.VISIBLE);
        } else {
            holder.stateImage.setVisibility(View.INVISIBLE);
        }
    }

    // The tag holds the url last shown, so an unchanged icon is not loaded again
    private void loadPersonIcon(ImageView imageView, String imageUrl) {
        // When imageUrl is null the tag is set back to null, so that row loads again on every
        // bind.
        String url = (String)imageView.getTag();
        if (url == null || !url.equals(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, OptionsUtils.getDefaultPersonAngleOptions());
            imageView.setTag(imageUrl);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView icon;
        /**
         * These initializers run right after super(itemView) has set itemView, so the lookups find
         * views in this row; icon is looked up in the constructor body instead, with the same
         * result.
         */
        private ImageView stateImage = findViewById(R.id.imvState);
        private TextView nameText = findViewById(R.id.tvName);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = findViewById(R.id.imvIcon);
        }

        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }
}
