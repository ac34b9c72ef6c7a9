/*
 * Lists each InfoByDataDTO as a read-only row with the name, an overdue marker and two scores, and
 * forwards row taps to the inherited onItemViewClickListener. The first score is always
 * tobTotalScore. The second depends on twoConfirm: totalScore in two-confirm mode, tobSecondScore
 * otherwise. Taps pass through a ClickMethodProxy before they reach the listener.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.SubTimeoutState;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

public class DataManageExaminePersonAdapter extends CustomAdapter<InfoByDataDTO, DataManageExaminePersonAdapter.ViewHolder> {

    /**
     * Read during binding, so set it before the list is bound, or rebind after changing it.
     */
    private boolean twoConfirm;

    public DataManageExaminePersonAdapter(Context context) {
        super(context, R.layout.item_data_manager_examine_person);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    public void setTwoConfirm(boolean twoConfirm) {
        this.twoConfirm = twoConfirm;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured by the click listener below, so a tap reports the position the row had when it
        // was bound.
        int p = holder.getAdapterPosition();
        InfoByDataDTO infoByData = getDataByPosition(p);
        holder.personName.setText(StringUtils.isNotEmpty(infoByData.getPersonName()) ? infoByData.getPersonName() : "");
        holder.delaySubmitButton.setVisibility(infoByData.getSubTimeout() == SubTimeoutState.TYPE_TIME_OUT ? View.VISIBLE : View.GONE);
        // A null score clears the label, so a recycled row does not keep the previous entry's
        // value.
        if (infoByData.getTobTotalScore() != null) {
            holder.tobTotalScore.setText(String.valueOf(infoByData.getTobTotalScore()));
        } else {
            holder.tobTotalScore.setText(null);
        }
        // For example, with totalScore 90 and tobSecondScore 85, two-confirm mode shows "90" and
        // the other mode shows "85".
        if (twoConfirm) {
            if (infoByData.getTotalScore() != null) {
                holder.adjustmentScore.setText(String.valueOf(infoByData.getTotalScore()));
            } else {
                holder.adjustmentScore.setText(null);
            }
        } else {
            if (infoByData.getTobSecondScore() != null) {
                holder.adjustmentScore.setText(String.valueOf(infoByData.getTobSecondScore()));
            } else {
                holder.adjustmentScore.setText(null);
            }
        }
        // Every bind sets a new listener, replacing the previous one together with its proxy.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy ;

            @Override
            public void onClick(View v) {
                // Created lazily on the first tap and reused for later taps on this same listener.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Describes this click by class, method name and the tapped view, for the proxy to
                // judge.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/DataManageExaminePersonAdapter$1","onClick",new Object[]{v});
                // When the proxy returns true, the tap is swallowed and the item listener is not
                // called.
                if(clickProxy.onClickProxy(param))return;
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, p);
                }
            }
        });
    }

    /**
     * Looks up the four row views once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView personName;
        private QMUIRoundButton delaySubmitButton;
        private TextView tobTotalScore;
        /**
         * A plain TextView here, unlike the EditText of the score adjustment rows.
         */
        private TextView adjustmentScore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            personName = findViewById(R.id.tvPersonName);
            delaySubmitButton = findViewById(R.id.btnDelaySubmit);
            tobTotalScore = findViewById(R.id.tvTobTotalScore);
            adjustmentScore = findViewById(R.id.tvAdjustmentScore);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
