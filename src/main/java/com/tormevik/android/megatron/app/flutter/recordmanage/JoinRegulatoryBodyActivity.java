/*
 * Hosts the Flutter page for joining a regulatory body. A searchRegulatory call opens the filing
 * search screen. A supplementaryInformation call packs the join ids and apply type from Flutter
 * into an ApplyAssociationIDVO and opens the supplement screen with it. The activity closes when
 * an UpdateAssociationEntApplyEvent arrives.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入监管组织(备案管理机构)
 */
public class JoinRegulatoryBodyActivity extends CommonFlutterActivity {
    @Override
    protected void initFlutterActivity() {
        pageName = "/JoinRegulatoryBodyPage";
        channelName = "joinRegulatoryBody";
        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("searchRegulatory".equals(call.method)) {
            String searchType = getStringParamsFromFlutterMethod(call, "searchType");
            // This overload gets only the context and search type, with no ids and no result
            // callback, unlike the call in EntManagerActivity.
            AppRouterTool.goToEntFilingSearchActivity(getContext(), searchType);
        } else if ("supplementaryInformation".equals(call.method)) {
            String joinAssociationId = getStringParamsFromFlutterMethod(call, "joinAssociationId");
            String joinEntId = getStringParamsFromFlutterMethod(call, "joinEntId");
            String joinId = getStringParamsFromFlutterMethod(call, "joinId");
            int type = getIntParamsFromFlutterMethod(call, "type");
            // Each Flutter argument fills one field: joinAssociationId becomes associationId,
            // joinEntId becomes entId, joinId becomes id, and type becomes applyType.
            ApplyAssociationIDVO applyAssociationIDVO = new ApplyAssociationIDVO();
            applyAssociationIDVO.setAssociationId(joinAssociationId);
            applyAssociationIDVO.setEntId(joinEntId);
            applyAssociationIDVO.setId(joinId);
            applyAssociationIDVO.setApplyType(type);
            AppRouterTool.goToFilingSupplementExtraInfoActivity(this, applyAssociationIDVO);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event) {
        // Closes on any posted UpdateAssociationEntApplyEvent, whichever screen posted it.
        finish();
    }
}
