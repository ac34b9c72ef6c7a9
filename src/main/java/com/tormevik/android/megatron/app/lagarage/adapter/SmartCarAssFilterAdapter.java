/*
 * Binds a two-level list of enterprise groups for vehicle filtering. Each group row shows a check
 * icon, a name, a vehicle count and an arrow, and holds a nested RecyclerView of that group's
 * vehicles, driven by a new SmartCarAssFilterCarAdapter. Selection and expansion come from
 * HashSets passed in through the setters. The adapter only reads those sets, so the caller updates
 * them and refreshes the adapter for a change to show. Clicks on the row or the arrow go to the
 * inherited item-click listener with the group position. Clicks on a vehicle go to
 * OnSelectedCarListener with the car and its group position.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationCarEntGroupVO;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：车队数据列表适配器
 */
public class SmartCarAssFilterAdapter extends CustomAdapter<AssociationCarEntGroupVO, SmartCarAssFilterAdapter.EntViewHolder> {

    /**
     * Enterprise ids whose row shows the checked icon; a null set means no row is checked.
     */
    private HashSet<String> selectedFilterEntSet;
    /**
     * Vehicle ids handed by reference to every nested car adapter, which checks cars whose
     * getEntCarId() is in the set.
     */
    private HashSet<String> selectedFilterCarSet;

    /**
     * Enterprise ids whose vehicle list is shown; a null set or a missing id collapses the group.
     */
    private HashSet<String> entExpendedSet;

    /**
     * Receives vehicle clicks from the nested lists; may be null, in which case the vehicle row is
     * still redrawn.
     */
    private OnSelectedCarListener onSelectedCarListener;

    public SmartCarAssFilterAdapter(Context context) {
        super(context, R.layout.adapter_smart_car_ass_filter);
    }

    /**
     * Applies the expanded or collapsed look, then builds a fresh child adapter on every bind, so
     * a recycled holder never keeps the previous group's cars. position is the group position; it
     * is forwarded to OnSelectedCarListener so the receiver knows which group the car came from.
     */
    private void bindCarList(AssociationCarEntGroupVO item, EntViewHolder holder, int position) {
        List<AssEntCarListVO> carListVO = item.getCarVOList();
        // An expanded group shows its list with the downward arrow; otherwise the list is GONE and
        // the arrow points right.
        if (entExpendedSet != null && entExpendedSet.contains(item.getEntId())) {
            holder.carListView.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(R.drawable.icon_arrow_bottom_solid_grey);
        } else {
            holder.carListView.setVisibility(View.GONE);
            holder.arrowImage.setImageResource(R.drawable.icon_arrow_right_solid_grey);
        }

        SmartCarAssFilterCarAdapter carAdapter = new SmartCarAssFilterCarAdapter(context);
        carAdapter.setDataList(item.getCarVOList());
        carAdapter.setSelectedFilterCarSet(selectedFilterCarSet);
        // The listener is told about the car and its group first, then only that car row is
        // redrawn, so its check icon picks up any change the listener made to the shared vehicle
        // set.
        carAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int carPosition) {
                if (onSelectedCarListener != null) {
                    onSelectedCarListener.onSelectedCar(carListVO.get(carPosition), position);
                }
                carAdapter.notifyItemChanged(carPosition);
            }
        });

        holder.carListView.setAdapter(carAdapter);
        holder.carListView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so the inner list does not take part in nested scrolling
        // with the outer list.
        holder.carListView.setNestedScrollingEnabled(false);

    }

    /**
     * 设置展开的企业
     *
     * @param entExpendedSet
     */
    public void setEntExpendedSet(HashSet<String> entExpendedSet) {
        this.entExpendedSet = entExpendedSet;
    }

    /**
     * 设置企业车辆选中监听
     *
     * @param onSelectedCarListener
     */
    public void setOnSelectedCarListener(OnSelectedCarListener onSelectedCarListener) {
        this.onSelectedCarListener = onSelectedCarListener;
    }

    /**
     * 设置选中的车辆集合
     *
     * @param selectedCarSet
     */
    public void setSelectedFilterCarSet(HashSet<String> selectedCarSet) {
        this.selectedFilterCarSet = selectedCarSet;
    }

    /**
     * 设置选中的车队集合
     *
     * @param selectedEntSet
     */
    public void setSelectedFilterEntSet(HashSet<String> selectedEntSet) {
        this.selectedFilterEntSet = selectedEntSet;
    }

    @Override
    public EntViewHolder createViewHolder(View view) {
        return new EntViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntViewHolder holder, int position) {
        // Position comes from the holder rather than the parameter; this value is also captured by
        // both click listeners and passed to bindCarList.
        int mPosition = holder.getBindingAdapterPosition();
        AssociationCarEntGroupVO item = getDataByPosition(mPosition);
        if (selectedFilterEntSet != null && selectedFilterEntSet.contains(item.getEntId())) {
            holder.selectImage.setImageResource(R.drawable.icon_checked_orange_48_48);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_unchecked_48_48);
        }

        // An enterprise id of "0" gets a fixed label in place of getEntName(); any other id,
        // including null, shows the name.
        if ("0".equals(item.getEntId())) {
            holder.entNameText.setText("无所属企业车辆");
        } else {
            holder.entNameText.setText(item.getEntName());
        }

        // The count is formatted with the device locale; for example, a count of 12 renders as
        // "(12辆)".
        holder.carNumText.setText(String.format(Locale.getDefault(), "(%d辆)", item.getCarNum()));

        bindCarList(item, holder, mPosition);

        // A row click first goes through a ClickMethodProxy that this listener creates once and
        // keeps. When onClickProxy returns true, the click is dropped; otherwise the inherited
        // listener gets the view and the position.
        holder.entLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarAssFilterAdapter$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, mPosition);
                }
            }
        });

        // The arrow reports to the same listener as the row, so the receiver can tell an arrow
        // click from a row click only by the view passed in.
        holder.arrowImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarAssFilterAdapter$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, mPosition);
                }
            }
        });
    }

    /**
     * Caches the group row's views once, so binds skip the findViewById lookups.
     */
    static class EntViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout entLayout;
        private ImageView selectImage;
        private TextView entNameText;
        private TextView carNumText;
        private ImageView arrowImage;
        private RecyclerView carListView;

        EntViewHolder(View view) {
            super(view);
            entLayout = view.findViewById(R.id.lltEnt);
            selectImage = view.findViewById(R.id.imvSelect);
            entNameText = view.findViewById(R.id.tvEntName);
            carNumText = view.findViewById(R.id.tvCarNum);
            arrowImage = view.findViewById(R.id.imvArrow);
            carListView = view.findViewById(R.id.rcyCarList);
        }
    }

    /**
     * Called with the clicked car and its group position, before that car row is redrawn.
     */
    public interface OnSelectedCarListener {
        void onSelectedCar(AssEntCarListVO item, int position);
    }
}
