/*
 * Hosts the Flutter search page for filed practising personnel: it sets the inherited route and
 * channel names, sends the single goToPersonDetailsPage call to the native details screen with
 * detailsType and relationId, and reloads the results through refreshData when an
 * UpdateAssociationPersonEvent arrives.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 备案执业人员搜索页
 */
public class PersonFilingSearchActivity extends CommonFlutterActivity{
    @Override
    protected void initFlutterActivity() {
        pageName = "/PersonFilingSearchPage";
        channelName = "personFilingSearch";
        initMethodName = "initPageParams";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("goToPersonDetailsPage".equals(call.method)){
            //跳转至备案执业人员详情页
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");
            String relationId = getStringParamsFromFlutterMethod(call,"relationId");
            AppRouterTool.goToPersonDetailsActivity(activity,detailsType,relationId,null,null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event){
        // ThreadMode.MAIN delivers the event on the main thread, so this channel call is made from
        // the UI thread.
        channel.invokeMethod("refreshData",null);
    }
}
