/*
 * Binds each class-line record to a list row that shows its name, distance, duration, start and
 * end network with contacts, and a collapsible list of intermediate way points. fillViewContent
 * formats values through the private helpers. It also wires three click listeners; each passes
 * through a click proxy that can drop the click, then forwards the row position to an
 * OnItemViewClickListener. Expanding way points depends on the record's open flag: a toggle click
 * either flips the flag and calls notifyDataSetChanged, or asks the listener to load the network
 * list first, and the next bind inflates the way-point views. The isSelect, showEdit and
 * itemBackgroundResource settings are read on every bind, so changing them shows up only when rows
 * are bound again.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.bean.laset.info.NetworkVo;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @content 班线管理适配器
 */
public class LAClassLineAdapter extends EasyAdapter<EntClassLineVo, LAClassLineAdapter.ClassLineViewHolder> {
    /**
     * Controls the edit button only outside selection mode; it is false until setShowEdit is
     * called.
     */
    private boolean showEdit;
    private final static int TYPE_ITEM = 2;
    /**
     * -1 means the row layout keeps its own background; any other value is applied as a drawable
     * resource on each bind.
     */
    private int itemBackgroundResource = -1;
    private static final int NO_POSITION = -1;


    private OnItemViewClickListener onItemViewClickListener;
    /**
     * Selection mode; while true the edit button is hidden whatever showEdit says.
     */
    private boolean isSelect = false;

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }



    /**
     *列表单项内的布局监听事件接口
     */
    public interface OnItemViewClickListener{
        /**
         * Every callback receives the adapter position captured when the row was last bound.
         */
        void onCreateTaskListener(int position);// 创建任务点击事件
        void onOpenWayPoints(int position);//途经点展开事件
        void onEditClickListener(int position);//编辑班线事件
    }


    /**
     * Holds the row's child views, looked up once in newViewHolder so that binding does not search
     * the view tree again.
     */
    static class ClassLineViewHolder {
        LinearLayout layout;
        TextView lineName;
        ImageView createTaskButton;
        ImageView editButton;
        TextView mileageText;
        TextView durationText;
        View mileageDivider;
        TextView startNetworkName;
        TextView startContact;
        TextView endNetworkName;
        TextView endContact;
        LinearLayout wayPointList;
        TextView wayPointsCount;
        LinearLayout wayPointsToggle;
        ImageView arrow;
        View divider;
    }

    /**
     * Every row inflates adapter_la_class_line, and the given list is handed to EasyAdapter as the
     * data source.
     */
    public LAClassLineAdapter(Context context, List<EntClassLineVo> list) {
        super(context, R.layout.adapter_la_class_line, list);
    }

    /**
     * Joins name and mobile with a space and wraps the result in 【】, dropping whichever side is
     * empty. Name A with mobile 123 gives 【A 123】, name only gives 【A 】 with its trailing space,
     * mobile only gives 【123】, and neither gives an empty string, so the TextView shows nothing.
     */
    private String formatContact(String name, String mobile) {
        String contact = "";
        if (StringUtils.isNotEmpty(name)) {
            contact = name + " ";
        }
        if (StringUtils.isNotEmpty(mobile)) {
            contact = contact + mobile;
        }
        if (StringUtils.isNotEmpty(contact)) {
            contact = "【" + contact + "】";
        }
        return contact;
    }

    /**
     * 按空格分组，将各分组文字设置为17sp字号
     */
    private CharSequence buildLineNameSpan(String lineName) {
        // An empty name returns an empty string instead of a span.
        if (StringUtils.isNotEmpty(lineName)) {
            // A name with no space skips the grouping and is sized as one span in the else branch.
            if (lineName.contains(" ")) {
                String[] strArr = lineName.split(" ");//对其进行分组
                SpannableString ss = new SpannableString(lineName);
                for (int i = 0; i < strArr.length; i++) {
                    if (!StringUtils.isEmpty(strArr[i])) {
                        // The start index is the sum of the earlier groups' lengths plus one
                        // separator for each. For A12 Express the groups are A12 and Express, so
                        // Express starts at 3 + 1 = 4 and ends at 11. Empty groups produced by
                        // leading or doubled spaces get no span but still add their separator,
                        // which keeps later offsets aligned.
                        int startPosition = 0;
                        for (int j = 0; j < i; j++) {
                            startPosition = startPosition + strArr[j].length() + 1; //累加前面各分组的长度，1为一个分隔符
                        }
                        // The pixel size comes from the 17sp dimension resource.
                        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a group's end take the
                        // same size.
                        ss.setSpan(new AbsoluteSizeSpan(context.getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.font_size_17sp)), startPosition,
                                startPosition + strArr[i].length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                return ss;
            } else {
                SpannableString ss = new SpannableString(lineName);
                ss.setSpan(new AbsoluteSizeSpan(context.getResources()
                                .getDimensionPixelSize(
                                        R.dimen.font_size_17sp)), 0, lineName.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return ss;
            }
        } else {
            return "";
        }
    }

    /**
     * Skips the first and last entries of the network list, which are the two that wayPointCount
     * also excludes, and unwraps each NetworkVo to its Network. A list of 4 yields indices 1 and
     * 2; a list of 2 or fewer yields an empty list.
     */
    private List<Network> getWayPointNetworks(EntClassLineVo classLineVo) {
        List<NetworkVo> networkVos = classLineVo.getNetworkList();
        List<Network> wayPointNetList = new ArrayList<Network>();
        for (int i = 1; i < networkVos.size() - 1; i++) {
            wayPointNetList.add(networkVos.get(i).getNetwork());
        }
        return wayPointNetList;
    }

    /**
     * 展开/打开途经点
     *
     * @param wayPoints      添加视图的父容器
     * @param wayPointsInfos 数据源
     */
    public void openWayPoints(LinearLayout wayPoints, List<Network> wayPointsInfos) {
        // A null container does nothing. Views are only appended, so the caller must empty the
        // container first to avoid duplicates, as fillViewContent does.
        if (wayPoints != null) {
            if (wayPointsInfos.size() > 0) {
                for (Network networkVo : wayPointsInfos) {
                    // Inflating with no parent means the item root's layout_ attributes are
                    // ignored, and addView supplies the container's default params instead.
                    View view = inflater.inflate(
                            R.layout.view_way_point, null);
                    TextView name = (TextView) view.findViewById(R.id.tvNetworkName);
                    TextView contact = (TextView) view.findViewById(R.id.tvContact);
                    ImageView imvType = (ImageView) view.findViewById(R.id.imvPointAttr);
                    // Network attribute 1 gets the start-point icon; every other value gets the
                    // end-point icon.
                    if (networkVo.getNetworkAttr() == 1) {
                        imvType.setImageResource(R.drawable.imv_status_task_start);
                    } else {
                        imvType.setImageResource(R.drawable.imv_status_task_end);
                    }
                    name.setText(networkVo.getName());
                    name.requestLayout();
                    contact.setText(formatContact(networkVo.getContactName(), networkVo.getContactPhone()));
                    wayPoints.addView(view);
                }
            }
        }
    }

    @Override
    public void fillViewContent(final EntClassLineVo classLineVo, ClassLineViewHolder viewHolder, final int position) {
        // Duration is in minutes. 125 gives 2 hours and 5 minutes, shown as 2小时5分钟; 60 gives 1小时;
        // 45 gives 45分钟; 0 gives an empty string, which hides the divider further down.
        int hour = classLineVo.getDuration() / 60;
        int minuter = classLineVo.getDuration() % 60;
        // Distances below 1000 take the metre branch and show the remainder with an m suffix. From
        // 1000 up, whole kilometres are shown truncated, so 1500 and 1999 both give 1km.
        String mileage = (int) classLineVo.getExpectsMileage() / 1000 == 0 ?
                classLineVo.getExpectsMileage() % 1000 + "m" :
                (int) classLineVo.getExpectsMileage() / 1000 + "km";
        // Way points leave out the start and end networks, so a network count of 4 gives 2.
        int wayPointCount = classLineVo.getNetworkCount() - 2;
        String duration = hour == 0 ? "" : hour + "小时";
        if (minuter != 0) duration += minuter + "分钟";
        viewHolder.lineName.setText(buildLineNameSpan(classLineVo.getLineName()));
        viewHolder.mileageText.setText(mileage);
        // The divider between mileage and duration appears only when there is a duration to
        // separate.
        if (StringUtils.isNotEmpty(duration)) {
            viewHolder.durationText.setText(duration);
            viewHolder.mileageDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.durationText.setText("");
            viewHolder.mileageDivider.setVisibility(View.GONE);
        }


        viewHolder.startNetworkName.setText(classLineVo.getStartNetworkName());
        viewHolder.startNetworkName.requestLayout();
        viewHolder.startContact.setText(formatContact(classLineVo.getStartNetworkUser(), classLineVo.getStartNetworkMobile()));

        viewHolder.endNetworkName.setText(classLineVo.getEndNetworkName());
        viewHolder.endNetworkName.requestLayout();
        viewHolder.endContact.setText(formatContact(classLineVo.getEndNetworkUser(), classLineVo.getEndNetworkMobile()));

        // A non-zero count shows the toggle. Its listener is replaced on every bind, so it always
        // refers to this row's record and position.
        if (wayPointCount != 0) {
            viewHolder.wayPointsToggle.setVisibility(View.VISIBLE);
            viewHolder.wayPointsCount.setText(wayPointCount + "个途径");
            viewHolder.wayPointsToggle.setOnClickListener(new View.OnClickListener() {

                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    // The proxy is created lazily, once per listener instance, and is checked
                    // before any work. When onClickProxy returns true the click is dropped.
                    if(clickMethodProxy == null){
                        clickMethodProxy = new ClickMethodProxy();
                    }

                    // The path string and the method name passed here identify this listener's
                    // onClick to the proxy.
                    com.ixrafen.debounce.lib.MethodHookParam methodHookParam = com.ixrafen.debounce.lib.MethodHookParam.newInstance(
                            "com/tormevik/android/megatron/app/laset/adapter/LAClassLineAdapter$1",
                            "onClick",
                            new Object[]{v});
                    if(clickMethodProxy.onClickProxy(methodHookParam)){
                        return;
                    }

                    // An expanded group collapses by clearing the flag and rebinding every row.
                    if (classLineVo.getIsOpenNetwork()) {
                        classLineVo.setIsOpenNetwork(false);
                        notifyDataSetChanged();
                    } else {
                        // If the network list is missing or its length differs from
                        // getNetworkCount, the listener is asked to load it and the flag stays
                        // unchanged here. Otherwise the group opens, and the rebind inflates its
                        // views.
                        if (classLineVo.getNetworkList() == null || classLineVo.getNetworkList().size() != classLineVo.getNetworkCount()) {
                            if (onItemViewClickListener != null) {
                                onItemViewClickListener.onOpenWayPoints(position);
                            }
                        } else {
                            classLineVo.setIsOpenNetwork(true);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            // A recycled row may still hold way-point views from an earlier bind, so the container
            // is emptied before appending; otherwise entries would repeat after each refresh.
            if (classLineVo.getIsOpenNetwork()) {
                viewHolder.wayPointList.removeAllViews();
                List<Network> wayPointNetworks = getWayPointNetworks(classLineVo);
                openWayPoints(viewHolder.wayPointList, wayPointNetworks);
                viewHolder.wayPointList.setVisibility(View.VISIBLE);
                // The up arrow marks an expanded list and the down arrow a collapsed one.
                viewHolder.arrow.setImageResource(R.drawable.icon_white_top_arrow);
            } else {
                viewHolder.wayPointList.setVisibility(View.GONE);
                viewHolder.arrow.setImageResource(R.drawable.icon_white_bottom_arrow);
            }
        } else {
            // With no way points the toggle is hidden, and any children left over from a recycled
            // row are removed.
            viewHolder.wayPointsToggle.setVisibility(View.GONE);
            if (viewHolder.wayPointList.getChildCount() != 0)
                viewHolder.wayPointList.removeAllViews();
        }

        // Create-task and edit clicks go through the same proxy check and then forward the bound
        // position to the listener, if one is set.
        viewHolder.createTaskButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null){
                    clickMethodProxy = new ClickMethodProxy();
                }

                com.ixrafen.debounce.lib.MethodHookParam methodHookParam = com.ixrafen.debounce.lib.MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/adapter/LAClassLineAdapter$2",
                        "onClick",
                        new Object[]{v});
                if(clickMethodProxy.onClickProxy(methodHookParam)){
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onCreateTaskListener(position);
                }
            }
        });
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null){
                    clickMethodProxy = new ClickMethodProxy();
                }

                com.ixrafen.debounce.lib.MethodHookParam methodHookParam = com.ixrafen.debounce.lib.MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/adapter/LAClassLineAdapter$3",
                        "onClick",
                        new Object[]{v});
                if(clickMethodProxy.onClickProxy(methodHookParam)){
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onEditClickListener(position);
                }
            }
        });
        if(isSelect){//班线选择时隐藏编辑按钮
            viewHolder.editButton.setVisibility(View.GONE);
        }else{
            // Outside selection mode, showEdit alone decides.
            if (showEdit) {
                viewHolder.editButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.editButton.setVisibility(View.GONE);
            }
        }

        if (itemBackgroundResource != -1) {
            viewHolder.layout.setBackgroundResource(itemBackgroundResource);
        }
        // The last row hides its bottom divider and every other row shows it. Both cases are set
        // explicitly because recycled rows carry over their previous state.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ClassLineViewHolder newViewHolder(View as) {
        ClassLineViewHolder holder = new ClassLineViewHolder();
        holder.layout = (LinearLayout) as.findViewById(R.id.lltClassLine);
        holder.lineName = (TextView) as.findViewById(R.id.tvLineName);
        holder.createTaskButton = (ImageView) as.findViewById(R.id.imvCreateTask);
        holder.editButton = (ImageView) as.findViewById(R.id.imvEdit);
        holder.mileageText = (TextView) as.findViewById(R.id.tvMileage);
        holder.mileageDivider = as.findViewById(R.id.viewMileageDivider);
        holder.durationText = (TextView) as.findViewById(R.id.tvDuration);


        holder.startNetworkName = (TextView) as.findViewById(R.id.tvStartNetworkName);
        holder.startContact = (TextView) as.findViewById(R.id.tvStartContact);

        holder.endNetworkName = (TextView) as.findViewById(R.id.tvEndNetworkName);
        holder.endContact = (TextView) as.findViewById(R.id.tvEndContact);

        holder.wayPointList = (LinearLayout) as.findViewById(R.id.lltWayPointList);
        holder.wayPointsCount = (TextView) as.findViewById(R.id.tvWayPoints);

        holder.wayPointsToggle = (LinearLayout) as.findViewById(R.id.lltWayPoints);
        holder.arrow = (ImageView) as.findViewById(R.id.imvArrow);

        holder.divider = as.findViewById(R.id.viewDivider);
        return holder;
    }

    public OnItemViewClickListener getOnItemViewClickListener() {
        return onItemViewClickListener;
    }

    /**
     * Only one listener is kept. Each click checks for null, so passing null turns off all three
     * callbacks.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Takes effect on the next bind; the setter does not refresh the list.
     */
    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * Like showEdit, this is applied only when rows are bound again.
     */
    public void setItemBackgroundResource(int itemBackgroundResource) {
        this.itemBackgroundResource = itemBackgroundResource;
    }
}
