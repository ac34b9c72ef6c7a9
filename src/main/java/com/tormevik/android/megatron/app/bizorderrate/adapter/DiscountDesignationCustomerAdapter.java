/*
 * Binds editable per-customer discount rows, one DiscountCustomerVO per row, showing the customer
 * name and transport, collect and service discount fields. fillViewContent first detaches the
 * previous watchers stored in each field's tag, then fills the fields, and only then attaches new
 * DiscountNumTextWatcher instances bound to the row position. Each keystroke converts the field to
 * an Integer, stores it on the item in getDataList() and calls OnDiscountChangedListener.
 * rateBusinessType is read on every bind, so a row reflects a new value only after it is bound
 * again.
 */
package com.tormevik.android.megatron.app.bizorderrate.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.DiscountCustomerVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateBusinessType;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.common.resource.util.StringUtils;

public class DiscountDesignationCustomerAdapter extends EasyAdapter<DiscountCustomerVO, DiscountDesignationCustomerAdapter.CustomerViewHolder> {

    /**
     * Starts at 0 until setRateBusinessType is called, and is compared with
     * RateBusinessType.WHOLE_ORDER on each bind.
     */
    private int rateBusinessType;
    private OnDiscountChangedListener onDiscountChangedListener;

    public DiscountDesignationCustomerAdapter(Context context) {
        super(context, R.layout.adapter_discount_designation_customer);
    }

    public void setRateBusinessType(int rateBusinessType) {
        this.rateBusinessType = rateBusinessType;
    }

    @Override
    public CustomerViewHolder newViewHolder(View view) {
        return new CustomerViewHolder(view);
    }

    @Override
    public void fillViewContent(DiscountCustomerVO customer, CustomerViewHolder holder, int position) {
        // Removing the recycled row's watchers first keeps the setText calls below from writing
        // into the previous row's item.
        if (holder.transportNumEdit.getTag() instanceof DiscountNumTextWatcher) {
            DiscountNumTextWatcher watcher = (DiscountNumTextWatcher) holder.transportNumEdit.getTag();
            holder.transportNumEdit.removeTextChangedListener(watcher);
        }
        if (holder.collectNumEdit.getTag() instanceof DiscountNumTextWatcher) {
            DiscountNumTextWatcher watcher = (DiscountNumTextWatcher) holder.collectNumEdit.getTag();
            holder.collectNumEdit.removeTextChangedListener(watcher);
        }
        if (holder.serviceNumEdit.getTag() instanceof DiscountNumTextWatcher) {
            DiscountNumTextWatcher watcher = (DiscountNumTextWatcher) holder.serviceNumEdit.getTag();
            holder.serviceNumEdit.removeTextChangedListener(watcher);
        }

        // Individual clients are shown by lineman; every other customer type is shown by
        // enterprise name.
        if (customer.getCustomerType() == AddPartnerRoleType.CLIENT_INDIVIDUAL.getId()) {
            holder.entNameView.setText(customer.getLineman());
        } else {
            holder.entNameView.setText(customer.getEntName());
        }
        setNumText(holder.transportNumEdit, customer.getTransportNum());
        setNumText(holder.collectNumEdit, customer.getCollectNum());
        setNumText(holder.serviceNumEdit, customer.getServiceNum());

        if (rateBusinessType == RateBusinessType.WHOLE_ORDER.getValue()) { // 全包价下不能指定客户揽收折扣
            // Hiding changes only visibility; any collectNum already on the item is kept.
            holder.collectNumLayout.setVisibility(View.GONE);
        } else {
            holder.collectNumLayout.setVisibility(View.VISIBLE);
        }

        // Attached after the fields are filled, so filling them fires no change callbacks.
        DiscountNumTextWatcher transportNumWatcher = new DiscountNumTextWatcher(holder.transportNumEdit, position);
        holder.transportNumEdit.addTextChangedListener(transportNumWatcher);
        holder.transportNumEdit.setTag(transportNumWatcher);
        DiscountNumTextWatcher collectNumWatcher = new DiscountNumTextWatcher(holder.collectNumEdit, position);
        holder.collectNumEdit.addTextChangedListener(collectNumWatcher);
        holder.collectNumEdit.setTag(collectNumWatcher);
        DiscountNumTextWatcher serviceNumWatcher = new DiscountNumTextWatcher(holder.serviceNumEdit, position);
        holder.serviceNumEdit.addTextChangedListener(serviceNumWatcher);
        holder.serviceNumEdit.setTag(serviceNumWatcher);
    }

    /**
     * null clears the field; otherwise the integer is shown in decimal, so 85 becomes "85".
     */
    private void setNumText(EditText editText, Integer num) {
        if (num == null) {
            editText.setText(null);
        } else {
            editText.setText(num + "");
        }
    }

    public void setOnDiscountChangedListener(OnDiscountChangedListener onDiscountChangedListener) {
        this.onDiscountChangedListener = onDiscountChangedListener;
    }

    static class CustomerViewHolder {
        TextView entNameView;
        EditText transportNumEdit;
        EditText collectNumEdit;
        EditText serviceNumEdit;
        LinearLayout collectNumLayout;

        CustomerViewHolder(View view) {
            this.entNameView = (TextView) view.findViewById(R.id.tvEntName);
            this.transportNumEdit = (EditText) view.findViewById(R.id.edtTransportNum);
            this.collectNumEdit = (EditText) view.findViewById(R.id.edtCollectNum);
            this.serviceNumEdit = (EditText) view.findViewById(R.id.edtServiceNum);
            this.collectNumLayout = (LinearLayout) view.findViewById(R.id.lltCollectNum);
        }
    }

    /**
     * Bound to one field and to the row position at bind time; unlike RatePriceTextWatcher, it
     * does its work in onTextChanged.
     */
    private class DiscountNumTextWatcher implements TextWatcher {

        private EditText numEdit;
        private int position;

        public DiscountNumTextWatcher(EditText editText, int position) {
            this.numEdit = editText;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text stores null, so clearing a field removes that discount from the item;
            // non-empty text goes through StringUtils.toInt.
            DiscountCustomerVO customer = getDataList().get(position);
            if (numEdit != null) {
                Integer numValue = null;
                String value = numEdit.getText().toString();
                if (StringUtils.isNotEmpty(value)) {
                    numValue = StringUtils.toInt(value);
                }
                // Any id other than transport or collect falls to default and sets serviceNum.
                switch (numEdit.getId()) {
                    case R.id.edtTransportNum:
                        customer.setTransportNum(numValue);
                        break;
                    case R.id.edtCollectNum:
                        customer.setCollectNum(numValue);
                        break;
                    default:
                        customer.setServiceNum(numValue);
                }
                // Called on every change, including when a field is cleared.
                if (onDiscountChangedListener != null) {
                    onDiscountChangedListener.onDiscountChanged();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public interface OnDiscountChangedListener {
        void onDiscountChanged();
    }
}
