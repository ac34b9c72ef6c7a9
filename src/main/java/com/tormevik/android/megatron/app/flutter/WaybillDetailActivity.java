/*
 * Hosts the Flutter waybill details page for one consignment and bridges its channel calls to
 * native code. initFlutterActivity reads consignId and an authority map from the launching Intent,
 * and addInitFlutterParams passes both to Flutter. A waybillOperate call posts refresh events for
 * the waybill list, the waybill details, the order list and the order details; this activity
 * handles the details event by asking Flutter to reload. Opening an order's details first queries
 * two button authorities on a background task and then navigates with the codes that were granted.
 */
package com.tormevik.android.megatron.app.flutter;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.bean.flutter.OrderManageDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.flutter.OrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.flutter.WaybillDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.flutter.WaybillListRefreshEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillDetailActivity extends CommonFlutterActivity {

    private String consignId;
    private HashMap<String, String> authorityMap;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        params.put("consignId", consignId);
        params.put("authorityMap", authorityMap);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/WaybillDetails";
        channelName = "wayBillDetails";
        initMethodName = "initPageParams";
        consignId = getIntent().getStringExtra("consignId");
        // Both values are null when the Intent lacks the extras, and they are then sent to Flutter
        // as null.
        authorityMap = (HashMap<String, String>) getIntent().getSerializableExtra("authorityMap");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("waybillOperate".equals(call.method)) {
            // The four events go out in sequence so that every subscribed waybill or order screen
            // can refresh after an operation, including this page through
            // onWaybillDetailsRefreshEvent.
            EventBus.getDefault().post(new WaybillListRefreshEvent());
            EventBus.getDefault().post(new WaybillDetailsRefreshEvent());
            EventBus.getDefault().post(new OrderManageListRefreshEvent());
            EventBus.getDefault().post(new OrderManageDetailsRefreshEvent());
        } else if ("goToEditBillDispatch".equals(call.method)) {
            Object arguments = call.arguments;
            // Flutter sends the arguments as a map; a payload that is not a map, or a consignId
            // that is not a String, is ignored without navigating or replying.
            if (arguments instanceof HashMap) {
                Object consignIdObject = ((HashMap) arguments).get("consignId");
                if (consignIdObject instanceof String) {
                    AppRouterTool.goToEditBillDispatchActivity(this, (String) consignIdObject);
                }
            }
        } else if ("goToOrderDetails".equals(call.method)) {
            Object arguments = call.arguments;
            if (arguments instanceof HashMap) {
                Object orderIdObject = ((HashMap) arguments).get("orderId");
                if (orderIdObject instanceof String) {
                    // The authority query runs on the shared thread-pool executor so it does not
                    // block the UI thread, and navigation waits for its result.
                    new OrderDetailLoadTask(this, (String) orderIdObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * MAIN thread mode is needed because Flutter method channels must be invoked on the platform
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaybillDetailsRefreshEvent(WaybillDetailsRefreshEvent event) {
        channel.invokeMethod("waybillDetailsRefresh", null);
    }

    private static class OrderDetailLoadTask extends WeakAsyncTask<Void, Void, List<EntMenuButtonAuthority>, WaybillDetailActivity> {

        private String orderId;

        public OrderDetailLoadTask(WaybillDetailActivity waybillDetailActivity, String orderId) {
            super(waybillDetailActivity);
            this.orderId = orderId;
        }

        @Override
        protected List<EntMenuButtonAuthority> doInBackground(WaybillDetailActivity activity, Void... params) {
            // When the activity is already closing, the query is skipped and null is returned
            // instead.
            if (activity.isFinishing()) {
                return null;
            }
            // Only these two button codes are checked for the order detail page.
            String[] buttonCodeArray = {"y6a1", "y6a2"};
            return AuthorityUtil.queryButtonsAuthorityListByCodeArray(
                    activity, buttonCodeArray);
        }

        @Override
        protected void onPostExecute(WaybillDetailActivity activity, List<EntMenuButtonAuthority> authorityList) {
            if (activity.isFinishing()) {
                return;
            }
            HashMap<String, String> authorityMap = new HashMap<>();
            // A null or empty list gives an empty map, and navigation still goes ahead. For
            // example, a result holding only y6a2 yields {y6a2="1"}; codes that were not granted
            // are absent from the map.
            if (ListUtil.isNotNullList(authorityList)) {
                for (EntMenuButtonAuthority authority : authorityList) {
                    authorityMap.put(authority.getCode(), "1");
                }
            }
            AppRouterTool.goToOrderManageDetailActivity(activity, orderId, authorityMap);
        }
    }
}
