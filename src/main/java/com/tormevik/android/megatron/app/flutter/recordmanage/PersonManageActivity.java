/*
 * Hosts the Flutter page for managing filed personnel and gives it a native person picker. When
 * Flutter asks to select people, the current selection arrives as a JSON string, is parsed into
 * AssociationFilingPersonVO objects and handed to the picker. The picker's result list is turned
 * back into JSON and pushed to Flutter through selectPersonListResult. When Flutter reports
 * success, an UpdateAssociationPersonEvent is posted so the list and search pages reload, and this
 * page closes.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonManageActivity extends CommonFlutterActivity{
    @Override
    protected void initFlutterActivity() {
        pageName = "/PersonManagePage";
        channelName = "personManage";
        initMethodName = "initPageParams";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("goToSelectAssociationPerson".equals(call.method)){//跳转至选择人员页
            Object object = call.arguments;
            // If the arguments are not a map, or the list value is not a String, no picker opens.
            if(object instanceof HashMap){
                HashMap map = (HashMap)object;
                Object personList = map.get("selectPersonList");
                if(personList instanceof String){//已选择的人员列表
                    Gson gson = new Gson();
                    ArrayList<AssociationFilingPersonVO> selectPersonList = null;//已选择的人员列表
                    try {
                        // The TypeToken fixes the element type, and Gson builds an ArrayList for a
                        // List target, which is what lets the result be assigned to an ArrayList.
                        selectPersonList =  gson.fromJson((String) personList, new TypeToken<List<AssociationFilingPersonVO>>(){}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Malformed JSON is only logged, and a null parse result becomes an empty
                    // list, so the picker always gets a non-null selection.
                    if(selectPersonList == null){
                        selectPersonList = new ArrayList<>();
                    }
                    AppRouterTool.goToAssociationFilterPersonActivity(this,"选择人员",selectPersonList, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                        ArrayList<AssociationFilingPersonVO> selectPersonList = (ArrayList<AssociationFilingPersonVO>)data.getSerializableExtra("OBJECT");

                        HashMap result = new HashMap();
                        result.put("selectPersonList",new Gson().toJson(selectPersonList));
                            channel.invokeMethod("selectPersonListResult",result);
                        }
                    });
                }
            }
        }else if("successfulOperation".equals(call.method)){
            //操作成功
            EventBus.getDefault().post(new UpdateAssociationPersonEvent());
            finish();
        }
    }

}
