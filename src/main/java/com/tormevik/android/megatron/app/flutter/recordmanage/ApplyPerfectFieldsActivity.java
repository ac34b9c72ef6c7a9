/*
 * Hosts the "/ApplyPerfectFieldsPage" Flutter page for filling in application fields, and bridges
 * its channel calls to native screens. The application ids and a fields-list string arrive as
 * intent extras in initFlutterActivity and are handed to the page through addInitFlutterParams.
 * Picture and address selection each open a native screen through AppRouterTool. Each sends its
 * outcome back over channel, tagged with the index the page supplied, so the page can match the
 * answer to its field. The page closes either with the edited fields list as an activity result,
 * or after broadcasting UpdateAssociationEntApplyEvent.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPictureDTO;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApplyPerfectFieldsActivity extends CommonFlutterActivity {

    private ApplyAssociationIDVO applyInfo;

    private String fieldsList;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        // The application keys are added only when an OBJECT extra was supplied. fieldsList is
        // always added, as null when its extra was missing. This override does not call super, so
        // only these entries are added here.
        if (applyInfo != null) {
            params.put("type", applyInfo.getApplyType());
            params.put("joinAssociationId", applyInfo.getAssociationId());
            params.put("joinEntId", applyInfo.getEntId());
            params.put("joinId", applyInfo.getId());
        }

        params.put("fieldsList", fieldsList);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/ApplyPerfectFieldsPage";

        channelName = "applyPerfectFields";

        initMethodName = "initPageParams";

        // A missing extra leaves applyInfo or fieldsList null.
        applyInfo = (ApplyAssociationIDVO) getIntent().getSerializableExtra("OBJECT");
        fieldsList = getIntent().getStringExtra("fieldsList");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pageEdit".equals(call.method)) {
            finish();
        } else if ("returnResult".equals(call.method)) {
            Object argumentsObject = call.arguments;
            // Nothing happens unless the arguments are a HashMap whose "fieldsList" is a String;
            // in any other case no result is set and the page stays open.
            if (argumentsObject instanceof HashMap) {
                //将Flutter中的参数进行转型成Map
                Map<String, Object> paramMap = (Map<String, Object>) argumentsObject;

                Object fieldsListObj = paramMap.get("fieldsList");
                if (fieldsListObj instanceof String) {
                    Intent data = new Intent();
                    data.putExtra("fieldsList", (String) fieldsListObj);
                    // The caller receives RESULT_OK with the string under the same "fieldsList"
                    // key this activity reads from its own intent.
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        } else if ("entApplySuccess".equals(call.method)) {
            EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
            finish();
        } else if ("selectPicture".equals(call.method)) {
            Object argumentsObject = call.arguments;
            if (argumentsObject instanceof HashMap) {
                Object indexObj = ((HashMap) call.arguments).get("index");
                Object maxCumObj = ((HashMap) call.arguments).get("maxCum");
                // Both values must arrive as Integer; otherwise the request is dropped without a
                // reply.
                if (indexObj instanceof Integer && maxCumObj instanceof Integer) {
                    openPictureSelector((int) indexObj, (int) maxCumObj);
                }
            }
        } else if ("selectAddress".equals(call.method)) {
            int index = getIntParamsFromFlutterMethod(call, "index");

            String position = getStringParamsFromFlutterMethod(call, "position");

            Gson gson = new Gson();

            // position is a JSON string that Gson turns into the address object handed to the
            // address screen.
            ApplyPerfectSelectAddressInfo addressInfo = gson.fromJson(position, ApplyPerfectSelectAddressInfo.class);

            AppRouterTool.goToApplyPerfectSelectAddressActivity(activity, addressInfo, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    // The reply carries the address chosen on the native screen, not the one sent.
                    // It is serialized back to JSON so the page gets the same string format it
                    // sent, paired with the original index.
                    ApplyPerfectSelectAddressInfo addressInfo = (ApplyPerfectSelectAddressInfo) data.getSerializableExtra("addressInfo");

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("index", index);
                    map.put("position", new Gson().toJson(addressInfo));

                    channel.invokeMethod("selectAddressResult", map);
                }
            });
        }
    }

    /**
     * 打开图片选择器
     */
    private void openPictureSelector(final int index, int maxCount) {
        // Opens the picker limited to maxCount images. Whatever paths come back go straight to
        // uploadPictures with the same index, and a null intent gives a null path list.
        OnSelectPictureDTO selectPictureDTO = new OnSelectPictureDTO();
        selectPictureDTO.setType(1);
        selectPictureDTO.setMaxCount(maxCount);
        AppRouterTool.goToSelectPicturePlugActivity(this, selectPictureDTO, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList<String> imagePathList = null;
                if (data != null) {
                    imagePathList = (ArrayList<String>) data.getSerializableExtra("imagePathList");
                }

                uploadPictures(imagePathList, index);
            }
        });
    }

    /**
     * 上传所选的图片
     *
     * @param imagePathList 所选图片的文件路径
     */
    private void uploadPictures(ArrayList<String> imagePathList, final int index) {
        AppRouterTool.goToUploadOSSPicturePlugActivity(this, imagePathList, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList<String> imageUrlList = null;
                if (data != null) {
                    imageUrlList = (ArrayList<String>) data.getSerializableExtra("imageUrlList");
                }

                // The uploaded URLs reach the page as a JSON string, e.g. index 2 with URLs a and
                // b gives {"index": 2, "pathList": "[\"a\",\"b\"]"}. When no intent comes back,
                // Gson writes the string "null".
                HashMap<String, Object> map = new HashMap<>();
                map.put("index", index);
                map.put("pathList", new Gson().toJson(imageUrlList));

                channel.invokeMethod("selectPictureResult", map);
            }
        });
    }
}
