/*
 * Renders a list of apps, each with a name, logo, an add button and, when the app has menu
 * entries, a collapsible nested list driven by AllApplyChildAdapter. Adding works in two modes set
 * through setGroupInfo. In mode 1 the app or menu entry is sent to the remote addApply service
 * with the stored group id, and only a successful reply marks it added. In any other mode it is
 * marked added locally right away. Both paths set isOpen to 1 on the data object, refresh the
 * affected row and post an ApplyUpdateEvent on the default EventBus; expansion state lives on each
 * AllApplyVO, so a rebound row is redrawn as it was left.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.AddApplyDTO;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyChildVO;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyUpdateEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllApplyAdapter extends CustomAdapter<AllApplyVO, AllApplyAdapter.ViewHolder> {

    /**
     * Mode 1 sends adds to the server. Any other value, including the default 0 before
     * setGroupInfo runs, marks items added locally only.
     */
    private int applyMode;
    /**
     * Sent as the group id in every AddApplyDTO; stays null until setGroupInfo is called.
     */
    private String groupId;
    /**
     * Used only to build the success message after a server-side add.
     */
    private String groupName;

    public AllApplyAdapter(Context context) {
        super(context, R.layout.adapter_all_apply);
    }

    /**
     * Holds views from adapter_all_apply. emptyView is shown whenever the nested menu list is
     * hidden, and hidden while the list is shown.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout contentLayout;
        private TextView nameView;
        QMUIRadiusImageView2 logoView;
        TextView expandView;
        QMUIRoundButton addButton;
        RecyclerView childList;
        QMUIRoundLinearLayout childListLayout;
        View emptyView;

        ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.lltContent);
            nameView = itemView.findViewById(R.id.tvName);
            logoView = itemView.findViewById(R.id.imvLogo);
            expandView = itemView.findViewById(R.id.tvExpand);
            addButton = itemView.findViewById(R.id.btnAdd);
            childList = itemView.findViewById(R.id.rcyChildList);
            childListLayout = itemView.findViewById(R.id.lltChildList);
            emptyView = itemView.findViewById(R.id.emptyView);
        }
    }

    /**
     * Builds a fresh AllApplyChildAdapter over the menu list on every expanded bind, so child rows
     * always reflect the current data objects. Taps on a child's add button arrive in the listener
     * below with the child's position.
     */
    private void bindChildList(RecyclerView childList, final List<AllApplyChildVO> dataList){
        final AllApplyChildAdapter childAdapter = new AllApplyChildAdapter(context);
        childAdapter.setDataList(dataList);
        childList.setAdapter(childAdapter);
        childList.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so the inner list does not scroll on its own and moves with the
        // outer list.
        childList.setNestedScrollingEnabled(false);
        // With no item animator, notifyItemChanged on a child row redraws it at once instead of
        // running the default change animation.
        childList.setItemAnimator(null);

        childAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                AllApplyChildVO applyChildVO = childAdapter.getDataByPosition(position);
                if(applyMode == 1) {// 调用接口添加至分组
                    addChildApply(applyChildVO, childAdapter, position);
                }else {
                    // Local mode marks the entry added on the shared data object and redraws just
                    // that child row; ApplyUpdateEvent listeners learn of the change.
                    applyChildVO.setIsOpen(1);
                    childAdapter.notifyItemChanged(position);
                    EventBus.getDefault().post(new ApplyUpdateEvent());
                }
            }
        });
    }

    /**
     * Sends one app to the group held in groupId; position is the row to redraw once the server
     * accepts it. The load dialog shown first is dismissed in onFinish.
     */
    private void addGroupApply(final AllApplyVO applyVO, final int position){
        getLoadDialog().show();
        AddApplyDTO addApplyDTO = new AddApplyDTO();
        addApplyDTO.setGroupId(groupId);
        addApplyDTO.setTargetId(applyVO.getGuid());
        addApplyDTO.setType(applyVO.getType());

        RetrofitManager.createUnicronService()
                .addApply(addApplyDTO)
                .enqueue(new MegatronCallback<JsonElement>(context) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        // The server's message is shown as is, and the item stays not added, so
                        // the user can tap again.
                        AllApplyAdapter.this.showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        AllApplyAdapter.this.getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        AllApplyAdapter.this.showMessage("应用已添加至" + groupName);
                        // applyVO is the object held in this adapter's data list, so changing it
                        // here and rebinding the row switches the button to its added style.
                        applyVO.setIsOpen(1);
                        AllApplyAdapter.this.notifyItemChanged(position);
                        EventBus.getDefault().post(new ApplyUpdateEvent());
                    }
                });
    }

    /**
     * Same request flow as addGroupApply, but for one menu entry. The redraw goes to the child
     * adapter that owns the entry, not to this adapter.
     */
    private void addChildApply(final AllApplyChildVO childApplyVO, final AllApplyChildAdapter childAdapter, final int position){
        getLoadDialog().show();
        AddApplyDTO addApplyDTO = new AddApplyDTO();
        addApplyDTO.setGroupId(groupId);
        addApplyDTO.setTargetId(childApplyVO.getGuid());
        addApplyDTO.setType(childApplyVO.getType());

        RetrofitManager.createUnicronService()
                .addApply(addApplyDTO)
                .enqueue(new MegatronCallback<JsonElement>(context) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        AllApplyAdapter.this.showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        AllApplyAdapter.this.getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        AllApplyAdapter.this.showMessage("应用已添加至" + groupName);
                        childApplyVO.setIsOpen(1);
                        childAdapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new ApplyUpdateEvent());
                    }
                });
    }

    /**
     * Call this before users tap add buttons, because groupId, groupName and applyMode are read at
     * click time and in the success callbacks.
     */
    public void setGroupInfo(String groupId, String groupName, int applyMode) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.applyMode = applyMode;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position is taken from the holder and captured by the click listeners below, which use
        // it to rebind this row.
        final int currentPosition = holder.getAdapterPosition();
        final AllApplyVO applyVO = getDataByPosition(currentPosition);

        holder.nameView.setText(applyVO.getName());
        Glide.with(context).load(applyVO.getLogo())
                .placeholder(R.drawable.icon_default_app).into(holder.logoView);

        // Rows with no menu entries hide the expand label and the child list entirely.
        if(ListUtil.isNotNullList(applyVO.getMenuList())){
            holder.expandView.setVisibility(View.VISIBLE);
            // The label shows the menu count; for example, a list of 3 entries gives "3个菜单".
            holder.expandView.setText(String.format("%s个菜单", applyVO.getMenuList().size()));

            if(applyVO.isExpand()){
                holder.childList.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
                // setCompoundDrawables only draws a drawable whose bounds are already set, so the
                // arrow is first sized to its own minimum width and height.
                Drawable arrowTopDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_top_orange);
                arrowTopDrawable.setBounds(0, 0, arrowTopDrawable.getMinimumWidth(), arrowTopDrawable.getMinimumHeight());
                holder.expandView.setCompoundDrawables(null, null, arrowTopDrawable, null);
                // The child list is bound only while the row is expanded.
                bindChildList(holder.childList, applyVO.getMenuList());
            }else {
                holder.childList.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.VISIBLE);
                Drawable arrowBottomDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_bottom_orange);
                arrowBottomDrawable.setBounds(0, 0, arrowBottomDrawable.getMinimumWidth(), arrowBottomDrawable.getMinimumHeight());
                holder.expandView.setCompoundDrawables(null, null, arrowBottomDrawable, null);
            }
        }else {
            holder.expandView.setVisibility(View.GONE);
            holder.childList.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }

        // isOpen equal to 1 selects the added style. Any other value, including 0, shows the
        // not-added style.
        if(applyVO.getIsOpen() == 1){// 已添加
            holder.addButton.setTextColor(context.getResources().getColor(R.color.font_color_CCCCCC));
            holder.addButton.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.ym_background_color)));
            holder.addButton.setText("已添加");
        }else {// 未添加
            holder.addButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // The not-added background is the primary color at 8% alpha (0.08f), with
            // primary-colored text.
            holder.addButton.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.08f)));
            holder.addButton.setText("添加");
        }

        // Tapping the row body toggles expansion.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance( "com/tormevik/android/megatron/app/lamain/adapter/AllApplyAdapter$1", "onClick" , new Object[]{v});
                // When the click proxy returns true, the tap is dropped and nothing below runs.
                if(clickProxy.onClickProxy(methodHookParam)) return;

                // Apps without menu entries cannot expand, so the tap is ignored.
                if(ListUtil.isNullList(applyVO.getMenuList())) return;

                applyVO.setExpand(!applyVO.isExpand());
                // Rebinding the row applies the arrow, visibility and child list for the flipped
                // flag.
                notifyItemChanged(currentPosition);
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance( "com/tormevik/android/megatron/app/lamain/adapter/AllApplyAdapter$2", "onClick" , new Object[]{v});
                if(clickProxy.onClickProxy(methodHookParam)) return;

                // Items already added ignore taps, so a second tap never resends the request.
                if(applyVO.getIsOpen() == 1) return;// 已添加

                if(applyMode == 1){// 调用接口添加至分组
                    addGroupApply(applyVO, currentPosition);
                }else {
                    // Local mode makes the same state change the server path makes on success,
                    // without sending a request.
                    applyVO.setIsOpen(1);
                    notifyItemChanged(currentPosition);
                    EventBus.getDefault().post(new ApplyUpdateEvent());
                }
            }
        });
    }
}
