/*
 * Binds editable rate-price rows into a list item, one RatePriceVO per row, with begin and end
 * quantity fields, two price fields and a unit label. fillViewContent first detaches the watchers
 * that a recycled row still carries. It then sets filters, unit text and field values from the
 * item, and only after that attaches fresh RatePriceTextWatcher instances tied to the row's
 * position. Each watcher writes the edited field back into the matching item in getDataList() and
 * calls OnCargoChangedListener, so the data list stays current while the user types. A tap on the
 * unit label is reported, with the row position, to OnItemViewClickListener.
 */
package com.tormevik.android.megatron.app.bizorderrate.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RatePriceVO;
import com.tormevik.android.megatron.app.bizorderrate.util.UnitUtils;
import com.tormevik.android.common.resource.util.StringUtils;

public class ContractOrderRatePriceAdapter extends EasyAdapter<RatePriceVO, ContractOrderRatePriceAdapter.ViewHolder> {

    /**
     * Receives unit-label taps; while it is null, taps are ignored.
     */
    private OnItemViewClickListener onItemViewClickListener;
    /**
     * Called after every edit that a watcher writes back to the data list; while it is null, edits
     * are still stored but nobody is told.
     */
    private OnCargoChangedListener onCargoChangedListener;

    /**
     * Holds the row's views, looked up once per inflated view and reused as rows are recycled.
     */
    public static class ViewHolder {
        public View rootView;
        public EditText edtBeginNum;
        public EditText edtEndNum;
        public EditText edtPhPrice;
        public TextView tvPhUnit;
        public EditText edtBhPrice;
        public LinearLayout rltContentView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.edtBeginNum = (EditText) rootView.findViewById(R.id.edtBeginNum);
            this.edtEndNum = (EditText) rootView.findViewById(R.id.edtEndNum);
            this.edtPhPrice = (EditText) rootView.findViewById(R.id.edtPhPrice);
            this.tvPhUnit = (TextView) rootView.findViewById(R.id.tvPhUnit);
            this.edtBhPrice = (EditText) rootView.findViewById(R.id.edtBhPrice);
            this.rltContentView = (LinearLayout) rootView.findViewById(R.id.rltContentView);
        }
    }

    public ContractOrderRatePriceAdapter(Context context) {
        super(context, R.layout.adapter_contract_order_rate_price);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void fillViewContent(RatePriceVO item, ViewHolder holder, final int position) {

        // A recycled view still has its previous row's watcher in its tag. Removing it first keeps
        // the setText calls below from writing this row's values into the old row's item and from
        // firing change callbacks.
        if (holder.edtBeginNum.getTag() instanceof RatePriceTextWatcher) {
            RatePriceTextWatcher watcher = (RatePriceTextWatcher) holder.edtBeginNum.getTag();
            holder.edtBeginNum.removeTextChangedListener(watcher);
        }

        if (holder.edtEndNum.getTag() instanceof RatePriceTextWatcher) {
            RatePriceTextWatcher watcher = (RatePriceTextWatcher) holder.edtEndNum.getTag();
            holder.edtEndNum.removeTextChangedListener(watcher);
        }

        if (holder.edtPhPrice.getTag() instanceof RatePriceTextWatcher) {
            RatePriceTextWatcher watcher = (RatePriceTextWatcher) holder.edtPhPrice.getTag();
            holder.edtPhPrice.removeTextChangedListener(watcher);
        }

        if (holder.edtBhPrice.getTag() instanceof RatePriceTextWatcher) {
            RatePriceTextWatcher watcher = (RatePriceTextWatcher) holder.edtBhPrice.getTag();
            holder.edtBhPrice.removeTextChangedListener(watcher);
        }

        // setFilters replaces any filters already on the field, so rebinding never stacks them;
        // both price fields are capped at 999999.99.
        InputFilter[] phPriceFilter = new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(999999.99)
        };
        holder.edtPhPrice.setFilters(phPriceFilter);
        InputFilter[] bhPriceFilter = new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(999999.99)
        };
        holder.edtBhPrice.setFilters(bhPriceFilter);

        // Quantity input limits follow the row's own unit, which can differ from row to row.
        UnitUtils.changedEdtInputLimitByUnit(holder.edtBeginNum, item.getPhUnit());
        UnitUtils.changedEdtInputLimitByUnit(holder.edtEndNum, item.getPhUnit());

        // An empty unit is shown and stored as 吨, so the item leaves this block with a non-empty
        // unit, which the equals checks below rely on.
        if (StringUtils.isNotEmpty(item.getPhUnit())) {
            holder.tvPhUnit.setText("元/" + item.getPhUnit());
        } else {
            holder.tvPhUnit.setText("元/吨");
            item.setPhUnit("吨");
        }
        if (item.getBeginNum() != null) {
            // Quantities in 件 are shown as whole numbers through intValue, which truncates, so
            // 12.8 shows as 12. Other units go through doubleToDisplayText.
            if (item.getPhUnit().equals("件")) {
                holder.edtBeginNum.setText("" + item.getBeginNum().intValue());
            } else {
                holder.edtBeginNum.setText(DoubleUtil.doubleToDisplayText(item.getBeginNum().doubleValue()));
            }
        } else {
            // Null clears the field so that a recycled row does not keep showing the previous
            // item's number.
            holder.edtBeginNum.setText("");
        }
        if (item.getEndNum() != null) {
            if (item.getPhUnit().equals("件")) {
                holder.edtEndNum.setText("" + item.getEndNum().intValue());
            } else {
                holder.edtEndNum.setText(DoubleUtil.doubleToDisplayText(item.getEndNum().doubleValue()));
            }
        } else {
            holder.edtEndNum.setText("");
        }
        if (item.getPhPrice() != null) {
            holder.edtPhPrice.setText(DoubleUtil.moneyToDisplayText(item.getPhPrice()));
        } else {
            holder.edtPhPrice.setText("");
        }
        if (item.getBhPrice() != null) {
            holder.edtBhPrice.setText(DoubleUtil.moneyToDisplayText(item.getBhPrice()));
        } else {
            holder.edtBhPrice.setText("");
        }

        // Watchers are attached only after every value is set, so filling the row triggers no
        // write-backs. The tag keeps each watcher so the next bind can remove it.
        RatePriceTextWatcher beginNumTextWatcher = new RatePriceTextWatcher(position, holder.edtBeginNum);
        holder.edtBeginNum.addTextChangedListener(beginNumTextWatcher);
        holder.edtBeginNum.setTag(beginNumTextWatcher);
        RatePriceTextWatcher endNumTextWatcher = new RatePriceTextWatcher(position, holder.edtEndNum);
        holder.edtEndNum.addTextChangedListener(endNumTextWatcher);
        holder.edtEndNum.setTag(endNumTextWatcher);
        RatePriceTextWatcher phPriceTextWatcher = new RatePriceTextWatcher(position, holder.edtPhPrice);
        holder.edtPhPrice.addTextChangedListener(phPriceTextWatcher);
        holder.edtPhPrice.setTag(phPriceTextWatcher);
        RatePriceTextWatcher bhPriceTextWatcher = new RatePriceTextWatcher(position, holder.edtBhPrice);
        holder.edtBhPrice.addTextChangedListener(bhPriceTextWatcher);
        holder.edtBhPrice.setTag(bhPriceTextWatcher);

        // position is the value captured when this row was bound and is passed unchanged to the
        // listener.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };
        holder.tvPhUnit.setOnClickListener(clickListener);
    }

    /***
     * 价格范围监听
     */
    class RatePriceTextWatcher implements TextWatcher {
        /**
         * position indexes getDataList() as it was at bind time; the view id of editText decides
         * which item field is written.
         */
        int position;
        EditText editText;

        public RatePriceTextWatcher(int position, EditText editText) {
            this.position = position;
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
            RatePriceVO source = getDataList().get(position);
            if (editText != null) {
                Double value = StringUtils.toDoubleOrNull(editText.getText().toString());
                // The switch maps the view id to its setter; a view with any other id writes
                // nothing but still notifies the listener.
                switch (editText.getId()) {
                    case R.id.edtBeginNum:
                        source.setBeginNum(value);
                        break;
                    case R.id.edtBhPrice:
                        source.setBhPrice(value);
                        break;
                    case R.id.edtEndNum:
                        source.setEndNum(value);
                        break;
                    case R.id.edtPhPrice:
                        source.setPhPrice(value);
                        break;
                }
                if (onCargoChangedListener != null) {
                    onCargoChangedListener.onChanged();
                }
            }
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    public void setOnCargoChangedListener(OnCargoChangedListener onCargoChangedListener) {
        this.onCargoChangedListener = onCargoChangedListener;
    }

    /**
     * Implemented by the host to react to a tap on a row's unit label, given the tapped view and
     * its row position.
     */
    public interface OnItemViewClickListener {

        void onItemViewClick(View view, int position);
    }

    /**
     * Implemented by the host to react after any quantity or price field of any row changes.
     */
    public interface OnCargoChangedListener {
        void onChanged();
    }
}
