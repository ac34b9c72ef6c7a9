/*
 * Binds the first-level rows of the relation approval picker. Each group row shows a selection
 * mark taken from a set of group types, the group name, a count of its business entries, and a
 * collapsible nested list built with RelationExamineSelectOrderAdapter. The group adapter and
 * every nested adapter share one selectedExamineOrders set. Tapping a nested row toggles that
 * row's business id in the set, up to 20 ids, and reports the toggle and the group type through
 * OnExamineOrderSelectedListener. Header and arrow taps go to the inherited item-click listener;
 * the expanded or collapsed state is read from item.isCollapse().
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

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
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 关联审批，选择审批类型一级列表适配器
 */
public class RelationExamineSelectRelationTypeAdapter extends CustomAdapter<ExamineTemplateListVO,RelationExamineSelectRelationTypeAdapter.GroupViewHolder> {

    /**
     * Group types drawn with the selected circle. When it is null, no group is marked.
     */
    private Set<String> selectedGroups;
    /**
     * The same instance is passed to every nested adapter, so an id toggled in one group's list is
     * seen by every list bound afterwards.
     */
    private HashSet<String> selectedExamineOrders;
    private OnExamineOrderSelectedListener orderSelectedListener;

    public RelationExamineSelectRelationTypeAdapter(Context context) {
        super(context, R.layout.adapter_relation_examine_select_relation_type);
    }

    /**
     * Builds a fresh nested adapter on every bind of a group row. Its offset stays false, so the
     * position a click reports indexes orderList directly.
     */
    private void setupOrderList(RecyclerView recyclerView, String groupType, List<ExamineTemplateListVO.ListDetailVO> orderList) {
        RelationExamineSelectOrderAdapter orderAdapter = new RelationExamineSelectOrderAdapter(context);
        orderAdapter.setDataList(orderList);
        orderAdapter.setSelectedExamineOrderSet(selectedExamineOrders);

        orderAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ExamineTemplateListVO.ListDetailVO order = orderList.get(position);
                String businessId = order.getBusinessId();
                // Starts as true and becomes false only on the remove path, so the listener learns
                // whether the id was added or removed.
                boolean isSelected = true;  // 是否被选中
                // Nothing changes and no listener is called if the business id is empty or no
                // shared set was supplied.
                if (StringUtils.isNotEmpty(businessId) && selectedExamineOrders != null) {
                    if(selectedExamineOrders.contains(businessId)){
                        selectedExamineOrders.remove(businessId);
                        isSelected = false;
                    }else{
                        // The cap applies only to adding. With 20 ids already selected, tapping a
                        // 21st shows a hint and returns without notifying the listener.
                        // Deselecting still works at any size.
                        if(selectedExamineOrders.size()>= 20){
                            String hintMessage = String.format(Locale.getDefault(), context.getResources().getString(R.string.max_select_examine_order_hint), 20);
                            // The toast helper needs an Activity, so with any other context the
                            // tap at the cap is ignored without a message.
                            if(context instanceof Activity){
                                ToastUtil.showCustomShortToast((Activity) context, hintMessage);
                            }

                            return;
                        }else{
                            selectedExamineOrders.add(businessId);
                        }
                    }

                    // Reached only after an actual add or remove, so each notification matches one
                    // change to the set.
                    if(orderSelectedListener != null) {
                        orderSelectedListener.onExamineOrderSelected(isSelected, groupType);
                    }
                }
            }
        });
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnExamineOrderSelectedListener(OnExamineOrderSelectedListener listener) {
        this.orderSelectedListener = listener;
    }

    public void setSelectedExamineOrderSet(HashSet<String> selectedExamineOrderSet) {
        this.selectedExamineOrders = selectedExamineOrderSet;
    }

    public void setSelectedGroupSet(Set<String> selectedGroupSet) {
        this.selectedGroups = selectedGroupSet;
    }

    @Override
    public GroupViewHolder createViewHolder(View convertView) {
        return new GroupViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();

        ExamineTemplateListVO item = this.getDataByPosition(adapterPosition);

        if (selectedGroups != null && selectedGroups.contains(item.getType())) {
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }

        holder.groupNameText.setText(item.getGroupName());

        // A null business list is shown as a count of zero, "（0）".
        int orderCount = 0;
        if (item.getBusiness() != null) {
            orderCount = item.getBusiness().size();
        }
        holder.orderCountText.setText(String.format(Locale.getDefault(), "（%d）", orderCount));

        // When collapsed, the nested list is hidden and the arrow points down. When expanded, the
        // list is shown and the arrow points up.
        if (item.isCollapse()) {
            holder.orderRecycler.setVisibility(View.GONE);
            holder.collapseImage.setImageResource(R.drawable.icon_grey_arrow_bottom_21_33_cecac9);
        } else {
            holder.orderRecycler.setVisibility(View.VISIBLE);
            holder.collapseImage.setImageResource(R.drawable.icon_grey_arrow_top_21_33_cecac9);
        }

        // The divider is hidden only when the last group is collapsed. For example, with 3 groups,
        // position 2 collapsed hides it, while position 2 expanded or any earlier position keeps
        // it.
        if (adapterPosition == getItemCount() - 1 && item.isCollapse()) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Runs even for collapsed groups, so the nested list is already filled when the group is
        // expanded.
        setupOrderList(holder.orderRecycler, item.getType(), item.getBusiness());

        // The header and the arrow report the same group position. The listener can tell them
        // apart by the view it receives.
        holder.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });

        holder.collapseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        LinearLayout groupLayout;
        ImageView selectImage;
        TextView groupNameText;
        TextView orderCountText;
        ImageView collapseImage;
        View dividerView;
        RecyclerView orderRecycler;

        GroupViewHolder(View view) {
            super(view);
            groupLayout = view.findViewById(R.id.lltGroup);
            selectImage = view.findViewById(R.id.imvSelect);
            groupNameText = view.findViewById(R.id.tvGroupName);
            orderCountText = view.findViewById(R.id.tvExamineOrderNumber);
            collapseImage = view.findViewById(R.id.imvCollapse);
            dividerView = view.findViewById(R.id.viewDivider);
            orderRecycler = view.findViewById(R.id.rcySelectOrder);
        }
    }

    /**
     * isSelected is true when the business id was added and false when it was removed. groupType
     * is the type of the group whose nested list was tapped.
     */
    public interface OnExamineOrderSelectedListener {
        void onExamineOrderSelected(boolean isSelected, String groupType);
    }
}
