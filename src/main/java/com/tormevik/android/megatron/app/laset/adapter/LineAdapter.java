/*
 * Renders each route as a selectable row, drawing its cities as a chain of labels joined by arrows
 * that are built in code rather than taken from the layout. onBindViewHolder maps the row to a
 * MainRouteInfo and passes it to bindRouteCities. That method picks a short or a split display and
 * fills the holder's layouts through addCityViews and addWayPointViews, which call the create*
 * factories for each label and arrow. A row click goes through a debounce proxy, then to the
 * inherited item listener with the data index, and then every row is rebound so the checkboxes
 * follow whatever the listener changed.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entindex.WayPointDTO;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class LineAdapter extends CustomAdapter<MainRouteInfo, LineAdapter.LineRouteViewHolder> {

     public LineAdapter(Context context) {
        super(context, R.layout.adapter_select_line);
    }

    @Override
    public LineRouteViewHolder createViewHolder(View view) {
        return new LineRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineRouteViewHolder holder, int i) {
        // The adapter position is shifted down by one before indexing dataList, so adapter
        // position 1 reads dataList[0]; binding adapter position 0 here would index -1 and throw.
        int dataListPos = holder.getAdapterPosition()-1;
        MainRouteInfo lineRouteDTO= dataList.get(dataListPos);

        bindRouteCities(holder,lineRouteDTO);

        // Both branches set the checkbox background, so a recycled holder never keeps the previous
        // route's checked look.
        if(lineRouteDTO.isCkecked()){
            holder.checkedImage.setBackgroundResource(R.drawable.icon_checkbox_checked);
        }else{
            holder.checkedImage.setBackgroundResource(R.drawable.icon_checkbox_unchecked);
        }


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            // The proxy is created on the first click and belongs to this listener instance only;
            // each rebind installs a new listener with a fresh proxy.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/LineAdapter$1",
                        "onClick", new Object[]{v});
                // A true result means the proxy treats this click as a repeat, and the rest of the
                // handler is skipped.
                if(clickMethodProxy.onClickProxy(param)){
                    return;
                }
                if(onItemViewClickListener!=null){
                    // dataListPos was captured when the row was bound, so the listener receives
                    // the data index, not the adapter position.
                    onItemViewClickListener.onItemViewClick(v,dataListPos);
                }
                // Rebinds every row after the listener runs; without this, a change to a route's
                // checked flag would not show until the row was bound again.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Routes with fewer than four waypoints show every stop in cityLayout. Routes with four or
     * more collapse to first, "···", last in cityLayout, with the inner stops moved to
     * wayPointLayout. For example, five stops A to E give the city row A, ···, E and the waypoint
     * row B, C, D. A lineType of 2 switches every arrow to the return icon.
     */
    private void bindRouteCities(@NonNull LineRouteViewHolder holder,MainRouteInfo lineRouteDTO){
        List<WayPointDTO> wayPointDTOList = lineRouteDTO.getWayPointDTOList();
        if(wayPointDTOList != null){
            holder.cityLayout.setVisibility(View.VISIBLE);
            if (wayPointDTOList.size() < 4) {
                // The short case hides the whole waypoint block, so a recycled row cannot show the
                // previous route's inner stops.
                holder.wayPointContentLayout.setVisibility(View.GONE);
                List<String> showShortCityNames = new ArrayList<>();
                for (WayPointDTO wayPointDTO : wayPointDTOList){
                    showShortCityNames.add(wayPointDTO.getWayPointShortCity());
                }
                addCityViews(holder.cityLayout,showShortCityNames,lineRouteDTO.getLineType() == 2);
            } else {
                holder.wayPointContentLayout.setVisibility(View.VISIBLE);
                holder.wayPointLayout.setVisibility(View.VISIBLE);
                List<String> showShortCityNames = new ArrayList<>();
                showShortCityNames.add(wayPointDTOList.get(0).getWayPointShortCity());
                showShortCityNames.add("···");
                showShortCityNames.add(wayPointDTOList.get(wayPointDTOList.size() - 1).getWayPointShortCity());
                addCityViews(holder.cityLayout,showShortCityNames,lineRouteDTO.getLineType() == 2);
                List<String> wayPointCityNameList = new ArrayList<>();
                // The index runs from 1 to size-2 and skips the two endpoints already shown above;
                // with exactly four stops it yields the two middle ones.
                for (int i = 1;i < wayPointDTOList.size() - 1;i++){
                    wayPointCityNameList.add(wayPointDTOList.get(i).getWayPointShortCity());
                }
                addWayPointViews(holder.wayPointLayout,wayPointCityNameList,lineRouteDTO.getLineType() == 2);
            }
        }else{
            // A null list hides both rows. An empty list is not null, so it takes the short branch
            // and leaves cityLayout visible with no children.
            holder.cityLayout.setVisibility(View.GONE);
            holder.wayPointLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Old children are cleared first because holders are recycled. It then adds n labels and n-1
     * arrows, with an arrow only between two labels, so three names give label, arrow, label,
     * arrow, label.
     */
    private void addCityViews(LinearLayout layout,List<String> cityNameList,boolean isReturn){
        layout.removeAllViews();
        for (int i = 0;i < cityNameList.size();i++){
            layout.addView(createCityLabel(cityNameList.get(i)));
            if(i != cityNameList.size()-1){
                layout.addView(createCityArrow(isReturn));
            }
        }
    }

    /**
     * Uses the same label and arrow interleaving as addCityViews, but with the smaller waypoint
     * label and the narrower waypoint arrow.
     */
    private void addWayPointViews(LinearLayout layout,List<String> cityNameList,boolean isReturn){
        layout.removeAllViews();
        for (int i = 0;i < cityNameList.size();i++){
            layout.addView(createWayPointLabel(cityNameList.get(i)));
            if(i != cityNameList.size()-1){
                layout.addView(createWayPointArrow(isReturn));
            }
        }
    }

    /**
     * The arrow for the main city row is 38dp wide with 10dp on each side, and its height follows
     * the image.
     */
    private ImageView createCityArrow(boolean isReturn){
        ImageView arrow = new ImageView(context);
        if(isReturn){
            arrow.setImageResource(R.drawable.icon_main_route_return);
        }else{
            arrow.setImageResource(R.drawable.img_ent_main_route_arrow);
        }
        LinearLayout.LayoutParams imgParam0 = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 38), ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParam0.leftMargin = ScreenUtils.dp2px(context,10);
        imgParam0.rightMargin = ScreenUtils.dp2px(context,10);
        arrow.setLayoutParams(imgParam0);
        return arrow;
    }

    /**
     * The city label is 16sp bold on a single line, cut with an ellipsis at the end when it does
     * not fit.
     */
    private TextView createCityLabel(String cityName) {
        TextView cityLabel = new TextView(context);
        cityLabel.setText(cityName);
        cityLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        Resources resources = context.getResources();
        cityLabel.setTextColor(resources.getColor(R.color.text_tips_color));
        cityLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        cityLabel.setGravity(Gravity.LEFT);
        cityLabel.setMaxLines(1);
        cityLabel.setEllipsize(TextUtils.TruncateAt.END);
        return cityLabel;
    }

    /**
     * Picks the icon the same way as createCityArrow and uses the same 10dp margins, but is 30dp
     * wide instead of 38dp.
     */
    private ImageView createWayPointArrow(boolean isReturn){
        ImageView wayPointArrow = new ImageView(context);
        if(isReturn){
            wayPointArrow.setImageResource(R.drawable.icon_main_route_return);
        }else{
            wayPointArrow.setImageResource(R.drawable.img_ent_main_route_arrow);
        }
        LinearLayout.LayoutParams imgParam0 = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParam0.leftMargin = ScreenUtils.dp2px(context,10);
        imgParam0.rightMargin = ScreenUtils.dp2px(context,10);
        wayPointArrow.setLayoutParams(imgParam0);
        return wayPointArrow;
    }

    /**
     * The waypoint label is 14sp in regular weight and the black text colour, on a single line
     * ellipsized at the end.
     */
    private TextView createWayPointLabel(String cityName) {
        TextView wayPointLabel = new TextView(context);
        wayPointLabel.setText(cityName);
        wayPointLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Resources resources = context.getResources();
        wayPointLabel.setTextColor(resources.getColor(R.color.text_black_color));
        wayPointLabel.setGravity(Gravity.LEFT);
        wayPointLabel.setMaxLines(1);
        wayPointLabel.setEllipsize(TextUtils.TruncateAt.END);
        return wayPointLabel;
    }

    /**
     * Looks up the row's views once when the holder is created so each bind reuses them; rootView
     * is the whole row and carries the click listener.
     */
    class LineRouteViewHolder extends RecyclerView.ViewHolder{
        private View rootView;
        private LinearLayout cityLayout;
        private LinearLayout wayPointLayout;
        private ImageView checkedImage;
        private LinearLayout wayPointContentLayout;

        public LineRouteViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            cityLayout = itemView.findViewById(R.id.lltRouteCity);
            wayPointLayout = itemView.findViewById(R.id.lltRouteWayPoint);
            checkedImage = itemView.findViewById(R.id.imvChecked);
            wayPointContentLayout = itemView.findViewById(R.id.lltWayPointContent);
        }
    }

}
