/*
 * Binds a list of GoodsInfoVO rows, each with editable name, count, weight and volume fields, and
 * turns every edit into an OnCargoChangedListener callback. That callback carries the row
 * position, the whole field text and one of the GOODS_* type constants. fillViewContent detaches
 * the row's old text watchers, fills the fields from the data, then attaches fresh watchers and
 * keeps each one in its field's tag so the next bind can find it. A button per row toggles a grid
 * of saved goods names, read from TaskOrdersGoodsNameRecordDao for the current person and
 * enterprise; picking one writes it into the name field. showGoodsNameRecordPosition remembers
 * which row opened that grid, and the owner closes it through OnCloseGoodsNameRecordListener.
 */
package com.tormevik.android.megatron.app.bill.adapter;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.tormevik.android.megatron.app.db.TaskOrdersGoodsNameRecordDao;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class CreateOrderGoodsInfoAdapter extends EasyAdapter<GoodsInfoVO, CreateOrderGoodsInfoAdapter.GoodsInfoViewHolder> {

    /**
     * Type values passed as the third argument of OnCargoChangedListener.onChanged, so one
     * callback can tell the four fields apart.
     */
    public final static int GOODS_NAME = 1;
    public final static int GOODS_COUNT = 2;
    public final static int GOODS_WEIGHT = 3;
    public final static int GOODS_VOLUME = 4;
    /**
     * Marks that no row currently shows its saved-name grid.
     */
    public static final int DEF_GOODS_NAME_RECORD_POSITION = -1;

    private OnItemViewClickListener itemViewClickListener;
    private OnCargoChangedListener cargoChangedListener;
    private OnCloseGoodsNameRecordListener closeGoodsNameRecordListener;
    /**
     * Row whose saved-name grid was last opened. showGoodsNameRecord sets it, and it goes back to
     * DEF_GOODS_NAME_RECORD_POSITION when a name is picked or the owner calls
     * resetShowGoodsNameRecordPosition.
     */
    private int showGoodsNameRecordPosition = DEF_GOODS_NAME_RECORD_POSITION;

    public CreateOrderGoodsInfoAdapter(Context context) {
        super(context, R.layout.adapter_create_order_goods_info);
    }

    /**
     * Receives position, text and type for each text change in any of a row's four fields. The
     * text is the full field content, and an empty string once the field is cleared.
     */
    public interface OnCargoChangedListener {

        void onChanged(int position, String text, int type);
    }

    public OnCargoChangedListener getOnCargoChangedListener() {
        return cargoChangedListener;
    }

    public void setOnCargoChangedListener(OnCargoChangedListener cargoChangedListener) {
        this.cargoChangedListener = cargoChangedListener;
    }

    public int getShowGoodsNameRecordPosition() {
        return showGoodsNameRecordPosition;
    }

    public void resetShowGoodsNameRecordPosition() {
        showGoodsNameRecordPosition = DEF_GOODS_NAME_RECORD_POSITION;
    }

    public void setOnCloseGoodsNameRecordListener(OnCloseGoodsNameRecordListener closeGoodsNameRecordListener) {
        this.closeGoodsNameRecordListener = closeGoodsNameRecordListener;
    }

    /**
     * Only notifies the owner; the adapter hides nothing itself here, so how the grid is closed is
     * up to the owner.
     */
    private void closeGoodsNameRecord() {
        if (closeGoodsNameRecordListener != null) {
            closeGoodsNameRecordListener.onCloseGoodsNameRecord();
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public interface OnCloseGoodsNameRecordListener {

        /**
         * 关闭物品历史记录列表
         */
        void onCloseGoodsNameRecord();
    }

    public interface OnItemViewClickListener {

        /**
         * item点击事件
         * @param view view
         * @param position 位置
         */
        void onItemViewClick(View view, int position);
    }

    @Override
    public GoodsInfoViewHolder newViewHolder(View itemView) {
        return new GoodsInfoViewHolder(itemView);
    }

    static class GoodsInfoViewHolder {

        EditText goodsNameEdit;
        EditText goodsCountEdit;
        EditText goodsVolumeEdit;
        EditText goodsWeightEdit;
        View topDivider;
        ImageView showGoodsNameRecordButton;
        RecyclerView goodsNameRecordList;

        /**
         * Filters are set once per holder rather than per bind, so they stay on the fields however
         * often the view is recycled.
         */
        public GoodsInfoViewHolder(View itemView) {
            goodsNameEdit = itemView.findViewById(R.id.edtGoodsName);
            goodsCountEdit = itemView.findViewById(R.id.edtGoodsCount);
            goodsVolumeEdit = itemView.findViewById(R.id.edtGoodsVolume);
            goodsWeightEdit = itemView.findViewById(R.id.edtGoodsWeight);
            EditTextUtils.emojiFilter(goodsNameEdit, 10);
            // Weight is capped at 9999999.99999 and volume at 999999.9999, each cap having as many
            // decimals as its DecimalFilter argument. Count gets only a value cap of 9999999 and
            // no decimal filter.
            goodsWeightEdit.setFilters(new InputFilter[]{new DecimalFilter(5),
                    new MaxValueFilter(9999999.99999D)});
            goodsVolumeEdit.setFilters(new InputFilter[]{new DecimalFilter(4),
                    new MaxValueFilter(999999.9999d)});
            goodsCountEdit.setFilters(new InputFilter[]{new MaxValueFilter(9999999D)});
            topDivider = itemView.findViewById(R.id.viewTopDivider);
            showGoodsNameRecordButton = itemView.findViewById(R.id.imvShowGoodsNameRecord);
            goodsNameRecordList = itemView.findViewById(R.id.rvGoodsNameRecord);
        }
    }

    /**
     * Works as a toggle: if this row's grid is already visible, the owner is asked to close it and
     * nothing else happens. Otherwise the owner is still asked to close first, then saved names
     * are loaded. With no saved names the method returns, the grid stays hidden and
     * showGoodsNameRecordPosition is left unchanged.
     */
    private void showGoodsNameRecord(final EditText goodsNameEdit, final RecyclerView goodsNameRecordList, final int position) {

        if (goodsNameRecordList.getVisibility() == View.VISIBLE) {
            closeGoodsNameRecord();
            return;
        } else {
            closeGoodsNameRecord();
        }

        String personId = PreferUtils.getPersonID(context);
        String entId = PreferUtils.getEntId(context);

        TaskOrdersGoodsNameRecordDao goodsNameRecordDao = new TaskOrdersGoodsNameRecordDao(context);
        // Records are read for the person and enterprise ids kept in preferences on every open, so
        // a new adapter and data list are built each time.
        List<TaskOrdersGoodsNameRecord> goodsNameRecords = goodsNameRecordDao.queryAllGoodsRecordsByUserAndEnt(personId, entId);

        if (goodsNameRecords.size() == 0) return;

        final GoodsNameRecordAdapter goodsNameRecordAdapter = new GoodsNameRecordAdapter(context);
        goodsNameRecordAdapter.setDataList(goodsNameRecords);
        goodsNameRecordList.setAdapter(goodsNameRecordAdapter);
        // Saved names are laid out four per row.
        goodsNameRecordList.setLayoutManager(new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false));
        goodsNameRecordList.setItemAnimator(new DefaultItemAnimator());
        goodsNameRecordAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                TaskOrdersGoodsNameRecord record = goodsNameRecordAdapter.getDataByPosition(position);
                // Setting the text fires this row's name watcher, so the pick also reaches
                // OnCargoChangedListener as a GOODS_NAME change.
                goodsNameEdit.setText(record.getGoodsName());
                // Moves the cursor to the end of the picked name.
                goodsNameEdit.setSelection(goodsNameEdit.getText().length());
                goodsNameRecordList.setVisibility(View.GONE);
                resetShowGoodsNameRecordPosition();
            }
        });
        goodsNameRecordList.setVisibility(View.VISIBLE);
        showGoodsNameRecordPosition = position;
    }

    @Override
    public void fillViewContent(GoodsInfoVO data, GoodsInfoViewHolder holder, int position) {
        /*
         * 必须要先把TextWatcher移除，然后再设置货物数据，否则先设数据再移除，会回调textChanged，导致移除的是上一个数据的Watcher
         */
        if (holder.goodsNameEdit.getTag() instanceof CargoTextWatcher) {
            holder.goodsNameEdit.removeTextChangedListener((CargoTextWatcher) holder.goodsNameEdit.getTag());
        }
        if (holder.goodsCountEdit.getTag() instanceof CargoTextWatcher) {
            holder.goodsCountEdit.removeTextChangedListener((CargoTextWatcher) holder.goodsCountEdit.getTag());
        }
        if (holder.goodsWeightEdit.getTag() instanceof CargoTextWatcher) {
            holder.goodsWeightEdit.removeTextChangedListener((CargoTextWatcher) holder.goodsWeightEdit.getTag());
        }
        if (holder.goodsVolumeEdit.getTag() instanceof CargoTextWatcher) {
            holder.goodsVolumeEdit.removeTextChangedListener((CargoTextWatcher) holder.goodsVolumeEdit.getTag());
        }

        if (StringUtils.isNotEmpty(data.getGoodsName())) {
            holder.goodsNameEdit.setText(data.getGoodsName());
        } else {
            holder.goodsNameEdit.setText("");
        }
        // A zero count, volume or weight is treated as unset and leaves the field empty rather
        // than showing 0.
        if (data.getNum() != 0) {
            holder.goodsCountEdit.setText("" + data.getNum());
        } else {
            holder.goodsCountEdit.setText("");
        }
        if (data.getVolume() != 0d) {
            String volumeStr = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(data.getVolume()));
            holder.goodsVolumeEdit.setText(volumeStr);
        } else {
            holder.goodsVolumeEdit.setText("");
        }
        if (data.getWeight() != 0d) {
            String weightStr = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(data.getWeight()));
            holder.goodsWeightEdit.setText(weightStr);
        } else {
            holder.goodsWeightEdit.setText("");
        }

        // Watchers are attached only after every setText above, so filling the fields reports no
        // change. Each watcher is also stored in its field's tag, which is how the removal at the
        // top of the next bind finds it.
        CargoTextWatcher countChangedWatcher = new CargoTextWatcher(GOODS_COUNT, position, holder.goodsCountEdit, holder);
        CargoTextWatcher weightChangedWatcher = new CargoTextWatcher(GOODS_WEIGHT, position, holder.goodsWeightEdit, holder);
        CargoTextWatcher volumeChangedWatcher = new CargoTextWatcher(GOODS_VOLUME, position, holder.goodsVolumeEdit, holder);
        holder.goodsCountEdit.addTextChangedListener(countChangedWatcher);
        holder.goodsCountEdit.setTag(countChangedWatcher);
        holder.goodsWeightEdit.addTextChangedListener(weightChangedWatcher);
        holder.goodsWeightEdit.setTag(weightChangedWatcher);
        holder.goodsVolumeEdit.addTextChangedListener(volumeChangedWatcher);
        holder.goodsVolumeEdit.setTag(volumeChangedWatcher);

        // The name field gets the same kind of watcher, typed GOODS_NAME.
        CargoTextWatcher goodsNameTextWatcher = new CargoTextWatcher(GOODS_NAME, position, holder.goodsNameEdit, holder);
        holder.goodsNameEdit.addTextChangedListener(goodsNameTextWatcher);
        holder.goodsNameEdit.setTag(goodsNameTextWatcher);

        // Only the first row shows the top divider.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }

        final EditText goodsNameEdit = holder.goodsNameEdit;
        final RecyclerView goodsNameRecordList = holder.goodsNameRecordList;

        // The button first reports the tap, with the row position, to itemViewClickListener, then
        // toggles this row's saved-name grid.
        holder.showGoodsNameRecordButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {

                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // A true result from the proxy drops the tap, so neither the listener nor the grid
                // toggle runs.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/adapter/CreateOrderGoodsInfoAdapter$1",
                        "onClick",
                        new Object[]{view})
                )) {
                    return;
                }

                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(view, position);
                }

                showGoodsNameRecord(goodsNameEdit, goodsNameRecordList, position);
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {

                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/adapter/CreateOrderGoodsInfoAdapter$2",
                        "onClick",
                        new Object[]{view})
                )) {
                    return;
                }

                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(view, position);
                }
            }
        };

        // Touching the count, weight or volume field asks the owner to close any open saved-name
        // grid. Returning false lets the EditText still handle the touch, so focus and cursor
        // behave as usual. The name field gets no such listener.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeGoodsNameRecord();
                return false;
            }
        };

        holder.goodsCountEdit.setOnTouchListener(touchListener);
        holder.goodsWeightEdit.setOnTouchListener(touchListener);
        holder.goodsVolumeEdit.setOnTouchListener(touchListener);
    }

    /**
     * Reports edits of one field, with type and position fixed when the row is bound. A watcher
     * left on a recycled view would report the wrong row, which is why fillViewContent removes it
     * before rebinding.
     */
    class CargoTextWatcher implements TextWatcher {

        int type;
        int position;
        GoodsInfoViewHolder holder;
        EditText editText;

        public CargoTextWatcher(int type, int position, EditText editText, GoodsInfoViewHolder viewHolder) {
            this.type = type;
            this.position = position;
            this.editText = editText;
            this.holder = viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (cargoChangedListener != null) {
                cargoChangedListener.onChanged(this.position, editable.toString(), this.type);
            }
        }
    }
}
