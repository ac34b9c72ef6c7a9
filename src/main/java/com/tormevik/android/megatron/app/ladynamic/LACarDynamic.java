/*
 * Shows a paged, filterable feed of vehicle activity items that the user can archive, unarchive
 * and open in other screens. onCreate wires the views, builds the list adapter around the shared
 * dynamicList, starts the first load and the permission check, then sets up the three filter
 * adapters and all listeners. Every full reload follows the same steps: clear dateTime, empty
 * dynamicList, notify the adapter and call loadDynamics, which appends the server's page to the
 * list. Paging uses the last item's date as a cursor in dateTime. EventBus events on the main
 * thread update a single item's feedback count, the feedback badge or the new-item reminder, and
 * voice playback is stopped before most navigation.
 */
package com.tormevik.android.megatron.app.ladynamic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.ladynamic.CarDynamic;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicEvent;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicType;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicVo;
import com.tormevik.android.megatron.app.bean.ladynamic.UpdateDynamicScope;
import com.tormevik.android.megatron.app.bean.ladynamic.UpfileState;
import com.tormevik.android.megatron.app.ladynamic.adapter.DynamicAdapter;
import com.tormevik.android.megatron.app.ladynamic.adapter.ScreenTypeAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.IndexActivityPrefenceUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.Util;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆动态
 */
public class LACarDynamic extends CommonActivity {

    private TextView titleText;//标题
    private TextView varietyText;//分类文本
    private ImageView varietyArrow;//分类箭头
    private LinearLayout varietyLayout;//分类布局
    private TextView typeText;//类型文本
    private ImageView typeArrow;//类型箭头
    private LinearLayout typeLayout;//类型布局
    private TextView stateText;//状态文本
    private ImageView stateArrow;//状态箭头
    private LinearLayout stateLayout;//状态布局
    private ImageView withMeIcon;//与我相关图标
    private TextView feedbackCountText;//反馈数
    private LinearLayout withMeLayout;//与我相关布局
    private TextView newDynamicReminderText;//新动态提醒文本

    /**
     * Pull-to-refresh wrapper for the empty-state view; loadDynamics shows it only when the list
     * is empty after a load, so the user can still pull to reload.
     */
    private PullToRefreshScrollView pullScrollBlank;
    private ScrollView blankScrollView;//当动态列表无数据时，此视图显示
    private TextView blankText;//空白文字

    /**
     * Main list; it is set to allow both pull-down (full reload) and pull-up (next page).
     */
    private PullToRefreshListView refreshListView;
    private DynamicAdapter dynamicAdapter;

    /**
     * An empty value means "load the first page"; loadDynamics also clears the new-item reminder
     * in that case.
     */
    private String dateTime;//分页加载时列表最后一条动态的时间

    /**
     * Backing list handed to dynamicAdapter in initViews; it is cleared and appended to in place,
     * so the adapter must be notified after each change.
     */
    private List<DynamicVo> dynamicList;

    /**
     * One adapter per filter dropdown, each holding the choices and marking the current one; all
     * three are shown in the same shared popup.
     */
    private ScreenTypeAdapter<CarDynamic> carDynamicScreenAdapter;
    private ScreenTypeAdapter<DynamicType> typeScreenAdapter;
    private ScreenTypeAdapter<UpfileState> upfileStateScreenAdapter;

    /**
     * Current filter values, all starting at All; loadDynamics turns each into a request parameter
     * and the refresh methods use them to set the filter text and arrow styling.
     */
    private CarDynamic currentCarDynamic = CarDynamic.All;
    private DynamicType currentDynamicType = DynamicType.All;
    private UpfileState currentUpfileState = UpfileState.All;

    /**
     * Popup and its views are created on first use in showScreenPopup and then reused for all
     * three filters.
     */
    CompatPopup screenPopup;
    ListView screenPopupListView;
    View screenPopupView;

    /**
     * Count of new-item events received since the last first-page load, shown in the reminder
     * text.
     */
    private int newDynamicCount;//新动态数量

