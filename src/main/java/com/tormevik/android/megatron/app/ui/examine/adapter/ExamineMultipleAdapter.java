/*
 * Displays OAProcessVO.Person entries with an avatar and a name; the state icon is always hidden.
 * loadIcon starts an image load only when the avatar URL differs from the one last loaded into
 * that view. The name is first set as plain text and then passed to
 * ExamineUtil.drawPersonNameByCurrentPerson together with the person id, so that later call
 * decides the name's final appearance.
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
 * 抄送人显示布局
 */
public class ExamineMultipleAdapter extends CustomAdapter<OAProcessVO.Person, ExamineMultipleAdapter.ViewHolder> {

    public ExamineMultipleAdapter(Context context) {
        super(context, R.layout.adapter_details_process_copy_person);
    }

    /**
     * The ImageView's tag records the last URL requested for it, and a load starts only when the
     * tag is null or differs. For example, a view tagged "a.png" bound again to "a.png" does
     * nothing, while binding it to "b.png" starts a load and sets the tag to "b.png". Anything
     * else that sets this view's tag would break the check.
     */
    private void loadIcon(ImageView imageView,String icon){
        String lastIcon = (String) imageView.getTag();
        if(lastIcon == null || !lastIcon.equals(icon)){
            ImageLoader.getInstance().displayImage(icon, imageView,
                    OptionsUtils.getDefaultPersonAngleOptions());
            imageView.setTag(icon);
        }
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        position = holder.getAdapterPosition();
        OAProcessVO.Person person = getDataByPosition(position);
        holder.nameText.setText(person.getName());
        loadIcon(holder.icon,person.getIcon());
        // The state icon is hidden on every bind, including on recycled rows.
        holder.stateIcon.setVisibility(View.GONE);
        // This runs after setText, so whatever it applies to nameText replaces the plain name set
        // above.
        ExamineUtil.drawPersonNameByCurrentPerson(holder.nameText,person.getPersonId(),person.getName(), 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SquareImageView icon;
        private ImageView stateIcon;
        private TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = findViewById(R.id.imvIcon);
            stateIcon = findViewById(R.id.imvState);
            nameText = findViewById(R.id.tvName);
        }

        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
