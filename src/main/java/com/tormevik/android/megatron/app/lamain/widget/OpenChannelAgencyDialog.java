/*
 * Bottom dialog that lists the channel agent types an enterprise can apply for, lets the user
 * toggle the selectable ones, and submits the choice. The constructor inflates the layout, styles
 * the dialog and builds one button per list item, then attaches listeners. A set of chosen agent
 * ids is shared by the item click handlers, the styling routine and the submit call. A successful
 * submit shows a toast, dismisses the dialog and calls the optional callback. Every click first
 * passes through a ClickMethodProxy that may swallow repeated clicks.
 */
package com.tormevik.android.megatron.app.lamain.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntApplyChannelAgentDTO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntCanApplyListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OpenChannelAgencyDialog extends CommonResourceDialog {

    /**
     * Used for inflation, colors and the loading dialog; toasts need it to be an Activity.
     */
    private Context context;
    private ImageView imvClose;
    private Button btnCancel;
    private Button btnOk;
    private QMUIFloatLayout qflChannelAgency;

    /**
     * Read by index when styling, so each button's position must match the order in which the
     * buttons were built.
     */
    private List<EntCanApplyListVO> entCanApplyList;    // 可以申请的渠道代理商列表
    /**
     * Starts empty, so pressing OK before any selection shows a toast instead of sending a
     * request.
     */
    private Set<String> checkedAgentIdSet = new HashSet<>();   // 选择的代理商id
    /**
     * Optional; when it is null, success only shows a toast and dismisses the dialog.
     */
    private OnEntApplyChannelAgentCallback callback;

    public interface OnEntApplyChannelAgentCallback{
        /**
         * 申请成功回调
         */
        void onApplySuccess();
    }

    public OpenChannelAgencyDialog(Context context, List<EntCanApplyListVO> entCanApplyList) {
        super(context);
        this.context = context;
        this.entCanApplyList = entCanApplyList;

        // findViews must run first, since initViews and bindListener use the views it assigns.
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click, one per listener, so each button is debounced on
            // its own.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // A true result marks the click as a repeat, and it is ignored.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/widget/OpenChannelAgencyDialog$1", "onClick", new Object[]{v}))) {
                    return;
                }
                OpenChannelAgencyDialog.this.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/widget/OpenChannelAgencyDialog$2", "onClick", new Object[]{v}))) {
                    return;
                }
                OpenChannelAgencyDialog.this.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/widget/OpenChannelAgencyDialog$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // With nothing selected, no request is made and the dialog stays open.
                if(checkedAgentIdSet.isEmpty()){
                    showToast("请选择需要开通的渠道代理商");
                } else {
                    entApplyChannelAgent();
                }
            }
        });
    }

    // 绘制渠道代理商
    private void drawQflChannelAgency(){
        // A null or empty list hides the float layout with INVISIBLE, which still keeps its space.
        if(ListUtil.isNotNullList(entCanApplyList)){
            qflChannelAgency.setVisibility(View.VISIBLE);

            for (int i = 0; i < entCanApplyList.size(); i++) {
                final EntCanApplyListVO listVO = entCanApplyList.get(i);

                // Each item inflates its own item layout, and only the view with id btn is added
                // to the float layout.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_apply_channel_agency_item, null);
                final QMUIRoundButton round = (QMUIRoundButton) view.findViewById(R.id.btn);
                round.setText(listVO.getName());
                qflChannelAgency.addView(round);
                // Applies the initial style before any click; at that point no id has been
                // selected.
                drawTvChannelAgency(round, i);

                // Final copy so the click handler can pass this button's index when restyling it.
                final int position = i;
                round.setOnClickListener(new View.OnClickListener() {
                    private ClickMethodProxy clickProxy;

                    @Override
                    public void onClick(View v) {
                        if (clickProxy == null) {
                            clickProxy = new ClickMethodProxy();
                        }
                        if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/widget/OpenChannelAgencyDialog$4", "onClick", new Object[]{v}))) {
                            return;
                        }
                        // Items in state 1 or 2 can never be selected: the handler shows a toast
                        // and returns before the set changes.
                        if(listVO.getState() == 1){
                            showToast("该类型代理商正在审核中");
                            return;
                        }

                        if(listVO.getState() == 2){
                            showToast("该类型代理商已开通");
                            return;
                        }

                        String agentId = listVO.getAgentId();

                        // Toggles the id: a second click on the same item removes it again.
                        if(checkedAgentIdSet.contains(agentId)){
                            checkedAgentIdSet.remove(agentId);
                        } else {
                            checkedAgentIdSet.add(agentId);
                        }

                        // Restyles only the clicked button, using the set as just updated.
                        drawTvChannelAgency(round, position);
                    }
                });
            }
        } else {
            qflChannelAgency.setVisibility(View.INVISIBLE);
        }
    }

    // 绘制文本内容
    private void drawTvChannelAgency(QMUIRoundButton round, int position) {
        EntCanApplyListVO listVO = entCanApplyList.get(position);
        // These states are greyed out whether or not their id is in the set.
        if(listVO.getState() == 1 || listVO.getState() == 2) { // 审核中 或 已开通
            round.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            round.getPaint().setFakeBoldText(false);
            round.setBackgroundColor(context.getResources().getColor(R.color.color_F0F0F0));
        } else { // 其他
            // The selected style uses primary-colored bold text on a tinted background; otherwise
            // the item gets black normal text on a light background.
            if(checkedAgentIdSet.contains(listVO.getAgentId())){
                round.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                round.getPaint().setFakeBoldText(true);
                round.setBackgroundColor(Color.parseColor("#14ff6d3b"));
            } else {
                round.setTextColor(context.getResources().getColor(R.color.text_black_color));
                round.getPaint().setFakeBoldText(false);
                round.setBackgroundColor(context.getResources().getColor(R.color.c_f8f8f8));
            }
        }
    }

    // 申请开通渠道代理商
    private void entApplyChannelAgent() {
        StringBuilder agentIdsBuilder = new StringBuilder();

        // Each id is prefixed with a comma; HashSet iteration means the order of ids is not fixed.
        for (String agentId : checkedAgentIdSet) {
            agentIdsBuilder.append(",").append(agentId);
        }

        // Shown before the request and dismissed in onFinish.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        EntApplyChannelAgentDTO applyChannelAgentDTO = new EntApplyChannelAgentDTO();
        applyChannelAgentDTO.setEntId(PreferUtils.getEntId());
        // Drops the leading comma: the ids {"a","b"} build ",a,b", which becomes "a,b", and a
        // single id "a" becomes "a".
        applyChannelAgentDTO.setAgentId(agentIdsBuilder.toString().replaceFirst(",", ""));

        RetrofitManager.createUnicronService().entApplyChannelAgent(applyChannelAgentDTO).enqueue(new MegatronCallback<JsonElement>(context) {
            @Override
            public void onFailure(TormevikBase<JsonElement> responseData) {
                // On failure, the dialog stays open with the selection kept, so the user can press
                // OK again.
                showToast(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> responseData) {
                showToast("申请成功");
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dismiss();
                if(callback != null) {
                    callback.onApplySuccess();
                }
            }
        });
    }

    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_channel_agency, null);

        imvClose = view.findViewById(R.id.imvClose);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnOk = view.findViewById(R.id.btnOk);
        qflChannelAgency = view.findViewById(R.id.qflChannelAgency);

        setDialogCustomView(view, true);
    }

    private void initViews() {
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        setBtnLayoutHide();
        // Positions the dialog at the bottom through DialogUtil.
        DialogUtil.setBottomDialog(this);

        // Runs after findViews, because it fills qflChannelAgency.
        drawQflChannelAgency();
    }

    private void showToast(String text){
        // With a non-Activity context, the message is not shown.
        if (context instanceof Activity){
            ToastUtil.tosatMessage((Activity) context, text);
        }
    }

    public void setOnEntApplyChannelAgentCallback(OnEntApplyChannelAgentCallback callback) {
        this.callback = callback;
    }

}
