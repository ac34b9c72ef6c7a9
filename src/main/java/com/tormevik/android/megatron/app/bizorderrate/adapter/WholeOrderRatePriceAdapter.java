/*
 * Binds each RatePriceVO row to a price form where the user picks one of two pricing modes: a
 * price per unit (ton by default) or a single fixed price. fillViewContent writes the entity's
 * values into recycled views, re-attaches fresh text watchers, and wires the two checkboxes so
 * that a click rewrites priceType on the entity and swaps which input row is visible. Typed prices
 * flow back into the list entity through PriceTextWatcher, which then fires
 * OnCargoChangedListener. Clicks on car type, car length and unit are only forwarded with the row
 * position to OnItemViewClickListener, so choosing those values is left to the caller.
 */
package com.tormevik.android.megatron.app.bizorderrate.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RatePriceVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTransportPriceType;
import com.tormevik.android.common.resource.util.StringUtils;

public class WholeOrderRatePriceAdapter extends EasyAdapter<RatePriceVO, WholeOrderRatePriceAdapter.ViewHolder> {

    /**
     * Receives clicks on the car type, car length and unit views; while it is null those clicks do
     * nothing.
     */
    private OnItemViewClickListener onItemViewClickListener;
    /**
     * Notified after every price edit in any row; it is optional and skipped when null.
     */
    private OnCargoChangedListener cargoChangedListener;

    public WholeOrderRatePriceAdapter(Context context) {
        super(context, R.layout.adapter_whole_order_rate_price);
    }

