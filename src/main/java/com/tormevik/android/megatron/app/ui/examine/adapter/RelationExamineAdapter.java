/*
 * Lists examinations that can be related to another, each row with a selection mark, avatar,
 * title, time, a nested value list and a status badge. Selection comes from a map keyed by examine
 * id that the caller supplies; the adapter only reads it, so rows must be rebound after the map
 * changes. The data index is the adapter position minus one. Row clicks and clicks inside the
 * nested value list both report that data index to the one onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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
import java.util.Map;

public class RelationExamineAdapter extends CustomAdapter<ExamineDetailsListVO, RelationExamineAdapter.RelationViewHolder> {

    /**
     * When null, every row is drawn as unselected.
     */
    private Map<String, ExamineDetailsListVO> selectedExamineMap;

    public RelationExamineAdapter(Context context) {
        super(context, R.layout.adapter_relation_examine);
    }

    @Override
    public RelationViewHolder createViewHolder(View itemView) {
        return new RelationViewHolder(itemView);
    }

    public void setSelectedExamineMap(Map<String, ExamineDetailsListVO> selectedExamineMap) {
        this.selectedExamineMap = selectedExamineMap;
    }

    @Override
    public void onBindViewHolder(@NonNull RelationViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();

        // Converts the adapter position to a data index, so adapter position 1 reads data item 0.
        // This index is also what clicks report.
        final int validPosition = adapterPosition - 1;
        ExamineDetailsListVO data = getDataByPosition(validPosition);
        // A row counts as selected when the map holds its examine id, which picks the orange
        // gradient icon over the grey one.
        if (selectedExamineMap != null && selectedExamineMap.containsKey(data.getExamineId())){
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        }else{
            holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }

        holder.personIconImage.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(data.getIcon(), holder.personIconImage, OptionsUtils.getDefaultPersonAngleOptions());
        holder.titleText.setText(data.getTitle());
        bindTime(holder.timeText,data.getDateTime());



        bindValueList(holder.valueListView,data.getInfos(),validPosition);
        bindStateViews(holder,data);

        // The divider is hidden when the data index equals getItemCount() - 1. For example, with
        // getItemCount() of 5 it hides at data index 4, which is adapter position 5.
        holder.dividerView.setVisibility(validPosition == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        // Reports the data index captured at this bind, not a position read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view,validPosition);
                }
            }
        });


    }

    /**
     * Parses the string once to test whether it falls on today, then formats the same string
     * again: "HH:mm" for today and "yyyy.MM.dd" for any other day.
     */
    private void bindTime(TextView timeText,String timeStr){
        Date targetDate = DateUtil.strToDate(timeStr);
        boolean isToday = DateUtil.isToday(targetDate.getTime());

        if (isToday){
            timeText.setText(DateUtil.convertDateFormat(timeStr,"HH:mm"));
        }else{
            timeText.setText(DateUtil.convertDateFormat(timeStr,"yyyy.MM.dd"));
        }
    }

    /**
     * A new ExamineListValueAdapter and LinearLayoutManager are set on each bind. A click on any
     * value item is passed on as a click on the whole row, with the nested RecyclerView as the
     * view and the row's data index; valuePosition is dropped. A null or empty list hides the
     * nested list.
     */
    private void bindValueList(RecyclerView recyclerView, List<ExamineValueDTO> valueList, int position){
        if (valueList != null && valueList.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);

            ExamineListValueAdapter adapter = new ExamineListValueAdapter(context);

            adapter.setDataList(valueList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int valuePosition) {
                    if (onItemViewClickListener != null){
                        onItemViewClickListener.onItemViewClick(recyclerView, position );
                    }
                }
            });
        }else{
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void bindStateViews(RelationViewHolder holder,ExamineDetailsListVO data){
        // All four badges are hidden first so a recycled holder keeps none. Then at most one is
        // shown: WAIT shows the reviewer text, and PASS, FAILURE and REVOCATION each show their
        // button. Any other status shows none.
        holder.waitStateText.setVisibility(View.GONE);
        holder.agreeButton.setVisibility(View.GONE);
        holder.refuseButton.setVisibility(View.GONE);
        holder.revocationButton.setVisibility(View.GONE);

        if (data.getStatus() == ExamineProcessStatus.WAIT.getValue()){
            holder.waitStateText.setVisibility(View.VISIBLE);
            holder.waitStateText.setText(data.getReviewer());
        }else if (data.getStatus() == ExamineProcessStatus.PASS.getValue()){
            holder.agreeButton.setVisibility(View.VISIBLE);
        }else if (data.getStatus() == ExamineProcessStatus.FAILURE.getValue()){
            holder.refuseButton.setVisibility(View.VISIBLE);
        }else if (data.getStatus() == ExamineProcessStatus.REVOCATION.getValue()){
            holder.revocationButton.setVisibility(View.VISIBLE);
        }else{
            holder.waitStateText.setVisibility(View.GONE);
            holder.agreeButton.setVisibility(View.GONE);
            holder.refuseButton.setVisibility(View.GONE);
            holder.revocationButton.setVisibility(View.GONE);
        }
    }

    static class RelationViewHolder extends RecyclerView.ViewHolder{
        private ImageView selectImage = findViewById(R.id.imvSelect);
        private TextView titleText = findViewById(R.id.tvTitle);
        private TextView timeText = findViewById(R.id.tvTime);
        private RecyclerView valueListView = findViewById(R.id.rcyValueList);
        private RoundedImageView personIconImage = findViewById(R.id.imvPersonIcon);
        private TextView waitStateText = findViewById(R.id.tvStateWait);
        private QMUIRoundButton agreeButton = findViewById(R.id.btnStateAgree);
        private QMUIRoundButton refuseButton = findViewById(R.id.btnStateRefuse);
        private QMUIRoundButton revocationButton = findViewById(R.id.btnStateRevocation);
        private View dividerView = findViewById(R.id.viewDivider);

        public RelationViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int id){
            return itemView.findViewById(id);
        }
    }
}
