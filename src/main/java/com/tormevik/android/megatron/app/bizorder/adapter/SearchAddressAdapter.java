/*
 * RecyclerView adapter for address search results. Each row shows the full address, an optional
 * company, a contact name and a phone number, and setTruncatedText cuts the last three to fixed
 * lengths. The list is set by reference and read on each bind. A tap on the whole row reports its
 * adapter position to one optional listener.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddressInfo;

import java.util.List;

/**
 * 搜索地址的适配器
 *
 */
public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.AddressViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<AddressInfo> dataList;
    private OnItemClickListener itemClickListener;

    public SearchAddressAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.adapter_biz_search_address, parent, false);
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        final int finalPosition = holder.getAdapterPosition();
        AddressInfo addressInfo = dataList.get(finalPosition);

        holder.addressText.setText(addressInfo.getAddress()); // 设置详细地址

        // A null or empty company hides its view. A company longer than 10 characters is cut.
        if (!TextUtils.isEmpty(addressInfo.getCompany())) { // 设置公司
            holder.companyText.setVisibility(View.VISIBLE);
            setTruncatedText(holder.companyText,addressInfo.getCompany(),10);

        } else {
            holder.companyText.setVisibility(View.GONE);
        }

        // The name is limited to 4 characters and the phone to 11. Both views stay visible even
        // when the value is null.
        setTruncatedText(holder.personNameText,addressInfo.getName(),4); // 设置联系人
        setTruncatedText(holder.phoneText,addressInfo.getPhone(),11); // 设置联系电话

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!= null) {
                    itemClickListener.onItemClick(view,finalPosition);
                }
            }
        });
    }

    /**
     * 文本超过指定长度时截断并加省略号
     */
    private void setTruncatedText(TextView textView,String text,int length){

        // Keeps the first length characters and appends "...", so a 12-character company with
        // limit 10 becomes 13 characters. Text at or under the limit, or null, is set unchanged.
        if(text!=null && text.length()>length){
            textView.setText(text.substring(0,length)+"...");
        } else {
            textView.setText(text);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDataList.
        return dataList != null ? dataList.size() : 0;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView addressText;
        TextView companyText;
        TextView personNameText;
        TextView phoneText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            addressText = (TextView) itemView.findViewById(R.id.tvAddress);
            companyText = (TextView) itemView.findViewById(R.id.tvCompany);
            personNameText = (TextView) itemView.findViewById(R.id.tvPersonName);
            phoneText = (TextView) itemView.findViewById(R.id.tvPhone);
        }
    }

    /**
     * Returns the same list instance the adapter reads, so changes to it show once the
     * RecyclerView rebinds.
     */
    public List<AddressInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<AddressInfo> dataList) {
        this.dataList = dataList;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
