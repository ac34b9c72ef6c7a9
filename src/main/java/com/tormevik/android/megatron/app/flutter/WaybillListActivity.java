/*
 * Hosts the Flutter waybill list page and opens a waybill's native details screen when Flutter
 * asks for it. A goToWaybillDetails call starts a background task that queries seven button
 * authorities, turns the granted ones into a code-to-"1" map and navigates with the consignment
 * id. A WaybillListRefreshEvent from the EventBus makes the page reload through the channel.
 */
package com.tormevik.android.megatron.app.flutter;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.bean.flutter.WaybillListRefreshEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillListActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/WaybillPage";
        channelName = "wayBill";
        initMethodName = "initPageParams";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToWaybillDetails".equals(call.method)) {
            Object arguments = call.arguments;
            // Only a map payload with a String consignId starts the task; anything else is dropped
            // silently, and result is never answered.
            if (arguments instanceof HashMap) {
                Object consignIdObject = ((HashMap) arguments).get("consignId");
                if (consignIdObject instanceof String) {
                    new WaybillDetailOpenTask(this, (String) consignIdObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * Runs on the main thread because Flutter channel calls must happen there; the details page
     * posts this event after a waybill operation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaybillListRefreshEvent(WaybillListRefreshEvent event) {
        channel.invokeMethod("waybillListRefresh", null);
    }

    private static class WaybillDetailOpenTask extends WeakAsyncTask<Void, Void, List<EntMenuButtonAuthority>, WaybillListActivity> {

        private String consignId;

        public WaybillDetailOpenTask(WaybillListActivity waybillListActivity, String consignId) {
            super(waybillListActivity);
            this.consignId = consignId;
        }

        @Override
        protected List<EntMenuButtonAuthority> doInBackground(WaybillListActivity activity, Void... params) {
            // When the activity is closing, the query is skipped and null is returned.
            if (activity.isFinishing()) {
                return null;
            }
            // Covers y6a1 and y6a2, which the order detail lookup also uses, plus the five y12
            // codes; the resulting map is passed on to goToWaybillDetailActivity.
            String[] buttonCodeArray = {"y6a1", "y6a2", "y12a1", "y12a2", "y12a3", "y12a4", "y12a5"};
            return AuthorityUtil.queryButtonsAuthorityListByCodeArray(
                    activity, buttonCodeArray);
        }

        @Override
        protected void onPostExecute(WaybillListActivity activity, List<EntMenuButtonAuthority> authorityList) {
            if (activity.isFinishing()) {
                return;
            }
            HashMap<String, String> authorityMap = new HashMap<>();
            // A null or empty result gives an empty map but still opens the details. For example,
            // if y6a1 and y12a3 are granted, the map is {y6a1="1", y12a3="1"}.
            if (ListUtil.isNotNullList(authorityList)) {
                for (EntMenuButtonAuthority authority : authorityList) {
                    authorityMap.put(authority.getCode(), "1");
                }
            }
            AppRouterTool.goToWaybillDetailActivity(activity, consignId, authorityMap);
        }
    }
}
