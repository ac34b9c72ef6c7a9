/*
 * Binds the main examine list rows, and the header area depends on type. The SPONSOR type shows
 * only the requester's avatar, while any other type shows an icon together with the applicant's
 * name. Every row also shows an unread dot, a title, a time or date, a nested list of field values
 * and at most one status marker. Data indexes are the adapter position minus one. Taps on nested
 * values and taps on the row are both reported to the shared item listener with the same outer
 * data index; row taps pass through a debounce proxy first.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.bean.examine.ExamineProcessStatus;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 审批全部/发起的审批列表Item适配器
 */
public class ExamineListAdapter extends CustomAdapter<ExamineDetailsListVO, ExamineListAdapter.ViewHolder> {

    /**
     * Defaults to SPONSOR. setType only stores the value, so rows already on screen keep their old
     * layout until they are bound again.
     */
    private int type = ExamineListType.SPONSOR.getValue();

    public ExamineListAdapter(Context context) {
        super(context, R.layout.adapter_examine_list);
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Adapter position 1 maps to data index 0. This shifted index is captured for the click
        // listener and passed to setupValueList, so every click report uses it.
        final int postion = viewHolder.getAdapterPosition() - 1;
        ExamineDetailsListVO data = getDataByPosition(postion);
        // Only an isRead of exactly 1 hides the dot; 0 or any other value shows it.
        if(data.getIsRead() == 1){
            viewHolder.unreadIcon.setVisibility(View.GONE);
        }else {
            viewHolder.unreadIcon.setVisibility(View.VISIBLE);
        }
        // Both branches set the visibility of all three header views, so a recycled row from the
        // other type never keeps the wrong header.
        if(type == ExamineListType.SPONSOR.getValue()){
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.applyName.setVisibility(View.GONE);

            viewHolder.personIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getIcon(), viewHolder.personIcon, OptionsUtils.getDefaultPersonAngleOptions());
        }else{
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.applyName.setVisibility(View.VISIBLE);

            viewHolder.personIcon.setVisibility(View.GONE);
            // Non-sponsor rows load the same icon URL into the separate icon view, using the same
            // person display options.
            ImageLoader.getInstance().displayImage(data.getIcon(), viewHolder.icon, OptionsUtils.getDefaultPersonAngleOptions());
            viewHolder.applyName.setText(data.getApplyName());
        }

        viewHolder.title.setText(data.getTitle());
        setDateText(viewHolder.time, data.getDateTime());
        setupValueList(viewHolder.valueList, data.getInfos(), postion);
        updateStateViews(viewHolder, data);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineListAdapter$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Reports the shifted data index, not the adapter position.
                    onItemViewClickListener.onItemViewClick(view, postion);
                }
            }
        });
    }

    /**
     * Hides all four status views first, so a recycled row never shows an earlier item's marker.
     * It then shows at most one by matching the status against ExamineProcessStatus; WAIT shows
     * the reviewer as text, and the other three show a button.
     */
    private void updateStateViews(ViewHolder holder, ExamineDetailsListVO data){
        holder.waitState.setVisibility(View.GONE);
        holder.agreeButton.setVisibility(View.GONE);
        holder.refuseButton.setVisibility(View.GONE);
        holder.revocationButton.setVisibility(View.GONE);

        if (data.getStatus() == ExamineProcessStatus.WAIT.getValue()) {
            holder.waitState.setVisibility(View.VISIBLE);
            holder.waitState.setText(data.getReviewer());
        } else if (data.getStatus() == ExamineProcessStatus.PASS.getValue()) {
            holder.agreeButton.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == ExamineProcessStatus.FAILURE.getValue()) {
            holder.refuseButton.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == ExamineProcessStatus.REVOCATION.getValue()) {
            holder.revocationButton.setVisibility(View.VISIBLE);
        } else {
            holder.waitState.setVisibility(View.GONE);
            holder.agreeButton.setVisibility(View.GONE);
            holder.refuseButton.setVisibility(View.GONE);
            holder.revocationButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows hours and minutes, such as "09:30", when the timestamp falls on today, and
     * year.month.day for any other day.
     */
    private void setDateText(TextView tvDate, String dateStr) {
        if (DateUtil.isToday(DateUtil.strToDate(dateStr).getTime())) {
            tvDate.setText(DateUtil.convertDateFormat(dateStr, "HH:mm"));
        } else {
            tvDate.setText(DateUtil.convertDateFormat(dateStr, "yyyy.MM.dd"));
        }
    }

    /**
     * 设置值列表控件
     */
    private void setupValueList(RecyclerView recyclerView, List<ExamineValueDTO> valueList, final int position) {
        // A null or empty value list hides the nested RecyclerView instead of leaving a recycled
        // row's values visible.
        if (valueList != null && valueList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            // Creates a new adapter and layout manager on each bind, so the nested list matches
            // the current row.
            CustomAdapter<ExamineValueDTO, ExamineListValueAdapter.ViewHolder> customAdapter = new ExamineListValueAdapter(context);
            customAdapter.setDataList(valueList);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(customAdapter);

            // innerPosition is dropped. The nested RecyclerView and the outer data index are
            // reported, so a value tap acts like a tap on the whole row.
            customAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int innerPosition) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(recyclerView, position);
                    }
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The constructor
     * resolves all eleven row views once.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView unreadIcon;
        private TextView title;
        private TextView time;
        private RecyclerView valueList;
        private RoundedImageView personIcon;
        private RoundedImageView icon;
        private TextView applyName;
        private TextView waitState;
        private QMUIRoundButton agreeButton;
        private QMUIRoundButton refuseButton;
        private QMUIRoundButton revocationButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            unreadIcon = findViewById(R.id.imvUnRead);
            title = findViewById(R.id.tvTitle);
            time = findViewById(R.id.tvTime);
            valueList = findViewById(R.id.rcyValueList);
            personIcon = findViewById(R.id.imvPersonIcon);
            icon = findViewById(R.id.imvIcon);
            applyName = findViewById(R.id.tvApplyName);
            waitState = findViewById(R.id.tvStateWait);
            agreeButton = findViewById(R.id.btnStateAgree);
            refuseButton = findViewById(R.id.btnStateRefuse);
            revocationButton = findViewById(R.id.btnStateRevocation);
        }

        public final <T extends View> T findViewById(int id){
            return itemView.findViewById(id);
        }
    }
}
