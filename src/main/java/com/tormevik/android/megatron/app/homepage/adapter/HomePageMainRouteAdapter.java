/*
 * Binds MainRouteInfo items into rows inflated from adapter_home_page_main_route, rebuilding the
 * route, label and service views on every bind. onBindViewHolder sets the line code row, then runs
 * bindWayPoints, bindLabels and bindServiceLabels, and finally shows or hides the divider. A short
 * route fills a single city row. A long route shows first, ellipsis and last in the city row and
 * the middle stops in a way point row. Text colours come from colour resources, and each step
 * clears or resets its views so a recycled holder shows only the current item.
 */
package com.tormevik.android.megatron.app.homepage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.widget.FlowLayout;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.LineStyleType;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entindex.ServiceDict;
import com.tormevik.android.megatron.app.bean.entindex.WayPointDTO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 干线运输adapter
 */
public class HomePageMainRouteAdapter extends CustomAdapter<MainRouteInfo, HomePageMainRouteAdapter.MainRouteViewHolder> {

    /**
     * Passes the context and row layout id to CustomAdapter; the create methods later read the
     * inherited context field.
     */
    public HomePageMainRouteAdapter(Context context) {
        super(context, R.layout.adapter_home_page_main_route);
    }

    @Override
    public MainRouteViewHolder createViewHolder(View itemView) {
        // Builds a holder that resolves its child views once, when the row is created.
        return new MainRouteViewHolder(itemView);
    }


    // 绑定线路
    private void bindWayPoints(@NonNull MainRouteViewHolder holder, MainRouteInfo mainRouteInfo) {
        // Fewer than four points are all listed in the city row. Four or more show first, ellipsis
        // and last there, with the inner points in the way point row. For example, six points P1
        // to P6 give P1 → ··· → P6 and P2 → P3 → P4 → P5.
        List<WayPointDTO> wayPointGuidList = mainRouteInfo.getWayPointDTOList();
        if (wayPointGuidList != null) {
            holder.routeCityLayout.setVisibility(View.VISIBLE);
            // Two points give one arrow and three points give two. An empty non-null list shows an
            // empty city row, since fillCityRow only clears it.
            if (wayPointGuidList.size() < 4) {
                holder.wayPointContentLayout.setVisibility(View.GONE);
                List<String> cityNameList = new ArrayList<>();
                for (WayPointDTO wayPointDTO : wayPointGuidList) {
                    cityNameList.add(wayPointDTO.getWayPointShortCity());
                }
                // isReturn is true only when lineType equals 2, and then every arrow uses the
                // return drawable.
                fillCityRow(holder.routeCityLayout, cityNameList,mainRouteInfo.getLineType()==2);
            } else {
                holder.wayPointContentLayout.setVisibility(View.VISIBLE);
                holder.wayPointLayout.setVisibility(View.VISIBLE);
                List<String> cityNameList = new ArrayList<>();
                cityNameList.add(wayPointGuidList.get(0).getWayPointShortCity());
                // The ellipsis is passed as an ordinary name, so it gets city styling and an arrow
                // on each side.
                cityNameList.add("···");
                cityNameList.add(wayPointGuidList.get(wayPointGuidList.size() - 1).getWayPointShortCity());
                fillCityRow(holder.routeCityLayout, cityNameList,mainRouteInfo.getLineType()==2);
                List<String> wayPointNameList = new ArrayList<>();
                // Skips index 0 and the last index because both already appear in the city row;
                // four points leave two inner names and one arrow.
                for (int i = 1; i < wayPointGuidList.size() - 1; i++) {
                    WayPointDTO wayPointDTO = wayPointGuidList.get(i);
                    wayPointNameList.add(wayPointDTO.getWayPointShortCity());
                }
                fillWayPointRow(holder.wayPointLayout, wayPointNameList,mainRouteInfo.getLineType()==2);
            }
        } else {
            // A null list hides both route rows.
            holder.routeCityLayout.setVisibility(View.GONE);
            holder.wayPointLayout.setVisibility(View.GONE);
        }
    }

    // 填充城市行（支持箭头）
    private void fillCityRow(LinearLayout layout, List<String> cityList, boolean isReturn) {
        // Removes the previous children so a recycled row starts empty. It then alternates name
        // and arrow, with no arrow after the last name, so n names give n - 1 arrows.
        layout.removeAllViews();
        for (int i = 0; i < cityList.size(); i++) {
            TextView textView = createCityView(cityList.get(i));
            layout.addView(textView);
            if (i != cityList.size() - 1) {
                View arrowView = createArrowView(isReturn);
                layout.addView(arrowView);
            }
        }
    }

