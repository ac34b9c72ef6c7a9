/*
 * Draws a chat message that carries an ImgTextMsg as a card showing a type label, sender, title,
 * an optional body, an optional image and the send time. newView inflates the layout and stores a
 * ViewHolder as the view's tag, and bindView reads that tag back, so it only works on views that
 * newView created. The msgType string chooses the layout: "1" hides the image, "2" to "6" hide
 * both the image and the type label, and any other value loads the image. getContentSummary uses
 * the same split for the conversation preview, and a long press deletes the message after two
 * dialogs.
 */
package cn.rongcloud.im.message.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.message.ImgTextMsg;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.utils.DateUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;

import java.util.Calendar;
import java.util.Date;

/**
 * =====================================================================
 * <p/>
 * 文字图片消息
 * 需要按照消息类型来区分其显示方式
 * <p/>
 * =====================================================================
 */
@ProviderTag(messageContent = ImgTextMsg.class)
public class ImgTextMsgProvider extends IContainerItemProvider.MessageProvider<ImgTextMsg> {

    /**
     * Holds the child views found once in newView, so each rebind of a recycled view skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView tvMsgType;
        TextView tvSenderName;
        TextView tvTitle;
        ImageView img;
        TextView tvContent;
        TextView tvSendTime;
    }


    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" string; a message from today shows only the clock time,
     * such as "09:05", and an older one shows its month and day with the 月 and 日 suffixes. An
     * empty or unparseable string leaves time null, and bindView passes that null to setText.
     */
    private String getSendTime(String sendTime) {
        String time = null;
        if (!TextUtils.isEmpty(sendTime)) {  //获取到发布时间
            Date date = DateUtils.stringToDate(sendTime, "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                Calendar now = Calendar.getInstance();
                Calendar pre = Calendar.getInstance();
                pre.setTime(date);
                // Both calendars use the default time zone, so "today" is judged on the device
                // clock.
                if (isSameDay(now, pre)) {
                    time = DateUtils.convertDateFormat(sendTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
                } else {
                    time = DateUtils.convertDateFormat(sendTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
                }
            }
        }
        return time;
    }


    /**
     * Compares year, then month, then day of month; each flag already includes the ones before it,
     * so the final return is true only when all three fields match.
     */
    private boolean isSameDay(Calendar cal, Calendar selectedDate) {
        boolean isYearEqual = cal.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR);
        boolean isMonthEqual = isYearEqual && (cal.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH));
        boolean isDayEqual = isMonthEqual && (cal.get(Calendar.DAY_OF_MONTH) == selectedDate.get(Calendar.DAY_OF_MONTH));
        return isDayEqual && isMonthEqual && isYearEqual;
    }

    //消息类型
    public static final String MSGTYPE_MUCK = "1";
    /**
     * Matched with equals against getMsgType. "2" to "6" get the same handling in bindView and in
     * getContentSummary, so a new type of this kind must be added to both lists.
     */
    public static final String MSGTYPE_BIZ_ORDER = "2";
    public static final String MSGTYPE_BIZ_CONSIGN_ORDER = "3";
    public static final String MSGTYPE_BIZ_TRANSFER_CONSIGN_ORDER = "4";
    public static final String MSGTYPE_BIZ_ORDER_BREAK_BULK = "5";
    public static final String MSGTYPE_BIZ_CONSIGN_ORDER_BREAK_BULK = "6";


