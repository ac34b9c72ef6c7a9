/*
 * Hosts the Flutter page where persons and cars apply to join an association, and passes
 * joinApplyType from the Intent as an init parameter. Selection lists cross the channel as JSON
 * strings. Gson turns Flutter's list into value objects for the native picker. The picker's
 * returned list is turned back into JSON and sent to Flutter as selectPersonListResult or
 * selectCarListResult. When Flutter reports success, both apply events are posted, and this
 * activity's own handlers for them call finish.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonCarJoinAssociationPageActivity extends CommonFlutterActivity {
    /**
     * Sent to Flutter as an int under joinApplyType.
     */
    private int joinApplyType;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramsMap) {
        super.addInitFlutterParams(paramsMap);
        paramsMap.put("joinApplyType", joinApplyType);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/PersonCarJoinAssociationPage";
        channelName = "personCarJoinAssociation";
        initMethodName = "initPage";

        // Defaults to 1 when the Intent has no joinApplyType extra.
        joinApplyType = getIntent().getIntExtra("joinApplyType", 1);
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // pageEdit just closes the page and posts no event.
        if ("pageEdit".equals(call.method)) {
            finish();
        } else if ("joinRegulatoryBody".equals(call.method)) {
            AppRouterTool.goToJoinRegulatoryBodyActivity(activity);
        } else if ("goToSelectPerson".equals(call.method)) {
            String associationId = getStringParamsFromFlutterMethod(call, "associationId");
            int motorVehicleType = getIntParamsFromFlutterMethod(call, "motorVehicleType");
            String selectPersonList = getStringParamsFromFlutterMethod(call, "selectPersonList");
            // Gson builds an ArrayList for a List type token, so the assignment holds at run time;
            // a null selectPersonList string makes fromJson return null, which is then passed to
            // the picker.
            ArrayList<JoinAssociationSelectPersonVO> personList = new Gson().fromJson(selectPersonList, new TypeToken<List<JoinAssociationSelectPersonVO>>(){}.getType());
            AppRouterTool.goToJoinAssociationSelectPersonActivity(activity, associationId, motorVehicleType, personList, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    // The picker hands back its final selection under the OBJECT extra; the cast
                    // is unchecked.
                    ArrayList<JoinAssociationSelectPersonVO> selectPersonList = (ArrayList<JoinAssociationSelectPersonVO>) data.getSerializableExtra("OBJECT");
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    // Turned back into JSON so Flutter gets the same string format it sent; a
                    // missing extra becomes the JSON text null.
                    paramsMap.put("selectPersonList", new Gson().toJson(selectPersonList));
                    channel.invokeMethod("selectPersonListResult", paramsMap);
                }
            });
        } else if ("goToSelectCar".equals(call.method)) {
            String associationId = getStringParamsFromFlutterMethod(call, "associationId");
            String selectCarList = getStringParamsFromFlutterMethod(call, "selectCarList");
            // Same JSON round trip as the person list, but with no vehicle type argument.
            ArrayList<JoinAssociationSelectCarVO> carList = new Gson().fromJson(selectCarList, new TypeToken<List<JoinAssociationSelectCarVO>>(){}.getType());
            AppRouterTool.goToJoinAssociationSelectCarActivity(activity, associationId, carList, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    ArrayList<JoinAssociationSelectCarVO> selectCarList = (ArrayList<JoinAssociationSelectCarVO>) data.getSerializableExtra("OBJECT");
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("selectCarList", new Gson().toJson(selectCarList));
                    channel.invokeMethod("selectCarListResult", paramsMap);
                }
            });
        } else if ("successfulOperation".equals(call.method)) {
            // Both events are posted whatever the joinApplyType, so person and car listeners can
            // update; each event also reaches a handler below that finishes this activity.
            EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
            EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());
        }
    }

    /**
     * 车辆入盟申请
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        // Closes the page after a car join application is reported.
        finish();
    }

    /**
     * 人员入盟申请
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        // Closes the page after a person join application is reported.
        finish();
    }
}