    // 绑定线路标签
    private void bindLabels(MainRouteViewHolder holder, MainRouteInfo mainRouteInfo) {
        // The style label is added before the line labels so it always appears first in the flow.
        List<String> labelList = new ArrayList<>();
        // Clearing first stops labels from an earlier item staying in a recycled row.
        holder.mainRouteLabelFlow.removeAllViews();
        String[] lineLabels = null;
        if (StringUtils.isNotEmpty(mainRouteInfo.getLineLabel())) {
            // split(",") discards trailing empty strings, so "X,Y," gives two labels. Two adjacent
            // commas still produce an empty label.
            lineLabels = mainRouteInfo.getLineLabel().split(",");
        }

        // The stored style value is looked up through getEnumForValue; a type whose value is 0
        // contributes no label.
        if (LineStyleType.getEnumForValue(mainRouteInfo.getLineStyleType()).getValue() != 0) {
            labelList.add(LineStyleType.getEnumForValue(mainRouteInfo.getLineStyleType()).getStrValue());
        }

        if (lineLabels != null && lineLabels.length > 0) {
            labelList.addAll(Arrays.asList(lineLabels));
        }

        // An empty label list hides the whole label container instead of leaving an empty gap.
        if (labelList.size() > 0) {
            holder.mainRouteLabelLayout.setVisibility(View.VISIBLE);
            for (String labelText : labelList) {
                TextView textView = new TextView(context);
                textView.setText(labelText);
                // With no unit given, setTextSize treats 14 as scaled pixels.
                textView.setTextSize(14);
                textView.setTextColor(context.getResources().getColor(R.color.font_color_black));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP;
                // Matching left and right margins keep the labels evenly apart; the FlowLayout
                // decides the line breaks.
                layoutParams.leftMargin = ScreenUtils.dp2px(context, 10);
                layoutParams.rightMargin = ScreenUtils.dp2px(context, 10);
                textView.setLayoutParams(layoutParams);
                holder.mainRouteLabelFlow.addView(textView);
            }
        } else {
            holder.mainRouteLabelLayout.setVisibility(View.GONE);
        }
    }


    // 填充途径站行 支持去回程
    private void fillWayPointRow(LinearLayout layout, List<String> cityList, boolean isReturn) {
        // Works like fillCityRow but uses the smaller way point text and arrows. bindWayPoints
        // always passes at least two inner names, so at least one arrow is drawn.
        layout.removeAllViews();
        for (int i = 0; i < cityList.size(); i++) {
            TextView textView = createWayPointView(cityList.get(i));
            layout.addView(textView);
            if (i != cityList.size() - 1) {
                View arrowView = createWayPointArrowView(isReturn);
                layout.addView(arrowView);
            }
        }
    }

    // 绑定服务标签
    private void bindServiceLabels(@NonNull MainRouteViewHolder holder, MainRouteInfo mainRouteInfo) {
        // When the service list is null, the flow stays cleared and visible.
        List<ServiceDict> serviceDictGuidList = mainRouteInfo.getServiceDictGuidList();
        // Cleared on each bind so a recycled row's service chips are not added to.
        holder.serviceLabelFlow.removeAllViews();
        if (serviceDictGuidList != null) {
            for (ServiceDict serviceDict : serviceDictGuidList) {
                TextView textView = new TextView(context);
                textView.setText(serviceDict.getName());
                textView.setBackgroundResource(R.drawable.bg_grey_rect_round_oval);
                textView.setTextSize(12);
                textView.setTextColor(context.getResources().getColor(R.color.text_tips_color));
                // Horizontal and vertical padding inside the rounded background lets each chip
                // grow with its text, since the size below wraps content.
                textView.setPadding(ScreenUtils.dp2px(context,10), ScreenUtils.dp2px(context, 2), ScreenUtils.dp2px(context,10), ScreenUtils.dp2px(context, 2));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP;
                layoutParams.leftMargin = ScreenUtils.dp2px(context,10);
                layoutParams.rightMargin = ScreenUtils.dp2px(context,10);
                // The bottom margin separates chips that the FlowLayout moves onto a new line.
                layoutParams.bottomMargin = ScreenUtils.dp2px(context,6);
                textView.setLayoutParams(layoutParams);
                holder.serviceLabelFlow.addView(textView);
            }
        }
    }

    // 创建箭头
    private ImageView createArrowView(boolean isReturn) {
        // Chooses the drawable from isReturn. This is the wider arrow, used between city names.
        ImageView arrowView = new ImageView(context);
        if (isReturn) {
            arrowView.setImageResource(R.drawable.icon_main_route_return);
        } else {
            arrowView.setImageResource(R.drawable.img_ent_main_route_arrow);
        }

        // Fixed width and wrapped height, with equal margins so the arrow sits midway between
        // names.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 38), LinearLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = ScreenUtils.dp2px(context, 10);
        arrowParams.rightMargin = ScreenUtils.dp2px(context, 10);
        arrowView.setLayoutParams(arrowParams);
        return arrowView;
    }