    /**
     * Runs on every bind of a possibly recycled holder, so every view is reset from the entity and
     * every listener is replaced, never assumed fresh.
     */
    @Override
    public void fillViewContent(final RatePriceVO entity, final ViewHolder holder, final int position) {
        // The watcher from this holder's previous binding is kept in the view tag. It must be
        // removed before the setText calls below, or it would write this row's text into the
        // entity at its old position.
        if (holder.edtAppointPrice.getTag() instanceof PriceTextWatcher) {
            holder.edtAppointPrice.removeTextChangedListener((PriceTextWatcher) holder.edtAppointPrice.getTag());
        }
        if (holder.edtOnePrice.getTag() instanceof PriceTextWatcher) {
            holder.edtOnePrice.removeTextChangedListener((PriceTextWatcher) holder.edtOnePrice.getTag());
        }

        // Input is limited to decimals no larger than 999999.99. setFilters replaces the whole
        // array, so rebinding does not stack filters.
        holder.edtAppointPrice.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(999999.99)});
        holder.edtOnePrice.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(999999.99)});

        // Empty text is set explicitly so a recycled holder never shows the previous row's value.
        if (StringUtils.isNotEmpty(entity.getCarTypeValue())) {
            holder.tvCarType.setText(entity.getCarTypeValue());
        } else {
            holder.tvCarType.setText("");
        }

        if (StringUtils.isNotEmpty(entity.getCarLengthValue())) {
            holder.tvCarLength.setText(entity.getCarLengthValue());
        } else {
            holder.tvCarLength.setText("");
        }

        // Prices are written while no watcher is attached, so filling the view neither writes back
        // into the entity nor fires the change listener.
        if (entity.getAppointPrice() != null) {
            // 显示按指定单位填写的价格
            holder.edtAppointPrice.setText(DoubleUtil.moneyToDisplayText(entity.getAppointPrice()));
        } else {
            holder.edtAppointPrice.setText("");
        }

        // When the unit is missing, the label falls back to tons and the entity also gets "吨"
        // stored, so the saved data matches what the row shows.
        if (StringUtils.isNotEmpty(entity.getAppointUnit())) {
            holder.tvAppointUnit.setText("元/" + entity.getAppointUnit());
        } else {
            // 默认设置按吨数来进行计价
            holder.tvAppointUnit.setText("元/" + "吨");
            entity.setAppointUnit("吨");
        }

        if (entity.getOnePrice() != null) {
            //显示一口价的价格
            holder.edtOnePrice.setText(DoubleUtil.moneyToDisplayText(entity.getOnePrice()));
        } else {
            holder.edtOnePrice.setText("");
        }

        // Each watcher captures the bind-time position and later looks the entity up by that index
        // in the adapter's data list.
        PriceTextWatcher appointPriceWatcher = new PriceTextWatcher(position, holder.edtAppointPrice);
        holder.edtAppointPrice.addTextChangedListener(appointPriceWatcher);
        holder.edtAppointPrice.setTag(appointPriceWatcher);//用来在复用时移除旧的监听

        PriceTextWatcher onePriceWatcher = new PriceTextWatcher(position, holder.edtOnePrice);
        holder.edtOnePrice.addTextChangedListener(onePriceWatcher);
        holder.edtOnePrice.setTag(onePriceWatcher);//用来在复用时移除旧的监听

        // A null priceType is treated as per-unit pricing and stored on the entity, so every bound
        // row ends with a non-null type; any other value shows the fixed-price row.
        if (entity.getPriceType() == null || entity.getPriceType() == RateTransportPriceType.APPOINT_UNIT.getValue()) {
            entity.setPriceType(RateTransportPriceType.APPOINT_UNIT.getValue());
            holder.cbAppointPrice.setChecked(true);
            holder.cbOnePrice.setChecked(false);

            holder.lltAppointPrice.setVisibility(View.VISIBLE);
            holder.lltOnePrice.setVisibility(View.GONE);
        } else {
            holder.cbAppointPrice.setChecked(false);
            holder.cbOnePrice.setChecked(true);

            holder.lltAppointPrice.setVisibility(View.GONE);
            holder.lltOnePrice.setVisibility(View.VISIBLE);
        }

        // One listener is shared by three views; the receiver tells them apart by v's id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };
        holder.lltCarType.setOnClickListener(onClickListener);
        holder.lltCarLength.setOnClickListener(onClickListener);
        holder.tvAppointUnit.setOnClickListener(onClickListener);
        // The checkboxes act as a two-way radio pair. Both states are forced on click, so clicking
        // the box that is already checked leaves it checked instead of toggling it off.
        holder.cbAppointPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setPriceType(RateTransportPriceType.APPOINT_UNIT.getValue());
                holder.cbAppointPrice.setChecked(true);
                holder.cbOnePrice.setChecked(false);

                holder.lltAppointPrice.setVisibility(View.VISIBLE);
                holder.lltOnePrice.setVisibility(View.GONE);
            }
        });
        holder.cbOnePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setPriceType(RateTransportPriceType.ONE_PRICE.getValue());
                holder.cbAppointPrice.setChecked(false);
                holder.cbOnePrice.setChecked(true);

                holder.lltAppointPrice.setVisibility(View.GONE);
                holder.lltOnePrice.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Holds the row's view references, looked up once when the row is inflated, so binding does
     * not repeat findViewById.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tvCarType;
        public LinearLayout lltCarType;
        public TextView tvCarLength; // 车长
        public LinearLayout lltCarLength;
        public CheckBox cbAppointPrice; // 指定单位的checkBox
        public EditText edtAppointPrice; // 指定单位的价格
        public TextView tvAppointUnit; // 指定单位(默认是吨数)
        public LinearLayout lltAppointPrice;
        public CheckBox cbOnePrice; // 一口价的checkBox
        public EditText edtOnePrice; // 一口价的价格
        public LinearLayout lltOnePrice;
        public LinearLayout rltContentView;

        public ViewHolder(View view) {
            this.rootView = view;
            tvCarType = (TextView) view.findViewById(R.id.tvCarType);
            lltCarType = (LinearLayout) view.findViewById(R.id.lltCarType);
            tvCarLength = (TextView) view.findViewById(R.id.tvCarLength);
            lltCarLength = (LinearLayout) view.findViewById(R.id.lltCarLength);
            cbAppointPrice = (CheckBox) view.findViewById(R.id.cbAppointPrice);
            edtAppointPrice = (EditText) view.findViewById(R.id.edtAppointPrice);
            tvAppointUnit = (TextView) view.findViewById(R.id.tvAppointUnit);
            lltAppointPrice = (LinearLayout) view.findViewById(R.id.lltAppointPrice);
            cbOnePrice = (CheckBox) view.findViewById(R.id.cbOnePrice);
            edtOnePrice = (EditText) view.findViewById(R.id.edtOnePrice);
            lltOnePrice = (LinearLayout) view.findViewById(R.id.lltOnePrice);
            rltContentView = (LinearLayout) view.findViewById(R.id.rltContentView);
        }

    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Copies the text of one price field back into the entity at a fixed list position, using the
     * field's id to choose the target property.
     */
    class PriceTextWatcher implements TextWatcher {
        int position;
        EditText editText;

        public PriceTextWatcher(int postion, EditText editText) {
            this.position = postion;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Precondition: the captured position must still be a valid index into the data list
            // when the text changes.
            RatePriceVO entity = getDataList().get(position);
            if (editText != null) {
                // The field is parsed again on every change, so the entity follows each keystroke
                // rather than waiting for focus loss.
                Double price = StringUtils.toDoubleOrNull(editText.getText().toString());
                int viewId = editText.getId();
                // An EditText with any other id updates no price but still fires the change
                // listener below.
                switch (viewId) {
                    case R.id.edtAppointPrice:
                        entity.setAppointPrice(price);
                        break;
                    case R.id.edtOnePrice:
                        entity.setOnePrice(price);
                        break;
                    default:
                        break;
                }
                // Fires even when the parsed value is unchanged or null, so the listener must
                // tolerate repeated and empty updates.
                if (cargoChangedListener != null) {
                    cargoChangedListener.onChanged();
                }
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);
    }

    public interface OnCargoChangedListener {
        void onChanged();
    }

    public void setOnCargoChangedListener(OnCargoChangedListener cargoChangedListener) {
        this.cargoChangedListener = cargoChangedListener;
    }
}
