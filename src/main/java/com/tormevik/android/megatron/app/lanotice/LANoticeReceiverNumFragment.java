/*
 * Shows the notice's receiver groups (whole enterprise, employees and drivers) with their
 * headcounts from the server, plus an optional nearby-car entry. Tapping a group's circle or name
 * posts a NoticeReceiverSelectedEvent on EventBus, and tapping a headcount row passes a CoopType
 * and a level label to OnOrgOperateListener. The checked state is not kept here. It is redrawn by
 * refreshSelection from the selection passed to setParams and from each NoticeReceiverUpdateEvent.
 * setParams must run before onCreateView, because initViews reads selectedReceiver and gpsInfo
 * once when the view is built.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiveType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverLevel;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverNum;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverSelectedEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverUpdateEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSelectedReceiver;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.lanotice.util.NoticeReceiverUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LANoticeReceiverNumFragment extends CommonFragment {

    private LinearLayout entLayout;//企业整体项
    private LinearLayout entNameLayout;//企业整体名称项
    private LinearLayout entPersonNumLayout;//企业整体人数项
    private CheckBox entCheckBox;//企业整体整个
    private TextView entNameText;//企业整体名称
    private TextView entPersonNumText;//企业整体人数
    private ImageView entPersonImage;//企业整体>

    private LinearLayout employeeLayout;//企业员工项
    private LinearLayout employeeNameLayout;//企业员工名称项
    private LinearLayout employeeNumLayout;//企业员工人数项
    private CheckBox employeeCheckBox;//企业员工整个
    private TextView employeeNameText;//企业员工
    private TextView employeeNumText;//企业员工人数
    private ImageView employeeImage;//企业员工>

    private LinearLayout driverLayout;//企业司机项
    private LinearLayout driverNameLayout;//企业司机名称项
    private LinearLayout driverNumLayout;//企业司机人数项
    private CheckBox driverCheckBox;//企业司机整个
    private TextView driverNameText;//企业司机
    private TextView driverNumText;//企业司机人数
    private ImageView driverImage;//企业司机>

    private LinearLayout nearbyCarLayout;//附近车辆项
    private TextView nearbyCarNameText;//附近车辆名称
    private ImageView nearbyCarImage;//附近车辆>

    /**
     * Only setParams assigns this field. Update events redraw from their own object without
     * replacing it, so the max-count check in CheckBoxClickListener uses the object given to
     * setParams.
     */
    private NoticeSelectedReceiver selectedReceiver;//已选的办理人信息
    /**
     * When null, the nearby-car row is hidden in initViews and its click handler returns without
     * navigating.
     */
    private GpsShortInfo gpsInfo;
    /**
     * Starts as a fresh object, so circle taps made before the count request returns read its
     * default counts. It is replaced only when the server returns non-null data.
     */
    private NoticeReceiverNum receiverNum = new NoticeReceiverNum();
    private NumClickListener numClickListener = new NumClickListener();//人数点击监听
    private NameClickListener nameClickListener = new NameClickListener();//名字点击监听
    private CheckBoxClickListener checkBoxClickListener = new CheckBoxClickListener();//圆圈点击监听
    private OnOrgOperateListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_notice_receiver_num, container, false);

        // findViews must run first, because initViews and bindListener both dereference the view
        // fields it fills.
        findViews(view);
        initViews();
        bindListener();
        return view;
    }

    private void bindListener() {
        entCheckBox.setOnClickListener(checkBoxClickListener);
        employeeCheckBox.setOnClickListener(checkBoxClickListener);
        driverCheckBox.setOnClickListener(checkBoxClickListener);
        entNameLayout.setOnClickListener(nameClickListener);
        employeeNameLayout.setOnClickListener(nameClickListener);
        driverNameLayout.setOnClickListener(nameClickListener);
        entPersonNumLayout.setOnClickListener(numClickListener);
        employeeNumLayout.setOnClickListener(numClickListener);
        driverNumLayout.setOnClickListener(numClickListener);

        nearbyCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the navigation when no GPS info was passed, even though the row is also
                // hidden in that case.
                if(gpsInfo==null){
                    return;
                }
                AppRouterTool.goToNoticeNearbyCar(activity, gpsInfo);
            }
        });

    }

    /**
     * Maps the tapped headcount row to the group it opens. CoopType.Unknown with the label "全部"
     * stands for the whole enterprise, and the employee and driver rows pass their own CoopType
     * and label.
     */
    private class NumClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CoopType coopType = CoopType.Unknown;
            NoticeReceiverLevel level = new NoticeReceiverLevel("");
            switch (view.getId()) {
                case R.id.lltEntPersonNum:
                    coopType = CoopType.Unknown;
                    level = new NoticeReceiverLevel("全部");
                    break;
                case R.id.lltEmployeeNum:
                    coopType = CoopType.Employee;
                    level = new NoticeReceiverLevel("企业员工");
                    break;
                case R.id.lltDriverNum:
                    coopType = CoopType.Driver;
                    level = new NoticeReceiverLevel("企业司机");
                    break;
                // An unmatched id keeps Unknown with an empty label and is still forwarded to the
                // listener.
                default:
                    break;
            }

            // If setOnOrgOperateListener was never called, the tap does nothing.
            if (listener != null) {
                listener.onOpenReceiverFragment(coopType, level);
            }
        }
    }

    /**
     * Makes the name row an alternative tap target for its circle. performClick toggles the box
     * and runs CheckBoxClickListener, just as a direct tap does.
     */
    private class NameClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            CheckBox checkBox = null;
            switch (view.getId()) {
                case R.id.lltEntName:
                    checkBox = entCheckBox;
                    break;
                case R.id.lltEmployeeName:
                    checkBox = employeeCheckBox;
                    break;
                case R.id.lltDriverName:
                    checkBox = driverCheckBox;
                    break;
                default:
                    break;
            }

            // Child circles are disabled while the whole-enterprise circle is checked (see
            // setEntChecked), so their name rows do nothing then.
            if (checkBox != null && checkBox.isEnabled()) {
                checkBox.performClick();
            }
        }
    }

    /**
     * By the time onClick runs, the CheckBox has already toggled itself, so isChecked() returns
     * the new state.
     */
    private class CheckBoxClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NoticeReceiverSelectedEvent event = new NoticeReceiverSelectedEvent();
            NoticeReceiveType receiveType = new NoticeReceiveType();
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                // Only a newly checked box is checked against the limit, with 1 as the number
                // being added. When over the limit, the toggle is undone and no event is posted,
                // so unchecking is never blocked.
                boolean over = NoticeReceiverUtil.isOverMaxNum(activity, selectedReceiver, 1);
                if (over) {
                    checkBox.setChecked(!checkBox.isChecked());
                    return;
                }
            }

            event.setIsSelected(checkBox.isChecked());

            int employeeNum = 0;
            int driverNum = 0;
            CoopType coopType = CoopType.Unknown;
            // Fills the counts from the last loaded receiverNum. For example, with 12 employees
            // and 5 drivers, the enterprise circle sends Unknown/12/5, the employee circle sends
            // Employee/12/0, and the driver circle sends Driver/0/5.
            switch (view.getId()) {
                case R.id.cbSelectEnt:
                    coopType = CoopType.Unknown;
                    employeeNum = receiverNum.getEmployeeNum();
                    driverNum = receiverNum.getDriverNum();
                    break;
                case R.id.cbSelectEmployee:
                    coopType = CoopType.Employee;
                    employeeNum = receiverNum.getEmployeeNum();
                    break;
                case R.id.cbSelectDriver:
                    coopType = CoopType.Driver;
                    driverNum = receiverNum.getDriverNum();
                    break;
                // Any other view id returns without posting anything.
                default:
                    return;
            }

            receiveType.setCoopType(coopType);
            receiveType.setEmployeeNum(employeeNum);
            receiveType.setDriverNum(driverNum);
            event.setNoticeReceiveType(receiveType);
            // No other circle changes here. The enterprise cascade and the row states are applied
            // only when an update event comes back through refreshSelection.
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Takes its inputs from setParams. With a null selectedReceiver, refreshSelection returns at
     * once, so the circles and row styles stay as the layout defines them.
     */
    private void initViews() {
        refreshSelection(selectedReceiver);
        nearbyCarLayout.setVisibility(gpsInfo != null ? View.VISIBLE : View.GONE);
        loadReceiverNum();
    }

    private void findViews(View view) {
        entNameText = (TextView) view.findViewById(R.id.tvEntName);
        entCheckBox = (CheckBox) view.findViewById(R.id.cbSelectEnt);
        entPersonNumText = (TextView) view.findViewById(R.id.tvEntPersonNum);
        employeeCheckBox = (CheckBox) view.findViewById(R.id.cbSelectEmployee);
        employeeNumText = (TextView) view.findViewById(R.id.tvEmployeeNum);
        driverCheckBox = (CheckBox) view.findViewById(R.id.cbSelectDriver);
        driverNumText = (TextView) view.findViewById(R.id.tvDriverNum);

        entLayout = (LinearLayout) view.findViewById(R.id.lltEnt);
        employeeLayout = (LinearLayout) view.findViewById(R.id.lltEmployee);
        driverLayout = (LinearLayout) view.findViewById(R.id.lltDriver);
        nearbyCarLayout = (LinearLayout) view.findViewById(R.id.lltNearbyCar);
        entPersonImage = (ImageView) view.findViewById(R.id.imvEntPerson);
        employeeNameText = (TextView) view.findViewById(R.id.tvEmployeeName);
        employeeImage = (ImageView) view.findViewById(R.id.imvEmployee);
        driverNameText = (TextView) view.findViewById(R.id.tvDriverName);
        driverImage = (ImageView) view.findViewById(R.id.imvDriver);
        nearbyCarNameText = (TextView) view.findViewById(R.id.tvNearbyCarName);
        nearbyCarImage = (ImageView) view.findViewById(R.id.imvNearbyCar);
        entNameLayout = (LinearLayout) view.findViewById(R.id.lltEntName);
        entPersonNumLayout = (LinearLayout) view.findViewById(R.id.lltEntPersonNum);
        employeeNameLayout = (LinearLayout) view.findViewById(R.id.lltEmployeeName);
        employeeNumLayout = (LinearLayout) view.findViewById(R.id.lltEmployeeNum);
        driverNameLayout = (LinearLayout) view.findViewById(R.id.lltDriverName);
        driverNumLayout = (LinearLayout) view.findViewById(R.id.lltDriverNum);
    }

    /**
     * The listener receives headcount-row taps. Until it is set, those taps are ignored.
     */
    public void setOnOrgOperateListener(OnOrgOperateListener listener) {
        this.listener = listener;
    }

    /**
     * Also re-enables the child circles, because setEntChecked(true) may have left them disabled.
     */
    private void resetSelection() {
        entCheckBox.setChecked(false);
        employeeCheckBox.setChecked(false);
        driverCheckBox.setChecked(false);

        employeeCheckBox.setEnabled(true);
        driverCheckBox.setEnabled(true);
    }

    private void setDriverChecked(boolean isSelect) {
        driverCheckBox.setChecked(isSelect);
    }

    private void setEmployeeChecked(boolean isSelect) {
        employeeCheckBox.setChecked(isSelect);
    }

    /**
     * Checking the whole enterprise forces both child circles checked and locks them, because the
     * whole group includes employees and drivers. Unchecking only unlocks them and leaves their
     * checked state to the caller.
     */
    private void setEntChecked(boolean isSelect) {
        entCheckBox.setChecked(isSelect);
        if (isSelect) {
            employeeCheckBox.setChecked(true);
            driverCheckBox.setChecked(true);

            employeeCheckBox.setEnabled(false);
            driverCheckBox.setEnabled(false);
        } else {
            employeeCheckBox.setEnabled(true);
            driverCheckBox.setEnabled(true);
        }
    }

    /**
     * Each count is shown with the unit "人" appended, for example 12 becomes "12人".
     */
    private void showReceiverNum(NoticeReceiverNum receiverNum) {
        entPersonNumText.setText(receiverNum.getEntPersonNum() + "人");
        employeeNumText.setText(receiverNum.getEmployeeNum() + "人");
        driverNumText.setText(receiverNum.getDriverNum() + "人");
    }

    /**
     * An Unknown entry takes precedence over everything else. For example, [Unknown] checks all
     * three circles and locks the children, [Employee, Driver] unchecks the enterprise circle and
     * checks both children, and [Driver] checks only drivers. A null or empty list resets
     * everything, while a null receiver changes nothing, not even the row styles.
     */
    private void refreshSelection(NoticeSelectedReceiver selectedReceiver) {
        if (selectedReceiver == null) {
            return;
        }

        List<NoticeReceiveType> receiveTypeList = selectedReceiver.getReceiveTypeList();
        if (receiveTypeList != null && receiveTypeList.size() > 0) {
            if (containsCoopType(receiveTypeList, CoopType.Unknown)) {
                setEntChecked(true);
            } else {
                setEntChecked(false);
                setEmployeeChecked(containsCoopType(receiveTypeList, CoopType.Employee));
                if(containsCoopType(receiveTypeList, CoopType.Driver)){
                    setDriverChecked(true);
                }else{
                    setDriverChecked(false);
                }
            }
        } else {
            resetSelection();
        }

        // Row styles are derived only from the circle states, so they must be recomputed after the
        // circles are set.
        updateViewStates();
    }

    /**
     * 更新item布局状态
     *
     * @param enable 是否可点击
     */
    private void updateItemState(boolean enable, LinearLayout contentLayout,
                                 TextView titleText, ImageView numIv) {
        // An enabled row gets orange text and a visible arrow. A disabled row gets grey text and
        // an INVISIBLE arrow, which keeps its space so the row does not shift. titleText may be
        // null for the nearby-car row, whose text is coloured separately by setTextEnabledColor.
        contentLayout.setEnabled(enable);
        if (enable) {
            if (titleText != null) {
                titleText.setTextColor(activity.getResources().getColor(R.color.font_color_orange));
            }
            numIv.setVisibility(View.VISIBLE);
        } else {
            if (titleText != null) {
                titleText.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
            }
            numIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called at the end of refreshSelection. The headcount rows, the nearby-car row and the name
     * colours all follow from the current checked and enabled states of the three circles.
     */
    private void updateViewStates() {
        // 企业整体圆圈为选中状态时，禁用企业整体人数项，反之启用。
        boolean isClickable = !entCheckBox.isChecked();
        updateItemState(isClickable, entPersonNumLayout, entPersonNumText, entPersonImage);
        // 企业员工圆圈为选中状态时，禁用企业员工人数项，反之启用。
        isClickable = !employeeCheckBox.isChecked();
        updateItemState(isClickable, employeeNumLayout, employeeNumText, employeeImage);

        // 企业司机圆圈为选中状态时，禁用企业司机人数项，反之启用。
        isClickable = !driverCheckBox.isChecked();
        updateItemState(isClickable, driverNumLayout, driverNumText, driverImage);
        // 附近车辆名称项>的样式
        if (nearbyCarLayout.getVisibility() == View.VISIBLE) {
            // 附近车辆项可点状态：企业整体圆圈或企业司机圆圈处于选中状态时不可点击，反之可点击。
            isClickable = !entCheckBox.isChecked() && !driverCheckBox.isChecked();
            updateItemState(isClickable, nearbyCarLayout, null, nearbyCarImage);
            // 当且仅当企业整体圆圈或企业司机圆圈处于选中状态时，附近车辆项文字才显示灰色。
            isClickable = !entCheckBox.isChecked() && !driverCheckBox.isChecked();
            setTextEnabledColor(isClickable, nearbyCarNameText);
        }
        // 当且仅当企业员工整个圆圈处于可选状态时，企业员工项文字才显示黑色
        // （说明：当且仅当企业整体圆圈处于不选中状态时，企业员工圆圈为可选状态）。
        setTextEnabledColor(employeeCheckBox.isEnabled(), employeeNameText);
        // 当且仅当企业司机整个圆圈处于可选状态时，企业司机项文字才显示黑色
        // （说明：当且仅当企业整体圆圈处于不选中状态时，企业司机圆圈为可选状态）。
        setTextEnabledColor(driverCheckBox.isEnabled(), driverNameText);
    }

    /**
     * 设置文字颜色
     */
    private void setTextEnabledColor(boolean enable, TextView textView) {
        // Name text uses dark grey when selectable and grey otherwise, which is separate from the
        // orange used for enabled headcount rows.
        if (enable) {
            textView.setTextColor(activity.getResources().getColor(R.color.font_color_darkgrey));
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Compares enum values by identity and returns on the first match. The caller guarantees a
     * non-null list.
     */
    private boolean containsCoopType(List<NoticeReceiveType> receiveTypeList, CoopType coopType) {
        for (NoticeReceiveType receiveType : receiveTypeList) {
            if (receiveType.getCoopType() == coopType) {
                return true;
            }
        }
        return false;
    }

    private void loadReceiverNum() {
        // The loading dialog is dismissed in onFinish, after success and after failure alike.
        getLoadDialog().show();
        RetrofitManager.createNoticeService().selectPeopleNum().enqueue(new MegatronCallback<NoticeReceiverNum>(activity) {
            @Override
            public void onSuccess(TormevikBase<NoticeReceiverNum> retMsgInfo) {
                NoticeReceiverNum data = retMsgInfo.getData();

                // A null payload keeps the previous counts and leaves the labels untouched.
                if (data != null) {
                    receiverNum = data;
                    showReceiverNum(receiverNum);
                }
            }

            @Override
            public void onFailure(TormevikBase<NoticeReceiverNum> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Delivered on the main thread because refreshSelection changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReceiverUpdateEvent(NoticeReceiverUpdateEvent event) {
        refreshSelection(event.getNoticeSelectedReceiver());
    }

    /**
     * Only stores the values. A call after the view exists does not redraw, because initViews
     * reads them only in onCreateView.
     */
    public void setParams(NoticeSelectedReceiver selectedReceiver, GpsShortInfo gpsShortInfo) {
        this.selectedReceiver = selectedReceiver;
        this.gpsInfo = gpsShortInfo;
    }

    /**
     * The level label passed here is one of those built in NumClickListener.
     */
    public interface OnOrgOperateListener {
        void onOpenReceiverFragment(CoopType coopType, NoticeReceiverLevel orgInfo);
    }
}
