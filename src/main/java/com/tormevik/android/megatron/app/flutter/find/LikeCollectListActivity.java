/*
 * Hosts the Flutter page that lists liked and collected dynamics, and links it to native
 * navigation and to app-wide state sync over EventBus. Flutter calls come into onAndroidMethodCall
 * and are matched by method name. Navigation requests are handed to AppRouterTool. Follow and like
 * or collect success reports are wrapped in value objects and posted on the default EventBus. In
 * the other direction, the two subscriber methods receive those event types on the main thread and
 * pass their fields back to Flutter over the channel.
 */
package com.tormevik.android.megatron.app.flutter.find;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.find.DynamicFollowRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowVO;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateVO;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeCollectListActivity extends CommonFlutterActivity {

    /**
     * Starting tab for the Flutter page, read from the launching intent and sent to Flutter as
     * "tabBarIndex".
     */
    private int tabBarIndex;

    @Override
    protected void initFlutterActivity() {
        pageName = "/LikeCollectListPage";
        channelName = "likeCollectList";
        initMethodName = "initPageParams";

        // A missing extra yields 0, so the page opens on the first tab by default.
        tabBarIndex = getIntent().getIntExtra("tabBarIndex", 0);
    }

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        // The base implementation runs first, so a same-named key it puts would be overwritten by
        // the put below.
        super.addInitFlutterParams(params);
        params.put("tabBarIndex", tabBarIndex);
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToAssociationEntMainPage".equals(call.method)) {// 前往协会主页
            String entId = getStringParamsFromFlutterMethod(call, "serviceId");
            // Here the id goes in the second argument with null third, while MyFollowListActivity
            // passes its id in the third position.
            AppRouterTool.goToAssociationEntMainActivity(activity, entId, null);
        } else if ("goToFindTrendsDetailsPage".equals(call.method)) {// 前往微交友动态详情页
            String dynamicId = getStringParamsFromFlutterMethod(call, "dynamicId");
            AppRouterTool.goToFindTrendsDetailsActivity(activity, dynamicId);
        } else if ("goToVideoDynamicDetailsPage".equals(call.method)) {// 前往视频动态详情页
            String dynamicId = getStringParamsFromFlutterMethod(call, "dynamicId");
            String serviceId = getStringParamsFromFlutterMethod(call, "serviceId");
            AppRouterTool.goToVideoDynamicDetailsActivity(activity, dynamicId, serviceId, null, null);
        } else if ("followOrCancelSuccessful".equals(call.method)) {// 关注/停止关注成功
            String serviceId = getStringParamsFromFlutterMethod(call, "serviceId");
            // The int is copied into the value object unchanged, so its meaning is whatever
            // Flutter sends.
            int isFollow = getIntParamsFromFlutterMethod(call, "isFollow");
            DynamicFollowVO dynamicFollowVO = new DynamicFollowVO();
            dynamicFollowVO.setServiceId(serviceId);
            dynamicFollowVO.setIsfollow(isFollow);
            // Posted on the default bus so any registered DynamicFollowRefreshEvent subscriber can
            // update its own follow state.
            EventBus.getDefault().post(new DynamicFollowRefreshEvent(dynamicFollowVO));
        } else if ("dynamicOperateSuccessful".equals(call.method)) {// 点赞/取消点赞/收藏/取消收藏成功
            String id = getStringParamsFromFlutterMethod(call, "dynamicId");
            String serviceId = getStringParamsFromFlutterMethod(call, "serviceId");
            int operateType = getIntParamsFromFlutterMethod(call, "operateType");
            DynamicOperateVO dynamicOperateVO = new DynamicOperateVO();
            dynamicOperateVO.setDynamicId(id);
            dynamicOperateVO.setOperateType(operateType);
            dynamicOperateVO.setServiceId(serviceId);
            // Every like, unlike, collect or uncollect result shares this one event, and
            // operateType tells the kinds apart.
            EventBus.getDefault().post(new DynamicOperateRefreshEvent(dynamicOperateVO));
        }
    }

    /**
     * 微交友动态关注列表关注状态变化事件接收
     * @param event 关注状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowRefreshEvent(DynamicFollowRefreshEvent event) {
        // Both the event and its payload are checked, so an event without a value object is
        // ignored rather than sent to Flutter.
        if (event != null && event.getDynamicFollowVO() != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("serviceId", event.getDynamicFollowVO().getServiceId());
            params.put("isFollow", event.getDynamicFollowVO().getIsfollow());
            channel.invokeMethod("refreshLikeCollectFollow", params);
        }
    }

    /**
     * 微交友动态页面点赞或者取消点赞/收藏或者取消收藏事件了同步处理
     * @param event 动态操作数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicOperateRefreshEvent(DynamicOperateRefreshEvent event) {
        if (event != null && event.getDynamicOperateVO() != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("dynamicId", event.getDynamicOperateVO().getDynamicId());
            params.put("operateType", event.getDynamicOperateVO().getOperateType());
            // Only dynamicId and operateType are forwarded, even though the value object also
            // carries a serviceId.
            channel.invokeMethod("refreshLikeCollectOperate", params);
        }
    }
}
