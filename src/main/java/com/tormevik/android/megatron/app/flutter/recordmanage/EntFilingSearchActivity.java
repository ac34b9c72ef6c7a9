/*
 * Hosts the Flutter filing search, which works both as a search with navigation and as a picker
 * that returns selected relation ids to its caller. The search type and an ids string come in as
 * Intent extras and go into the initial params. Channel calls open the supplementary-info form or
 * enterprise details, post a join event, or finish with a result. Update events either refresh the
 * results or, for an application update, close the screen.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 备案搜索
 */
public class EntFilingSearchActivity extends CommonFlutterActivity {

    private String searchType;
    private String ids;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("searchType", searchType);
        // ids is passed on as the raw string from the extra and is not split or parsed here.
        params.put("ids", ids);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/EntFilingSearchPage";
        channelName = "entFilingSearch";
        initMethodName = "initPage";

        searchType = getIntent().getStringExtra("searchType");
        ids = getIntent().getStringExtra("ids");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("supplementaryInformation".equals(call.method)) {
            String associationId = getStringParamsFromFlutterMethod(call, "joinAssociationId");
            String entId = getStringParamsFromFlutterMethod(call, "joinEntId");
            String id = getStringParamsFromFlutterMethod(call, "joinId");
            int applyType = getIntParamsFromFlutterMethod(call, "type");
            // The channel keys differ from the value-object fields: joinAssociationId, joinEntId,
            // joinId and type fill associationId, entId, id and applyType.
            ApplyAssociationIDVO vo = new ApplyAssociationIDVO();
            vo.setAssociationId(associationId);
            vo.setEntId(entId);
            vo.setId(id);
            vo.setApplyType(applyType);
            AppRouterTool.goToFilingSupplementExtraInfoActivity(this, vo);
        } else if ("joinSuccess".equals(call.method)) {
            // This screen also subscribes to UpdateAssociationEntApplyEvent and finishes on it. A
            // join success therefore closes the search as well as notifying the application lists.
            EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
        } else if ("toDetails".equals(call.method)) {
            String relationId = getStringParamsFromFlutterMethod(call, "relationId");
            String entId = getStringParamsFromFlutterMethod(call, "entIdSec");
            AppRouterTool.goToEntManagerDetailsActivity(activity, relationId, entId);
        } else if ("selectHandle".equals(call.method)) {
            ArrayList<String> relations = getStringArrayListParamsFromFlutterMethod(call, "relationIds");
            ArrayList<String> cancelRelations = getStringArrayListParamsFromFlutterMethod(call, "cancelSelect");
            Intent oriData = new Intent();
            // The two lists go back under the same keys they were read from.
            oriData.putExtra("relationIds", relations);
            oriData.putExtra("cancelSelect", cancelRelations);
            // setResult must come before finish() for the caller to receive RESULT_OK and these
            // extras.
            setResult(RESULT_OK, oriData);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event) {
        channel.invokeMethod("refreshData", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event) {
        // This also fires for the events EntApplyTransactionDetailsActivity posts, so a cancel or
        // a completed action there closes this search too.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntEvent(UpdateAssociationEntEvent event) {
        channel.invokeMethod("refreshData", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event) {
        channel.invokeMethod("refreshData", null);
    }
}
