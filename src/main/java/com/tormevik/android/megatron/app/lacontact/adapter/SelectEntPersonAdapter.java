/*
 * Binds EntPersonnelVo entries to adapter_select_ent_person rows showing avatar, name, phone and a
 * marker for a missing real name, styled by the selection mode given at construction. Mode 1
 * highlights the row whose data index equals selectedPosition, which callers set and clear through
 * the two public setters. Mode 2 shows a check box whose image comes from the shared
 * CheckedEntPersonManager singleton. onBindViewHolder subtracts two from the adapter position to
 * get the data index, fills the views, applies colours and then the check box, and reports row
 * taps with that index. Other modes get neither highlight nor check box.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.lacontact.util.CheckedEntPersonManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择企业人员
 *
 */
public class SelectEntPersonAdapter extends CustomAdapter<EntPersonnelVo, SelectEntPersonAdapter.EntPersonViewHolder> {

    /**
     * Set only in the constructor; the binding code tests it against 1 and 2 only.
     */
    private int selectMode;
    /**
     * Data index of the highlighted row in mode 1. The value -1 is set at construction and by
     * resetSingleSelectPosition.
     */
    private int selectedPosition = -1;
    public SelectEntPersonAdapter(Context context, int selectMode) {
        super(context, R.layout.adapter_select_ent_person);
        this.selectMode = selectMode;
    }

    public void resetSingleSelectPosition() {
        selectedPosition = -1;
    }

    /**
     * Only stores the index and redraws no rows, so the caller must notify the adapter for the new
     * highlight to appear.
     */
    public void setSingleSelectPosition(int position) {
        this.selectedPosition = position;
    }

    private void updateCheckBox(ImageView imvCheckBox, EntPersonnelVo item) {
        // select mode 2 shows check boxes
        if (selectMode == 2) {
            imvCheckBox.setVisibility(View.VISIBLE);
            // The fixed set is checked before the checked map, so a person in both shows
            // icon_more_checked_not_click.
            if (CheckedEntPersonManager.getInstance().isFixedCheckedEntPersonIdSetContainEntPerson(item)) {
                imvCheckBox.setImageResource(R.drawable.icon_more_checked_not_click);
            } else if (CheckedEntPersonManager.getInstance().isCheckedEntPersonMapContainEntPerson(item)) {
                imvCheckBox.setImageResource(R.drawable.icon_more_checked);
            } else {
                imvCheckBox.setImageResource(R.drawable.icon_more_no_checked);
            }
        } else {
            imvCheckBox.setVisibility(View.GONE);
        }
    }

    private void updateItemColors(EntPersonViewHolder viewHolder, int dataPosition) {
        // select mode 1 highlights the single selected row
        if (selectMode == 1) {
            // Example: after setSingleSelectPosition(3), the row bound to data index 3 (adapter
            // position 5) gets colorPrimary text and the tinted background, and every other row
            // gets the defaults.
            if (dataPosition == selectedPosition) {
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.phoneText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.rootLayout.setBackgroundResource(R.color.font_color_FFF3EE);
            } else {
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
                viewHolder.phoneText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
                viewHolder.rootLayout.setBackgroundResource(R.color.white);
            }
        } else {
            // In any mode other than 1, every row gets the default colours and background, so no
            // row is highlighted.
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            viewHolder.phoneText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            viewHolder.rootLayout.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public EntPersonViewHolder createViewHolder(View convertView) {
        return new EntPersonViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull EntPersonViewHolder holder, int position) {
        // adapter positions are offset by two from the data positions
        final int dataPosition = holder.getAdapterPosition() - 2;
        // Example: the holder at adapter position 2 reads data index 0, and position 7 reads index
        // 5. This same index drives the highlight check and the click callback.
        EntPersonnelVo entPersonnelVo = getDataByPosition(dataPosition);
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(entPersonnelVo.getPersonLogo()), holder.avatarView, OptionsUtils.getDefaultPersonOptions());
        holder.nameText.setText(entPersonnelVo.getPersonName());
        holder.phoneText.setText(entPersonnelVo.getPersonPhone());

        // The marker is hidden when a real name is present and shown when it is empty.
        int isHasRealName = StringUtils.isNotEmpty(entPersonnelVo.getRealName()) ? View.GONE : View.VISIBLE;
        holder.realNameMissingIcon.setVisibility(isHasRealName);

        // Colours are applied on every bind in all branches, so a recycled holder loses any
        // highlight from its previous row.
        updateItemColors(holder, dataPosition);

        updateCheckBox(holder.checkBox, entPersonnelVo);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // repeated clicks are swallowed by the proxy
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectEntPersonAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    // The reported value is the data index, already shifted by two, not the
                    // adapter position.
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
    }

    static class EntPersonViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        ImageView checkBox;
        TextView nameText;
        TextView phoneText;
        LinearLayout rootLayout;
        ImageView realNameMissingIcon;

        /**
         * Looks up the row container, check box, avatar, name, phone and missing-real-name marker
         * once per inflated row.
         */
        EntPersonViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.lltItemView);
            checkBox = itemView.findViewById(R.id.imvCheckbox);
            avatarView = itemView.findViewById(R.id.imvLogo);
            nameText = itemView.findViewById(R.id.tvName);
            phoneText = itemView.findViewById(R.id.tvMobile);
            realNameMissingIcon = itemView.findViewById(R.id.imvNoRealName);
        }
    }


}
