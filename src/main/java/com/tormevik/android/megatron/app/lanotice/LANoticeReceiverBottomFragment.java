/*
 * Bottom bar of the receiver picker that shows the summary text of the current selection, with a
 * confirm button and a clear link. The selection object comes from setParams before the view is
 * built and is replaced by each NoticeReceiverUpdateEvent. Every display pass sets the text and
 * restyles the buttons through checkReceiverSelected. Confirm posts NoticeReceiverConfirmBtnEvent,
 * which closes the picker, but only when a selection exists. Clear asks in a dialog and posts
 * NoticeReceiverClearEvent only after the user agrees.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverClearEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverConfirmBtnEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverUpdateEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSelectedReceiver;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LANoticeReceiverBottomFragment extends CommonFragment {

    private TextView selectedManView;
    private Button selectedButton;
    private TextView clearView;

    private NoticeSelectedReceiver selectedReceiver;

    private void bindListener() {
        // “确定”按钮点击监听
        selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays clickable while it is styled as disabled, so this check blocks
                // the confirm event and shows the tip instead.
                if (checkReceiverSelected(true)) {
                    EventBus.getDefault().post(new NoticeReceiverConfirmBtnEvent());
                }
            }
        });

        // “清空”按钮点击监听
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog dialog = new CommonDialog(activity);
                dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        // The clear event is posted only when the dialog's OK button is pressed;
                        // cancelling leaves the selection untouched.
                        EventBus.getDefault().post(new NoticeReceiverClearEvent());
                    }
                });
                dialog.setContentText("确定要清空接收人？");
                dialog.show();
                DialogUtil.setDialogPath(dialog);
            }
        });
    }

    /**
     * 判断是否已选接收人<br/>
     * 在未选择接收人时，是需要提示的，因此提供了该参数
     */
    private boolean checkReceiverSelected(boolean needTip) {
        boolean result;
        String  tipText;
        // A selection counts only if the object exists and its receiver-number text is non-empty.
        // A null object, or an empty text, gives false.
        if (selectedReceiver == null || StringUtils.isEmpty(selectedReceiver.getReceiverNumText())) {
            result = false;
            tipText = "请选择接收人";
        } else {
            result = true;
            tipText = "";
        }

        // A false result shows a tip only when the caller asks for one; refreshButtons passes
        // false so restyling stays silent.
        if (!result && needTip) {
            if (StringUtils.isNotEmpty(tipText)) {
                showMessage(tipText);
            }
        }
        return result;
    }

    private void refreshButtons() {
        // The selected state gives an orange button with white text and shows the clear link; the
        // empty state gives a grey button and hides the link.
        if (checkReceiverSelected(false)) {
            clearView.setVisibility(View.VISIBLE);
            selectedButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
            selectedButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            clearView.setVisibility(View.GONE);
            selectedButton.setBackgroundResource(R.drawable.btn_bg_disable);
            selectedButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void showSelectedReceiver(NoticeSelectedReceiver selectedReceiver) {
        // A null selection returns early, leaving the previous text and button styles in place.
        if (selectedReceiver == null) {
            return;
        }

        String selectedSumText = selectedReceiver.getReceiverNumText();
        selectedManView.setText(selectedSumText);

        refreshButtons();
    }

    private void findViews(View view) {
        selectedManView = view.findViewById(R.id.tvSelectedMan);
        selectedButton = view.findViewById(R.id.btnSelectedMan);
        clearView = view.findViewById(R.id.tvClearReceiver);
    }

    private void initViews() {
        showSelectedReceiver(selectedReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_notice_receiver_bottom, container, false);
        findViews(view);
        // initViews renders whatever setParams stored, so setParams must run before the view is
        // created for the first display to show a selection.
        initViews();
        bindListener();

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReceiverUpdateEvent(NoticeReceiverUpdateEvent eventInfo) {
        // The held selection is replaced so later confirm checks use the updated object.
        selectedReceiver = eventInfo.getNoticeSelectedReceiver();
        showSelectedReceiver(selectedReceiver);
    }

    public void setParams(NoticeSelectedReceiver selectedReceiver) {
        this.selectedReceiver = selectedReceiver;
    }
}
