/*
 * Lists the offered search radii, one row per entry, as the 附近 prefix plus the value and "km". The
 * row whose value equals selectedDistance is drawn in orange with a tick, and the rest are dark
 * grey with no tick. The selection is matched by value, not by position.
 */
package com.tormevik.android.megatron.app.lanotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

public class DistanceTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private int[] distances;
    /**
     * Compared with each distances entry in getView. It starts at 0, so no row is marked until it
     * is set, unless the array contains 0. The setter only stores the value; rows change on their
     * next getView.
     */
    private int selectedDistance;

    public DistanceTypeAdapter(Context context, int[] distances) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.distances = distances;
    }

    public void setSelectedDistance(int selectedDistance) {
        this.selectedDistance = selectedDistance;
    }

    @Override
    public int getCount() {
        return distances.length;
    }

    @Override
    public Object getItem(int position) {
        return distances[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        DistanceViewHolder holder;
        if (convertView == null) {
            holder = new DistanceViewHolder();
            view = inflater.inflate(R.layout.adapter_distance_type, null);
            holder.distanceText = view.findViewById(R.id.tvDistance);
            holder.tickImage = view.findViewById(R.id.imvTick);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DistanceViewHolder) view.getTag();
        }

        int distanceItem = distances[position];
        // An entry of 5 gives "附近5km"; values are shown as kilometres just as given.
        holder.distanceText.setText("附近" + distanceItem + "km");

        if (selectedDistance == distanceItem) {
            holder.distanceText.setTextColor(context.getResources().getColor(R.color.font_color_orange));
            holder.tickImage.setVisibility(View.VISIBLE);
        } else {
            holder.distanceText.setTextColor(context.getResources().getColor(R.color.font_color_darkgrey));
            holder.tickImage.setVisibility(View.GONE);
        }

        return view;
    }

    static class DistanceViewHolder {
        TextView distanceText;
        ImageView tickImage;
    }
}
