/*
 * Lists the people an approval was copied to. Each row has a name drawn by ExamineUtil, an avatar
 * and a read badge. loadIcon keeps the last requested URL in the ImageView's tag, so rebinding a
 * holder to the same URL does not ask ImageLoader again.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.widget.SquareImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 审核详情抄送人adapter
 */
public class ExamineDetailsCopyPersonAdapter extends CustomAdapter<OAProcessVO.Person, ExamineDetailsCopyPersonAdapter.ViewHolder> {

    public ExamineDetailsCopyPersonAdapter(Context context) {
        super(context, R.layout.adapter_details_process_copy_person);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        int position = holder.getAdapterPosition();
        // The item comes from the holder's current adapter position rather than the i argument.
        OAProcessVO.Person item = getDataByPosition(position);

        // 人员名称
        ExamineUtil.drawPersonNameByCurrentPerson(holder.name, item.getPersonId(), item.getName(), item.getAnonymous());
        // 头像
        loadIcon(holder.icon, item.getIcon());

        // 已读标记
        if (item.getIsRead() == 1) {
            holder.stateIcon.setVisibility(View.VISIBLE);
        } else {
            holder.stateIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载人员头像
     *
     * @param imvPicture 人员头像View
     * @param iconUrl    头像URL地址
     */
    private void loadIcon(ImageView imvPicture, String iconUrl) {
        // The tag holds the URL last passed to displayImage for this view; a different URL is
        // loaded and recorded. A null URL leaves the tag null, so it is requested again on every
        // bind.
        String currentUrl = (String) imvPicture.getTag();
        if (currentUrl == null || !currentUrl.equals(iconUrl)) {
            ImageLoader.getInstance().displayImage(iconUrl, imvPicture, OptionsUtils.getDefaultPersonAngleOptions());
            imvPicture.setTag(iconUrl);
        }
    }

    /**
     * 审核详情抄送人ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Initializers run after super(itemView), so itemView is set when these lookups run.
         */
        private SquareImageView icon = findViewById(R.id.imvIcon);// 头像图标
        private ImageView stateIcon = findViewById(R.id.imvState);// 已读标识
        private TextView name = findViewById(R.id.tvName);// 人员名称

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
