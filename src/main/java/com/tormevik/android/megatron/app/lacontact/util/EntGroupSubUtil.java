/*
 * Builds and shows a bottom dialog for choosing a company within a group. generateGroupSubList
 * puts the logged-in company, read from stored user info, first and appends the given
 * subsidiaries. showSelectGroupSubDialog feeds that list to a SelectGroupSubAdapter in a
 * RecyclerView. Tapping a row hands that entry to OnSelectedGroupSubCallback and closes the
 * dialog; the cancel button only closes it.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectGroupSubAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理集团架构企业相关逻辑公共类
 */
public class EntGroupSubUtil {

    /**
     * The first entry is added even when no login company is stored, in which case it is a blank
     * GroupSubVO. If ListUtil.isNotNullList rejects the input, the result holds only that first
     * entry. Example: two subsidiaries give three entries, with the login company at index 0.
     */
    public static List<EntGroupSubListVo.GroupSubVO> generateGroupSubList(List<EntGroupSubListVo.GroupSubVO> groupSubList) {
        List<EntGroupSubListVo.GroupSubVO> subVOList = new ArrayList<>();
        EntGroupSubListVo.GroupSubVO tmpSubVO = new EntGroupSubListVo.GroupSubVO();
        LoginEntVO loginEntVO = PreferUtils.getUserInfoCheckByPfM().getLoginEnt();
        if (loginEntVO != null) {
            tmpSubVO.setEntId(loginEntVO.getEntId());
            tmpSubVO.setEntName(loginEntVO.getEntName());
            tmpSubVO.setLogo(loginEntVO.getEntLogo());
        }
        subVOList.add(tmpSubVO);
        if (ListUtil.isNotNullList(groupSubList)) {
            subVOList.addAll(groupSubList);
        }
        return subVOList;
    }

    public static void showSelectGroupSubDialog(Context context, List<EntGroupSubListVo.GroupSubVO> groupSubList,
                                                final OnSelectedGroupSubCallback callback) {
        final CommonDialog dialog = new CommonDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_examine_select_group, null);

        RecyclerView rcyGroup = (RecyclerView) contentView.findViewById(R.id.rcyGroup);
        Button btnCancel = (Button) contentView.findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvTitle.setText("选择公司");

        final SelectGroupSubAdapter companyAdapter = new SelectGroupSubAdapter(context);
        List<EntGroupSubListVo.GroupSubVO> groupSubVOList = generateGroupSubList(groupSubList);
        companyAdapter.setDataList(groupSubVOList);
        rcyGroup.setAdapter(companyAdapter);
        rcyGroup.setLayoutManager(new LinearLayoutManager(context));

        companyAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // When no entry is found for the position, the callback is skipped but the dialog
                // still closes.
                EntGroupSubListVo.GroupSubVO groupSubVO = companyAdapter.getDataByPosition(position);
                if (groupSubVO != null && callback != null) {
                    callback.onSelected(groupSubVO);
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // Created once per listener and reused, so the proxy keeps its state between
                // clicks on this button.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true the click is swallowed and the dialog stays open.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/util/EntGroupSubUtil$2", "onClick", new Object[]{v}))) {
                    return;
                }
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(contentView);
        // Hides CommonDialog's own button row, since the inflated layout supplies its own cancel
        // button.
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(dialog);

        // Multiplying before dividing keeps integer precision. Example: a 1920 px screen gives
        // 3840 / 3 = 1280 px.
        int dialogMaxHeight = DensityUtils.getScreenH(context) * 2 / 3;
        DialogUtil.setDialogMaxHeight(contentView, dialog, dialogMaxHeight);
        dialog.show();
    }

    public interface OnSelectedGroupSubCallback {

        void onSelected(EntGroupSubListVo.GroupSubVO groupSubVO);

    }

}