    /**
     * Ends the activity; the view argument is not used.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Sends the new archive state for one item and, on success, changes only that item locally
     * instead of reloading the list; the loading dialog covers the request and is closed in
     * onFinish whether it succeeds or fails.
     */
    private void updateUpfileState(final DynamicVo dynamicVo, final int upfileState){
        getLoadDialog().show();
        RetrofitManager.createDynamicService().updateFileDynamic(upfileState,dynamicVo.getDynamicId(),dynamicVo.getCarId(),dynamicVo.getCooperatecarId()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                // The item object is the same one held in dynamicList, so changing it and
                // notifying the adapter is enough to redraw the row.
                dynamicVo.setUpfileState(upfileState);
                dynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                // The server message is shown as is and the item keeps its old state.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    // 更新三个过滤文本
    private void refreshFilterTexts(){
        // Each filter label is drawn in the normal color when its filter is All and in the
        // highlight color otherwise, so the user can see which filters are active.
        if(currentCarDynamic == CarDynamic.All)
        {
            varietyText.setTextColor(getResources().getColor(R.color.topitem_color));
            // The first filter shows its own value text even for All, while the type and state
            // filters below show a fixed label when set to All.
            varietyText.setText(currentCarDynamic.getStrValue());
        }
        else
        {
            //设置变亮
            varietyText.setTextColor(getResources().getColor(R.color.font_color_yellow));
            varietyText.setText(currentCarDynamic.getStrValue());
        }
        if(currentDynamicType == DynamicType.All)
        {
            typeText.setTextColor(getResources().getColor(R.color.topitem_color));
            typeText.setText("动态类型");
        }
        else
        {
            //设置变亮
            typeText.setTextColor(getResources().getColor(R.color.font_color_yellow));
            typeText.setText(currentDynamicType.getStrValue());
        }
        if(currentUpfileState == UpfileState.All)
        {
            stateText.setTextColor(getResources().getColor(R.color.topitem_color));
            stateText.setText("状态");
        }
        else
        {
            //设置变亮
            stateText.setTextColor(getResources().getColor(R.color.font_color_yellow));
            stateText.setText(currentUpfileState.getStrValue());
        }
        // Changing a filter restarts paging from the first page; without clearing dateTime the new
        // filter would be applied from the old cursor.
        dateTime = "";
        dynamicList.clear();
        dynamicAdapter.notifyDataSetChanged();
        loadDynamics();
    }

    //更新反馈数
    private void updateMessagesNum(String dynamicId, int feedbackCount) {
        //遍历记录 找到动态 更新其反馈信息
        for (int i = 0; i < dynamicList.size(); i++) {

            DynamicVo dynamicVo = dynamicList.get(i);

            // Only the first item with a matching id is updated, and the loop returns right after;
            // if no item matches, nothing is redrawn.
            if (dynamicId.equals(dynamicVo.getDynamicId())) {
                dynamicVo.setMessagesNum(feedbackCount);
                dynamicList.set(i, dynamicVo);
                dynamicAdapter.notifyDataSetChanged();
                return;
            }

        }
    }

    /**
     * Reads the unread feedback count from preferences and shows it in the badge; zero hides the
     * badge with INVISIBLE, which keeps its space in the layout.
     */
    private void refreshNewFeedbackCount() {
        int newFeedBackCount = IndexActivityPrefenceUtil.getNewFeedBackCount(aty);

        if (newFeedBackCount != 0) {
            // Concatenating with an empty string turns the int into its text, e.g. 3 becomes "3".
            feedbackCountText.setText("" + newFeedBackCount);
            feedbackCountText.setVisibility(View.VISIBLE);
        } else {
            feedbackCountText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike the type and state filters, which list every enum value, this filter offers only
     * these three choices, in this order.
     */
    private List<CarDynamic> buildCarDynamicList(){
        List<CarDynamic> result = new ArrayList<>();
        result.add(CarDynamic.All);
        result.add(CarDynamic.Task);
        result.add(CarDynamic.Me_Feedback);
        return result;
    }

    //初始化过滤适配器
    private void initScreenAdapters(){
        // The current values are set here from the fields' starting values (All); later choices
        // update them in the item click handlers.
        carDynamicScreenAdapter = new ScreenTypeAdapter<>(this);
        carDynamicScreenAdapter.setDataList(buildCarDynamicList());
        carDynamicScreenAdapter.setCurrent(currentCarDynamic);

        typeScreenAdapter = new ScreenTypeAdapter<>(this);
        typeScreenAdapter.setDataList(Arrays.asList(DynamicType.values()));
        typeScreenAdapter.setCurrent(currentDynamicType);

        upfileStateScreenAdapter = new ScreenTypeAdapter<>(this);
        upfileStateScreenAdapter.setDataList(Arrays.asList(UpfileState.values()));
        upfileStateScreenAdapter.setCurrent(currentUpfileState);
    }

    // 请求权限
    private void requestAuthorities() {
        // Button permissions are collected first, and the finish callback then passes the archive
        // and unarchive results to the adapter, which redraws so those actions appear or stay
        // hidden.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y1a1", AuthorityUtil.isHaveButtonAuthority(activity, "y1a1"));//归档
                addAuthority("y1a2", AuthorityUtil.isHaveButtonAuthority(activity, "y1a2"));//取消归档

                addAuthority("y1a3", AuthorityUtil.isHaveButtonAuthority(activity, "y1a3"));
            }

            @Override
            public void requestAuthorityFinish() {
                // Archive uses code "y1a1" and unarchive uses "y1a2", matching the codes checked
                // again before each action in the item click handler.
                dynamicAdapter.setHaveGDAuthority(isHaveAuthority("y1a1"));
                dynamicAdapter.setHaveQXGDAuthority(isHaveAuthority("y1a2"));
                dynamicAdapter.notifyDataSetChanged();
            }
        });
    }

    // 加载动态
    private void loadDynamics() {
        // Appends one page to dynamicList using the current filters and the dateTime cursor;
        // callers clear the list themselves before a full reload.
        getLoadDialog().show();
        // An empty cursor means a first-page load, which makes any pending new-item reminder out
        // of date, so the count is reset and the reminder hidden.
        if (StringUtils.isEmpty(dateTime)) {
            newDynamicCount = 0;
            newDynamicReminderText.setVisibility(View.GONE);
        }

        // A filter set to All is sent as an empty string; any other value is sent as its number in
        // text form, e.g. a value of 2 becomes "2".
        String dynamicTypeStr = "";
        if (currentDynamicType != DynamicType.All) {
            dynamicTypeStr = "" + currentDynamicType.getValue();
        }
        String upfileStateStr = "";
        if (currentUpfileState != UpfileState.All) {
            upfileStateStr = "" + currentUpfileState.getValue();
        }

        RetrofitManager.createDynamicService().getAllDynamic(currentCarDynamic.getValue(),dateTime,dynamicTypeStr,upfileStateStr,true).enqueue(new MegatronCallback<List<DynamicVo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<DynamicVo>> tormevikBase) {
                // The refresh time label is updated only on success.
                refreshListView.setRefreshTime(Util.getSYSData());
                List<DynamicVo> dynamicVos = tormevikBase.getData();
                // A null data field adds nothing, so an empty first page leaves the list empty and
                // the blank view is shown below.
                if (dynamicVos != null) {
                    dynamicList.addAll(dynamicVos);
                }

                // The emptiness check runs on the whole list, not on this page, so an empty later
                // page keeps the existing rows visible.
                if (dynamicList.size() == 0) {
                    pullScrollBlank.setVisibility(View.VISIBLE);
                } else {
                    pullScrollBlank.setVisibility(View.GONE);
                }

                dynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<DynamicVo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Both pull views are told to finish, since either one may have started this load.
                getLoadDialog().dismiss();
                refreshListView.onRefreshComplete();
                pullScrollBlank.onRefreshComplete();
            }
        });
    }

    // 更新过滤箭头
    private void refreshFilterArrows(){
        // An arrow uses the plain style when its filter is All and the highlight style otherwise;
        // this also undoes the highlight set when a dropdown is opened.
        if(currentCarDynamic == CarDynamic.All)
        {
            varietyArrow.setBackgroundResource(R.drawable.icon_dynamic_down_unarrow);
        }
        else
        {
            varietyArrow.setBackgroundResource(R.drawable.icon_primary_down_arrow);
        }
        if(currentDynamicType == DynamicType.All)
        {
            typeArrow.setBackgroundResource(R.drawable.icon_dynamic_down_unarrow);
        }
        else
        {
            typeArrow.setBackgroundResource(R.drawable.icon_primary_down_arrow);
        }
        if(currentUpfileState == UpfileState.All)
        {
            stateArrow.setBackgroundResource(R.drawable.icon_dynamic_down_unarrow);
        }
        else
        {
            stateArrow.setBackgroundResource(R.drawable.icon_primary_down_arrow);
        }
    }

    //显示过滤列表窗口
    private void showScreenPopup(View anchor,ScreenTypeAdapter dialogAdapter,AdapterView.OnItemClickListener onItemClickListener){
        // The popup is built once and reused; the same list view gets a different adapter and
        // listener for each filter.
        if(screenPopup == null)
        {
            screenPopupView = LayoutInflater.from(this).inflate(R.layout.dialog_listview, null);
            screenPopupListView = (ListView) screenPopupView.findViewById(R.id.dialog_listview);

            screenPopup = new CompatPopup(screenPopupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Focus and outside touch let a tap outside the popup close it; the popup settings are
        // applied again on every show.
        screenPopup.setFocusable(true);
        screenPopup.setOutsideTouchable(true);

        // The popup adds no colour of its own.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        screenPopup.setBackgroundDrawable(dw);
        screenPopup.setAnimationStyle(android.R.style.Animation_Dialog);

        // The popup opens below the filter bar item that was tapped.
        screenPopup.showAsDropDown(anchor);

        // Swapping the adapter and listener on each show is what makes one popup serve all three
        // filters.
        screenPopupListView.setAdapter(dialogAdapter);
        screenPopupListView.setOnItemClickListener(onItemClickListener);

        // The popup covers the screen, so a tap on its background outside the list closes it and
        // restores the arrow styling.
        screenPopupView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$10",
                        "onClick", new Object[]{v});
                // When the proxy reports the click as a repeat, the handler returns without
                // acting; the same check guards the other click handlers below.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                screenPopup.dismiss();
                // Opening a dropdown highlights its arrow, so closing without a choice must put
                // the arrows back to match the current filters.
                refreshFilterArrows();
            }
        });
    }

    /**
     * Attaches the handlers for the filter bar, the "with me" entry, both pull directions, item
     * and row clicks and the new-item reminder; dynamicAdapter must already exist when this runs.
     */
    private void bindListener() {
        varietyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Any playing voice is stopped before the user leaves the current list state.
                stopVoice();
                // The arrow is highlighted while the dropdown is open even if the filter is All;
                // refreshFilterArrows resets it on close.
                varietyArrow.setBackgroundResource(R.drawable.icon_primary_down_arrow);
                showScreenPopup(v,carDynamicScreenAdapter,new AdapterView.OnItemClickListener() {
                    private ClickMethodProxy clickMethodProxy;

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        if (clickMethodProxy == null) {
                            clickMethodProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$2$1",
                                "onItemClick", new Object[]{parent, view, position, id});
                        if (clickMethodProxy.onItemClickProxy(param)) {
                            return;
                        }
                        // Position is an index into the adapter's choice list, e.g. position 1 in
                        // this list is Task.
                        CarDynamic tmpScreenInfo = carDynamicScreenAdapter.getItem(position);
                        // Picking the value that is already current only closes the popup; any
                        // other value updates the field and the adapter's mark, then reloads from
                        // the first page.
                        if(tmpScreenInfo != currentCarDynamic)
                        {
                            //设置当前项
                            currentCarDynamic = tmpScreenInfo;
                            carDynamicScreenAdapter.setCurrent(currentCarDynamic);

                            refreshFilterTexts();
                        }

                        // Arrows are refreshed after the change so the one for this filter
                        // reflects the new value rather than the open-popup highlight.
                        refreshFilterArrows();
                        screenPopup.dismiss();
                    }
                });
            }
        });

        // Same flow as the first filter, applied to the item type filter and its adapter.
        typeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                stopVoice();
                typeArrow.setBackgroundResource(R.drawable.icon_primary_down_arrow);
                showScreenPopup(v,typeScreenAdapter,new AdapterView.OnItemClickListener() {
                    private ClickMethodProxy clickMethodProxy;

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        if (clickMethodProxy == null) {
                            clickMethodProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$3$1",
                                "onItemClick", new Object[]{parent, view, position, id});
                        if (clickMethodProxy.onItemClickProxy(param)) {
                            return;
                        }
                        DynamicType tmpScreenInfo = typeScreenAdapter.getItem(position);
                        if(tmpScreenInfo != currentDynamicType)
                        {
                            //设置当前项
                            currentDynamicType = tmpScreenInfo;
                            typeScreenAdapter.setCurrent(currentDynamicType);

                            refreshFilterTexts();
                        }

                        refreshFilterArrows();
                        screenPopup.dismiss();
                    }
                });
            }
        });

        // Same flow as the first filter, applied to the archive state filter and its adapter.
        stateLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                stopVoice();
                stateArrow.setBackgroundResource(R.drawable.icon_primary_down_arrow);
                showScreenPopup(v,upfileStateScreenAdapter,new AdapterView.OnItemClickListener() {
                    private ClickMethodProxy clickMethodProxy;

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        if (clickMethodProxy == null) {
                            clickMethodProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$4$1",
                                "onItemClick", new Object[]{parent, view, position, id});
                        if (clickMethodProxy.onItemClickProxy(param)) {
                            return;
                        }
                        UpfileState tmpScreenInfo = upfileStateScreenAdapter.getItem(position);
                        if(tmpScreenInfo != currentUpfileState)
                        {
                            //设置当前项
                            currentUpfileState = tmpScreenInfo;
                            upfileStateScreenAdapter.setCurrent(currentUpfileState);

                            refreshFilterTexts();
                        }

                        refreshFilterArrows();
                        screenPopup.dismiss();
                    }
                });
            }
        });

        // Opens the screen listing items related to the current user.
        withMeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                stopVoice();
                AppRouterTool.gotoLADynamicWithMe(aty);
            }
        });

        // Pull-down does a full reload from the first page; pull-up loads the page after the last
        // item shown.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                stopVoice();
                dateTime = "";
                dynamicList.clear();
                dynamicAdapter.notifyDataSetChanged();
                loadDynamics();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With an empty list there is no cursor, so a pull-up loads the first page
                // instead.
                if (dynamicList.size() == 0) {
                    dateTime = "";
                } else {
                    // The last item's date becomes the cursor, so the server returns the items
                    // after it and loadDynamics appends them.
                    dateTime = dynamicList.get(dynamicList.size() - 1).getDateTime();
                }

                loadDynamics();
            }
        });

        // Handles taps on views inside a row; the tapped view's id picks the action, and ids not
        // listed are ignored.
        dynamicAdapter.setOnItemViewClickListener(new DynamicAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                stopVoice();
                final DynamicVo dynamicVo = dynamicAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.lltLocation:
                        AppRouterTool.gotoLAAMapActivity(aty,dynamicVo.getLat(),dynamicVo.getLng(),dynamicVo.getAddress());
                        break;
                    case R.id.lltArchive:
                        // A state of 0 means not archived, so the tap archives it (sets 1) after
                        // checking code "y1a1"; any other state unarchives it (sets 0) after
                        // checking "y1a2".
                        if (dynamicVo.getUpfileState() == 0) {
                            CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y1a1", new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    updateUpfileState(dynamicVo,1);
                                }
                            });
                        } else {
                            CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y1a2", new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    updateUpfileState(dynamicVo,0);
                                }
                            });
                        }
                        break;
                    case R.id.lltMessage:
                        AppRouterTool.gotoLADynamicDetails(aty,dynamicVo);
                        break;
                    case R.id.imvDriverIcon:
                    case R.id.tvDriverName:
                        AppRouterTool.gotoLADriverDynamic(aty, dynamicVo.getDriverId());
                        break;
                    case R.id.tvCarNumber:
                        // The company id comes from stored preferences, not from the item.
                        AppRouterTool.gotoLACarDynamicDetails(aty,dynamicVo.getCarId(), PreferUtils.getEntId());
                        break;
                }
            }
        });

        // A tap on the row itself, outside the handled inner views, opens the item's detail
        // screen.
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$8",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickMethodProxy.onItemClickProxy(param)) {
                    return;
                }
                stopVoice();
                // The item is read through the list view's own adapter, so the position is
                // resolved by the adapter the list actually holds, which can differ from
                // dynamicAdapter when the list has header views.
                DynamicVo dynamicVo = (DynamicVo) parent.getAdapter().getItem(position);
                AppRouterTool.gotoLADynamicDetails(aty,dynamicVo);
            }
        });

        // Tapping the reminder clears the counter and does a full reload so the new items appear
        // at the top.
        newDynamicReminderText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LACarDynamic$9",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                stopVoice();
                newDynamicCount = 0;
                newDynamicReminderText.setVisibility(View.GONE);
                dateTime = "";
                dynamicList.clear();
                dynamicAdapter.notifyDataSetChanged();
                loadDynamics();
            }
        });
    }

    /**
     * Looks up all views and sets up the empty-state pull view, whose refresh listener does the
     * same full reload as a pull-down on the main list.
     */
    private void findViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        varietyText = (TextView) findViewById(R.id.tvVariety);
        varietyArrow = (ImageView) findViewById(R.id.imvVariety);
        varietyLayout = (LinearLayout) findViewById(R.id.lltVariety);
        typeText = (TextView) findViewById(R.id.tvType);
        typeArrow = (ImageView) findViewById(R.id.imvType);
        typeLayout = (LinearLayout) findViewById(R.id.lltType);
        stateText = (TextView) findViewById(R.id.tvState);
        stateArrow = (ImageView) findViewById(R.id.imvState);
        stateLayout = (LinearLayout) findViewById(R.id.lltState);
        withMeIcon = (ImageView) findViewById(R.id.imvWithMe);
        feedbackCountText = (TextView) findViewById(R.id.tvCount);
        newDynamicReminderText = (TextView) findViewById(R.id.tvNewDynamicReminder);
        withMeLayout = (LinearLayout) findViewById(R.id.lltWithMe);
        refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        blankText = (TextView) findViewById(R.id.tvBlank);

        pullScrollBlank = (PullToRefreshScrollView) findViewById(R.id.pullScrollBlank);
        // The empty-state view only supports pull-down, since with no rows there is no next page
        // to load.
        pullScrollBlank.setPullLoadEnable(false);
        pullScrollBlank.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        blankText.setText("目前尚无司机上传动态");

        pullScrollBlank.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullScrollBlank.setRefreshTime(Util.getSYSData());
                dateTime = "";
                dynamicList.clear();
                dynamicAdapter.notifyDataSetChanged();
                loadDynamics();
            }
        });

        // The inner scroll view of the empty-state wrapper is kept in its own field.
        blankScrollView = pullScrollBlank.getRefreshableView();
    }

    /**
     * dynamicList must be created and given to the adapter before loadDynamics runs, since its
     * success callback adds to that list.
     */
    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y1", titleText);

        // BOTH enables the pull-down and pull-up handlers set in bindListener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        dynamicList = new ArrayList<>();
        dynamicAdapter = new DynamicAdapter(this);
        dynamicAdapter.setDataList(dynamicList);
        refreshListView.setAdapter(dynamicAdapter);

        // The first page is requested here, before bindListener runs; the response arrives later
        // through a callback.
        loadDynamics();
        refreshNewFeedbackCount();
        requestAuthorities();
    }

    /**
     * Order matters: views are looked up first, initViews then creates the list and adapter, and
     * bindListener runs last because it attaches a listener to dynamicAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);

        findViews();
        initViews();
        initScreenAdapters();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        // Leaving this screen clears the stored new-item count and posts an event so other screens
        // that show the count can update.
        IndexActivityPrefenceUtil.cleanNewDynamicCount(aty);

        //通知新动态数已清除
        EventBus.getDefault().post(new DynamicEvent(UpdateDynamicScope.NEW_DYNAMIC_COUNT));

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback stops whenever the screen leaves the foreground.
        stopVoice();
    }

    /**
     * Runs on the main thread because every case changes views or the adapter; the event's scope
     * picks which part of the screen is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonOauthEvent(DynamicEvent dEvent) {
        switch (dEvent.getUpdateDynamicScope()) {
            case SINGLE_DYNAMIC_REFRESH:
                // Updates only the matching item's feedback count in place, without reloading the
                // list.
                updateMessagesNum(dEvent.getDynamicId(), dEvent.getFeedbackCount());
                break;
            case NEW_FEEDBACK_COUNT:
                refreshNewFeedbackCount();
                break;
            case NEW_DYNAMIC_COUNT:
            case DYNAMIC_REFRESH:
                // Each such event adds one to the counter, e.g. three events make the reminder
                // show 3; the counter goes back to 0 on the next first-page load or on a tap of
                // the reminder.
                newDynamicCount ++;
                // The %s format turns the int count into its text form in the reminder message.
                newDynamicReminderText.setText(String.format("发现%s条新动态，点击刷新", newDynamicCount));
                newDynamicReminderText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Stops the shared voice player; called before navigation, filter changes, reloads and in
     * onPause.
     */
    public void stopVoice() {
        VoicePlayerManager.getInstance().stopPlayer();
    }
}
