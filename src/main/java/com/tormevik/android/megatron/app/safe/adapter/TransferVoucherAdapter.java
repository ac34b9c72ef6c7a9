/*
 * Binds each TransferVoucherListVO to a row with a status badge, optional remarks and handler
 * remarks, contact phone, submission time, and two image grids built from comma-separated image
 * strings. Each grid gets its own CommonImageShowAdapter on a three-column GridLayoutManager, and
 * tapping an image opens the full-size viewer on the whole list at that index. Every optional
 * block is explicitly shown or hidden on each bind, so a reused row does not keep a previous
 * voucher's visibility.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.TransferVoucherListVO;
import com.tormevik.android.megatron.app.bean.safe.TransferVoucherStatus;
import com.tormevik.android.megatron.app.laresource.apapter.CommonImageShowAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 转账凭证列表适配器
 */
public class TransferVoucherAdapter extends CustomAdapter<TransferVoucherListVO, TransferVoucherAdapter.MyViewHolder> {

    public TransferVoucherAdapter(Context context) {
        super(context, R.layout.adapter_transfer_voucher);
    }

    /**
     * 显示图片列表
     */
    private void showImages(RecyclerView recyclerView, String imageStr) {
        // String.split drops trailing empty pieces, so "a,b," gives two entries while "a,,b" keeps
        // an empty middle one; callers only pass non-empty strings.
        String[] images = imageStr.split(",");
        ArrayList<String> imageList = new ArrayList<>(Arrays.asList(images));
        CommonImageShowAdapter imageAdapter = new CommonImageShowAdapter(context);
        imageAdapter.setDataList(imageList);
        // A new layout manager and adapter are set on every bind, replacing whatever the row held
        // for its previous voucher.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(imageAdapter);

        // The grid takes no part in nested scrolling, leaving scroll handling to the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        imageAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The viewer gets the full list and the tapped index; tapping the second of three
                // images passes position 1.
                AppRouterTool.goToShowBigImage(context, imageList, position);
            }
        });
    }

    /**
     * 显示状态
     */
    private void bindStatus(MyViewHolder holder, TransferVoucherListVO data) {
        // The label comes from the enum's string value; the switch below only decides the badge
        // background and visibility.
        TransferVoucherStatus voucherStatus = TransferVoucherStatus.getEnumForId(data.getStatus());
        holder.stateText.setText(voucherStatus.getStrValue());
        switch (voucherStatus) {
            case PASS:
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.bg_record_state_pass);
                break;
            case NOT_PASS:
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.bg_record_state_no_pass);
                break;
            case WAIT:
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.bg_record_state_wait);
                break;
            // Any other status hides the badge with INVISIBLE rather than GONE, so its space is
            // kept and the row does not shift.
            default:
                holder.stateLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Holder position maps straight to the data index, with no offset.
        TransferVoucherListVO data = getDataByPosition(holder.getAdapterPosition());
        bindStatus(holder, data);
        if (StringUtils.isNotEmpty(data.getRemarks())) {
            holder.remarkText.setText(data.getRemarks());
            holder.remarkText.setVisibility(View.VISIBLE);
        } else {
            // Only visibility changes; the stale text stays in the hidden view until a later bind
            // has a remark to write.
            holder.remarkText.setVisibility(View.GONE);
        }

        holder.phoneText.setText(data.getContactPhone());
        holder.submitTimeText.setText(data.getSubmissionTime());
        if (StringUtils.isNotEmpty(data.getHandlerRemarks())) {
            holder.refuseRemarkLayout.setVisibility(View.VISIBLE);
            holder.refuseRemarkText.setText(data.getHandlerRemarks());
        } else {
            holder.refuseRemarkLayout.setVisibility(View.GONE);
        }

        // For transfer images the RecyclerView itself is toggled, while for receipts below the
        // enclosing layout is, hiding its other children too.
        if (StringUtils.isNotEmpty(data.getTransferVoucher())) {
            holder.transferVoucherList.setVisibility(View.VISIBLE);
            showImages(holder.transferVoucherList, data.getTransferVoucher());
        } else {
            holder.transferVoucherList.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(data.getPaymentReceipt())) {
            showImages(holder.returnedMoneyList, data.getPaymentReceipt());
            holder.returnedMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.returnedMoneyLayout.setVisibility(View.GONE);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run just after super(itemView) sets itemView, so each lookup finds
         * the child in this row.
         */
        private RelativeLayout stateLayout = findViewById(R.id.rltState);
        private ImageView stateImage = findViewById(R.id.imvState);
        private TextView stateText = findViewById(R.id.tvState);
        private TextView remarkText = findViewById(R.id.tvRemark);
        private TextView phoneText = findViewById(R.id.tvPhone);
        private RecyclerView transferVoucherList = findViewById(R.id.rcyTransferVoucher);
        private TextView submitTimeText = findViewById(R.id.tvSubmitTime);
        private LinearLayout returnedMoneyLayout = findViewById(R.id.lltReturnedMoney);
        private RecyclerView returnedMoneyList = findViewById(R.id.rcyReturnedMoney);
        private LinearLayout refuseRemarkLayout = findViewById(R.id.lltRefuseRemark);
        private TextView refuseRemarkText = findViewById(R.id.tvRefuseRemark);

        MyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The cast to T is unchecked, so a field whose declared type does not match the view
         * behind its id throws ClassCastException when the holder is created.
         */
        public final <T extends View> T findViewById(int id) {
            return (T)itemView.findViewById(id);
        }
    }
}
