/*
 * Hosts the Flutter page that shows one platform application's details. initFlutterActivity takes
 * detailsType, applyId and removeId from the launch intent, and addInitFlutterParams hands them to
 * Flutter with the page's init call. After Flutter reports a successful revoke, the page closes
 * and posts UpdateServiceDeviceApplyEvent, to which PlatformServiceSearchActivity responds by
 * refreshing.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateServiceDeviceApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.common.resource.util.StringUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PlatformApplyDetailsActivity extends CommonFlutterActivity{

    private int detailsType;

    private String applyId;
    private String removeId;//人员转移id

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("detailsType",detailsType);
        params.put("applyId",applyId);
        params.put("removeId",removeId);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/PlatformApplyDetailsPage";
        channelName = "platformApplyDetails";
        initMethodName = "initPage";

        Uri uri = getIntent().getData();
        // A Uri supplies only detailsType and applyId, so removeId stays null on this path.
        if(uri != null){//通过Uri打开时从查询参数读取
            detailsType = StringUtils.toInt(uri.getQueryParameter("detailsType"));
            applyId = uri.getQueryParameter("applyId");
        }else {//从Intent附加参数读取
            // The value is 1 when the intent carries no detailsType extra.
            detailsType = getIntent().getIntExtra("detailsType",1);
            applyId = getIntent().getStringExtra("applyId");
            removeId = getIntent().getStringExtra("removeId");
        }
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Any other method name from Flutter is ignored.
        if("revokeApplySuccessful".equals(call.method)){
           finish();
            EventBus.getDefault().post(new UpdateServiceDeviceApplyEvent());

        }
    }
}
