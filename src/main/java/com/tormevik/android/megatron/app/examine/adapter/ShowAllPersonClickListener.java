/*
 * Opens the screen that lists every person of one process node when the show-all button is tapped.
 * It passes the node's live person list and flags derived from the node. The result returns
 * through ShowAllPersonResultCallback, which reads this listener's package-visible fields to
 * update the list and redraw the row.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.view.View;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.examine.ProcessNodeType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

class ShowAllPersonClickListener implements View.OnClickListener{
    private ClickMethodProxy clickProxy;

    final ProcessExaminePersonListAdapter adapter;
    /**
     * The same list object the adapter bound. The callback clears and refills it, and the router
     * call casts it to ArrayList, which throws for any other List type.
     */
    final List personList;
    final OAProcessVO.Process process;
    final ProcessExaminePersonListAdapter.ViewHolder holder;

    ShowAllPersonClickListener(ProcessExaminePersonListAdapter adapter,List personList,OAProcessVO.Process process,ProcessExaminePersonListAdapter.ViewHolder holder){
        this.adapter= adapter;
        this.personList = personList;
        this.process = process;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if(clickProxy == null){
            clickProxy = new ClickMethodProxy();
        }

        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ProcessExaminePersonListAdapter$4",
                "onClick",new Object[]{view});

        // When the debounce proxy reports the call as handled, the click is ignored.
        if(clickProxy.onClickProxy(param)){
            return;
        }

        if(personList == null){
            return;
        }

        boolean isCc = process.getNodeType() == ProcessNodeType.COPY;
        // isOptionalCc is true only for copy nodes with optionalCc equal to 1, so approve and
        // system nodes pass false for both flags.
        boolean isOptionalCc = isCc && process.getOptionalCc() == 1;
        int examineType = process.getExamineType();
        AppRouterTool.goToShowAllPersonListActivity(adapter.ui,new ShowAllPersonResultCallback(this),
                (ArrayList) personList,
                isCc,isOptionalCc,examineType);
    }
}
