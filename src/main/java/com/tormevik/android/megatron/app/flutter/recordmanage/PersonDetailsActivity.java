/*
 * Hosts the Flutter person details page. It can be opened from a URI whose query carries
 * detailsType, applyId and relationId, or from Intent extras that may also carry removeId. All
 * four values go to Flutter as init parameters. Channel calls dial a number, open the
 * delete-filing screen, or report a revoke, an exit application or an approve/refuse result. Each
 * report posts person events, and this activity subscribes to the same events and finishes on
 * them, so one post can both refresh listening pages such as the application list and close this
 * page.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人员详情页
 */
public class PersonDetailsActivity extends CommonFlutterActivity {
    private int detailsType;    // 详情类型
    private String relationId;
    private String applyId;
    /**
     * Set only on the Intent path; a URI launch leaves it null.
     */
    private String removeId;
    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramsMap) {
        super.addInitFlutterParams(paramsMap);
        paramsMap.put("detailsType", detailsType);
        paramsMap.put("relationId", relationId);
        paramsMap.put("applyId", applyId);
        paramsMap.put("removeId", removeId);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/PersonDetailsPage";
        channelName = "personDetails";
        initMethodName = "initPage";

        Uri uri = getIntent().getData();
        if (uri != null) { // 协议类型
            String detailsTypeStr = uri.getQueryParameter("detailsType");
            // The query value is text, so it is converted with StringUtils.toInt, while the Intent
            // path reads an int directly.
            detailsType = StringUtils.toInt(detailsTypeStr);
            applyId = uri.getQueryParameter("applyId");
            relationId = uri.getQueryParameter("relationId");
        } else { // 其他
            // Defaults to 0 when the extra is missing.
            detailsType = getIntent().getIntExtra("detailsType", 0);
            relationId = getIntent().getStringExtra("relationId");
            applyId = getIntent().getStringExtra("applyId");
            // 解除备案传递参数
            removeId = getIntent().getStringExtra("removeId");
        }
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("callPhone".equals(call.method)) {
            String phone = getStringParamsFromFlutterMethod(call, "phone");
            SystemTool.goToDialingInterface(activity, phone);
        } else if ("revokeApplySuccessful".equals(call.method)) {
            // Besides notifying the application pages, this reaches
            // onUpdateAssociationPersonApplyEvent below, which finishes this page.
            EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
        } else if ("exitAssApplySuccessful".equals(call.method)) {
            // Reaches onUpdateAssociationPersonEvent below, which finishes this page, as well as
            // pages such as EntManagerDetailsActivity that reload their person list.
            EventBus.getDefault().post(new UpdateAssociationPersonEvent());
        } else if ("goToDeleteFilingPersonPage".equals(call.method)) {
            String personId = getStringParamsFromFlutterMethod(call, "personId");
            String relationId = getStringParamsFromFlutterMethod(call, "relationId");
            // personId and relationId come from the Flutter call; the local relationId shadows the
            // field.
            AppRouterTool.goToDeleteFilingPersonActivity(activity, personId, relationId);
        } else if ("agreeRefuseSuccessful".equals(call.method)) {
            // After an approve or refuse decision, both the filing and the application listeners
            // are notified; either handler below finishes this page.
            EventBus.getDefault().post(new UpdateAssociationPersonEvent());
            EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
        }
    }

    /**
     * 人员备案申请
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        // Finishes on any person application change, including ones this page posted.
        finish();
    }

    /**
     * 人员备案
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event) {
        // Finishes on any person filing change, including ones this page posted.
        finish();
    }

}
