/*
 * Shows each goods item of an order for signing, with its shipped count, weight and volume and
 * three boxes for the amounts actually signed. Each row hides the shipped amounts that are zero.
 * Input filters cap typed values at the shipped amount, and a toast appears when a value goes
 * over. What the user types is kept per goods item in an identity map, so a recycled row can get
 * its values back on rebind. Each edit is also passed to the optional listener, together with the
 * row index and a type code.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.OrderGoodInfo;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 签收货物列表适配器
 */
public class SignGoodsAdapter extends CustomAdapter<OrderGoodInfo, SignGoodsAdapter.GoodsViewHolder> {

    /**
     * The type codes run 1 to 3 and double as array indexes: the code minus one picks the slot in
     * signedInputs, so weight (2) goes to slot 1.
     */
    public static final int TYPE_GOODS_COUNT = 1;//货物件数
    public static final int TYPE_GOODS_WEIGHT = 2;//货物重量
    public static final int TYPE_GOODS_VOLUME = 3;//货物体积

    /**
     * May stay null; typed values are then only stored, not reported.
     */
    private OnGoodsSignInfoChangedListener changeListener;

    // Typed values per goods item, indexed by TYPE_GOODS_* code minus one.
    private final Map<OrderGoodInfo, String[]> signedInputs = new IdentityHashMap<>();
    /**
     * True only while onBindViewHolder writes restored text into the boxes. Without it the
     * watchers would treat those setText calls as typing, then store them and report them to the
     * listener.
     */
    private boolean binding;

    public SignGoodsAdapter(Context context) {
        super(context, R.layout.adapter_sign_goods);
    }

    @Override
    public GoodsViewHolder createViewHolder(View view) {
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // Looks up the item through the holder's adapter position, not the position argument.
        OrderGoodInfo goodInfo = dataList.get(holder.getAdapterPosition());

        holder.goodsNameText.setText(goodInfo.getName());

        // A shipped count of zero hides the whole count row. For example, num 12 is shown as
        // "12件".
        if(goodInfo.getNum() != 0){
            holder.countText.setText(String.format("%s件", goodInfo.getNum()));
            holder.countLayout.setVisibility(View.VISIBLE);
        }else{
            holder.countLayout.setVisibility(View.GONE);
        }

        if(goodInfo.getWeight() != 0){
            holder.weightText.setText(String.format("%s吨", goodInfo.getWeight()));
            holder.weightLayout.setVisibility(View.VISIBLE);
        }else{
            holder.weightLayout.setVisibility(View.GONE);
        }

        if(goodInfo.getVolume() != 0){
            holder.volumeText.setText(String.format("%s方", goodInfo.getVolume()));
            holder.volumeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.volumeLayout.setVisibility(View.GONE);
        }

        // Filters are replaced before the restored text is set, so they match this row's item and
        // not the one the recycled holder showed before.
        applyInputFilters(holder, goodInfo);

        // Null when the user has never typed into this item. All three boxes are then cleared, so
        // a recycled holder doesn't keep the previous item's text.
        String[] inputs = signedInputs.get(goodInfo);
        binding = true;
        holder.countEdit.setText(inputs != null ? inputs[0] : "");
        holder.weightEdit.setText(inputs != null ? inputs[1] : "");
        holder.volumeEdit.setText(inputs != null ? inputs[2] : "");
        binding = false;
    }

    /**
     * 监听货物信息的改变
     */
    public interface OnGoodsSignInfoChangedListener{

        /**
         * 当货物信息发生改变时触发
         * @param position      货物的下标
         * @param count         改变后的值
         * @param type          改变的类型（件数，重量，体积）
         */
        void onChanged(int position, String count, int type);
    }

