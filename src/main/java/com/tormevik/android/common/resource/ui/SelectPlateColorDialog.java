/*
 * Shows a bottom-aligned dialog listing every PlateColor constant in a RecyclerView, each row with
 * a colour swatch and its text. The private constructor forces creation through newInstance, and
 * setOnResultListener returns the dialog so it can be chained before show. onCreate inflates the
 * layout, then finds views, builds the list and adapter and binds listeners in that order, because
 * bindListener needs both the views and the adapter. Tapping a row passes that row's PlateColor to
 * the listener, if one is set, and dismisses; tapping the top divider or close icon dismisses
 * without a result.
 */
package com.tormevik.android.common.resource.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.model.PlateColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择车牌颜色弹窗<br/>
 */
public class SelectPlateColorDialog extends Dialog {

    /**
     * Optional; when null a row tap only dismisses the dialog.
     */
    private OnResultListener onResultListener;

    private View viewTopDivider;
    private ImageView imvClose;
    private RecyclerView rcyPlateColor;

    private PlateColorAdapter plateColorAdapter;

    /**
     * Applies selectPlateColorDialogStyle; outside code reaches it only through newInstance.
     */
    private SelectPlateColorDialog(Context context) {
        super(context, R.style.selectPlateColorDialogStyle);
    }

    private void findViews() {
        viewTopDivider = findViewById(R.id.viewTopDivider);
        imvClose = findViewById(R.id.imvClose);
        rcyPlateColor = findViewById(R.id.rcyPlateColor);
    }

    private void initDialog() {
        Window window = getWindow();
        if (window != null) {
            // The window can be null, hence the check before anchoring the dialog to the bottom
            // edge.
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void initRcyPlateColor() {
        // Rows follow the declaration order of the PlateColor constants.
        List<PlateColor> dataList = new ArrayList<>(Arrays.asList(PlateColor.values()));
        plateColorAdapter = new PlateColorAdapter(getContext());
        plateColorAdapter.setDataList(dataList);
        rcyPlateColor.setAdapter(plateColorAdapter);
        rcyPlateColor.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initViews() {
        initDialog();
        initRcyPlateColor();
    }

    /**
     * Must run after initRcyPlateColor, since plateColorAdapter is dereferenced here.
     */
    private void bindListener() {
        viewTopDivider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        plateColorAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                if(onResultListener != null){
                    // The color is looked up again from the adapter by the position captured at
                    // bind time.
                    onResultListener.onResult(plateColorAdapter.getDataByPosition(position));
                }
                dismiss();
            }
        });
    }

    public static SelectPlateColorDialog newInstance(Context context) {
        return new SelectPlateColorDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, or findViewById finds nothing.
        setContentView(R.layout.dialog_select_plate_color);
        findViews();
        initViews();
        bindListener();
    }

    public SelectPlateColorDialog setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    public interface OnResultListener {
        /**
         * 选择车牌颜色回调<br/>
         *
         * @param targetPlateColor 选中的车牌颜色
         */
        void onResult(PlateColor targetPlateColor);
    }

    /**
     * Inner class, so it shares the dialog's context; data storage and the onItemViewClickListener
     * field come from CustomAdapter.
     */
    class PlateColorAdapter extends CustomAdapter<PlateColor, PlateColorAdapter.MyViewHolder> {
        PlateColorAdapter(Context context) {
            super(context, R.layout.adapter_plate_color);
        }

        @Override
        public MyViewHolder createViewHolder(View convertView) {
            return new MyViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The adapter position is read at bind time and captured in a final local for the
            // click listener below.
            final int curPosition = holder.getAdapterPosition();
            PlateColor plateColor = getDataByPosition(curPosition);
            drawImvPlateColor(holder.imvPlateColor, plateColor);
            holder.tvPlateColor.setText(plateColor.getStrValue());

            // Only the last row hides its divider; with n items that is position n - 1, and every
            // other row shows it again, since recycled holders keep old visibility.
            if (curPosition == getItemCount() - 1) {
                holder.viewBottomDivider.setVisibility(View.GONE);
            } else {
                holder.viewBottomDivider.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, curPosition);
                    }
                }
            });
        }

        /**
         * 0 serves as "no drawable"; any constant without a case here leaves it at 0 and the
         * swatch is hidden.
         */
        private void drawImvPlateColor(ImageView imvPlateColor, PlateColor plateColor) {
            int colorResId = 0;
            switch (plateColor) {
                case YELLOW:
                    colorResId = R.drawable.bg_plate_color_yellow;
                    break;

                case BLUE:
                    colorResId = R.drawable.bg_plate_color_blue;
                    break;

                case GREEN:
                    colorResId = R.drawable.bg_plate_color_grenn;
                    break;

                case KELLY:
                    colorResId = R.drawable.bg_plate_color_kelly;
                    break;

                case AGRICULTURAL_YELLOW:
                    colorResId = R.drawable.bg_plate_color_agricultural_yellow;
                    break;

                case AGRICULTURAL_GREEN:
                    colorResId = R.drawable.bg_plate_color_agricultural_green;
                    break;

                case GRADIENT_GREEN:
                    colorResId = R.drawable.bg_plate_color_gradient_green;
                    break;

                case BLACK:
                    colorResId = R.drawable.bg_plate_color_black;
                    break;

                case WHITE:
                    colorResId = R.drawable.bg_plate_color_white;
                    break;

                default:
                    break;

            }
            if (colorResId == 0) {
                imvPlateColor.setVisibility(View.GONE);
            } else {
                imvPlateColor.setVisibility(View.VISIBLE);
                imvPlateColor.setBackgroundResource(colorResId);
            }
        }

        /**
         * Holds the row's three child views so binding does not search the layout each time.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imvPlateColor;
            TextView tvPlateColor;
            View viewBottomDivider;

            MyViewHolder(View itemView) {
                super(itemView);
                imvPlateColor = itemView.findViewById(R.id.imvPlateColor);
                tvPlateColor = itemView.findViewById(R.id.tvPlateColor);
                viewBottomDivider = itemView.findViewById(R.id.viewBottomDivider);
            }
        }
    }
}
