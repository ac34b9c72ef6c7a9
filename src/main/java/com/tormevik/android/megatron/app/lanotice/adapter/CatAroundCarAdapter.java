/*
 * Feeds an expandable list of nearby cars. Each group row shows a distance band, its car count and
 * a selection checkbox. Each child row shows one car, either as an own car with its plate and up
 * to two drivers or as a partner car with its plate and driver, plus its distance. carGroups and
 * carLists are parallel lists indexed by group position and are read directly, so changes to them
 * show only after the list is notified. Taps are not acted on here; group and child taps go, with
 * their positions, to the single OnItemViewClickListener.
 */
package com.tormevik.android.megatron.app.lanotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lanotice.info.CatAroundCar;
import com.tormevik.android.megatron.app.bean.lanotice.info.CatAroundCarGroup;
import com.tormevik.android.common.resource.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CatAroundCarAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Group i's cars are carLists.get(i), so both lists must keep the same length and order;
     * getGroupCount reads only carGroups, while child lookups read carLists.
     */
    private List<CatAroundCarGroup> carGroups;
    private List<List<CatAroundCar>> carLists;

    private OnItemViewClickListener itemViewClickListener;

    public CatAroundCarAdapter(Context context, List<CatAroundCarGroup> carGroupList, List<List<CatAroundCar>> carList) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.carGroups = carGroupList;
        this.carLists = carList;
    }

    /**
     * 名字超4位以后省略
     */
    private String abbreviateName(String name) {
        // Cuts by Java char count: "ABCDEF" becomes "ABCD...", a four-character name is kept
        // whole, and null or empty input gives an empty string rather than null.
        if (StringUtils.isNotEmpty(name)) {
            if (name.length() > 4) {
                return name.substring(0, 4) + "...";
            } else {
                return name;
            }
        }

        return "";
    }


    /**
     * Below 1000 the raw value is shown in metres, so 850 gives "850m". From 1000 up it divides by
     * 1000 and formats with at most one decimal, so 1234 gives "1.2km" and 2000 gives "2km"
     * because the pattern drops a zero fraction.
     */
    private String formatDistance(int howFar) {
        if (howFar < 1000) {
            return howFar + "m";
        }

        DecimalFormat df = new DecimalFormat("#.#");

        // The float cast keeps the fraction; integer division would turn 1500 into 1 and show
        // "1km".
        float newHowFar = (float) howFar / 1000;

        return df.format(newHowFar) + "km";
    }

    public Object getChild(int groupPosition, int childPosition) {
        return carLists.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are just positions and hasStableIds returns false, so the list does not use them to
     * track rows across data changes.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view;
        CarViewHolder holder;
        // A new row inflates the layout and caches its views in a CarViewHolder stored as the tag;
        // a recycled convertView reuses that tag, so the visibility set below for one car stays on
        // the view until a later bind changes it.
        if (convertView == null) {
            holder = new CarViewHolder();
            view = inflater.inflate(R.layout.adapter_cat_around_car, null);
            holder.carLayout = view.findViewById(R.id.lltCar);
            holder.carCheckBox = view.findViewById(R.id.cbCarSelect);
            holder.selfCarLayout = view.findViewById(R.id.lltSelfCar);
            holder.selfPlateNumber = view.findViewById(R.id.tvSelfPlateNumber);
            holder.selfDriverLayout = view.findViewById(R.id.lltSelfDriver);
            holder.firstDriverName = view.findViewById(R.id.tvFirstDriverName);
            holder.secondDriverName = view.findViewById(R.id.tvSecondDriverName);
            holder.friendCarLayout = view.findViewById(R.id.lltFrindCar);
            holder.friendPlateNumber = view.findViewById(R.id.tvFrindPlateNumber);
            holder.friendDriverName = view.findViewById(R.id.tvFrindDriverName);
            holder.howFarText = view.findViewById(R.id.tvHowFar);
            holder.middleDivider = view.findViewById(R.id.viewMiddleDivider);
            holder.bottomDivider = view.findViewById(R.id.viewBottomDivider);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CarViewHolder) view.getTag();
        }

        CatAroundCar catAroundCar = carLists.get(groupPosition).get(childPosition);

        // Checked state comes from the model on every bind; a tap only reaches the listener, so a
        // new state lasts only if that listener updates the model.
        holder.carCheckBox.setChecked(catAroundCar.getIsSelected());
        CoopType coopType = CoopType.getEnumForId(catAroundCar.getCoopType());

        if (coopType == CoopType.SelfCar) {
            holder.selfCarLayout.setVisibility(View.VISIBLE);
            holder.friendCarLayout.setVisibility(View.GONE);
            holder.selfPlateNumber.setText(catAroundCar.getPlateNumber());

            // The driver block shows if at least one name exists; each name line is then shown or
            // hidden on its own, so a car with only a second driver shows just the 副驾 line.
            if (StringUtils.isNotEmpty(catAroundCar.getFirstDriverName()) || StringUtils.isNotEmpty(catAroundCar.getSecondDriverName())) {
                holder.selfDriverLayout.setVisibility(View.VISIBLE);

                if (StringUtils.isNotEmpty(catAroundCar.getFirstDriverName())) {
                    holder.firstDriverName.setVisibility(View.VISIBLE);
                    holder.firstDriverName.setText("主驾：" + abbreviateName(catAroundCar.getFirstDriverName()));
                } else {
                    holder.firstDriverName.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmpty(catAroundCar.getSecondDriverName())) {
                    holder.secondDriverName.setVisibility(View.VISIBLE);
                    holder.secondDriverName.setText("副驾：" + abbreviateName(catAroundCar.getSecondDriverName()));
                } else {
                    holder.secondDriverName.setVisibility(View.GONE);
                }

            } else {
                holder.selfDriverLayout.setVisibility(View.GONE);
            }

        } else if (coopType == CoopType.FriendCar) {
            holder.selfCarLayout.setVisibility(View.GONE);
            holder.friendCarLayout.setVisibility(View.VISIBLE);
            holder.friendPlateNumber.setText(catAroundCar.getPlateNumber());
            holder.friendDriverName.setText(catAroundCar.getDriverName());
        }

        holder.howFarText.setText(formatDistance(catAroundCar.getHowFar()));

        // The last child of a group shows the bottom divider instead of the middle one.
        if (isLastChild) {
            holder.middleDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.middleDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        }

        // Listeners are re-attached on each bind so the captured group and child positions match
        // the car now in this recycled row. Both the row and its checkbox report to the same
        // callback, and the passed view tells them apart.
        holder.carLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onCarGroupChildrenViewClick(v, groupPosition, childPosition);
                }
            }
        });

        holder.carCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onCarGroupChildrenViewClick(v, groupPosition, childPosition);
                }
            }
        });

        return view;
    }

    /**
     * Null carLists gives zero children; otherwise the group index must exist in carLists.
     */
    public int getChildrenCount(int groupPosition) {
        if (carLists == null) {
            return 0;
        }
        return carLists.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return carGroups.get(groupPosition);
    }

    public int getGroupCount() {
        if (carGroups == null) {
            return 0;
        }
        return carGroups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            view = inflater.inflate(R.layout.adapter_cat_around_car_group, null);
            holder.groupLayout = view.findViewById(R.id.lltCarGroup);
            holder.groupCheckBox = view.findViewById(R.id.cbCarGroupSelect);
            holder.distanceTypeName = view.findViewById(R.id.tvDistanceTypeName);
            holder.carNumText = view.findViewById(R.id.tvCarNum);
            holder.middleDivider = view.findViewById(R.id.viewMiddleDivider);
            holder.bottomDivider = view.findViewById(R.id.viewBottomDivider);
            holder.arrowImage = view.findViewById(R.id.imvArrow);
            holder.distanceLayout = view.findViewById(R.id.lltCarDistance);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }

        CatAroundCarGroup group = carGroups.get(groupPosition);
        holder.groupCheckBox.setChecked(group.getIsSelected());
        holder.distanceTypeName.setText(group.getDistanceTypeName());
        // The count is wrapped in parentheses, so 3 gives "(3)".
        holder.carNumText.setText("(" + group.getCarNum() + ")");

        // Expanded groups show the middle divider and an up arrow because children follow;
        // collapsed ones show the bottom divider and a down arrow.
        if (isExpanded) {
            holder.middleDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
            holder.arrowImage.setImageResource(R.drawable.icon_top_arrow_grey);
        } else {
            holder.middleDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(R.drawable.icon_bottom_arrow_grey);
        }

        // A tap on the group row reports the row view itself, so the listener can tell it from a
        // checkbox tap.
        holder.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onCarGroupViewClick(v, groupPosition);
                }
            }
        });

        final GroupViewHolder finalHolder = holder;
        // Tapping the distance area clicks the checkbox programmatically, which toggles it and
        // runs the checkbox listener below, so this tap reaches onCarGroupViewClick with the
        // checkbox as the view.
        holder.distanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.groupCheckBox.performClick();
            }
        });

        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onCarGroupViewClick(v, groupPosition);
                }
            }
        });

        return view;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * Caches the group row's views so findViewById runs only when a row is first inflated.
     */
    static class GroupViewHolder {
        LinearLayout groupLayout;
        CheckBox groupCheckBox;
        TextView distanceTypeName;
        TextView carNumText;
        View middleDivider;
        View bottomDivider;
        ImageView arrowImage;
        LinearLayout distanceLayout;
    }

    /**
     * Same caching for a car row.
     */
    static class CarViewHolder {
        LinearLayout carLayout;
        CheckBox carCheckBox;
        LinearLayout selfCarLayout;
        TextView selfPlateNumber;
        LinearLayout selfDriverLayout;
        TextView firstDriverName;
        TextView secondDriverName;
        LinearLayout friendCarLayout;
        TextView friendPlateNumber;
        TextView friendDriverName;//对方车辆司机名称
        TextView howFarText;
        View middleDivider;
        View bottomDivider;
    }

    /**
     * onCarGroupViewClick receives the group row or its checkbox; onCarGroupChildrenViewClick
     * receives the car row or its checkbox, and position is the child index within that group.
     */
    public interface OnItemViewClickListener {
        void onCarGroupViewClick(View view, int groupPosition);

        void onCarGroupChildrenViewClick(View view, int groupPosition, int position);
    }
}
