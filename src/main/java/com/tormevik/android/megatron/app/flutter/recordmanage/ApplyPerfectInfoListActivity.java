/*
 * Hosts the "/ApplyPerfectInfoListPage" Flutter page, which lists the entries of an association
 * application and lets each entry's extra fields be completed. applyType, read from the intent,
 * drives every branch: it picks which extra holds the list, how that list reaches the page, and
 * which EventBus event is posted on success. Completing one entry opens a native screen with the
 * entry id and its current fields list. The edited fields come back to the page under
 * "perfectResult" with that entry's index.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationDeviceApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApplyPerfectInfoListActivity extends CommonFlutterActivity {

    /**
     * Only one of personList, carList and listJson is filled, chosen by applyType; the other two
     * stay null.
     */
    private ArrayList<JoinAssociationSelectPersonVO> personList;

    private ArrayList<JoinAssociationSelectCarVO> carList;

    private String listJson;

    private String associationId;

    private int applyType;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        params.put("type", applyType);
        params.put("joinAssociationId", associationId);

        // Type 2, for example, sends carList as a JSON array string under "list", and type 5
        // passes the intent's string through unchanged. Any other type, such as 3, adds no "list"
        // key at all.
        if (applyType == 1) {
            params.put("list", new Gson().toJson(personList));
        } else if (applyType == 2) {
            params.put("list", new Gson().toJson(carList));
        } else if (applyType == 5) {
            params.put("list", listJson);
        }
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/ApplyPerfectInfoListPage";

        channelName = "applyPerfectInfoList";

        initMethodName = "initPageParams";

        associationId = getIntent().getStringExtra("associationId");
        // When the extra is absent the type defaults to 1, so the person list is read.
        applyType = getIntent().getIntExtra("type", 1);//1.人员 2.车辆

        // Types 1 and 2 read a Serializable list under "LIST", while type 5 reads a String under
        // the lower-case "list" key.
        if (applyType == 1) {
            personList = (ArrayList<JoinAssociationSelectPersonVO>) getIntent().getSerializableExtra("LIST");
        } else if (applyType == 2) {
            carList = (ArrayList<JoinAssociationSelectCarVO>) getIntent().getSerializableExtra("LIST");
        } else if (applyType == 5) {
            listJson = getIntent().getStringExtra("list");
        }
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pageEdit".equals(call.method)) {
            finish();
        } else if ("goToPerfectFields".equals(call.method)) {
            Object argumentsObject = call.arguments;
            if (argumentsObject instanceof HashMap) {
                //将Flutter中的参数进行转型成Map
                Map<String, Object> paramMap = (Map<String, Object>) argumentsObject;

                Object idObj = paramMap.get("id");
                Object indexObj = paramMap.get("index");
                Object fieldsListObj = paramMap.get("fieldsList");
                // All three values must have the expected types; otherwise the request is dropped.
                if (idObj instanceof String && indexObj instanceof Integer && fieldsListObj instanceof String) {
                    openFilingSupplementExtraInfo((String) idObj, (int) indexObj, (String) fieldsListObj);
                }
            }
        } else if ("applySuccess".equals(call.method)) {
            // Each known type posts its own refresh event and closes. For a type other than 1, 2
            // or 5 the call does nothing and the page stays open.
            if (applyType == 1) {
                EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());

                finish();
            } else if (applyType == 2) {
                EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());

                finish();
            } else if (applyType == 5) {
                EventBus.getDefault().post(new UpdateAssociationDeviceApplyEvent());

                finish();
            }
        }
    }

    /**
     * 补充货运车辆/人员档案 - 补充其他信息
     */
    private void openFilingSupplementExtraInfo(final String id, final int index, String extraInfo) {
        // The request combines this page's association and type, the ent id stored in PreferUtils
        // and the entry id sent by the page.
        ApplyAssociationIDVO object = new ApplyAssociationIDVO();
        object.setAssociationId(associationId);
        object.setApplyType(applyType);
        object.setEntId(PreferUtils.getEntId());
        object.setId(id);

        AppRouterTool.goToFilingSupplementExtraInfoActivity(this, object, extraInfo, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null) {
                    // The reply is read as a map under "OBJECT", and only its "fieldsList" value
                    // is forwarded, paired with the index so the page can update the right row.
                    // Nothing is sent when the intent is null.
                    HashMap<String, Object> dataMap = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("index", index);
                    map.put("fieldsList", dataMap.get("fieldsList"));

                    channel.invokeMethod("perfectResult", map);
                }
            }
        });
    }
}
