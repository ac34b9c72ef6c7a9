/*
 * Shows examine template groups, each with a select icon, a group name, a count of its orders, a
 * collapse arrow and a nested order list built with RelationExamineSelectOrderAdapter. Two sets
 * are shared by reference. The group set is only read, to draw the group icon. The order set is
 * read by every nested adapter and is changed here when an order is tapped, and it never grows
 * past 20 ids. After each change, onExamineOrderSelectedListener learns whether the order was
 * added or removed and which group type it belongs to. Taps on the group header and on the
 * collapse arrow both reach the base listener with the same position, so that listener tells them
 * apart by the view it receives.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RelationExamineSelectRelationTypeAdapter extends CustomAdapter<ExamineTemplateListVO, RelationExamineSelectRelationTypeAdapter.GroupViewHolder> {

    /**
     * Selected order business ids, passed to every nested adapter and changed in place by taps; if
     * it is null, order taps change nothing and notify no one.
     */
    private HashSet<String> selectedExamineOrderSet;
    /**
     * Template types whose group icon is drawn as selected; this adapter never changes it.
     */
    private Set<String> selectedGroupSet;

    private OnExamineOrderSelectedListener onExamineOrderSelectedListener;

    public RelationExamineSelectRelationTypeAdapter(Context mContext) {
        super(mContext, R.layout.adapter_relation_examine_select_relation_type);
    }

    /**
     * Runs on every group bind and creates a fresh nested adapter and layout manager, so the order
     * rows show the current selection set. The nested adapter keeps its default offset of false,
     * so the click position indexes examineOrderList directly.
     */
    private void bindExamineOrderList(RecyclerView recyclerView, final String groupType, final List<ExamineTemplateListVO.ListDetailVO> examineOrderList) {
        RelationExamineSelectOrderAdapter selectOrderAdapter = new RelationExamineSelectOrderAdapter(context);
        selectOrderAdapter.setDataList(examineOrderList);
        selectOrderAdapter.setSelectedExamineOrderSet(selectedExamineOrderSet);
        selectOrderAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position comes from the nested adapter, and the list is the one captured for
                // this group at bind time.
                ExamineTemplateListVO.ListDetailVO listDetailVO = examineOrderList.get(position);
                String businessId = listDetailVO.getBusinessId();
                // An empty business id or a null set is ignored entirely, and no listener is
                // called.
                if (StringUtils.isNotEmpty(businessId) && selectedExamineOrderSet != null) {
                    boolean isSelected;
                    if (selectedExamineOrderSet.contains(businessId)) {
                        selectedExamineOrderSet.remove(businessId);
                        isSelected = false;
                    } else {
                        // The limit is 20. With 20 ids already stored, tapping an unselected order
                        // shows the tip and returns without adding anything or notifying. Removing
                        // an id is never blocked.
                        if (selectedExamineOrderSet.size() >= 20) {
                            // The hint string is formatted with the limit 20 as its integer
                            // argument, using the default locale.
                            String maxSelectTip = String.format(Locale.getDefault(), context.getResources().getString(R.string.max_select_examine_order_hint), 20);
                            // The toast needs an Activity; with any other context, the refusal is
                            // silent.
                            if (context instanceof Activity) {
                                ToastUtil.tosatMessage((Activity) context, maxSelectTip);
                            }
                            return;
                        } else {
                            selectedExamineOrderSet.add(businessId);
                            isSelected = true;
                        }
                    }
                    // Reached only after the set has actually changed; isSelected is true for an
                    // add and false for a remove.
                    if (onExamineOrderSelectedListener != null) {
                        onExamineOrderSelectedListener.onExamineOrderSelected(isSelected, groupType);
                    }
                }
            }
        });

        recyclerView.setAdapter(selectOrderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnExamineOrderSelectedListener(OnExamineOrderSelectedListener onExamineOrderSelectedListener) {
        this.onExamineOrderSelectedListener = onExamineOrderSelectedListener;
    }

    public void setSelectedExamineOrderSet(HashSet<String> selectedExamineOrderSet) {
        this.selectedExamineOrderSet = selectedExamineOrderSet;
    }

    public void setSelectedGroupSet(Set<String> selectedGroupSet) {
        this.selectedGroupSet = selectedGroupSet;
    }

    @Override
    public GroupViewHolder createViewHolder(View root) {
        return new GroupViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // Captured once and shared by both click listeners below, so both report the same row.
        int adapterPosition = holder.getAdapterPosition();
        ExamineTemplateListVO entity = getDataByPosition(adapterPosition);

        // The group icon depends on the template type, not on whether any of its orders are
        // selected.
        if (selectedGroupSet != null && selectedGroupSet.contains(entity.getType())) {
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }

        holder.groupNameView.setText(entity.getGroupName());

        // A null order list counts as zero, so the count reads "（0）" inside the full-width
        // parentheses.
        int examineOrderNumber = entity.getBusiness() != null ? entity.getBusiness().size() : 0;
        holder.orderNumberView.setText(String.format(Locale.getDefault(), "（%d）", examineOrderNumber));

        // A collapsed group hides its nested list and shows the down arrow; an expanded group
        // shows both the list and the up arrow.
        if (entity.isCollapse()) {
            holder.orderRecyclerView.setVisibility(View.GONE);
            holder.collapseImage.setImageResource(R.drawable.icon_grey_arrow_bottom_21_33_cecac9);
        } else {
            holder.orderRecyclerView.setVisibility(View.VISIBLE);
            holder.collapseImage.setImageResource(R.drawable.icon_grey_arrow_top_21_33_cecac9);
        }

        // The divider is hidden only on the last row while it is collapsed. Example: with 3
        // groups, row 2 loses its divider when collapsed but keeps it when expanded; rows 0 and 1
        // always show it.
        if (adapterPosition == getItemCount() - 1 && entity.isCollapse()) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // The nested list is rebuilt even when the group is collapsed, so expanding it needs no
        // extra setup.
        bindExamineOrderList(holder.orderRecyclerView, entity.getType(), entity.getBusiness());

        // The header tap only forwards the position; any change to the group set is up to the base
        // listener.
        holder.groupLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy consumes it
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/RelationExamineSelectRelationTypeAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

        // Reports the same position as the header tap; the listener tells the two apart by the
        // view it receives.
        holder.collapseImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy consumes it
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/RelationExamineSelectRelationTypeAdapter$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Holds the header views and the nested RecyclerView for one group row.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {

        LinearLayout groupLayout;
        ImageView selectImage;
        TextView groupNameView;
        TextView orderNumberView;
        ImageView collapseImage;
        View dividerView;
        RecyclerView orderRecyclerView;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            groupLayout = itemView.findViewById(R.id.lltGroup);
            selectImage = itemView.findViewById(R.id.imvSelect);
            groupNameView = itemView.findViewById(R.id.tvGroupName);
            orderNumberView = itemView.findViewById(R.id.tvExamineOrderNumber);
            collapseImage = itemView.findViewById(R.id.imvCollapse);
            dividerView = itemView.findViewById(R.id.viewDivider);
            orderRecyclerView = itemView.findViewById(R.id.rcySelectOrder);
        }
    }

    /**
     * Callback fired after an order id is added to or removed from the shared set.
     */
    public interface OnExamineOrderSelectedListener {
        void onExamineOrderSelected(boolean isSelected, String examineGroupType);
    }
}
