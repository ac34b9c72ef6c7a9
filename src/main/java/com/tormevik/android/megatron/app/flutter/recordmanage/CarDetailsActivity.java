/*
 * Hosts the "/CarDetailsPage" Flutter page for one car record, which can be reached by a URI or by
 * intent extras. The ids and detailsType read in initFlutterActivity are passed to the page in
 * addInitFlutterParams. When the page reports a completed action, this class broadcasts car and/or
 * car-apply update events. Because it subscribes to both of those events itself, a delivered
 * broadcast also finishes this page.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.common.resource.util.StringUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarDetailsActivity extends CommonFlutterActivity {

    private int detailsType;

    private String relationId;

    private String applyId;

    private String removeId;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);

        params.put("detailsType", detailsType);
        params.put("relationId", relationId);
        params.put("applyId", applyId);
        params.put("removeId", removeId);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/CarDetailsPage";

        channelName = "carDetails";

        initMethodName = "initPage";

        Uri uri = getIntent().getData();

        // A URI takes precedence over extras. In that case removeId is never set and stays null,
        // and detailsType comes from parsing the query string with StringUtils.toInt.
        if (uri != null) {
            detailsType = StringUtils.toInt(uri.getQueryParameter("detailsType"));
            applyId = uri.getQueryParameter("applyId");
            relationId = uri.getQueryParameter("relationId");
        } else {
            // Without the extra, detailsType defaults to 0.
            detailsType = getIntent().getIntExtra("detailsType", 0);
            relationId = getIntent().getStringExtra("relationId");
            applyId = getIntent().getStringExtra("applyId");
            removeId = getIntent().getStringExtra("removeId");
        }
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("deleteCarSuccessful".equals(call.method)) {
            EventBus.getDefault().post(new UpdateAssociationCarEvent());
        } else if ("exitAssApplySuccessful".equals(call.method)) {
            EventBus.getDefault().post(new UpdateAssociationCarEvent());
        } else if ("agreeRefuseSuccessful".equals(call.method)) {
            // Both events are posted, so screens listening for either one react.
            EventBus.getDefault().post(new UpdateAssociationCarEvent());

            EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());
        } else if ("revokeApplySuccessful".equals(call.method)) {
            EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());
        }
    }

    /**
     * Every CarDetailsActivity instance that receives the event finishes, not only the one whose
     * page triggered it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event) {
        finish();
    }
}
