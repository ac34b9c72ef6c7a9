/*
 * Lists approval records that can be linked. Each row shows a selection mark, the person's avatar,
 * title, time, a nested list of key values and a status badge. onBindViewHolder maps the holder
 * position to a data index one lower and checks selectedExamineMap by examine id to pick the
 * selected or unselected icon. It hands time, the value list and status to helper methods. Clicks
 * on the row and on any nested value row both reach the adapter's item click listener with the
 * same data index.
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
import com.tormevik.android.megatron.app.bean.examine.ExamineProcessStatus;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Map;

/**
 * 关联审批列表adapter
 */
public class RelationExamineAdapter extends CustomAdapter<ExamineDetailsListVO, RelationExamineAdapter.ExamineViewHolder> {

    /**
     * Selected records keyed by examine id. This adapter only reads the map, and when it is null
     * every row shows as unselected.
     */
    private Map<String, ExamineDetailsListVO> selectedExamineMap;

    public RelationExamineAdapter(Context context) {
        super(context, R.layout.adapter_relation_examine);
    }

    @Override
    public ExamineViewHolder createViewHolder(View itemView) {
        return new ExamineViewHolder(itemView);
    }

    /**
     * Hides all four status views first, so a recycled row shows at most one. WAIT shows the
     * reviewer text, PASS, FAILURE and REVOCATION each show their own button, and any other status
     * shows none.
     */
    private void updateStateViews(ExamineViewHolder viewHolder, ExamineDetailsListVO item) {
        viewHolder.waitStateText.setVisibility(View.GONE);
        viewHolder.agreeButton.setVisibility(View.GONE);
        viewHolder.refuseButton.setVisibility(View.GONE);
        viewHolder.revocationButton.setVisibility(View.GONE);

        if (item.getStatus() == ExamineProcessStatus.WAIT.getValue()) {
            viewHolder.waitStateText.setVisibility(View.VISIBLE);
            viewHolder.waitStateText.setText(item.getReviewer());
        } else if (item.getStatus() == ExamineProcessStatus.PASS.getValue()) {
            viewHolder.agreeButton.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == ExamineProcessStatus.FAILURE.getValue()) {
            viewHolder.refuseButton.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == ExamineProcessStatus.REVOCATION.getValue()) {
            viewHolder.revocationButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.waitStateText.setVisibility(View.GONE);
            viewHolder.agreeButton.setVisibility(View.GONE);
            viewHolder.refuseButton.setVisibility(View.GONE);
            viewHolder.revocationButton.setVisibility(View.GONE);
        }
    }

    private void setTimeText(TextView textView, String dateTimeStr) {
        // A record dated today shows only its time as "HH:mm". Any other date shows "yyyy.MM.dd".
        if (DateUtil.isToday(DateUtil.strToDate(dateTimeStr).getTime())) {
            textView.setText(DateUtil.convertDateFormat(dateTimeStr, "HH:mm"));
        } else {
            textView.setText(DateUtil.convertDateFormat(dateTimeStr, "yyyy.MM.dd"));
        }
    }

    /**
     * Keeps the caller's map reference, so later changes to that map appear on the next bind.
     */
    public void setSelectedExamineMap(Map<String, ExamineDetailsListVO> selectedExamineMap) {
        this.selectedExamineMap = selectedExamineMap;
    }

    @Override
    public void onBindViewHolder(@NonNull ExamineViewHolder holder, int i) {
        // The data index is one below the adapter position, so adapter position 1 maps to the
        // first record. This index drives the lookup, the value list and the click callback.
        int position = holder.getAdapterPosition() - 1;
        ExamineDetailsListVO examine = getDataByPosition(position);

        if (selectedExamineMap != null && selectedExamineMap.containsKey(examine.getExamineId())) {
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }

        holder.personIcon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(examine.getIcon(), holder.personIcon, OptionsUtils.getDefaultPersonAngleOptions());

        holder.titleText.setText(examine.getTitle());
        setTimeText(holder.timeText, examine.getDateTime());
        bindValueList(holder.valueList, examine.getInfos(), position);
        updateStateViews(holder, examine);

        holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        // The captured data index, not the adapter position, is reported to the item click
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;

            @Override
            public void onClick(View v) {
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/RelationExamineAdapter$1", "onClick", new Object[]{v});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    private void bindValueList(RecyclerView valueList, List<ExamineValueDTO> infos, final int position) {
        // Null or empty infos hide the nested list and skip building an adapter.
        if (infos == null || infos.size() <= 0) {
            valueList.setVisibility(View.GONE);
            return;
        }
        valueList.setVisibility(View.VISIBLE);

        // A fresh ExamineListValueAdapter and layout manager are set on every bind, replacing
        // whatever the recycled row held.
        CustomAdapter<ExamineValueDTO, ExamineListValueAdapter.ViewHolder> adapter = new ExamineListValueAdapter(context);
        adapter.setDataList(infos);
        valueList.setLayoutManager(new LinearLayoutManager(context));
        valueList.setAdapter(adapter);
        // A click on any nested value row is reported as a click on the whole value list at the
        // outer record's index, so it reaches the same listener as a row click and carries no
        // value index.
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int itemPosition) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(valueList, position);
                }
            }
        });
    }

    /**
     * Static nested holder that needs no adapter state. Its field initializers run after
     * super(itemView) has set itemView.
     */
    static class ExamineViewHolder extends RecyclerView.ViewHolder {

        private ImageView selectImage = findViewById(R.id.imvSelect);
        private TextView titleText = findViewById(R.id.tvTitle);
        private TextView timeText = findViewById(R.id.tvTime);
        private RecyclerView valueList = findViewById(R.id.rcyValueList);
        private RoundedImageView personIcon = findViewById(R.id.imvPersonIcon);
        private TextView waitStateText = findViewById(R.id.tvStateWait);
        private QMUIRoundButton agreeButton = findViewById(R.id.btnStateAgree);
        private QMUIRoundButton refuseButton = findViewById(R.id.btnStateRefuse);
        private QMUIRoundButton revocationButton = findViewById(R.id.btnStateRevocation);
        private View divider = findViewById(R.id.viewDivider);

        public ExamineViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(int viewId) {
            return (T) itemView.findViewById(viewId);
        }
    }
}
