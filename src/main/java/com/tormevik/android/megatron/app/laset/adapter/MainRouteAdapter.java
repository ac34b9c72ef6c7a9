/*
 * Renders each MainRouteInfo as a card with an optional code row, a chain of city names joined by
 * arrows, line-style and comma-separated line labels, and service tags, all built as views at bind
 * time. onBindViewHolder chooses between a multi-select mode, where one checkbox mirrors
 * SelectedMainRouteManager, and a normal mode, where another checkbox mirrors the item's isShow
 * flag. It then hands off to bindWayPoints, bindLineLabels and bindServiceLabels, each of which
 * clears and refills its own containers because holders are recycled. Row, checkbox and edit-icon
 * clicks pass through a ClickMethodProxy before reaching the caller's OnItemClickListener or
 * OnEditListener. setHasEditButton must be called before holders are created, since the edit
 * icon's visibility is fixed in the holder constructor.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.FlowLayout;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.LineStyleType;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entindex.ServiceDict;
import com.tormevik.android.megatron.app.bean.entindex.WayPointDTO;
import com.tormevik.android.megatron.app.laset.util.SelectedMainRouteManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 企业主干线适配器
 */
public class MainRouteAdapter extends CustomAdapter<MainRouteInfo, MainRouteAdapter.MainRouteViewHolder> {

    /**
     * Read only in the MainRouteViewHolder constructor, so changing it affects holders created
     * afterwards and not rows already on screen.
     */
    private boolean hasEditButton;

    /**
     * Receives clicks from both the edit icon and the visibility checkbox; the View passed with
     * each call lets the receiver tell the two apart.
     */
    private OnEditListener editListener;

    /**
     * Notified with the row's MainRouteInfo when the whole card is tapped; while it is null, row
     * taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    // 是否支持多选
    private boolean isSelectMore;

    /**
     * Passes the item_ent_main_route layout to CustomAdapter; the flags start false and the
     * listeners null until their setters are called.
     */
    public MainRouteAdapter(Context context) {
        super(context, R.layout.item_ent_main_route);
    }

    public void setHasEditButton(boolean hasEditButton) {
        this.hasEditButton = hasEditButton;
    }

    /**
     * Only read in onBindViewHolder, so visible rows switch between checkbox modes only when they
     * are bound again.
     */
    public void setIsSelectMore(boolean isSelectMore) {
        this.isSelectMore = isSelectMore;
    }

