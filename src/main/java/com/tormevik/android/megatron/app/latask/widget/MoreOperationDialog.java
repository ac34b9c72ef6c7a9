/*
 * Offers contact actions, such as calling, texting or copying a phone number, as a list in a
 * MiddleListDialog. Each row is an Integer action code: MyAdapter turns the code into a label and
 * icon, and the item click hands the same Integer back to the listener. Constructors either pick
 * the set of codes from isCarrier or take an explicit list. setDefaultListener installs
 * DefaultListener, which carries out the call, text and copy actions for one phone number; the
 * other codes need a listener supplied by the caller.
 */
package com.tormevik.android.megatron.app.latask.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 选择列表的对话框
 */
public class MoreOperationDialog extends MiddleListDialog {

    /**
     * These codes serve both as list items and as switch cases in the adapter and the default
     * listener, so each must stay distinct.
     */
    public static final int CALL_PHONE = 0;//拨打电话
    public static final int SEND_MEESSAGE = 1;//发短信
    public static final int COPY_NUMBER = 2;//复制号码
    public static final int LOOK_DRIVER_INFO = 3;//查看司机详情
    public static final int SEND_IM_MESSAGE = 4;//发IM消息

    public MoreOperationDialog(Context context) {
        // Defaults to the title 请选择 and the carrier set, which includes the driver details row.
        this(context, "请选择", true);
    }

    public MoreOperationDialog(Context context, boolean isCarrier) {
        this(context, "请选择", isCarrier);
    }

    public MoreOperationDialog(Context context, String title) {
        this(context, title, true);
    }

    public MoreOperationDialog(Context context, String title, boolean isCarrier) {
        super(context, title);

        MyAdapter adapter = new MyAdapter(getContext());
        // isCarrier true adds LOOK_DRIVER_INFO after the three phone actions; SEND_IM_MESSAGE can
        // appear only through the list constructor.
        if (isCarrier) {
            adapter.setDataList(Arrays.asList(CALL_PHONE, SEND_MEESSAGE, COPY_NUMBER, LOOK_DRIVER_INFO));
        } else {
            adapter.setDataList(Arrays.asList(CALL_PHONE, SEND_MEESSAGE, COPY_NUMBER));
        }
        this.setAdapter(adapter);
    }

    public MoreOperationDialog(Context context, List<Integer> actions) {
        // This path uses the single-argument parent constructor, so the title is empty.
        super(context);

        MyAdapter adapter = new MyAdapter(getContext());
        adapter.setDataList(actions);
        this.setAdapter(adapter);
    }

    /**
     * Replaces any listener set earlier; context is used for the dial, SMS, clipboard and toast
     * calls.
     */
    public void setDefaultListener(Context context, String phoneNumber) {
        setOnDialogItemClickListener(new DefaultListener(context, phoneNumber));
    }

    private static class MyAdapter extends EasyAdapter<Integer, MyAdapter.ViewHolder> {

        public MyAdapter(Context context) {
            super(context, R.layout.more_operation_dialog_item);
        }

        @Override
        public void fillViewContent(Integer item, ViewHolder holder, int pos) {
            // The switch unboxes item, so a null entry in the data list throws; a code not listed
            // here sets neither text nor icon on the row.
            switch (item) {
                case CALL_PHONE:
                    holder.tevAction.setText("拨打电话");
                    holder.imgPic.setBackgroundResource(R.drawable.more_operation_phone);
                    break;

                case SEND_MEESSAGE:
                    holder.tevAction.setText("发短信");
                    holder.imgPic.setBackgroundResource(R.drawable.more_operation_message);
                    break;

                // Shares the SMS icon but has its own label.
                case SEND_IM_MESSAGE:
                    holder.tevAction.setText("发消息");
                    holder.imgPic.setBackgroundResource(R.drawable.more_operation_message);
                    break;

                case COPY_NUMBER:
                    holder.tevAction.setText("复制号码");
                    holder.imgPic.setBackgroundResource(R.drawable.more_operation_copy);
                    break;

                case LOOK_DRIVER_INFO:
                    holder.tevAction.setText("查看司机详情");
                    holder.imgPic.setBackgroundResource(R.drawable.more_operation_driver_detail);
                    break;
                default:
                    break;
            }
        }

        @Override
        public ViewHolder newViewHolder(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.imgPic = convertView.findViewById(R.id.imgPic);
            holder.tevAction = convertView.findViewById(R.id.tevAction);
            return holder;
        }

        static class ViewHolder {
            private ImageView imgPic;
            private TextView tevAction;
        }
    }

    private class DefaultListener implements MiddleListDialog.OnDialogItemClickListener {

        private Context context;
        private String phoneNumber;

        public DefaultListener(Context context, String phoneNumber) {
            this.context = context;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void OnDialogItemClick(Object tag, int position) {
            // Unboxing requires the tag to be a non-null Integer, which holds for rows that come
            // from MyAdapter.
            int action = (int) tag;
            switch (action) {
                case CALL_PHONE:
                    // Each phone action first checks the number with StringUtils.isEmpty and shows
                    // the no_phone_number_available toast instead of acting.
                    if (!StringUtils.isEmpty(phoneNumber)) {
                        SystemTool.goToDialingInterface(context, phoneNumber);
                    } else {
                        showMessage(R.string.no_phone_number_available);
                    }
                    break;

                case SEND_MEESSAGE:
                    if (!StringUtils.isEmpty(phoneNumber)) {
                        SystemTool.sendSMS(context, phoneNumber, "");
                    } else {
                        showMessage(R.string.no_phone_number_available);
                    }
                    break;

                case COPY_NUMBER:
                    if (!StringUtils.isEmpty(phoneNumber)) {
                        //复制文本内容
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The number goes onto the system clipboard, and a toast then confirms the
                        // copy.
                        cmb.setText(phoneNumber);
                        showMessage("号码已复制");
                    } else {
                        showMessage(R.string.no_phone_number_available);
                    }
                    break;
                // LOOK_DRIVER_INFO and SEND_IM_MESSAGE land here and do nothing; the dialog still
                // dismisses after this method returns.
                default:
                    break;
            }
        }

        public void showMessage(int msgId) {
            Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
        }

        public void showMessage(String msgContent) {
            Toast.makeText(context, msgContent, Toast.LENGTH_SHORT).show();
        }
    }
}