    public void setOnGoodsSignInfoChangedListener(OnGoodsSignInfoChangedListener listener){
        this.changeListener = listener;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder{

        private TextView goodsNameText;
        private TextView countText;
        private EditText countEdit;
        private TextView weightText;
        private EditText weightEdit;
        private TextView volumeText;
        private EditText volumeEdit;

        private LinearLayout countLayout;
        private LinearLayout weightLayout;
        private LinearLayout volumeLayout;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsNameText = itemView.findViewById(R.id.tvGoodsName);
            countText = itemView.findViewById(R.id.tvGoodsCount);
            countEdit = itemView.findViewById(R.id.edtGoodsCount);
            weightText = itemView.findViewById(R.id.tvGoodsWeight);
            weightEdit = itemView.findViewById(R.id.edtGoodsWeight);
            volumeText = itemView.findViewById(R.id.tvGoodsVolume);
            volumeEdit = itemView.findViewById(R.id.edtGoodsVolume);

            countLayout = itemView.findViewById(R.id.lltGoodsCount);
            weightLayout = itemView.findViewById(R.id.lltGoodsWeight);
            volumeLayout = itemView.findViewById(R.id.lltGoodsVolume);

            countEdit.addTextChangedListener(new SignGoodsTextWatcher(this, TYPE_GOODS_COUNT));
            weightEdit.addTextChangedListener(new SignGoodsTextWatcher(this, TYPE_GOODS_WEIGHT));
            volumeEdit.addTextChangedListener(new SignGoodsTextWatcher(this, TYPE_GOODS_VOLUME));

        }
    }

    /**
     * Despite its name, position holds the TYPE_GOODS_* code passed in by the holder, not a list
     * index.
     */
    class SignGoodsTextWatcher implements TextWatcher{

        GoodsViewHolder holder;
        int position;

        SignGoodsTextWatcher(GoodsViewHolder holder, int position){
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if(binding){
                return;
            }
            int adapterPosition =  holder.getAdapterPosition();

            // Values are stored only while the holder has a valid position. The listener is still
            // called, and in that case it receives RecyclerView.NO_POSITION.
            if(adapterPosition != RecyclerView.NO_POSITION){
                OrderGoodInfo goodInfo = dataList.get(adapterPosition);
                String[] inputs = signedInputs.get(goodInfo);
                if(inputs == null){
                    // The array is created on the first edit of an item. Slots that have not been
                    // typed into stay null.
                    inputs = new String[3];
                    signedInputs.put(goodInfo, inputs);
                }
                inputs[position - 1] = s.toString();
            }

            if(changeListener != null){
                changeListener.onChanged(adapterPosition, s.toString(), position);
            }
        }
    }

    /**
     * 根据运单货物信息，限制填写的件数，重量，体积不能超过发货数量
     * @param holder 要操作的ViewHolder
     * @param goodInfo 运单货物信息
     */
    private void applyInputFilters(GoodsViewHolder holder, OrderGoodInfo goodInfo){
        // setFilters replaces the whole filter array. Count gets only the max-value check, while
        // weight and volume also get DecimalFilter(5). A zero shipped amount sets no filter at
        // all.
        if(goodInfo.getNum() != 0){
            holder.countEdit.setFilters(new InputFilter[]{new MaxValueFilter(goodInfo.getNum()) {
                @Override
                public void showMaxValueHint(double maxValue) {
                    //通过Toast提示用户
                    showMaxValueToast();
                }
            }});
        }

        if(goodInfo.getWeight() != 0D){
            holder.weightEdit.setFilters(new InputFilter[]{new DecimalFilter(5), new MaxValueFilter(goodInfo.getWeight()) {
                @Override
                public void showMaxValueHint(double maxValue) {
                    //通过Toast提示用户
                    showMaxValueToast();
                }
            }});
        }

        if(goodInfo.getVolume() != 0D){
            holder.volumeEdit.setFilters(new InputFilter[]{new DecimalFilter(5), new MaxValueFilter(goodInfo.getVolume()) {
                @Override
                public void showMaxValueHint(double maxValue) {
                    //通过Toast提示用户
                    showMaxValueToast();
                }
            }});
        }
    }

    /**
     * EditText输入的值超过最大值时，通过Toast提示用户
     */
    private void showMaxValueToast(){
        // The toast is shown only when the adapter was created with an Activity; any other Context
        // shows nothing.
        if(context instanceof Activity){
            ToastUtil.tosatMessage((Activity) context, "实际签收数量不得大于发货数量");
        }
    }
}