    public void setOnEditListener(OnEditListener editListener) {
        this.editListener = editListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Called with a row view; the holder looks up every child view once so that binding does no
     * further findViewById calls.
     */
    @Override
    public MainRouteViewHolder createViewHolder(View view) {
        return new MainRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainRouteViewHolder holder, int position) {
        // The adapter position is shifted down by one before it indexes dataList, so adapter
        // position 3 binds dataList.get(2).
        int currentPosition = holder.getAdapterPosition() - 1;
        final MainRouteInfo info = this.dataList.get(currentPosition);

        // In multi-select mode the selection checkbox replaces the external-visibility block. Its
        // checked state comes from the SelectedMainRouteManager singleton, keyed by the route
        // guid, rather than from the holder, so a selection is still shown after the row is
        // recycled.
        if (isSelectMore) {
            holder.checkedCheckBox.setVisibility(View.VISIBLE);
            holder.externalVisibleLayout.setVisibility(View.GONE);

            // 绑定选中状态
            holder.checkedCheckBox.setChecked(SelectedMainRouteManager.getInstance().isSelectedRoute(info.getGuid()));

        } else {
            // In normal mode the checkbox is ticked only when isShow equals 1, and any other value
            // leaves it unticked. Both branches set the state explicitly so a recycled holder
            // never keeps the previous row's tick.
            holder.checkedCheckBox.setVisibility(View.GONE);
            holder.externalVisibleLayout.setVisibility(View.VISIBLE);

            if (info.getIsShow() == 1) {
                holder.selectCheckBox.setChecked(true);
            } else {
                holder.selectCheckBox.setChecked(false);
            }
        }

        // The code row is hidden when lineCode is empty; otherwise a lineCode of L001 is shown as
        // 编码 L001.
        if (StringUtils.isNotEmpty(info.getLineCode())) {
            holder.mainRouteCodeLayout.setVisibility(View.VISIBLE);
            holder.mainRouteCodeTextView.setText(String.format("编码 %s", info.getLineCode()));
        } else {
            holder.mainRouteCodeLayout.setVisibility(View.GONE);
        }

        // The three helpers touch separate containers, so their order does not affect the result.
        bindWayPoints(holder, info);
        bindLineLabels(holder, info);
        bindServiceLabels(holder, info);

        // New listeners are created on every bind so that each one captures this row's info; each
        // listener holds its own lazily created ClickMethodProxy, which is replaced when the row
        // is bound again.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When the proxy returns true the click is dropped and no listener runs.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/MainRouteAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (itemClickListener != null){
                    itemClickListener.onClick(info);
                }
            }
        });

        // A CheckBox toggles its own tick before this listener runs. The adapter only reports the
        // click and does not change isShow, so on the next bind the tick goes back to isShow
        // unless the listener has updated the data.
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/MainRouteAdapter$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (editListener != null){
                    editListener.onEdit(info, v);
                }
            }
        });

        // The edit icon reports through the same onEdit callback as the checkbox, with this icon
        // as the View argument.
        holder.editImageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/MainRouteAdapter$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (editListener != null){
                    editListener.onEdit(info, v);
                }
            }
        });
    }

    /**
     * 绑定途经点
     */
    private void bindWayPoints(@NonNull MainRouteViewHolder holder, MainRouteInfo info){
        // Up to three stops are shown inline. Four or more collapse to first, ···, last in the top
        // row, with the middle stops in a second row: stops A,B,C,D,E give A → ··· → E above and B
        // → C → D below. A lineType of 2 switches every arrow to the return icon.
        List<WayPointDTO> wayPointDTOList = info.getWayPointDTOList();
        // A null list hides both city rows. An empty list takes the short branch and just leaves
        // routeCityLayout cleared.
        if (wayPointDTOList != null){
            holder.routeCityLayout.setVisibility(View.VISIBLE);
            // Below four stops the second row's container is hidden so that no leftover middle
            // stops from a recycled holder remain visible.
            if (wayPointDTOList.size() < 4){
                holder.wayPointContentLayout.setVisibility(View.GONE);

                List<String> cityList = new ArrayList<>();
                for (WayPointDTO wayPointDTO : wayPointDTOList){
                    cityList.add(wayPointDTO.getWayPointShortCity());
                }
                fillCityLayout(holder.routeCityLayout, cityList, info.getLineType() == 2);

            }else{
                holder.wayPointContentLayout.setVisibility(View.VISIBLE);
                holder.routeWayPointLayout.setVisibility(View.VISIBLE);

                List<String> cityList = new ArrayList<>();

                cityList.add(wayPointDTOList.get(0).getWayPointShortCity());
                cityList.add("···");
                cityList.add(wayPointDTOList.get(wayPointDTOList.size() - 1).getWayPointShortCity());

                fillCityLayout(holder.routeCityLayout, cityList, info.getLineType() == 2);

                List<String> wayPointCityList = new ArrayList<>();
                // Indices 1 to size-2 leave out the endpoints already shown in the top row; with
                // exactly four stops this gives the two inner cities.
                for (int i = 1; i < wayPointDTOList.size() -1 ;i++){
                    wayPointCityList.add(wayPointDTOList.get(i).getWayPointShortCity());
                }
                fillWayPointLayout(holder.routeWayPointLayout, wayPointCityList, info.getLineType() == 2);
            }
        }else{
            holder.routeCityLayout.setVisibility(View.GONE);
            holder.routeWayPointLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定线路标签
     */
    private void bindLineLabels(MainRouteViewHolder holder, MainRouteInfo info) {
        // Labels are ordered with the line-style name first and then each comma-separated piece of
        // lineLabel in order, so a non-zero style plus lineLabel "A,B" gives three labels.
        List<String> lineLabels = new ArrayList<>();

        // Cleared first because a recycled holder still carries the previous row's labels, which
        // would otherwise build up.
        holder.mainRouteLabelLayout.removeAllViews();

        String[] serviceLabelArray = null;
        if (StringUtils.isNotEmpty(info.getLineLabel())) {
            // String.split drops trailing empty pieces, so "A,B," gives two labels.
            serviceLabelArray = info.getLineLabel().split(",");
        }

        // A style whose enum value is 0 adds no label.
        if (LineStyleType.getEnumForValue(info.getLineStyleType()).getValue() != 0){
            lineLabels.add(LineStyleType.getEnumForValue(info.getLineStyleType()).getStrValue());
        }

        if (serviceLabelArray != null && serviceLabelArray.length > 0) {
            lineLabels.addAll(Arrays.asList(serviceLabelArray));
        }

        // With no labels at all, the whole container is hidden, not just the flow layout inside
        // it.
        if (lineLabels.size() > 0) {
            holder.mainRouteLabelContainer.setVisibility(View.VISIBLE);
            for (String label : lineLabels) {
                TextView tvLabelItem = new TextView(this.context);
                tvLabelItem.setText(label);
                // The one-argument setTextSize reads 16 as sp.
                tvLabelItem.setTextSize(16);
                tvLabelItem.setTextColor(this.context.getResources().getColor(R.color.font_color_black));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP;
                layoutParams.leftMargin = ScreenUtils.dp2px(this.context, 10.0F);
                layoutParams.rightMargin = ScreenUtils.dp2px(this.context, 10.0F);
                tvLabelItem.setLayoutParams(layoutParams);

                holder.mainRouteLabelLayout.addView(tvLabelItem);
            }
        } else {
            holder.mainRouteLabelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定服务标签
     */
    private void bindServiceLabels(@NonNull MainRouteAdapter.MainRouteViewHolder holder, MainRouteInfo info) {
        // Each ServiceDict becomes a rounded grey tag showing its name. A null list leaves the
        // flow layout empty, and unlike the line labels no surrounding container is hidden.
        List<ServiceDict> labelList = info.getServiceDictGuidList();
        // Cleared before refilling so tags from a recycled row do not pile up.
        holder.serviceLabelLayout.removeAllViews();
        if (labelList != null) {
            for (ServiceDict serviceDict : labelList) {
                TextView tvLabelItem = new TextView(this.context);
                tvLabelItem.setText(serviceDict.getName());
                tvLabelItem.setBackgroundResource(R.drawable.bg_grey_rect_round_oval);
                tvLabelItem.setTextSize(12);
                tvLabelItem.setTextColor(this.context.getResources().getColor(R.color.text_tips_color));
                // Padding and margins are converted from dp for each tag: 10dp at the sides and
                // 2dp top and bottom inside, and 10dp at the sides and 6dp below outside.
                tvLabelItem.setPadding(ScreenUtils.dp2px(this.context, 10.0F),
                        ScreenUtils.dp2px(this.context, 2.0F),
                        ScreenUtils.dp2px(this.context, 10.0F),
                        ScreenUtils.dp2px(this.context, 2.0F));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP;
                layoutParams.leftMargin = ScreenUtils.dp2px(this.context, 10.0F);
                layoutParams.rightMargin = ScreenUtils.dp2px(this.context, 10.0F);
                layoutParams.bottomMargin = ScreenUtils.dp2px(this.context, 6.0F);
                tvLabelItem.setLayoutParams(layoutParams);

                holder.serviceLabelLayout.addView(tvLabelItem);
            }
        }
    }

    /**
     * 创建城市线路
     */
    private void fillCityLayout(LinearLayout cityLayout, List<String> routeCityList, boolean isLineReturn) {
        // Adds one city text per entry with an arrow between consecutive cities, so n cities give
        // n-1 arrows; three cities produce five child views.
        cityLayout.removeAllViews();
        for (int i = 0; i < routeCityList.size(); i++) {
            cityLayout.addView(createCityTextView(routeCityList.get(i)));
            // No arrow follows the last city.
            if (i != routeCityList.size() - 1) {
                ImageView routeArrow = createCityArrow(isLineReturn);
                cityLayout.addView(routeArrow);
            }
        }
    }

    /**
     * 创建城市箭头
     */
    private ImageView createCityArrow(boolean isLineReturn) {
        // Top-row arrows are 38dp wide with 10dp on each side, while the way-point row uses a
        // narrower 30dp arrow.
        ImageView routeArrow = new ImageView(context);
        if (isLineReturn){
            routeArrow.setImageResource(R.drawable.icon_main_route_return);
        }else{
            routeArrow.setImageResource(R.drawable.img_ent_main_route_arrow);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 38.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dp2px(context, 10.0F);
        layoutParams.rightMargin = ScreenUtils.dp2px(context, 10.0F);
        routeArrow.setLayoutParams(layoutParams);
        return routeArrow;
    }

    /**
     * 创建城市文字
     */
    private TextView createCityTextView(String label) {
        // Top-row city names are bold 16sp text on a single line, cut off with an ellipsis at the
        // end when too long.
        TextView tvCityName = new TextView(context);
        tvCityName.setText(label);
        tvCityName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        tvCityName.setTextColor(this.context.getResources().getColor(R.color.text_tips_color));
        tvCityName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvCityName.setGravity(Gravity.LEFT);
        tvCityName.setMaxLines(1);
        tvCityName.setEllipsize(TextUtils.TruncateAt.END);
        return tvCityName;
    }

    /**
     * 创建城市线路
     */
    private void fillWayPointLayout(LinearLayout cityLayout, List<String> routeCityList, boolean isLineReturn) {
        // Same alternating text-and-arrow layout as fillCityLayout, but built from the smaller
        // way-point text and arrow views.
        cityLayout.removeAllViews();
        for (int i = 0; i < routeCityList.size(); i++) {
            cityLayout.addView(createWayPointTextView(routeCityList.get(i)));
            if (i != routeCityList.size() - 1) {
                ImageView routeArrow = createWayPointArrow(isLineReturn);
                cityLayout.addView(routeArrow);
            }
        }
    }

    /**
     * 创建城市箭头
     */
    private ImageView createWayPointArrow(boolean isLineReturn) {
        // Picks the same two drawables as createCityArrow, depending on whether the line uses the
        // return icon.
        ImageView routeArrow = new ImageView(context);
        if (isLineReturn){
            routeArrow.setImageResource(R.drawable.icon_main_route_return);
        }else{
            routeArrow.setImageResource(R.drawable.img_ent_main_route_arrow);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 30.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dp2px(context, 10.0F);
        layoutParams.rightMargin = ScreenUtils.dp2px(context, 10.0F);
        routeArrow.setLayoutParams(layoutParams);
        return routeArrow;
    }

    /**
     * 创建城市文字
     */
    private TextView createWayPointTextView(String label) {
        // Way-point names are 14sp, not bold, in the black text color, and are also cut off to one
        // line.
        TextView tvCityName = new TextView(context);
        tvCityName.setText(label);
        tvCityName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        tvCityName.setTextColor(this.context.getResources().getColor(R.color.text_black_color));
        tvCityName.setGravity(Gravity.LEFT);
        tvCityName.setMaxLines(1);
        tvCityName.setEllipsize(TextUtils.TruncateAt.END);
        return tvCityName;
    }

    /**
     * Declared as an inner (non-static) class so that its constructor can read the adapter's
     * hasEditButton.
     */
    class MainRouteViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout routeCityLayout;

        private FlowLayout serviceLabelLayout;

        private FlowLayout mainRouteLabelLayout;

        private RelativeLayout mainRouteLabelContainer;

        private CheckBox selectCheckBox;

        private CheckBox checkedCheckBox;

        private ImageView editImageView;

        private TextView mainRouteCodeTextView;

        private LinearLayout mainRouteCodeLayout;

        private LinearLayout wayPointContentLayout;

        private LinearLayout routeWayPointLayout;

        private LinearLayout externalVisibleLayout;

        private View rootView;

        public MainRouteViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            routeCityLayout = itemView.findViewById(R.id.lltRouteCity);
            serviceLabelLayout = itemView.findViewById(R.id.fltServiceLabel);
            selectCheckBox = itemView.findViewById(R.id.cbSelect);
            editImageView = itemView.findViewById(R.id.imvEdit);
            mainRouteLabelLayout = itemView.findViewById(R.id.fltMainRouteLabel);
            mainRouteLabelContainer = itemView.findViewById(R.id.rltMainRouteLabel);
            mainRouteCodeTextView = itemView.findViewById(R.id.tvMainRouteCode);
            mainRouteCodeLayout = itemView.findViewById(R.id.lltMainRouteCode);
            wayPointContentLayout = itemView.findViewById(R.id.lltWayPointContent);
            routeWayPointLayout = itemView.findViewById(R.id.lltRouteWayPoint);
            checkedCheckBox = itemView.findViewById(R.id.cbChecked);
            externalVisibleLayout = itemView.findViewById(R.id.lltExternalVisible);

            // The edit icon's visibility is decided once, when the holder is created, and
            // onBindViewHolder does not change it.
            if (hasEditButton){
                editImageView.setVisibility(View.VISIBLE);
            }else{
                editImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击切换显示/隐藏监听器
     */
    public interface OnEditListener {
        /**
         * Called with the bound item and the clicked view, which is either the visibility checkbox
         * or the edit icon.
         */
        void onEdit(MainRouteInfo item, View view);
    }

    /**
     * item点击监听
     */
    public interface OnItemClickListener {
        /**
         * Called with the bound item when the card itself is tapped.
         */
        void onClick(MainRouteInfo item);
    }
}
