/*
 * Lists the enterprises linked to a person, showing each one's logo through Universal Image Loader
 * with the default enterprise options, along with the enterprise name and the person's name and
 * position. The divider under each row is hidden for the final entry so the list does not end on a
 * line. The adapter position indexes dataList directly, and both the lookup and the last-row check
 * rely on that.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfoVo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人关联企业适配器
 */
public class PersonEntAdapter extends CustomAdapter<MyIndexEntInfoVo, PersonEntAdapter.PersonEntViewHolder> {

    public PersonEntAdapter(Context context) {
        super(context, R.layout.adapter_person_ent);
    }

    @Override
    public PersonEntViewHolder createViewHolder(View view) {
        return new PersonEntViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonEntViewHolder holder, int position) {
        // No offset is applied, so adapter position 0 binds the first enterprise.
        int currentPosition = holder.getAdapterPosition();
        MyIndexEntInfoVo vo = this.dataList.get(currentPosition);

        // displayImage fills the logo view asynchronously, using the display options from
        // OptionsUtils.
        ImageLoader.getInstance().displayImage(vo.getEntLogo(), holder.entLogoImageView,
                OptionsUtils.getDefaultEntOptions());

        holder.entNameTextView.setText(vo.getEntName());
        holder.personNameTextView.setText(vo.getPersonName());
        holder.positionTextView.setText(vo.getPosition());

        // 底部分隔线
        if(holder.getAdapterPosition() == this.dataList.size() - 1){
            // With a single entry, the only row is also the last, so it shows no divider; setting
            // visibility in both branches keeps recycled rows correct.
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    class PersonEntViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView entLogoImageView;

        private TextView entNameTextView;

        private TextView personNameTextView;

        private TextView positionTextView;

        private View lineView;

        public PersonEntViewHolder(@NonNull View itemView) {
            super(itemView);
            entLogoImageView = itemView.findViewById(R.id.imvPersonEnt);
            entNameTextView = itemView.findViewById(R.id.tvPersonEntName);
            personNameTextView = itemView.findViewById(R.id.tvPersonEntLinkMan);
            positionTextView = itemView.findViewById(R.id.tvPersonEntLinkManPosition);
            lineView = itemView.findViewById(R.id.vPersonEntLine);
        }
    }
}
