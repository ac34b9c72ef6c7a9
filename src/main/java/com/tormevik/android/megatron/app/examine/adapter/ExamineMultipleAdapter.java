/*
 * Binds the people of a multi-person approval step, one OAProcessVO.Person per row, each showing
 * an avatar and a name. The per-row state icon is always hidden in this adapter. After setText,
 * the name is passed to ExamineUtil together with the person id. Avatar loads are skipped when the
 * image view already shows the same URL.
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

/**
 * 多人审批类型的适配器
 */
public class ExamineMultipleAdapter extends CustomAdapter<OAProcessVO.Person, ExamineMultipleAdapter.ViewHolder> {

    public ExamineMultipleAdapter(Context context) {
        super(context, R.layout.adapter_details_process_copy_person);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final int postion = viewHolder.getAdapterPosition();
        // The holder's adapter position indexes the data directly, with no offset.
        OAProcessVO.Person data = getDataByPosition(postion);
        viewHolder.name.setText(data.getName());
        loadIcon(viewHolder.icon, data.getIcon());

        // Hidden on every bind, so a recycled row never shows a state icon in this list.
        viewHolder.stateIcon.setVisibility(View.GONE);
        // Runs after setText, so the name handling done by ExamineUtil is the final text shown for
        // the row.
        ExamineUtil.drawPersonNameByCurrentPerson(viewHolder.name, data.getPersonId(), data.getName(), 0);
    }

    /**
     * 加载头像URL图片
     */
    private void loadIcon(final ImageView imageView, String iconUrl) {
        // The view's tag remembers the URL last requested for it. The cast requires any tag
        // already on the view to be a String or null.
        String oldUrl = (String) imageView.getTag();
        // Loads only when no URL has been recorded yet or the URL differs. For example, a recycled
        // view tagged with URL A and bound to A skips the load, while one bound to B reloads and
        // is retagged with B.
        if (oldUrl == null || !oldUrl.equals(iconUrl)) {
            ImageLoader.getInstance().displayImage(iconUrl, imageView, OptionsUtils.getDefaultPersonAngleOptions());
            imageView.setTag(iconUrl);
        }
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView icon;
        private ImageView stateIcon;
        private TextView name;

        /**
         * Looks up the avatar, state icon and name views once per holder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = findViewById(R.id.imvIcon);
            stateIcon = findViewById(R.id.imvState);
            name = findViewById(R.id.tvName);
        }

        public final <T extends View> T findViewById(int id){
            return itemView.findViewById(id);
        }
    }
}