    @Override
    public void bindView(View v, int position, final ImgTextMsg content, UIMessage message) {
        // Only valid for views built by newView, which sets this tag.
        final ViewHolder holder = (ViewHolder) v.getTag();
        // String concatenation turns a null content into the text "null" instead of failing.
        Logger.d("" + content, new Object[0]);
        if (content != null) {
            holder.tvMsgType.setText(content.getMsgTypeName());
            // The body view collapses when the text is empty, so the card has no blank gap.
            if (!TextUtils.isEmpty(content.getContent())) {  // 显示正文
                holder.tvContent.setText(content.getContent());
                holder.tvContent.setVisibility(View.VISIBLE);
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }
            holder.tvSenderName.setText(content.getSenderName());
            holder.tvTitle.setText(content.getTitle());
            holder.tvSendTime.setText(getSendTime(content.getSendTime()));

            // A null msgType matches none of the constants and falls through to the image branch.
            if (MSGTYPE_MUCK.equals(content.getMsgType())) {
                holder.img.setVisibility(View.GONE);
                holder.tvMsgType.setVisibility(View.VISIBLE);
            } else if (MSGTYPE_BIZ_ORDER.equals(content.getMsgType())
                    || MSGTYPE_BIZ_CONSIGN_ORDER.equals(content.getMsgType())
                    || MSGTYPE_BIZ_TRANSFER_CONSIGN_ORDER.equals(content.getMsgType())
                    || MSGTYPE_BIZ_ORDER_BREAK_BULK.equals(content.getMsgType())
                    || MSGTYPE_BIZ_CONSIGN_ORDER_BREAK_BULK.equals(content.getMsgType())) {
                holder.img.setVisibility(View.GONE);
                holder.tvMsgType.setVisibility(View.GONE);
            } else {
                holder.img.setVisibility(View.VISIBLE);
                holder.tvMsgType.setVisibility(View.VISIBLE);
                // The same default drawable covers an empty URI, the time while loading and a
                // failed load.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.bg_img_txt_message_default)
                        .showImageOnLoading(R.drawable.bg_img_txt_message_default)
                        .showImageOnFail(R.drawable.bg_img_txt_message_default)
                        .build();
                // The image loads asynchronously into the recycled ImageView, and the load for its
                // new message takes over that view.
                ImageLoader.getInstance().displayImage(content.getImageUri(), holder.img, options);
            }
        }
    }

    @Override
    public Spannable getContentSummary(ImgTextMsg data) {

        if (data != null) {

            // These types show only the title in the conversation list, with no type label.
            if (MSGTYPE_BIZ_ORDER.equals(data.getMsgType())
                    || MSGTYPE_BIZ_TRANSFER_CONSIGN_ORDER.equals(data.getMsgType())
                    || MSGTYPE_BIZ_CONSIGN_ORDER.equals(data.getMsgType())
                    || MSGTYPE_BIZ_ORDER_BREAK_BULK.equals(data.getMsgType())
                    || MSGTYPE_BIZ_CONSIGN_ORDER_BREAK_BULK.equals(data.getMsgType())
            ) {
                return new SpannableString(data.getTitle());
            }

            // For example, a type name "X" and a title "Y" give the preview "[X]Y".
            return new SpannableString("[" + data.getMsgTypeName() + "]" + data.getTitle());
        }
        // A null message gives a null summary.
        return null;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The layout is inflated with no parent.
        final View view = LayoutInflater.from(context).inflate(R.layout.message_img_text, null);
        final ViewHolder holder = new ViewHolder();
        holder.tvMsgType = (TextView) view.findViewById(R.id.tvMsgType);
        holder.tvSenderName = (TextView) view.findViewById(R.id.tvSenderName);
        holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        holder.img = (ImageView) view.findViewById(R.id.img);
        holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
        holder.tvSendTime = (TextView) view.findViewById(R.id.tvSendTime);
        view.setTag(holder);
        return view;
    }

    /**
     * A tap has no effect on this message.
     */
    @Override
    public void onItemClick(View view, int position, ImgTextMsg content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(final View view, int position, ImgTextMsg content, final UIMessage uiMessage) {
        // The long-press menu has one item. Choosing it opens a yes/no dialog, and only a "yes" in
        // that dialog deletes the message.
        ArraysDialogFragment.newInstance(null, new String[]{"删除消息"})
                .setArraysDialogItemListener(new ArraysDialogFragment.OnArraysDialogItemListener() {
                    @Override
                    public void OnArraysDialogItemClick(DialogInterface dialog, int which) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(view.getContext(), "是否确认删除", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void exectEvent() {
                                // Deletes the message by its local id with a null callback, so
                                // success or failure is not reported here.
                                RongIM.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, (RongIMClient.ResultCallback) null);
                            }

                            // The dialog callback also requires these edit and password hooks, and
                            // they do nothing here.
                            @Override
                            public void exectEditEvent(String editText) {

                            }

                            @Override
                            public void updatePassword(String oldPassword, String newPassword) {

                            }
                        });
                    }
                })
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager());
    }
}
