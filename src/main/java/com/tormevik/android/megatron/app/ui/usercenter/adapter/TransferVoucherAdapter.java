/*
 * Binds each transfer voucher record into one list row. onBindViewHolder reads the record at the
 * holder's adapter position. bindState sets the status text, the icon background and whether the
 * status row shows. bindImageList turns a comma-separated guid string into a nested three-column
 * image grid whose taps open the big-image viewer. Remarks, handler remarks, voucher images and
 * receipt images are shown only when their string passes StringUtils.isNotEmpty, and are hidden
 * otherwise. MyViewHolder looks up every row view once when the holder is built, so binding only
 * sets text, visibility and adapters.
 */
package com.tormevik.android.megatron.app.ui.usercenter.adapter;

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
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.usercenter.TransferVoucherListVO;
import com.tormevik.android.megatron.app.bean.usercenter.TransferVoucherStatus;
import com.tormevik.android.megatron.app.ui.common.adapter.CommonImageShowAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 转账凭证列表adapter
 *
 */
public class TransferVoucherAdapter extends CustomAdapter<TransferVoucherListVO, TransferVoucherAdapter.MyViewHolder> {

    
    /**
     * Registers adapter_transfer_voucher as the row layout whose child views MyViewHolder looks up
     * by id.
     */
    public TransferVoucherAdapter(Context context) {
        super(context, R.layout.adapter_transfer_voucher);
    }

    @NonNull
    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {
        TransferVoucherListVO listVO = getDataByPosition(viewHolder.getAdapterPosition());
        bindState(viewHolder, listVO);
        // Every optional view is set to VISIBLE or GONE in both branches because rows are
        // recycled: a row that showed a remark for an earlier record would otherwise keep showing
        // it for a record that has none.
        if(StringUtils.isNotEmpty(listVO.getRemarks())){
            viewHolder.remark.setText(listVO.getRemarks());
            viewHolder.remark.setVisibility(View.VISIBLE);
        }else{
            viewHolder.remark.setVisibility(View.GONE);
        }
        viewHolder.phone.setText(listVO.getContactPhone());
        viewHolder.submitTime.setText(listVO.getSubmissionTime());
        if(StringUtils.isNotEmpty(listVO.getHandlerRemarks())){
            viewHolder.refuseRemarkLayout.setVisibility(View.VISIBLE);
            viewHolder.refuseRemark.setText(listVO.getHandlerRemarks());
        }else {
            viewHolder.refuseRemarkLayout.setVisibility(View.GONE);
        }
        // Visibility here is toggled on the voucher grid itself, while the receipt branch below
        // toggles its whole container layout. A string that StringUtils.isNotEmpty rejects hides
        // the grid without being split.
        if(StringUtils.isNotEmpty(listVO.getTransferVoucher())){
            viewHolder.transferVoucherList.setVisibility(View.VISIBLE);
            bindImageList(viewHolder.transferVoucherList, listVO.getTransferVoucher());
        }else{
            viewHolder.transferVoucherList.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(listVO.getPaymentReceipt())){
            bindImageList(viewHolder.returnedMoneyList, listVO.getPaymentReceipt());
            viewHolder.returnedMoneyLayout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.returnedMoneyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Splits the guids on commas: "g1,g2,g3,g4" gives four cells, laid out as two rows of the
     * three-column grid (3 + 1). A fresh CommonImageShowAdapter and layout manager are attached on
     * every bind, so a recycled row drops the previous record's images. The click listener
     * captures guidList, so the viewer receives all of this record's images and opens at the
     * tapped index.
     */
    private void bindImageList(RecyclerView imageListView, final String imageGuids){
        String[] imageArr = imageGuids.split(",");
        final ArrayList<String> guidList = new ArrayList<>(Arrays.asList(imageArr));
        final CustomAdapter imageAdapter = new CommonImageShowAdapter(context);

        imageAdapter.setDataList(guidList);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);

        imageListView.setLayoutManager(layoutManager);
        imageListView.setAdapter(imageAdapter);
        // Nested scrolling is turned off so the inner grid does not take scroll gestures from the
        // outer list.
        imageListView.setNestedScrollingEnabled(false);

        imageAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                AppRouterTool.goToShowBigImage(context, guidList, position);
            }
        });
    }

    /**
     * Maps the numeric status through TransferVoucherStatus.getEnumForId. PASS, NOT_PASS and WAIT
     * each show the status row with their own icon background. Any other value makes the row
     * INVISIBLE, which, unlike GONE, keeps its space in the layout. The status text is written
     * before the switch, so it is set even when the row ends up hidden.
     */
    private void bindState(MyViewHolder viewHolder, TransferVoucherListVO transferVoucherListVO){
        TransferVoucherStatus status = TransferVoucherStatus.getEnumForId(transferVoucherListVO.getStatus());
        viewHolder.stateText.setText(status.getStrValue());
        switch (status){
            case PASS:
                viewHolder.stateLayout.setVisibility(View.VISIBLE);
                viewHolder.stateIcon.setBackgroundResource(R.drawable.bg_record_state_pass);
                break;
            case NOT_PASS:
                viewHolder.stateLayout.setVisibility(View.VISIBLE);
                viewHolder.stateIcon.setBackgroundResource(R.drawable.bg_record_state_no_pass);
                break;
            case WAIT:
                viewHolder.stateLayout.setVisibility(View.VISIBLE);
                viewHolder.stateIcon.setBackgroundResource(R.drawable.bg_record_state_wait);
                break;
            default:
                viewHolder.stateLayout.setVisibility(View.INVISIBLE);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * These field initializers run once the super(itemView) call in the constructor has
         * returned, so itemView is already set when findViewById reads it. Each view is therefore
         * looked up only once per holder.
         */
        private  RelativeLayout stateLayout = findViewById(R.id.rltState);
        private  ImageView stateIcon = findViewById(R.id.imvState);
        private  TextView stateText = findViewById(R.id.tvState);
        private  TextView remark = findViewById(R.id.tvRemark);
        private  TextView phone = findViewById(R.id.tvPhone);
        private  RecyclerView transferVoucherList = findViewById(R.id.rcyTransferVoucher);
        private  TextView submitTime = findViewById(R.id.tvSubmitTime);
        private LinearLayout returnedMoneyLayout = findViewById(R.id.lltReturnedMoney);
        private RecyclerView returnedMoneyList = findViewById(R.id.rcyReturnedMoney);
        private LinearLayout refuseRemarkLayout = findViewById(R.id.lltRefuseRemark);
        private TextView refuseRemark = findViewById(R.id.tvRefuseRemark);


        MyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Generic helper, so each field initializer can assign the found view to its declared type
         * without a cast.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

   
}
