/*
 * Renders editable goods rows (name, count, weight, volume) for an order form and reports each
 * text edit upward through OnCargoChangedListener as row position, text and field type. Each bind
 * first detaches the TextWatchers left on a recycled row, which are kept in each EditText's tag,
 * then fills the fields from the GoodsInfoVO and attaches fresh watchers bound to the new
 * position. A per-row button toggles a four-column grid of previously used goods names loaded from
 * the local database, and picking one writes it into the name field. goodsNameRecordPosition
 * remembers which row opened that grid, while closing it is left to
 * OnCloseGoodsNameRecordListener.
 */
package com.tormevik.android.megatron.app.ui.bill.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.tormevik.android.megatron.app.db.dao.TaskOrdersGoodsNameRecordDao;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 选择货物的adapter
 */

public class CreateOrderGoodsInfoAdapter extends EasyAdapter<GoodsInfoVO, CreateOrderGoodsInfoAdapter.GoodsInfoViewHolder> {

    private OnCargoChangedListener cargoChangedListener;//货物信息变化监听

    private OnItemViewClickListener goodsItemClickListener;//点击货物名称推荐按钮事件

    private OnCloseGoodsNameRecordListener closeGoodsNameRecordListener;//关闭货物名称推荐文本

    /**
     * These type codes are passed as the third argument of OnCargoChangedListener.onChanged, so
     * the receiver knows which field the text belongs to.
     */
    public static final int GOODS_NAME = 1;//货物名称

    public static final int GOODS_COUNT = 2;//数量

    public static final int GOODS_WEIGHT = 3;//重量

    public static final int GOODS_VOLUME = 4;//体积

    /**
     * -1 means no row has the name grid open. getShowGoodsNameRecordPosition returns it until
     * showGoodsNameRecord records a row.
     */
    public static final int DEF_GOODS_NAME_RECORD_POSITION = -1;//默认没有点击货物名称推荐文本

    private int goodsNameRecordPosition = DEF_GOODS_NAME_RECORD_POSITION;//点击推荐货物名称列表的位置

    public CreateOrderGoodsInfoAdapter(Context context) {
        super(context, R.layout.adapter_create_order_goods_info);
    }

    @Override
    public GoodsInfoViewHolder newViewHolder(View v) {
        return new GoodsInfoViewHolder(v);
    }

    //关闭货物名称推荐文本
    private void closeGoodsNameRecord(){
        // Closing is left entirely to the registered listener; with none set, this call does
        // nothing.
        if(closeGoodsNameRecordListener != null){
            closeGoodsNameRecordListener.onCloseGoodsNameRecord();
        }
    }

