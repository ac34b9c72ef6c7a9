/*
 * Handles clicks on the show-all control of a process row by opening the full person-list screen
 * with that node's persons and flags. ShowAllPersonResultCallback later writes the returned list
 * back into the same list and rebinds the row. The fields are package-visible so the callback can
 * reach the shared list, process and holder.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.view.View;

import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.examine.ProcessNodeType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

class ShowAllPersonClickListener implements View.OnClickListener {

    final ProcessExaminePersonListAdapter adapter;
    final List persons;
    final OAProcessVO.Process process;
    final ProcessExaminePersonListAdapter.ViewHolder holder;

    ShowAllPersonClickListener(ProcessExaminePersonListAdapter adapter, List list, OAProcessVO.Process process, ProcessExaminePersonListAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        persons = list;
        this.process = process;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // With no person list, nothing is opened.
        if (persons == null) {
            return;
        }
        // isCc marks cc nodes, and isOptionalCc also requires optional cc to be 1.
        boolean isCc = process.getNodeType() == ProcessNodeType.COPY;
        boolean isOptionalCc = isCc && process.getOptionalCc() == 1;
        int examineType = process.getExamineType();
        // The list is cast to ArrayList for the router, so it must be an ArrayList at runtime.
        // examineType is passed through unchanged.
        AppRouterTool.goToShowAllPersonListActivity(adapter.baseUI, new ShowAllPersonResultCallback(this), (ArrayList) persons, isCc, isOptionalCc, examineType);
    }
}
