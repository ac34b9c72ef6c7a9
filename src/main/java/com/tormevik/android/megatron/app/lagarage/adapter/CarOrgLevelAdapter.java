package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;

import java.util.List;

/**
 * Shows a breadcrumb path of organization levels. Row 0 always reads "所有车辆" instead of its
 * organization's name. The last row is grey with no arrow and has the car count appended unless
 * carNum equals DEF_CAR_NUM; the rows in between are yellow with an arrow. Padding puts 20dp
 * before the first row and after the last. A click on a name reports the bound position through
 * OnOrgLevelItemViewClickListener.
 */
public class CarOrgLevelAdapter extends RecyclerView.Adapter<CarOrgLevelAdapter.OrgLevelViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Assigned directly from the constructor argument; changes to that list need a notify call
     * before the rows change.
     */
    private List<PersonOrganizationVo> orgList;

    /**
     * Sentinel: setting carNum to this value hides the count on the last row.
     */
    public final static int DEF_CAR_NUM = -1;
    /**
     * Defaults to 0, so "(0)" is appended until setCarNum is called with another value.
     */
    private long carNum;

    public CarOrgLevelAdapter(Context context, List<PersonOrganizationVo> orgLevels){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.orgList = orgLevels;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return orgList == null ? 0 : orgList.size();
    }

    public void setCarNum(long carNum) {
        this.carNum = carNum;
    }

    public void setOnOrgLevelItemViewClickListener(OnOrgLevelItemViewClickListener listener){
        this.itemViewClickListener = listener;
    }

    private OnOrgLevelItemViewClickListener itemViewClickListener;

    public interface OnOrgLevelItemViewClickListener {
        void onOrgLevelNameClick(int position);
    }

    @Override
    public void onBindViewHolder(OrgLevelViewHolder viewHolder, final int position) {
        String name;
        // Row 0 never reads orgList.get(0), but that element still counts toward the row count.
        if(position == 0) {
            name = "所有车辆";
        } else {
            name = orgList.get(position).getName();
        }

        // Example with one item: row 0 is also the last row, so it reads "所有车辆(carNum)" in grey
        // with no arrow. The first padding branch below wins and gives it only the left padding.
        if(position == getItemCount() - 1){
            viewHolder.arrowView.setVisibility(View.GONE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            // Example: carNum 35 turns "Fleet" into "Fleet(35)".
            if(carNum != DEF_CAR_NUM)
                name = name+"("+carNum+")";
        } else {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
        }

        if(position == 0) {
            // dip2px converts 20dp to pixels for the current screen density.
            viewHolder.nameView.setPadding(DensityUtils.dip2px(context, 20), 0, 0, 0);
        } else if(position == getItemCount() - 1) {
            viewHolder.nameView.setPadding(0, 0, DensityUtils.dip2px(context, 20), 0);
        } else {
            viewHolder.nameView.setPadding(0, 0, 0, 0);
        }

        viewHolder.nameView.setText(name);

        // The position captured is the one passed at bind time, so the caller receives the index
        // of the level that was tapped.
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemViewClickListener != null){
                    itemViewClickListener.onOrgLevelNameClick(position);
                }
            }
        });
    }

    @Override
    public OrgLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates into the parent with attachToRoot false, which RecyclerView requires so that it
        // can attach the view itself.
        View adapterView = inflater.inflate(R.layout.adapter_car_org_level, parent,false);
        return new OrgLevelViewHolder(adapterView);
    }

    class OrgLevelViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView arrowView;

        public OrgLevelViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tvName);
            this.arrowView = view.findViewById(R.id.imvRightArrow);
        }
    }
}