    /**
     * 显示货物名称推荐文本
     * @param edtGoodsName 货物名称输入框EditText
     * @param rvGoodsNameRecord 输入框下面的推荐文本列表RecyclerView
     * @param showRecordPosition GoodsInfo所在位置
     */
    private void showGoodsNameRecord(final EditText edtGoodsName, final RecyclerView rvGoodsNameRecord, int showRecordPosition){
        // 若有文本推荐下拉列表展开，则收起推荐列表
        if(rvGoodsNameRecord.getVisibility()== View.VISIBLE){
            closeGoodsNameRecord();
            return;
        }else{
            // 若点击的不是当前Item的推荐展开按钮，则收起其它Item的推荐列表
            closeGoodsNameRecord();
        }

        // The query is filtered by the person and enterprise ids read from preferences, so the
        // grid holds only names saved under those ids.
        String userId = PreferUtils.getPersonId();
        String entId = PreferUtils.getEntId();
        TaskOrdersGoodsNameRecordDao dao = new TaskOrdersGoodsNameRecordDao(context);
        List<TaskOrdersGoodsNameRecord> mDataList = dao.queryAllGoodsRecordsByUserAndEnt(userId, entId);
        // With no saved names, the grid stays hidden and goodsNameRecordPosition is not updated.
        if(mDataList.size() == 0){
            return;
        }
        // A new adapter, layout manager and animator are set on every open, so the grid reflects
        // the database at that moment.
        final GoodsNameRecordAdapter adapter = new GoodsNameRecordAdapter(context);
        adapter.setDataList(mDataList);
        rvGoodsNameRecord.setAdapter(adapter);
        rvGoodsNameRecord.setLayoutManager(new GridLayoutManager(context, 4,GridLayoutManager.VERTICAL,false));
        rvGoodsNameRecord.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                TaskOrdersGoodsNameRecord record = adapter.getDataByPosition(position);
                // setText fires this row's name watcher, so a picked name reaches
                // OnCargoChangedListener the same way typed text does. The cursor is then moved to
                // the end.
                edtGoodsName.setText(record.getGoodsName());
                edtGoodsName.setSelection(edtGoodsName.getText().length());
                rvGoodsNameRecord.setVisibility(View.GONE);
                resetShowGoodsNameRecordPosition();// 隐藏推荐列表后，清除记录的点击列表位置
            }
        });

        rvGoodsNameRecord.setVisibility(View.VISIBLE);//显示货物名称推荐文本
        // The row is recorded only after a non-empty grid has been made visible.
        goodsNameRecordPosition = showRecordPosition;//记录点击货物名称推荐文本列表位置
    }

    public void setOnCargoChangedListener(OnCargoChangedListener cargoChangedListener) {
        this.cargoChangedListener = cargoChangedListener;
    }

    public void setOnCloseGoodsNameRecordListener(OnCloseGoodsNameRecordListener closeGoodsNameRecordListener){
        this.closeGoodsNameRecordListener = closeGoodsNameRecordListener;
    }

    public OnCargoChangedListener getOnCargoChangedListener() {
        return cargoChangedListener;
    }

    public interface OnCloseGoodsNameRecordListener {
        void onCloseGoodsNameRecord();
    }

    public interface OnCargoChangedListener {
        /**
         * index is the row position captured at bind time, text is the full field content after
         * the edit, and type is one of GOODS_NAME through GOODS_VOLUME.
         */
        void onChanged(int index, String text, int type);
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.goodsItemClickListener = listener;
    }

    public int getShowGoodsNameRecordPosition() {
        return goodsNameRecordPosition;
    }

    // 重置推荐列表序号
    public void resetShowGoodsNameRecordPosition(){
        goodsNameRecordPosition = DEF_GOODS_NAME_RECORD_POSITION;
    }

    @Override
    public void fillViewContent(final GoodsInfoVO goodsInfoVO, final GoodsInfoViewHolder holder, final int position) {
        // Watchers must be detached before the setText calls below. Otherwise, filling a recycled
        // row would fire the previous row's watchers and report this row's values under the old
        // position.
        if (holder.goodsNameEdit.getTag() instanceof GoodsTextWatcher) {
            holder.goodsNameEdit.removeTextChangedListener((GoodsTextWatcher) holder.goodsNameEdit.getTag());
        }
        if (holder.goodsCountEdit.getTag() instanceof GoodsTextWatcher) {
            holder.goodsCountEdit.removeTextChangedListener((GoodsTextWatcher) holder.goodsCountEdit.getTag());
        }
        if (holder.goodsWeightEdit.getTag() instanceof GoodsTextWatcher) {
            holder.goodsWeightEdit.removeTextChangedListener((GoodsTextWatcher) holder.goodsWeightEdit.getTag());
        }
        if (holder.goodsVolumeEdit.getTag() instanceof GoodsTextWatcher) {
            holder.goodsVolumeEdit.removeTextChangedListener((GoodsTextWatcher) holder.goodsVolumeEdit.getTag());
        }

        if (StringUtils.isNotEmpty(goodsInfoVO.getGoodsName())) {
            holder.goodsNameEdit.setText(goodsInfoVO.getGoodsName());
        } else {
            holder.goodsNameEdit.setText("");
        }

        // A zero count shows an empty field rather than "0". Volume and weight do the same, so a
        // cleared field and a zero value look alike.
        if (goodsInfoVO.getNum() != 0) {
            holder.goodsCountEdit.setText("" + goodsInfoVO.getNum());
        } else {
            holder.goodsCountEdit.setText("");
        }

        if (goodsInfoVO.getVolume() != 0) {
            // Volume is passed through doubleToDisplayText and then subZeroAndDot before display;
            // weight below follows the same steps.
            String volumeStr = DoubleUtil.doubleToDisplayText(goodsInfoVO.getVolume());
            volumeStr = StringUtils.subZeroAndDot(volumeStr);
            holder.goodsVolumeEdit.setText(volumeStr);
        } else {
            holder.goodsVolumeEdit.setText("");
        }

        if (goodsInfoVO.getWeight() != 0) {
            String weightStr = DoubleUtil.doubleToDisplayText(goodsInfoVO.getWeight());
            weightStr = StringUtils.subZeroAndDot(weightStr);
            holder.goodsWeightEdit.setText(weightStr);
        } else {
            holder.goodsWeightEdit.setText("");
        }

        // Watchers are attached only after every field is filled, so binding itself reports
        // nothing. Each watcher is stored in its field's tag so the next bind can remove it.
        GoodsTextWatcher goodsCountWatcher = new GoodsTextWatcher(GOODS_COUNT, position, holder.goodsCountEdit, holder);
        GoodsTextWatcher goodsWeightWatcher = new GoodsTextWatcher(GOODS_WEIGHT, position, holder.goodsWeightEdit, holder);
        GoodsTextWatcher goodsVolumeWatcher = new GoodsTextWatcher(GOODS_VOLUME, position, holder.goodsVolumeEdit, holder);
        holder.goodsCountEdit.addTextChangedListener(goodsCountWatcher);
        holder.goodsCountEdit.setTag(goodsCountWatcher);
        holder.goodsWeightEdit.addTextChangedListener(goodsWeightWatcher);
        holder.goodsWeightEdit.setTag(goodsWeightWatcher);
        holder.goodsVolumeEdit.addTextChangedListener(goodsVolumeWatcher);
        holder.goodsVolumeEdit.setTag(goodsVolumeWatcher);

        GoodsTextWatcher goodsNameWatcher = new GoodsTextWatcher(GOODS_NAME, position, holder.goodsNameEdit, holder);
        holder.goodsNameEdit.addTextChangedListener(goodsNameWatcher);
        holder.goodsNameEdit.setTag(goodsNameWatcher);

        // Only the row at position 0 shows the top divider.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }

        final EditText goodsNameEdit = holder.goodsNameEdit;
        final RecyclerView goodsNameRecordList = holder.goodsNameRecordList;
        // The outer item listener is notified first, then this row's name grid is toggled.
        holder.showRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goodsItemClickListener != null){
                    goodsItemClickListener.onItemViewClick(v, position);
                }
                showGoodsNameRecord(goodsNameEdit, goodsNameRecordList, position);
            }
        });

        View.OnClickListener goodsNameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goodsItemClickListener != null){
                    goodsItemClickListener.onItemViewClick(v, position);
                }
            }
        };
        // 点击数量、重量、体积输入框，则收起货物名称推荐列表
        View.OnTouchListener goodsTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeGoodsNameRecord();
                // Returning false leaves the touch unconsumed, so the EditText still receives
                // focus and cursor placement as usual.
                return false;
            }
        };
        holder.goodsCountEdit.setOnTouchListener(goodsTouchListener);
        holder.goodsWeightEdit.setOnTouchListener(goodsTouchListener);
        holder.goodsVolumeEdit.setOnTouchListener(goodsTouchListener);

    }

    static class GoodsInfoViewHolder {
        EditText goodsNameEdit;

        EditText goodsCountEdit;

        EditText goodsVolumeEdit;

        EditText goodsWeightEdit;

        View topDivider;

        RecyclerView goodsNameRecordList;

        ImageView showRecordButton;

        public GoodsInfoViewHolder(View rootView) {
            goodsNameEdit = (EditText) rootView.findViewById(R.id.edtGoodsName);
            goodsCountEdit = (EditText) rootView.findViewById(R.id.edtGoodsCount);
            goodsVolumeEdit = (EditText) rootView.findViewById(R.id.edtGoodsVolume);
            goodsWeightEdit = (EditText) rootView.findViewById(R.id.edtGoodsWeight);

            //添加input filter
            EditTextUtils.emojiFilter(goodsNameEdit, 10);
            // Input caps: weight is limited to 9999999.99999 with DecimalFilter(5), volume to
            // 999999.9999 with DecimalFilter(4), and count to 9999999 with no decimal filter.
            // Names pass the emoji filter with argument 10.
            goodsWeightEdit.setFilters(new InputFilter[]{new DecimalFilter(5), new MaxValueFilter(9999999.99999)});
            goodsVolumeEdit.setFilters(new InputFilter[]{new DecimalFilter(4), new MaxValueFilter(999999.9999)});
            goodsCountEdit.setFilters(new InputFilter[]{new MaxValueFilter(9999999)});

            topDivider = rootView.findViewById(R.id.viewTopDivider);
            goodsNameRecordList=rootView.findViewById(R.id.rvGoodsNameRecord);
            showRecordButton=rootView.findViewById(R.id.imvShowGoodsNameRecord);
        }
    }

    /**
     * One watcher is created per field on each bind. It carries the field type and the position
     * captured at that bind, and reports only in afterTextChanged.
     */
    class GoodsTextWatcher implements TextWatcher {

        int type;

        int position;

        EditText editText;

        GoodsInfoViewHolder holder;

        public GoodsTextWatcher(int type, int position, EditText editText, GoodsInfoViewHolder holder) {
            this.type = type;
            this.position = position;
            this.editText = editText;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole current text is sent, including an empty string when the field is cleared.
            if (cargoChangedListener != null) {
                cargoChangedListener.onChanged(position, s.toString(), type);
            }
        }
    }

}