    // 创建城市View
    private TextView createCityView(String cityText) {
        // Bold 16 sp text on one line; a long name ends in an ellipsis rather than wrapping.
        TextView cityView = new TextView(context);
        cityView.setText(cityText);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cityView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        cityView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        cityView.setGravity(Gravity.LEFT);
        cityView.setMaxLines(1);
        cityView.setEllipsize(TextUtils.TruncateAt.END);
        return cityView;
    }

    // 创建箭头
    private ImageView createWayPointArrowView(boolean isReturn) {
        // Same drawable choice as createArrowView at a narrower width, to suit the smaller way
        // point text.
        ImageView arrowView = new ImageView(context);
        if (isReturn) {
            arrowView.setImageResource(R.drawable.icon_main_route_return);
        } else {
            arrowView.setImageResource(R.drawable.img_ent_main_route_arrow);
        }

        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 30), LinearLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = ScreenUtils.dp2px(context, 10);
        arrowParams.rightMargin = ScreenUtils.dp2px(context, 10);
        arrowView.setLayoutParams(arrowParams);
        return arrowView;
    }

    // 创建途径站View
    private TextView createWayPointView(String cityText) {
        // Regular-weight 14 sp text for inner stops, kept to one line and cut with an ellipsis
        // when too long.
        TextView wayPointView = new TextView(context);
        wayPointView.setText(cityText);
        wayPointView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        wayPointView.setTextColor(context.getResources().getColor(R.color.font_color_black));
        wayPointView.setGravity(Gravity.LEFT);
        wayPointView.setMaxLines(1);
        wayPointView.setEllipsize(TextUtils.TruncateAt.END);
        return wayPointView;
    }


    @Override
    public void onBindViewHolder(@NonNull MainRouteViewHolder viewHolder, int position) {
        // The holder's adapter position selects the item and is also compared with the list size
        // for the divider.
        final int realPosition = viewHolder.getAdapterPosition();
        MainRouteInfo mainRouteInfo = dataList.get(realPosition);

        // An empty or missing line code hides the code row; otherwise the code follows a fixed
        // prefix.
        if (StringUtils.isNotEmpty(mainRouteInfo.getLineCode())) {
            viewHolder.routeCodeLayout.setVisibility(View.VISIBLE);
            viewHolder.routeCodeText.setText(String.format("编码 %s", mainRouteInfo.getLineCode()));
        } else {
            viewHolder.routeCodeLayout.setVisibility(View.GONE);
        }
        // Each bind step resets only the views it owns, so the three calls are independent of one
        // another.
        bindWayPoints(viewHolder, mainRouteInfo);

        bindLabels(viewHolder, mainRouteInfo);

        bindServiceLabels(viewHolder, mainRouteInfo);

        // The divider is hidden only under the last item and explicitly shown for every other one,
        // which undoes a hidden divider on a recycled holder.
        if (realPosition == dataList.size() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's child views, found once, which the adapter's bind methods read and change
     * directly.
     */
    class MainRouteViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout routeCityLayout;//城市layout
        private FlowLayout serviceLabelFlow;//服务标签layout
        private LinearLayout wayPointLayout;//途径站layout
        /**
         * Holds the label text views; mainRouteLabelLayout is the container toggled as a whole.
         */
        private FlowLayout mainRouteLabelFlow;
        private RelativeLayout mainRouteLabelLayout;
        private TextView routeCodeText;
        private LinearLayout routeCodeLayout;
        /**
         * Wraps the way point row and is shown only for routes of four or more points.
         */
        private LinearLayout wayPointContentLayout;
        private View dividerView;

        public MainRouteViewHolder(@NonNull View itemView) {
            super(itemView);
            this.routeCityLayout = itemView.findViewById(R.id.lltRouteCity);
            this.serviceLabelFlow = itemView.findViewById(R.id.fltServiceLabel);
            this.wayPointLayout = itemView.findViewById(R.id.lltRouteWayPoint);
            this.mainRouteLabelFlow = itemView.findViewById(R.id.fltMainRouteLabel);
            this.mainRouteLabelLayout = itemView.findViewById(R.id.rltMainRouteLabel);
            this.routeCodeText = itemView.findViewById(R.id.tvMainRouteCode);
            this.routeCodeLayout = itemView.findViewById(R.id.lltMainRouteCode);
            this.wayPointContentLayout = itemView.findViewById(R.id.lltWayPointContent);
            this.dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }
}
