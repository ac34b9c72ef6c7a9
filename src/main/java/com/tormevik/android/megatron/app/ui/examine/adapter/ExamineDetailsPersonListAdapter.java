/*
 * Shows a list of ExaminePersonVO entries, each as a name and a rounded avatar. Every bind sets
 * the name and asks ImageLoader for the avatar with the default person options. No URL is kept in
 * a tag, so the avatar is requested again each time a holder is bound.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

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

/**
 * 审核详情下人员列表Adapter
 */
public class ExamineDetailsPersonListAdapter extends CustomAdapter<ExaminePersonVO, ExamineDetailsPersonListAdapter.ViewHolder> {

    public ExamineDetailsPersonListAdapter(Context context) {
        super(context, R.layout.adapter_examine_details_person_list);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        int position = holder.getAdapterPosition();
        // Reads the backing list directly, using the holder's current adapter position rather than
        // the i argument.
        ExaminePersonVO personVO = getDataList().get(position);

        holder.name.setText(personVO.getName());
        // Called on every bind, even when the same holder shows the same icon again.
        ImageLoader.getInstance().displayImage(personVO.getIcon(), holder.picture, OptionsUtils.getDefaultPersonAngleOptions());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView picture = findViewById(R.id.imvPicture);
        private TextView name = findViewById(R.id.tvName);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The cast is unchecked, so a layout view of the wrong type fails with ClassCastException
         * when the field is assigned.
         */
        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
