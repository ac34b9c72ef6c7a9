/*
 * Draws the copy-recipient cells of the approval-flow editor. The last position is treated as an
 * add button, and every earlier position as a person with a name, an avatar and a delete icon.
 * Both the avatar and the delete icon report taps to the item click listener with the same
 * position, so the listener must tell them apart by position and by the clicked view. Avatars load
 * from a resized URL and are skipped when the view already shows that URL.
 */
package com.tormevik.android.megatron.app.examine.adapter;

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
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 *  创建/编辑审批流程 ， 抄送人设置适配器
 *
 */
public class ExamineSetEditCopyPersonAdapter extends CustomAdapter<ExamineSetDTO.ExamineSetPersonDTO, ExamineSetEditCopyPersonAdapter.CopyPersonViewHolder> {
    /***
     * 同一个图片不用重复加载缓存
     *
     * @param imvPersonLogo
     * @param url
     */
    private void loadPersonLogo(SquareImageView imvPersonLogo, String url) {
        // The view tag holds the URL last requested, so binding the same person again on a
        // recycled view does not reload the image.
        String viewTag = (String) imvPersonLogo.getTag();
        if (viewTag== null || !viewTag.equals(url)) {
            ImageLoader.getInstance().displayImage(url, imvPersonLogo, OptionsUtils.getDefaultPersonAngleOptions());
            imvPersonLogo.setTag(url);
        }
    }

    public ExamineSetEditCopyPersonAdapter(Context context) {
        super(context, R.layout.adapter_examine_set_edit_copy_person);
    }

    @Override
    public CopyPersonViewHolder createViewHolder(View view) {
        return new CopyPersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CopyPersonViewHolder holder, int i) {
        final int position = holder.getAdapterPosition();
        ExamineSetDTO.ExamineSetPersonDTO examineSetPersonDTO = getDataByPosition(position);

        // No extra count is added for the add button, so the last entry of the data list is the
        // one drawn as the add button, and its name and icon are not shown. With four entries,
        // positions 0 to 2 are persons and position 3 is the add button.
        if (position == getItemCount() - 1) {
            holder.personNameView.setVisibility(View.INVISIBLE);
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.personLogoView.setImageResource(R.drawable.icon_examine_add_blue);
            // Clearing the tag means that when this view is later bound to a person,
            // loadPersonLogo finds no match and loads the avatar over the add icon.
            holder.personLogoView.setTag(null);
        } else {
            holder.personNameView.setVisibility(View.VISIBLE);
            holder.personNameView.setText(examineSetPersonDTO.getName());
            holder.deleteView.setVisibility(View.VISIBLE);
            // The URL goes through OSSImageUrlUtil.getResizeUrl before the tag comparison, so the
            // tag holds the resized form.
            loadPersonLogo(holder.personLogoView, OSSImageUrlUtil.getResizeUrl(examineSetPersonDTO.getIcon()));
        }
        // One listener serves both views. On the add button the delete icon is invisible, so a tap
        // there comes from the logo view.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //代表点击了一个抄送人的按钮
                if(onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };
        holder.deleteView.setOnClickListener(clickListener);
        holder.personLogoView.setOnClickListener(clickListener);
    }

    static class CopyPersonViewHolder extends RecyclerView.ViewHolder{

        SquareImageView personLogoView;
        TextView personNameView;
        ImageView deleteView;

        CopyPersonViewHolder(View convertView){
            super(convertView);
            personLogoView = convertView.findViewById(R.id.imvPersonLogo);
            personNameView = convertView.findViewById(R.id.tvPersonName);
            deleteView = convertView.findViewById(R.id.imvDeletePerson);
        }
    }
}
