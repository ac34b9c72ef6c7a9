/*
 * Hosts the Flutter page that lists filed practising personnel and connects it to native screens.
 * initFlutterActivity sets the inherited route, channel and init-method names. onAndroidMethodCall
 * maps each method name sent by Flutter to an AppRouterTool navigation, reading that call's
 * arguments. The channel also carries calls the other way: every resume asks Flutter to refresh
 * its application count, and an UpdateAssociationPersonEvent, such as the one PersonManageActivity
 * posts after a successful operation, asks Flutter to reload the list.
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
 * 备案执业人员清单列表页
 */
public class PersonFilingListPageActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/PersonFilingListPage";
        channelName = "personFilingList";
        initMethodName = "initPageParams";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("goToPersonFilingSearchPage".equals(call.method)){//跳转至备案执业人员搜索页
            AppRouterTool.goToPersonFilingSearchActivity(activity);
        }else if("goToPersonApplyListPage".equals(call.method)){//跳转至人员调配申请列表页
            String tabBarIndex = getStringParamsFromFlutterMethod(call,"tabBarIndex");
            AppRouterTool.goToPersonApplyListActivity(activity,tabBarIndex);
        }else if("goToPersonManagePage".equals(call.method)){//跳转至选择备案执业人员页
            AppRouterTool.goToPersonManageActivity(activity);
        }else if("goToPersonCarJoinAssociationPage".equals(call.method)){//跳转至人员申请加入备案申请提交页
            int joinApplyType = getIntParamsFromFlutterMethod(call,"joinApplyType");
            AppRouterTool.goToPersonCarJoinAssociationPageActivity(activity,joinApplyType);
        }else if("goToPersonMoveListPage".equals(call.method)){//跳转至人员申请记录页
            AppRouterTool.goToPersonMoveListActivity(activity);
        }else if("goToPersonDetailsPage".equals(call.method)){//跳转至人员详情页
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");
            String relationId = getStringParamsFromFlutterMethod(call,"relationId");
            // Only relationId identifies the person here and the last two ids stay null, unlike
            // the move-record pages, which pass removeId in the last slot.
            AppRouterTool.goToPersonDetailsActivity(activity,detailsType,relationId,null,null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, the first included, so the count is current after returning
        // from any page opened above.
        channel.invokeMethod("refreshApplyCount",null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event){
        channel.invokeMethod("refreshData",null);
    }
}
