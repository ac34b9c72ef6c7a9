/*
 * Binds the history of examine requests a user has started. Each ExamineDetailsListVO row shows
 * the requester's avatar, a title, a time or date, a nested list of field values and at most one
 * status marker. Data indexes are the adapter position minus one, so adapter position 0 has no
 * entry in this list. The nested value adapter forwards its clicks to this adapter's listener with
 * the outer row index, so a tap anywhere in a row reports the same index. Clicks on the row itself
 * pass through a debounce proxy first.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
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

/**
 * 发起的审批的历史Item适配器
 */
public class ExamineInitiateHistoryAdapter extends CustomAdapter<ExamineDetailsListVO, ExamineInitiateHistoryAdapter.HistoryViewHolder> {

    public ExamineInitiateHistoryAdapter(Context context) {
        super(context, R.layout.adapter_examine_initiate_history);
    }

    @Override
    public HistoryViewHolder createViewHolder(View view) {
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder historyViewHolder, int position) {
        // Subtracting one maps adapter position 1 to data index 0, position 2 to index 1, and so
        // on. This shifted index is used for the data lookup, the divider test, the nested list
        // and click reports.
        final int postion = historyViewHolder.getAdapterPosition() - 1;
        ExamineDetailsListVO data = getDataByPosition(postion);

        historyViewHolder.personIcon.setVisibility(View.VISIBLE);
        // The avatar is loaded asynchronously by Universal Image Loader into the rounded view,
        // using the shared default person display options.
        ImageLoader.getInstance().displayImage(data.getIcon(), historyViewHolder.personIcon, OptionsUtils.getDefaultPersonAngleOptions());

        historyViewHolder.title.setText(data.getTitle());
        setDateText(historyViewHolder.time, data.getDateTime());
        setupValueList(historyViewHolder.valueList, data.getInfos(), postion);
        updateStateViews(historyViewHolder, data);
        // The divider hides when the shifted index equals getItemCount()-1. For example, with
        // getItemCount() of 5, adapter position 5 gives index 4, which hides it, while position 4
        // gives index 3, which shows it.
        historyViewHolder.divider.setVisibility(postion == getItemCount()-1 ? View.GONE : View.VISIBLE);

        historyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineInitiateHistoryAdapter$1",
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
     * Hides all four status views first, so a recycled row never shows a marker from an earlier
     * item. It then shows at most one, chosen by matching the status against ExamineProcessStatus
     * values; only WAIT shows text, which is the reviewer.
     */
    private void updateStateViews(HistoryViewHolder holder, ExamineDetailsListVO data){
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
     * Shows only hours and minutes, such as "09:30", when the timestamp falls on today, and
     * year.month.day otherwise.
     */
    private void setDateText(TextView tvDate, String dateStr) {
        // The string is parsed here only to test for today; convertDateFormat parses it again to
        // build the shown text.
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
        // A null or empty value list hides the nested RecyclerView, so no values from a recycled
        // row stay visible.
        if (valueList != null && valueList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            // A new adapter and layout manager are built on every bind, so the nested list always
            // reflects the current row's values.
            CustomAdapter<ExamineValueDTO, ExamineListValueAdapter.ViewHolder> customAdapter = new ExamineListValueAdapter(context);
            customAdapter.setDataList(valueList);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(customAdapter);

            // innerPosition is ignored. Any tap on a value row is reported with the nested
            // RecyclerView as the view and the outer data index, so the listener cannot tell which
            // value was tapped.
            customAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int innerPosition) {
                    if (onItemViewClickListener != null) {
                        // Uses the recyclerView parameter, which is effectively final, as Java
                        // requires for use inside the anonymous class.
                        onItemViewClickListener.onItemViewClick(recyclerView, position);
                    }
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView time;
        private RecyclerView valueList;
        private RoundedImageView personIcon;
        private TextView waitState;
        private QMUIRoundButton agreeButton;
        private QMUIRoundButton refuseButton;
        private QMUIRoundButton revocationButton;
        private View divider;

        /**
         * Resolves every row view once when the holder is created, so binding only sets content
         * and visibility.
         */
        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            title = findViewById(R.id.tvTitle);
            time = findViewById(R.id.tvTime);
            valueList = findViewById(R.id.rcyValueList);
            personIcon = findViewById(R.id.imvPersonIcon);
            waitState = findViewById(R.id.tvStateWait);
            agreeButton = findViewById(R.id.btnStateAgree);
            refuseButton = findViewById(R.id.btnStateRefuse);
            revocationButton = findViewById(R.id.btnStateRevocation);
            divider = findViewById(R.id.viewDivider);
        }

        /**
         * T is inferred from the field being assigned, so the lookups above need no casts.
         */
        public final <T extends View> T findViewById(int id){
            return itemView.findViewById(id);
        }
    }
}
