/*
 * Hosts the Flutter page "/OrderManagePage" on the "orderManage" channel and hands it the
 * authority map that arrived in the launching intent. Calls coming back from Flutter either open
 * order selection or start a background lookup of two button authorities for an order's detail
 * page. That lookup turns the granted codes into a map of code to "1", then opens the detail
 * screen with it. A received OrderManageListRefreshEvent is passed on to Flutter as
 * "orderManageListRefresh".
 */
package com.tormevik.android.megatron.app.flutter;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.bean.flutter.OrderManageListRefreshEvent;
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

public class OrderManageListActivity extends CommonFlutterActivity {

    /**
     * Filled from the intent in initFlutterActivity and sent to Flutter unchanged; stays null if
     * the extra is absent, and null is then what Flutter receives.
     */
    private HashMap<String, String> authorityMap3;

    @Override
    protected void initFlutterActivity() {
        pageName = "/OrderManagePage";
        channelName = "orderManage";
        initMethodName = "initPageParams";
        // Unchecked cast: a different Serializable under this key throws ClassCastException here.
        authorityMap3 = (HashMap<String, String>) getIntent().getSerializableExtra("authorityMap");
    }

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        params.put("authorityMap", authorityMap3);
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("goToOrderSelect".equals(call.method)) {
            AppRouterTool.goToOrderSelectListActivity(this);
        } else if ("goToOrderDetails".equals(call.method)) {
            Object params = call.arguments;
            // Arguments must be a HashMap holding a String "orderId"; any other shape is ignored
            // and nothing opens.
            if (params instanceof HashMap) {
                Object orderId = ((HashMap) params).get("orderId");

                if (orderId instanceof String) {
                    // The thread pool executor keeps the authority query off the main thread and
                    // lets it run alongside other AsyncTasks rather than queued serially.
                    new LoadAuthorityAndOpenDetailTask(this, (String) orderId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderManageListRefreshEvent(OrderManageListRefreshEvent event) {
        this.channel.invokeMethod("orderManageListRefresh", null);
    }

    private static class LoadAuthorityAndOpenDetailTask extends WeakAsyncTask<Void, Void, List<EntMenuButtonAuthority>, OrderManageListActivity> {
        private String orderId;

        public LoadAuthorityAndOpenDetailTask(OrderManageListActivity activity, String orderId) {
            super(activity);
            this.orderId = orderId;
        }

        @Override
        protected List<EntMenuButtonAuthority> doInBackground(OrderManageListActivity activity, Void... voids) {
            // Skips the query when the activity is already closing; onPostExecute checks again
            // because the activity can start finishing during the query.
            if (activity.isFinishing()) {
                return null;
            }

            return AuthorityUtil.queryButtonsAuthorityListByCodeArray(activity, new String[]{"y6a1", "y6a2"});
        }

        @Override
        protected void onPostExecute(OrderManageListActivity activity, List<EntMenuButtonAuthority> entMenuButtonAuthorities) {
            if (activity.isFinishing()) {
                return;
            }

            // Built per request rather than reusing the field, so the detail page only sees the
            // two codes queried here.
            HashMap<String, String> authorityMap3 = new HashMap<>();
            // A null or empty result still opens the detail page, just with an empty map; if only
            // the first code comes back, the map holds that single code mapped to "1".
            if (ListUtil.isNotNullList(entMenuButtonAuthorities)) {
                for (EntMenuButtonAuthority authority : entMenuButtonAuthorities) {
                    authorityMap3.put(authority.getCode(), "1");
                }
            }
            AppRouterTool.goToOrderManageDetailActivity(activity, orderId, authorityMap3);
        }
    }

}
