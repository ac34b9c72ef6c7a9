/*
 * Drives a screen for creating or editing a main route: an ordered list of cities (start, up to
 * three way points, end), an optional line number, a direction, a line type, one label and at
 * least one value-added service. The init methods build one adapter per section and share the
 * activity's lists and map with them, so the selection listeners in bindListener only change that
 * shared state and tell the adapters to redraw. checkParams decides whether the enter button looks
 * enabled and whether a submit may go ahead. buildParamEntity turns the state into the request
 * body, and the add, edit and delete calls post a MainRouteEvent and close the screen on success.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.entindex.AddMainRouteParamEntity;
import com.tormevik.android.megatron.app.bean.entindex.LineStyleType;
import com.tormevik.android.megatron.app.bean.entindex.LineType;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteEvent;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entindex.ServiceDict;
import com.tormevik.android.megatron.app.bean.entindex.WayPointDTO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.laset.adapter.LineCityAdapter;
import com.tormevik.android.megatron.app.laset.adapter.LineLabelAdapter;
import com.tormevik.android.megatron.app.laset.adapter.LineServiceLabelAdapter;
import com.tormevik.android.megatron.app.laset.adapter.LineStyleTypeAdapter;
import com.tormevik.android.megatron.app.laset.adapter.LineTypeAdapter;
import com.tormevik.android.megatron.app.laset.util.MainRouteUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加主线路---Activity版
 *
 */
