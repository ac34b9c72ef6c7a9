/*
 * Lists the persons of an examination as rows of avatar and name. The constructor hands the row
 * layout to CustomAdapter, and createViewHolder wraps each row view. onBindViewHolder takes the
 * ExaminePersonVO at the holder's adapter position from getDataList and fills the holder's views.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExamineDetailsPersonListAdapter extends CustomAdapter<ExaminePersonVO, ExamineDetailsPersonListAdapter.ViewHolder>{

    public ExamineDetailsPersonListAdapter(Context context) {
        super(context, R.layout.adapter_examine_details_person_list);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        ExaminePersonVO item = getDataList().get(pos);

        holder.nameText.setText(item.getName());

        // Unlike the other adapters here, the avatar is loaded on every bind with no tag check,
        // using the default person image options.
        ImageLoader.getInstance().displayImage(item.getIcon(), holder.pictureImage, OptionsUtils.getDefaultPersonAngleOptions());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run right after super(itemView), so itemView is already set when
         * these lookups run.
         */
        private RoundedImageView pictureImage = findViewById(R.id.imvPicture);
        private TextView nameText = findViewById(R.id.tvName);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }
}
