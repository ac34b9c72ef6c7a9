/*
 * Binds notice recipients into list rows. Each row is either an in-company person, with avatar,
 * name and a manager or role label, or a driver, with avatar, name, plate and own or partner
 * markers. The base EasyAdapter gets holders from newViewHolder and has each row filled by
 * fillViewContent from the inherited dataList. With showGroup on, rows are grouped by the
 * uppercase first pinyin letter, and firstPYPositions caches the one position per letter that
 * shows the header until clearFirstPYMap is called. Row and checkbox taps all end in
 * onItemViewClick.
 */
package com.tormevik.android.megatron.app.lanotice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiver;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class NoticeReceiverAdapter extends EasyAdapter<NoticeReceiver, NoticeReceiverAdapter.ReceiverViewHolder> {

    private boolean showCheckbox;  //是否显示复选框
    private boolean showGroup;  //是否显示分组布局

    /**
     * Filled lazily by bindGroupHeader: a letter's header position is computed the first time the
     * letter is bound and then reused for every later row with that letter.
     */
    private HashMap<String, Integer> firstPYPositions = new HashMap<>();  //key：NoticeReceiver对象的姓名全拼的第一个字符，Value：该首字母第一次出现的位置索引
    private OnItemViewClickListener itemViewClickListener;

    public NoticeReceiverAdapter(Context context, boolean showCheckbox, boolean showGroup) {
        super(context, R.layout.adapter_notice_receiver);
        this.showCheckbox = showCheckbox;
        this.showGroup = showGroup;
    }

    /**
     * Shows the header only on the row recorded for this letter, its earliest position in the list.
     * Positions are kept across binds, so after the data changes clearFirstPYMap must run before
     * rebinding.
     */
    private void bindGroupHeader(Map<String, Integer> map, String groupName, View headerLayout, TextView tvHeader, int position) {
        // Only the first bind of a letter calls firstIndexOfInitial over dataList; later binds
        // read the cache. For example, if "L" is cached as 4, row 4 shows the "L" header and rows
        // 5 and 6 with the same letter hide it.
        if (!map.containsKey(groupName)) {
            int firstPosition = StringUtils.firstIndexOfInitial(dataList, position, groupName, NoticeReceiver::getPinYin);
            firstPYPositions.put(groupName, firstPosition);
        }

        // Visibility is decided on every bind, so a recycled row that showed a header hides it
        // when its position is not the recorded one.
        if (firstPYPositions.get(groupName) == position) {
            headerLayout.setVisibility(View.VISIBLE);
            tvHeader.setText(groupName);
        } else {
            headerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Call after dataList is replaced or reordered and before rows rebind; otherwise the cached
     * positions from the old data decide which rows show headers.
     */
    public void clearFirstPYMap(){
        firstPYPositions.clear();
    }

    @Override
    public ReceiverViewHolder newViewHolder(View convertView) {
        return new ReceiverViewHolder(convertView);
    }

    @Override
    public void fillViewContent(final NoticeReceiver data, final ReceiverViewHolder holder, final int position) {

        // Both checkboxes follow the same flag; which one is seen depends on which person layout
        // is visible below.
        if (showCheckbox) {
            holder.driverCheckBox.setVisibility(View.VISIBLE);
            holder.employeeCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.driverCheckBox.setVisibility(View.GONE);
            holder.employeeCheckBox.setVisibility(View.GONE);
        }

        if (showGroup) {
            // The header is made visible first, and bindGroupHeader then hides it on every row
            // except the recorded one.
            holder.groupLayout.setVisibility(View.VISIBLE);
            // Uppercasing puts lowercase and uppercase initials under the same header.
            String firstPY = String.valueOf(StringUtils.filterFtirstChar(data.getPinYin())).toUpperCase();
            bindGroupHeader(firstPYPositions, firstPY, holder.groupLayout, holder.groupName, position);
        } else {
            holder.groupLayout.setVisibility(View.GONE);
        }


        final CoopType coopType = CoopType.getEnumForId(data.getCoopType());

        // Employees and drivers share one row layout; each branch shows its own layout, hides the
        // other, and sets its own checkbox from getIsSelected.
        if (CoopType.isEntPerson(coopType)) { //企业内人员
            holder.employeeLayout.setVisibility(View.VISIBLE);
            holder.driverLayout.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(
                    data.getPersonLogo(),
                    holder.employeeHead,
                    OptionsUtils.getDefaultPersonOptions());
            holder.employeeName.setText(data.getName());
            holder.employeeName.requestLayout();

            //展示角色、或者店长信息
            if (data.getIsManager()) {
                holder.managerText.setVisibility(View.VISIBLE);
                holder.roleText.setVisibility(View.GONE);
            } else {
                holder.managerText.setVisibility(View.GONE);
                holder.roleText.setVisibility(View.VISIBLE);
                holder.roleText.setText(data.getRoleByOrgRoleList());
            }
            holder.roleText.requestLayout();
            holder.employeeCheckBox.setChecked(data.getIsSelected());

        } else if (coopType == CoopType.SelfDriver || coopType == CoopType.FriendDriver) { //司机
            holder.employeeLayout.setVisibility(View.GONE);
            holder.driverLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    data.getPersonLogo(),
                    holder.selfDriverHead,
                    OptionsUtils.getDefaultPersonOptions());
            holder.driverName.setText(data.getName());
            holder.driverName.requestLayout();

            if (coopType == CoopType.SelfDriver) { //自有驾驶员
                holder.driverCoopType.setVisibility(View.GONE);
            } else { //加盟驾驶员
                holder.driverCoopType.setVisibility(View.VISIBLE);
            }

            // Own drivers with no plate show 驾驶员 in the plate slot and no seat label; with a plate
            // they show it plus 主驾 or 副驾 from getIsFirstDriver. Partner drivers show the plate as
            // given and never a seat label.
            if (coopType == CoopType.SelfDriver) { //自有驾驶员
                if (StringUtils.isEmpty(data.getPlateNumber())) //无车驾驶员
                {
                    holder.plateNumber.setText("驾驶员");
                    holder.driverType.setVisibility(View.GONE);
                } else {
                    holder.plateNumber.setText(data.getPlateNumber());
                    holder.driverType.setVisibility(View.VISIBLE);
                    if (data.getIsFirstDriver()) {
                        holder.driverType.setText("主驾");
                    } else {
                        holder.driverType.setText("副驾");
                    }
                }
            } else {
                holder.plateNumber.setText(data.getPlateNumber());
                holder.driverType.setVisibility(View.GONE);
            }
            holder.driverCheckBox.setChecked(data.getIsSelected());

        }


        // A tap anywhere on the person row clicks the visible checkbox, which toggles it and runs
        // its listener, so row taps and checkbox taps reach onItemViewClick the same way. A type
        // that matches neither branch ignores the tap.
        holder.personLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CoopType.isEntPerson(coopType)) {
                    holder.employeeCheckBox.performClick();
                } else if (coopType == CoopType.SelfDriver || coopType == CoopType.FriendDriver) {
                    holder.driverCheckBox.performClick();
                }
            }
        });

        // Listeners are set on every bind so the captured position and data belong to the item now
        // shown in this recycled row.
        holder.employeeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(view, position, data);
                }
            }
        });

        holder.driverCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(view, position, data);
                }
            }
        });
    }

    /**
     * 设置点击选择按钮后的回调
     */
    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * Looks up all row views once per inflated row; newViewHolder builds it from the view passed
     * in by the base class.
     */
    static class ReceiverViewHolder {
        View personLayout;
        LinearLayout groupLayout;
        TextView groupName;
        CheckBox employeeCheckBox;
        LinearLayout employeeLayout;
        ImageView employeeHead;
        TextView employeeName;
        TextView roleText;// 角色文字
        TextView managerText;// 店长文字
        CheckBox driverCheckBox;
        LinearLayout driverLayout;
        ImageView selfDriverHead; //自有驾驶员头像
        TextView driverName;//驾驶员姓名
        TextView driverCoopType; //合作类型
        TextView driverType;//主副驾描述
        TextView plateNumber;//车牌号

        public ReceiverViewHolder(View view) {
            personLayout = view.findViewById(R.id.lltPerson);
            groupLayout = view.findViewById(R.id.lltGroup);
            groupName = view.findViewById(R.id.tvGroup);
            employeeCheckBox = view.findViewById(R.id.cbEmployee);
            employeeLayout = view.findViewById(R.id.lltEmployee);
            employeeHead = view.findViewById(R.id.imvEmployeeHead);
            employeeName = view.findViewById(R.id.tvEmployeeName);
            roleText = view.findViewById(R.id.tvRole);
            managerText = view.findViewById(R.id.tvIsManager);
            driverCheckBox = view.findViewById(R.id.cbDriver);
            driverLayout = view.findViewById(R.id.lltDriver);
            selfDriverHead = view.findViewById(R.id.imvSelfDriverHead);
            driverName = view.findViewById(R.id.tvDriverName);
            driverCoopType = view.findViewById(R.id.tvDriverCoopType);
            driverType = view.findViewById(R.id.tvDriverType);
            plateNumber = view.findViewById(R.id.tvPlateNumber);
        }
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position, NoticeReceiver receiver);
    }

}
