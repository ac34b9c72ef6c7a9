/*
 * Shows color choices from ExamineColorType, each with a round button filled with the entry's
 * color and a text label. The entry that is the same object as selectedType gets primary-colored
 * text on a 15% primary background. Every other entry gets black text on a fixed light background.
 * Two-character labels get a trailing "色" drawn in a translucent color. Taps are debounced and
 * forwarded with the row position.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SelectColorAdapter extends CustomAdapter<ExamineColorType, SelectColorAdapter.SelectColorViewHolder> {

    /**
     * Compared by reference in updateColorState; null leaves every entry drawn as unselected.
     */
    private ExamineColorType selectedType;

    public SelectColorAdapter(Context mContext) {
        super(mContext, R.layout.item_examine_select_color);
    }

    /**
     * Example: a two-character label becomes three characters, and the span from 2 to 3 covers
     * only the appended "色". Labels of any other length are shown unchanged.
     */
    private void setColorText(TextView textView, String colorText) {
        if (colorText.length() == 2) {
            SpannableStringBuilder span = new SpannableStringBuilder(colorText);
            span.append("色");
            // SPAN_EXCLUSIVE_INCLUSIVE extends the color to any text later inserted at the span's
            // end.
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.translucent)), 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(span);
        } else {
            textView.setText(colorText);
        }
    }

    private void updateColorState(SelectColorViewHolder viewHolder, ExamineColorType colorData) {
        // The content layout's background must be a QMUIRoundButtonDrawable, or this cast throws
        // ClassCastException. Its fill is replaced in both branches because holders are reused.
        QMUIRoundButtonDrawable colorButtonDrawable = (QMUIRoundButtonDrawable) viewHolder.contentLayout.getBackground();
        if (selectedType == colorData) {
            viewHolder.colorTextView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // setColorAlpha with 0.15f keeps the primary color's RGB and sets its opacity to 15%.
            colorButtonDrawable.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.15f)));
        } else {
            viewHolder.colorTextView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            colorButtonDrawable.setBgData(ColorStateList.valueOf(Color.parseColor("#F9FAFC")));
        }
    }

    public void setSelectedType(ExamineColorType selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public SelectColorViewHolder createViewHolder(View root) {
        return new SelectColorViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectColorViewHolder viewHolder, int position) {
        int adapterPosition = viewHolder.getAdapterPosition();
        final ExamineColorType entity = getDataByPosition(adapterPosition);
        setColorText(viewHolder.colorTextView, entity.getStrValue());
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        viewHolder.colorButton.setBgData(ColorStateList.valueOf(Color.parseColor(entity.getColor())));
        // Runs on every bind, so a reused holder drops the look of the entry it showed before.
        updateColorState(viewHolder, entity);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy consumes it
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/SelectColorAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        };
        // Only the content layout takes taps; the color button and label have no listener of their
        // own.
        viewHolder.contentLayout.setOnClickListener(onClickListener);
    }

    static class SelectColorViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;
        private QMUIRoundButton colorButton;
        private TextView colorTextView;

        SelectColorViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = findViewById(R.id.lltContentView);
            colorButton = findViewById(R.id.btnColor);
            colorTextView = findViewById(R.id.tvColor);
        }

        /**
         * Lets the constructor look up views without writing itemView each time; T is inferred
         * from the field being assigned.
         */
        public final <T extends View> T findViewById(int viewId) {
            return this.itemView.findViewById(viewId);
        }
    }
}
