/*
 * Binds the enterprise's main routes to rows that show "start - end" and three action buttons.
 * Each city is shown by its short name, falling back to the full name. The recommend button's
 * label follows the route's isRecommend flag. All three buttons share one listener that reports
 * the tapped view and the row position to OnItemButtonClickListener, which tells the buttons apart
 * by the view. The list is held by reference and may be null, which shows no rows.
 */
package com.tormevik.android.megatron.app.entindex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;

import java.util.List;

/**
 * The enterprise's main routes on the route management screen: start and end city, with edit,
 * delete and recommend (or cancel recommend) buttons.
 */
public class MainRouteAdapter extends RecyclerView.Adapter<MainRouteAdapter.MainRouteViewHolder> {

    /** A tap on one of a row's buttons; position is the row's index in the data list. */
    public interface OnItemButtonClickListener {
        void onItemButtonClick(View v, int position);
    }

    private final Context context;
    /**
     * Not final, because setDataList swaps it.
     */
    private List<MainRouteInfo> dataList;
    private OnItemButtonClickListener itemButtonClickListener;

    public MainRouteAdapter(Context context, List<MainRouteInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Only swaps the list; nothing here notifies the RecyclerView, so the caller has to trigger
     * the redraw.
     */
    public void setDataList(List<MainRouteInfo> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener itemButtonClickListener) {
        this.itemButtonClickListener = itemButtonClickListener;
    }

    @Override
    public MainRouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ent_main_route_manage, parent, false);
        return new MainRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainRouteViewHolder holder, final int position) {
        MainRouteInfo info = dataList.get(position);
        // For example, a start short name "A" and an end with an empty short name and the full
        // name "Bcity" show as "A - Bcity".
        holder.routeNameView.setText(cityName(info.getStartShortCity(), info.getStartCityName())
                + " - " + cityName(info.getEndShortCity(), info.getEndCityName()));
        // Only the value 1 shows the cancel label; any other value offers recommending.
        holder.recommendView.setText(info.getIsRecommend() == 1 ? "取消推荐" : "推荐");

        // One listener serves all three buttons; the receiver tells them apart by v, and position
        // is the one captured when the row was bound.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemButtonClickListener != null) {
                    itemButtonClickListener.onItemButtonClick(v, position);
                }
            }
        };
        holder.editView.setOnClickListener(buttonListener);
        holder.deleteView.setOnClickListener(buttonListener);
        holder.recommendView.setOnClickListener(buttonListener);
    }

    private static String cityName(String shortName, String name) {
        // A non-empty short name wins; otherwise the full name is used, and a null full name
        // becomes an empty string.
        return StringUtils.isNotEmpty(shortName) ? shortName : (name == null ? "" : name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    static class MainRouteViewHolder extends RecyclerView.ViewHolder {
        final TextView routeNameView;
        final TextView editView;
        final TextView deleteView;
        final TextView recommendView;

        MainRouteViewHolder(View itemView) {
            super(itemView);
            routeNameView = (TextView) itemView.findViewById(R.id.tevRouteName);
            editView = (TextView) itemView.findViewById(R.id.tevEdit);
            deleteView = (TextView) itemView.findViewById(R.id.tevDelete);
            recommendView = (TextView) itemView.findViewById(R.id.tevRecommend);
        }
    }
}
