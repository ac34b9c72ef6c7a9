/*
 * Renders approval records, each with an icon, title, date or time, a nested list of field values
 * and a status marker. onBindViewHolder turns the holder's adapter position into a data index one
 * lower. It then calls setDateText, setValueList and updateStateViews in that order. Taps on the
 * row and on any nested value row both reach the same item click listener with the record's data
 * index, so the handler receives the same position for either tap.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineProcessStatus;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Date;
import java.util.List;

/**
 * 发起审核记录适配器
 *
 */
public class ExamineInitiateHistoryAdapter extends CustomAdapter<ExamineDetailsListVO, ExamineInitiateHistoryAdapter.InitiateHistoryViewHolder> {

    public ExamineInitiateHistoryAdapter(Context context) {
        super(context, R.layout.adapter_examine_initiate_history);
    }

    /**
     * Hides all four status views first, so a recycled row never shows a stale marker. It then
     * reveals the one matching the status code: WAIT shows the reviewer text, and PASS, FAILURE
     * and REVOCATION each show their own button. Any other code leaves all four hidden.
     */
    private void updateStateViews(InitiateHistoryViewHolder holder, ExamineDetailsListVO detailsListVO) {
        holder.waitText.setVisibility(View.GONE);
        holder.agreeButton.setVisibility(View.GONE);
        holder.refuseButton.setVisibility(View.GONE);
        holder.revocationButton.setVisibility(View.GONE);
        if (detailsListVO.getStatus() == ExamineProcessStatus.WAIT.getValue()) {
            holder.waitText.setVisibility(View.VISIBLE);
            holder.waitText.setText(detailsListVO.getReviewer());
        } else if (detailsListVO.getStatus() == ExamineProcessStatus.PASS.getValue()) {
            holder.agreeButton.setVisibility(View.VISIBLE);
        } else if (detailsListVO.getStatus() == ExamineProcessStatus.FAILURE.getValue()) {
            holder.refuseButton.setVisibility(View.VISIBLE);
        } else if (detailsListVO.getStatus() == ExamineProcessStatus.REVOCATION.getValue()) {
            holder.revocationButton.setVisibility(View.VISIBLE);
        } else {
            holder.waitText.setVisibility(View.GONE);
            holder.agreeButton.setVisibility(View.GONE);
            holder.refuseButton.setVisibility(View.GONE);
            holder.revocationButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows HH:mm for a timestamp on the current day and yyyy.MM.dd otherwise. For example, a
     * record from today at 09:05 shows "09:05", while one from an earlier day shows its date. The
     * string is parsed once to test the day and again to reformat it.
     */
    private void setDateText(TextView dateText, String dateStr) {
        Date sendTime = DateUtil.strToDate(dateStr);
        if (DateUtil.isToday(sendTime.getTime())) {
            // 今天
            dateText.setText(DateUtil.convertDateFormat(dateStr, "HH:mm"));
        } else {
            // 非今天
            dateText.setText(DateUtil.convertDateFormat(dateStr, "yyyy.MM.dd"));
        }
    }

    /**
     * A new ExamineListValueAdapter and LinearLayoutManager are built on every bind, replacing
     * whatever the recycled nested list held. Nested clicks are remapped: the inner position is
     * dropped, and the outer listener receives the nested RecyclerView and the parent's data
     * index. A null or empty list hides the nested view.
     */
    private void setValueList(final RecyclerView recyclerView, List<ExamineValueDTO> valueList, final int parentPosition) {
        if (valueList != null && valueList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            final ExamineListValueAdapter valueAdapter = new ExamineListValueAdapter(context);
            valueAdapter.setDataList(valueList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(valueAdapter);
            valueAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int position) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(recyclerView, parentPosition);
                    }
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public InitiateHistoryViewHolder createViewHolder(View convertView) {
        return new InitiateHistoryViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull InitiateHistoryViewHolder holder, int position) {
        // The data index is one less than the adapter position, so adapter position 3 reads data
        // item 2. The click listeners are given this shifted index.
        int parentPosition = holder.getAdapterPosition() - 1;
        ExamineDetailsListVO detailsListVO = getDataByPosition(parentPosition);
        // Visibility is set on every bind so recycled rows always show the icon.
        holder.icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(detailsListVO.getIcon(), holder.icon,
                OptionsUtils.getDefaultPersonAngleOptions());
        holder.titleText.setText(detailsListVO.getTitle());
        setDateText(holder.timeText, detailsListVO.getDateTime());
        setValueList(holder.valueList, detailsListVO.getInfos(), parentPosition);
        updateStateViews(holder, detailsListVO);
        // The divider is hidden when the data index equals getItemCount() - 1 and shown otherwise.
        // It is reset on each bind because rows are recycled.
        holder.divider.setVisibility(parentPosition == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        // A final copy of the data index, for capture by the row's click listener.
        final int pos = parentPosition;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, pos);
                }
            }
        });
    }

    /**
     * Looks up the row's nine views once at creation, so binding only updates them.
     */
    static class InitiateHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView timeText;
        private RoundedImageView icon;
        private RecyclerView valueList;
        private TextView waitText;
        private QMUIRoundButton agreeButton;
        private QMUIRoundButton refuseButton;
        private QMUIRoundButton revocationButton;
        private View divider;

        public InitiateHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = findViewById(R.id.tvTitle);
            timeText = findViewById(R.id.tvTime);
            valueList = findViewById(R.id.rcyValueList);
            icon = findViewById(R.id.imvPersonIcon);
            waitText = findViewById(R.id.tvStateWait);
            agreeButton = findViewById(R.id.btnStateAgree);
            refuseButton = findViewById(R.id.btnStateRefuse);
            revocationButton = findViewById(R.id.btnStateRevocation);
            divider = findViewById(R.id.viewDivider);
        }

        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