public class AddMainRouteActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private Button titleRightButton;

    /**
     * Swipeable list of cities. Each row has a right-hand delete menu, and the first and last rows
     * act as start and end.
     */
    private SwipeRecyclerView cityRecycler;
    private LinearLayout addWayPointLayout;
    private EditText lineNumberEdit;
    private RecyclerView lineStyleTypeRecycler;
    private RecyclerView lineLabelRecycler;
    private RecyclerView lineServiceRecycler;
    private RecyclerView lineTypeRecycler;
    private Button enterButton;

    private LineCityAdapter cityAdapter;
    private LineStyleTypeAdapter lineStyleTypeAdapter;
    private LineTypeAdapter lineTypeAdapter;
    private LineLabelAdapter lineLabelAdapter;
    private LineServiceLabelAdapter lineServiceLabelAdapter;
    /**
     * Labels the user picked. The label adapter gets this same list through setSelectLabelList,
     * and the select listener keeps it to at most one entry.
     */
    private List<String> selectedLabels = new ArrayList<>();
    /**
     * Cities in route order. Index 0 is the start, the last index is the end, and anything between
     * is a way point. initCityList seeds it with two empty cities, and the add-way-point click
     * caps it at five entries.
     */
    private List<City> cityList = new ArrayList<>();
    /**
     * Chosen value-added services, mapping dict GUID to display name. The service adapter gets
     * this map through setServiceMap, and buildParamEntity sends its keys joined by commas.
     */
    private Map<String, String> serviceDictMap = new HashMap<>();

    /**
     * Compared with the size of the whole labelList, built-in entries included, before the
     * add-label dialog may open.
     */
    private static final int MAX_CUSTOM_LABEL_COUNT = 11;

    /**
     * Starts as the single-line value. A tap in the line type list replaces it, and a tap never
     * clears it to zero.
     */
    private int lineType = LineType.SINGLE_LINE.getValue();
    private List<String> labelList = new ArrayList<>();
    /**
     * Zero means no direction is chosen. Tapping the chosen direction again puts it back to zero,
     * and buildParamEntity then leaves it out of the request.
     */
    private int lineStyleType;  //线路方向
    /**
     * Values for the "action" intent extra. Any value other than ACTION_ADD_LINE is treated as an
     * edit, both in the title and in the submit branch.
     */
    public static final int ACTION_ADD_LINE = 0;    //添加线路
    public static final int ACTION_EDIT_LINE = 1;   //修改线路
    /**
     * Route passed in the "mainRouteInfo" intent extra. When it is present, its fields fill the
     * form, and its GUID goes into the request and the delete call.
     */
    private MainRouteInfo mainRouteInfo;
    private int action;

    /**
     * 设置系统的确定按钮是否可以点击
     */
    private void setSysTemEnterButton() {
        // Changes only how the enter button looks, using the silent form of checkParams. Its click
        // handler checks again with messages, so a grey button can still be tapped.
        if (checkParams(false)) {
            enterButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            enterButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            enterButton.setBackgroundResource(R.drawable.btn_bg_disable);
            enterButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 修改时加载线路信息
     */
    private void loadRouteInfo() {
        // Rebuilds the city rows from the route's way-point entries only. Each WayPointDTO
        // supplies the short name, the full name and the region code. The list is refilled in
        // place rather than replaced.
        cityList.clear();
        for (WayPointDTO wayPointDTO : mainRouteInfo.getWayPointDTOList()) {
            City city = new City();
            city.setRegName(wayPointDTO.getWayPointShortCity());
            city.setDetailsName(wayPointDTO.getWayPointCityName());
            city.setCode(wayPointDTO.getWayPointRegionCode());
            cityList.add(city);
        }
        cityAdapter.notifyDataSetChanged();
        lineNumberEdit.setText(mainRouteInfo.getLineCode());
        // The stored direction and line type are pushed into their adapters as the selected item,
        // so the grids show the saved choice.
        lineStyleType = mainRouteInfo.getLineStyleType();
        lineStyleTypeAdapter.setSelectItem(lineStyleType);
        lineStyleTypeAdapter.notifyDataSetChanged();
        lineType = mainRouteInfo.getLineType();
        lineTypeAdapter.setSelectItem(lineType);
        lineTypeAdapter.notifyDataSetChanged();
        // For a route with labels "a,b", selectedLabels becomes [a, b]. Any previous selection is
        // dropped first.
        String label = StringUtils.isEmptyByString(mainRouteInfo.getLineLabel());
        String[] labels = label.split(",");
        if (labels.length > 0) {
            selectedLabels.clear();
            selectedLabels.addAll(Arrays.asList(labels));
        }
        // Saved services are added to the shared map by GUID, so they show as selected and count
        // toward checkParams.
        for (ServiceDict serviceDict : mainRouteInfo.getServiceDictGuidList()) {
            serviceDictMap.put(serviceDict.getDictGuid(), serviceDict.getName());
        }
        lineServiceLabelAdapter.setServiceMap(serviceDictMap);
        lineServiceLabelAdapter.notifyDataSetChanged();
    }

    /**
     * Needs at least two cities whose full names are set. It is only reached after
     * checkParams(true) passes. Optional fields such as line code, line type, direction, label and
     * way points are set only when they have a value, so the request leaves them unset otherwise.
     */
    private AddMainRouteParamEntity buildParamEntity() {
        AddMainRouteParamEntity paramEntity = new AddMainRouteParamEntity();
        paramEntity.setEntId(PreferUtils.getEntId(activity));
        //将逗号转为连字符
        paramEntity.setStartCityName(cityList.get(0).getDetailsName().replaceAll(",", "-"));
        paramEntity.setStartRegionCode(cityList.get(0).getCode());
        // The end city is always the last entry, whatever the list size. With two cities and no
        // way points, start and end are indices 0 and 1.
        paramEntity.setEndCityName(cityList.get(cityList.size() - 1)
                .getDetailsName().replaceAll(",", "-"));
        paramEntity.setEndRegionCode(cityList.get(cityList.size() - 1).getCode());

        StringBuilder serviceBuilder = new StringBuilder();
        // Joins the service GUIDs as "g1,g2,...". The order follows HashMap iteration, which is
        // not the order the user tapped them in.
        for (String key : serviceDictMap.keySet()){
            if (StringUtils.isEmpty(serviceBuilder.toString())){
                serviceBuilder.append(key);
            } else {
                serviceBuilder.append(",").append(key);
            }
        }
        paramEntity.setServiceDictGuids(serviceBuilder.toString());
        paramEntity.setBaseUserId(PreferUtils.getPersonID(activity));
        if (StringUtils.isNotEmpty(lineNumberEdit.getText().toString())) {
            paramEntity.setLineCode(lineNumberEdit.getText().toString());
        }
        // Zero stands for "nothing chosen" for both line type and direction, so neither is sent in
        // that case.
        if (lineType != 0) {
            paramEntity.setLineType(lineType);
        }
        if (lineStyleType != 0) {
            paramEntity.setLineStyleType(lineStyleType);
        }
        StringBuilder labelBuilder = new StringBuilder();
        for (String label : selectedLabels) {
            if (StringUtils.isEmpty(labelBuilder.toString())) {
                labelBuilder.append(label);
            } else {
                labelBuilder.append(",").append(label);
            }
        }
        if (StringUtils.isNotEmpty(labelBuilder.toString())) {
            paramEntity.setLineLabel(labelBuilder.toString());
        }
        // Way points are the entries strictly between the ends. With four cities, indices 1 and 2
        // are sent, and with two cities no way-point list is set.
        if (cityList.size() > 2) {
            List<WayPointDTO> wayPointDTOList = new ArrayList<>();
            for (int i = 1; i < cityList.size() - 1; i++) {
                WayPointDTO wayPointDTO = new WayPointDTO();
                wayPointDTO.setWayPointCityName(cityList.get(i).getDetailsName().replaceAll(",", "-"));
                wayPointDTO.setWayPointShortCity(cityList.get(i).getRegName());
                wayPointDTO.setWayPointRegionCode(cityList.get(i).getCode());
                wayPointDTOList.add(wayPointDTO);
            }
            paramEntity.setWayPointDTOList(wayPointDTOList);
        }
        // A GUID is set only when an existing route was passed in, which lets the edit call name
        // the route to change.
        if (mainRouteInfo != null) {
            paramEntity.setGuid(mainRouteInfo.getGuid());
        }
        return paramEntity;
    }


    /**
     * The two blank cities give the start and end rows before any choice is made. checkParams
     * fails until both have a region code.
     */
    private void initCityList() {
        //添加一个出发地和目的地
        City city = new City();
        City endCity = new City();
        cityList.add(city);
        cityList.add(endCity);

        cityRecycler.setNestedScrollingEnabled(false);
        cityRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                //右侧菜单
                int width = DensityUtils.dip2px(activity, 90.0F);
                // Each row gets a single red delete item 90dp wide, so its menu index is always 0.
                swipeRightMenu.addMenuItem(
                        new SwipeMenuItem(activity)
                                .setBackgroundColor(Color.parseColor("#ff0000"))
                                .setText("删除")
                                .setTextSize(16)
                                .setTextColor(getResources().getColor(R.color.white))
                                .setWidth(width)
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                );
            }
        });

        // 菜单点击监听。
        cityRecycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuBridge, int adapterPosition) {
                //关闭已经打开的菜单
                swipeMenuBridge.closeMenu();
                // With two or fewer rows the delete is refused, which keeps a start and an end.
                // Above that, the swiped row is removed whatever its place, and its neighbours
                // shift into the first or last role.
                if (cityList.size() <= 2) {
                    showMessage("不能删除出发城市和目的城市");
                    return;
                }

                int direction = swipeMenuBridge.getDirection();
                int position = swipeMenuBridge.getPosition();
                // Index 0 is the only menu item created. After the removal, every remaining row is
                // told to rebind so its start, way-point or end role is redrawn.
                if (position == 0) {
                    cityList.remove(adapterPosition);
                    cityAdapter.notifyItemRemoved(adapterPosition);
                    cityAdapter.notifyItemRangeChanged(0, cityList.size());
                }
            }
        });
        // Nested scrolling is turned off so the list scrolls with the page around it instead of
        // inside it.
        cityRecycler.setLayoutManager(new LinearLayoutManager(activity));
        cityRecycler.setNestedScrollingEnabled(false);
        cityAdapter = new LineCityAdapter(activity);
        cityAdapter.setDataList(cityList);
        cityRecycler.setAdapter(cityAdapter);
    }


    private void initLabelList() {

        // Label grid with three columns. The selected labels are shared by reference, so toggles
        // in bindListener show after a notify.
        lineLabelRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        lineLabelRecycler.setNestedScrollingEnabled(false);
        lineLabelAdapter = new LineLabelAdapter(this);
        labelList.clear();
        // labelList is swapped for the list from MainRouteUtil. The server labels loaded later and
        // the custom labels added by the user are inserted into this new instance.
        labelList = MainRouteUtil.getLineLabel();
        lineLabelAdapter.setDataList(labelList);
        lineLabelAdapter.setSelectLabelList(selectedLabels);
        lineLabelRecycler.setAdapter(lineLabelAdapter);
    }

    private void initServiceList() {

        lineServiceRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        lineServiceRecycler.setNestedScrollingEnabled(false);
        lineServiceLabelAdapter = new LineServiceLabelAdapter(this);
        // Service choices come from the stored ValueAddedService dictionary. The same
        // serviceDictMap instance is handed over that loadRouteInfo and the select listener
        // change.
        lineServiceLabelAdapter.setDataList(DictDataStorage
                .getDictInfo(this, DictType.ValueAddedService));
        lineServiceLabelAdapter.setServiceMap(serviceDictMap);
        lineServiceRecycler.setAdapter(lineServiceLabelAdapter);
    }

    /**
     * 线路方向
     */
    private void initLineStyleTypeList() {

        lineStyleTypeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        lineStyleTypeRecycler.setNestedScrollingEnabled(false);
        lineStyleTypeAdapter = new LineStyleTypeAdapter(this);
        lineStyleTypeAdapter.setDataList(MainRouteUtil.getLineStyleType());
        lineStyleTypeRecycler.setAdapter(lineStyleTypeAdapter);
    }

    private void initLineTypeList() {

        lineTypeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        lineTypeRecycler.setNestedScrollingEnabled(false);
        lineTypeAdapter = new LineTypeAdapter(this);
        // The line type grid starts with the single-line default selected. The direction grid
        // starts with no selection because lineStyleType is zero.
        lineTypeAdapter.setDataList(MainRouteUtil.getLineType());
        lineTypeAdapter.setSelectItem(lineType);
        lineTypeRecycler.setAdapter(lineTypeAdapter);
    }

    /**
     * Submits a new route. The loading dialog is closed in onFinish, and the server's message is
     * shown on failure.
     */
    private void addLine() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().addMainLine(buildParamEntity()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("添加成功");
                // Event code 3 follows a successful add. Edit posts 2 and delete posts 1, so
                // listeners can tell the three apart.
                EventBus.getDefault().post(new MainRouteEvent(3));
                finish();
            }
        });
    }

    /**
     * 查询标签
     */
    private void loadLineLabels() {
        // Fetches the labels saved for this company and user, and inserts them before the last
        // entry of labelList. That last entry stays last, and the list needs at least one entry or
        // the insert index is -1. A failure is ignored.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getMainLineLabel(PreferUtils
                .getEntId(activity), PreferUtils.getPersonID(activity))
                .enqueue(new MegatronCallback<List<String>>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<String>> response) {
                if (response.getData() != null) {
                    labelList.addAll(labelList.size() - 1, response.getData());
                    lineLabelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<String>> response) {
            }
        });
    }

    /**
     * Saves one new label on the server. Only after success is it inserted before labelList's
     * final entry and the grid redrawn, so a failed save leaves the list unchanged.
     */
    private void addLabel(final String label) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().addMainRouteLabel(label, PreferUtils
                        .getEntId(activity),
                PreferUtils.getPersonID(activity))
                .enqueue(new MegatronCallback<Integer>(activity) {

            @Override
            public void onFailure(TormevikBase<Integer> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Integer> response) {
                showMessage("添加成功");
                labelList.add(labelList.size() - 1, label);
                lineLabelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Used in edit mode only. The doing callback records whether the user holds button code y0000,
     * and the finish callback shows the title-bar delete button only when that code is held.
     */
    private void checkAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {

            @Override
            public void requestAuthorityDoing() {
                String buttonCode = "y0000";
                addAuthority(buttonCode, AuthorityUtil.isHaveButtonAuthority(activity,
                        buttonCode));
            }

            @Override
            public void requestAuthorityFinish() {
                String buttonCode = "y0000";
                if (isHaveAuthority(buttonCode)) {
                    showDeleteButton();
                }
            }
        });
    }

    /**
     * Deletes the route by GUID, with the user and company ids. On success it posts event code 1
     * and closes the screen.
     */
    private void deleteLine(String guid) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deleteMainLine(guid, PreferUtils
                .getPersonID(this), PreferUtils.getEntId(this))
                .enqueue(new MegatronCallback<Void>(this) {

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("删除成功");
                EventBus.getDefault().post(new MainRouteEvent(1));
                finish();
            }
        });
    }

    /**
     * Same request body as addLine. The GUID that buildParamEntity copies from mainRouteInfo tells
     * the server which route to update.
     */
    private void editLine() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().editMainLine(buildParamEntity()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("修改成功");
                EventBus.getDefault().post(new MainRouteEvent(2));
                finish();
            }
        });
    }

    /**
     * The dialog's edit box gets the shared filter setup with the argument 4. Saving passes its
     * text straight to addLabel, with no local check.
     */
    private void showAddLabelDialog() {
        final CommonDialog commonDialog = new CommonDialog(activity);
        View addLineDialog = LayoutInflater.from(activity).inflate(R.layout
                .dialog_add_line_label, null);
        final EditText labelEdit = (EditText) addLineDialog.findViewById(R.id.edtLabel);

        EditTextUtils.setFilterListeners(labelEdit, 4);

        commonDialog.setDialogContentView(addLineDialog);
        commonDialog.setOkBtnTextAndListener("保存", new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {
                addLabel(labelEdit.getText().toString());
            }
        });
        commonDialog.show();
    }

    /**
     * Asks for confirmation before deleting. This path is only reached when mainRouteInfo is set,
     * as in edit mode.
     */
    private void showDeleteLineDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setContentText("是否删除当前线路");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteLine(mainRouteInfo.getGuid());
            }
        });
        dialog.show();
    }

    private void showDeleteButton() {
        Drawable drawable = getResources().getDrawable(R.drawable
                .icon_title_bar_delete);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first. Without this the icon would draw with empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleRightButton.setCompoundDrawables(drawable, null, null, null);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The click proxy can swallow a click as a repeat. The handler then returns before
                // the permission check runs.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AddMainRouteActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The permission is checked again at click time, for the same button code. The
                // confirm dialog opens only in the success callback.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity,
                        "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                showDeleteLineDialog();
                            }
                        });
            }
        });
    }

    /**
     * Wires every section's listener. It must run after initViews, because the adapters it uses
     * are created in the init methods.
     */
    private void bindListener() {
        lineStyleTypeAdapter.setOnSelectListener(new LineStyleTypeAdapter.OnSelectListener() {

            @Override
            public void onSelect(LineStyleType lineStyleType) {
                // A return line cannot have the loop direction. The style tap is ignored in that
                // case, and the line-type listener below blocks the reverse order, so the pair can
                // never be chosen.
                if (lineType == LineType.RETURN_LINE.getValue() && lineStyleType.getValue() ==
                        LineStyleType.LOOP_LINE_ROUTE.getValue()) {
                    return;
                }
                // Toggle: with direction 2 chosen, tapping 2 again sets it to 0, while tapping 3
                // switches it to 3.
                if (AddMainRouteActivity.this.lineStyleType == lineStyleType.getValue()) {
                    AddMainRouteActivity.this.lineStyleType = 0;
                } else {
                    AddMainRouteActivity.this.lineStyleType = lineStyleType.getValue();
                }
                lineStyleTypeAdapter.setSelectItem(AddMainRouteActivity.this.lineStyleType);
                lineStyleTypeAdapter.notifyDataSetChanged();
            }
        });

        lineTypeAdapter.setOnSelectListener(new LineTypeAdapter.OnSelectListener() {

            @Override
            public void onSelect(LineType lineType) {
                if (lineStyleType == LineStyleType.LOOP_LINE_ROUTE.getValue() && lineType
                        .getValue() == LineType.RETURN_LINE.getValue()) {
                    return;
                }
                lineTypeAdapter.setSelectItem(lineType.getValue());
                AddMainRouteActivity.this.lineType = lineType.getValue();
                lineTypeAdapter.notifyDataSetChanged();
            }
        });

        lineLabelAdapter.setOnSelectListener(new LineLabelAdapter.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // This entry opens the add-label dialog instead of being selected. Once labelList
                // has eleven or more entries, only the limit message is shown.
                if ("+自定义".equals(text)) {
                    if (labelList.size() >= MAX_CUSTOM_LABEL_COUNT) {
                        showMessage("最多添加5个自定义标签");
                    } else {
                        showAddLabelDialog();
                    }
                } else {
                    // Single choice: tapping the chosen label clears the choice, and tapping
                    // another replaces it. selectedLabels therefore holds zero or one entry here.
                    if (selectedLabels.contains(text)) {
                        selectedLabels.remove(text);
                    } else {
                        selectedLabels.clear();
                        selectedLabels.add(text);
                    }
                    lineLabelAdapter.notifyDataSetChanged();
                }
            }
        });

        lineServiceLabelAdapter.setOnSelectListener(new LineServiceLabelAdapter.OnSelectListener() {
            @Override
            public void onSelect(DictInfo dictInfo) {
                // Multiple choice: each tap adds or removes the GUID. The enter button is
                // refreshed because an empty map fails checkParams.
                if (serviceDictMap.containsKey(dictInfo.getGUID())) {
                    serviceDictMap.remove(dictInfo.getGUID());
                } else {
                    serviceDictMap.put(dictInfo.getGUID(), dictInfo.getName());
                }
                lineServiceLabelAdapter.notifyDataSetChanged();
                setSysTemEnterButton();
            }
        });

        cityAdapter.setOnItemClickListener(new LineCityAdapter.OnItemClickListener() {

            @Override
            public void onClick(City city, final int position) {

                // Opens the city picker with request code 4 and the row's current region code. The
                // result callback replaces only the row at the position captured when it was
                // tapped.
                AppRouterTool.goToSelectCityActivity(AddMainRouteActivity.this.activity, 4,
                        city.getCode(), new ActivityResultCallback() {

                            @Override
                            public void onResultOk(Intent data) {
                                // The chosen city is read from the "city" entry of the "bundle"
                                // extra. If no city comes back, the row is kept as it was, but the
                                // button is still refreshed.
                                Bundle bundle = data.getExtras().getBundle("bundle");
                                City city = (City) bundle.getSerializable("city");
                                if (city != null) {
                                    cityList.set(position, city);
                                    cityAdapter.notifyDataSetChanged();
                                }
                                setSysTemEnterButton();
                            }
                        });
            }
        });

        addWayPointLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AddMainRouteActivity$11",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Five cities means start, three way points and end, so no more may be added.
                if (cityList.size() >= 5) {
                    ToastUtil.tosatMessage(activity, "最多添加三个途经点");
                } else {
                    // The new blank row goes in just before the end city, which keeps the end
                    // last. With cities [S, E] it is inserted at 1, giving [S, new, E], and then
                    // all rows rebind for their new roles.
                    int position = cityList.size() - 1;
                    City city = new City();
                    cityList.add(position, city);
                    cityAdapter.notifyItemInserted(position);
                    cityAdapter.notifyItemRangeChanged(0, cityList.size());
                    setSysTemEnterButton();
                }
            }
        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AddMainRouteActivity$12",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The full check shows a message when it fails. The action from the intent then
                // picks the add or edit call.
                if (checkParams(true)) {
                    if (action == ACTION_ADD_LINE) {
                        addLine();
                    } else {
                        editLine();
                    }
                }
            }
        });
    }

    /**
     * Returns whether the form may be submitted, and shows a message only when isNeedTipMsg is
     * true. A missing service is checked last, so its message replaces any city message.
     */
    private boolean checkParams(boolean isNeedTipMsg) {
        boolean isPass = true;
        String msg = "";
        // Stops at the first city with no region code. For [S(code), blank, E(code)], i = 1 gives
        // the way-point message, and the loop breaks.
        for (int i = 0; i < cityList.size(); i++) {
            City city = cityList.get(i);
            if (StringUtils.isEmpty(city.getCode())) {
                isPass = false;
                if (isNeedTipMsg) {
                    // 出发城市只进入一次
                    if (i == 0) {
                        //出发城市
                        msg = "请选择出发城市";
                    }
                    //i的取值 (0,cityList.size()-1)，目的城市则不进入
                    else if (i < cityList.size() - 1) {
                        //途经城市
                        msg = "请选择途经城市";
                    }
                    //目的城市
                    else {
                        msg = "请选择目的城市";
                    }
                }
                break;
            }
        }

        // At least one service is required, even when every city is filled in.
        if (serviceDictMap == null || serviceDictMap.size() == 0) {
            isPass = false;
            msg = "请选择增值服务";
        }
        // Without a message there is nothing to show, so the result is returned at once. This is
        // always the case in silent mode, unless no service is chosen.
        if (!StringUtils.isNotEmpty(msg)) {
            return isPass;
        }
        if (isNeedTipMsg) {
            showMessage(msg);
        }
        return isPass;
    }

    /**
     * Binds every view field to the layout. onCreate calls this before anything else reads these
     * fields.
     */
    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleRightButton = (Button) findViewById(R.id.btnTitleRight);

        cityRecycler = (SwipeRecyclerView) findViewById(R.id.rcyCity);
        addWayPointLayout = (LinearLayout) findViewById(R.id.lltAddWayPoint);
        lineNumberEdit = (EditText) findViewById(R.id.edtLineNumber);
        lineStyleTypeRecycler = (RecyclerView) findViewById(R.id.rcyLineStyleType);
        lineTypeRecycler = (RecyclerView) findViewById(R.id.rcyLineType);
        lineLabelRecycler = (RecyclerView) findViewById(R.id.rcyLineLabel);
        lineServiceRecycler = (RecyclerView) findViewById(R.id.rcyLineService);
        enterButton = (Button) findViewById(R.id.btnEnter);
    }

    /**
     * Order matters: the intent extras are read first, every adapter is built before loadRouteInfo
     * sets their selections, and the button look is updated last, once the form holds its data.
     */
    private void initViews() {

        action = getIntent().getIntExtra("action", AddMainRouteActivity.ACTION_ADD_LINE);
        mainRouteInfo = (MainRouteInfo) getIntent().getSerializableExtra(
                "mainRouteInfo");
        if (action == ACTION_ADD_LINE) {
            titleView.setText("添加线路");
        } else {
            titleView.setText("修改线路");
            // Only edit mode checks whether the user may delete, because there is no saved route
            // to delete when adding.
            checkAuthority();
        }
        EditTextUtils.setMaxLength(lineNumberEdit, 10);
        initCityList();
        initLineTypeList();
        initLineStyleTypeList();
        initLabelList();
        initServiceList();
        // Runs asynchronously. The server labels are added to labelList after this method returns,
        // so the label grid may redraw later.
        loadLineLabels();
        if (mainRouteInfo != null) {
            loadRouteInfo();
        }
        setSysTemEnterButton();
    }

    /**
     * Finishes without saving. Only the success paths of the add, edit and delete calls post
     * events.
     */
    public void btnBarBack_Click(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_main_route);

        // Views must be found before initViews uses them, and bindListener needs the adapters that
        // initViews creates.
        findViews();
        initViews();
        bindListener();
    }
}
