/*
 * Shows the chain of organization levels as a row of names. The last entry is drawn grey with no
 * arrow, and earlier ones are yellow with an arrow after them. Tapping any name reports its
 * position through OnOrgLevelItemViewClickListener. The list is kept by reference, so the caller
 * changes that list and then notifies the adapter.
 */
package com.tormevik.android.megatron.app.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;

import java.util.List;

/**
 * 组织选择层级适配器
 */
public class OrganizationLevelAdapter extends RecyclerView.Adapter<OrganizationLevelAdapter.LevelViewHolder> {

    private OnOrgLevelItemViewClickListener itemViewClickListener;
    private LayoutInflater inflater;
    private Context context;
    private List<PersonOrganizationVo> levelList;

    public OrganizationLevelAdapter(Context context, List<PersonOrganizationVo> levelList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.levelList = levelList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return levelList == null ? 0 : levelList.size();
    }

    public void setOnOrgLevelItemViewClickListener(OnOrgLevelItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        holder.nameView.setText(levelList.get(position).getName());

        // The last entry is the level currently shown, so it gets no trailing arrow.
        if (position == getItemCount() - 1) {
            holder.arrowIcon.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
        }

        // With three entries, entry 0 gets 20dp of left padding, entry 2 gets 20dp of right
        // padding, and entry 1 gets none; a lone entry takes only the left padding because
        // position 0 is checked first.
        if (position == 0) {
            holder.nameView.setPadding(DensityUtils.dip2px(context, 20), 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            holder.nameView.setPadding(0, 0, DensityUtils.dip2px(context, 20), 0);
        } else {
            holder.nameView.setPadding(
                    0, 0, 0, 0);
        }

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemViewClickListener != null) {
                    // Reports the position captured at bind time; with no listener registered, a
                    // tap does nothing.
                    itemViewClickListener.onOrgLevelNameClick(position);
                }
            }
        });
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        return new LevelViewHolder(inflater.inflate(R.layout.adapter_organization_level, parent, false));
    }

    public interface OnOrgLevelItemViewClickListener {
        void onOrgLevelNameClick(int position);
    }

    /**
     * Holds the name text and the arrow icon for one level entry.
     */
    class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView arrowIcon;

        public LevelViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            arrowIcon = itemView.findViewById(R.id.imvRightArrow);
        }
    }
}
