/*
 * Lists the cities of a business area. Each row has a check icon whose visibility and image come
 * from the city's isChoose and status values, plus a highlight for the last row tapped. Tapping
 * the check area reports to the button listener, while tapping the row first records it in
 * currentClick and then reports to the item listener. setDataList stores the caller's list
 * reference without notifying the view, and a changed currentClick shows only once rows are
 * rebound.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaCity;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 业务区域-城市列表adapter
 */
public class BusinessCityListAdapter extends RecyclerView.Adapter<BusinessCityListAdapter.CityViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<AreaCity> cityList;
    private OnItemViewClickListener itemViewClickListener;
    private OnButtonClickListener buttonClickListener;
    /**
     * -1 matches no position, so every row draws white until a row is tapped; clearCurrentClick
     * restores this.
     */
    private int currentClick = -1;

    public BusinessCityListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void clearCurrentClick(){
        currentClick = -1;
    }

    public int getCurrentClick(){
        return currentClick;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no rows are bound.
        return cityList == null ? 0 : cityList.size();
    }

    public void setDataList(List<AreaCity> data) {
        cityList = data;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener){
        itemViewClickListener = listener;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {

        // This one position is used both to read the city and, through the listeners, as the
        // position passed to callers.
        int p = holder.getAdapterPosition();
        AreaCity areaCity = cityList.get(p);
        holder.cityNameText.setText(areaCity.getName());

        // isChoose 0 hides the icon with INVISIBLE, so it keeps its layout space; any other value
        // shows it.
        if(areaCity.getIsChoose() == 0){
            holder.checkImage.setVisibility(View.INVISIBLE);
        }else{
            holder.checkImage.setVisibility(View.VISIBLE);
            // Status picks the image: 0 unchecked, 1 uncheckable, 2 checked; any other status
            // leaves the background unchanged.
            if(areaCity.getStatus() == 0){
                holder.checkImage.setBackgroundResource(R.drawable.icon_checkbox_unchecked);
            }else if(areaCity.getStatus() == 1){
                holder.checkImage.setBackgroundResource(R.drawable.icon_checkbox_uncheckable);
            }else if(areaCity.getStatus() == 2){
                holder.checkImage.setBackgroundResource(R.drawable.icon_checkbox_checked);
            }
        }

        // Only the row whose position equals currentClick gets the highlight colour, e.g. after
        // tapping row 3 only row 3 is coloured once rebound.
        if(currentClick == p){
            holder.itemLayout.setBackgroundResource(R.color.ym_background_color);
        }else{
            holder.itemLayout.setBackgroundResource(R.color.white);
        }

        // 单击事件
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/adapter/BusinessCityListAdapter$1", "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(mhp)){
                    return;
                }
                // The check area does not change currentClick; it only forwards the view and
                // position.
                if (buttonClickListener != null)
                    buttonClickListener.onButtonClick(v, p);
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/adapter/BusinessCityListAdapter$2", "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(mhp)){
                    return;
                }
                // currentClick is updated before the listener runs, so the listener can already
                // read the new value through getCurrentClick.
                currentClick = p;
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, p);
                }
            }
        });
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View result = inflater.inflate(R.layout.item_business_city_list, parent, false);
        return new CityViewHolder(result);
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view, int position);
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView checkImage;
        public TextView cityNameText;
        public LinearLayout itemLayout;
        public LinearLayout  checkLayout;

        public CityViewHolder(View v) {
            super(v);
            rootView = v;
            checkImage = v.findViewById(R.id.imvCheck);
            cityNameText = v.findViewById(R.id.tvCityName);
            itemLayout = v.findViewById(R.id.itemView);
            checkLayout= v.findViewById(R.id.lltCheck);
        }
    }
}
