/*
 * Renders image-and-text chat messages in the conversation list. isMessageViewType claims
 * ImgTextMsg content, onCreateMessageContentViewHolder inflates one layout, and
 * bindMessageContentViewHolder fills it: optional body text, title, a 16:9 cover only for type
 * "GG", and a two-column extra block built from the message's item list. The cover height is
 * computed on first use and cached in a field shared by every item this provider instance binds.
 * The summary text prefers the content over the title, and tapping an item opens a one-option
 * delete dialog.
 */
package cn.rongcloud.im.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.im.message.ImgTextMsg;
import cn.rongcloud.im.im.model.CommonExtraItem;
import cn.rongcloud.im.ui.adapter.CommonExtraItemLabelAdapter;
import cn.rongcloud.im.ui.adapter.CommonExtraItemValueAdapter;
import cn.rongcloud.im.utils.DateUtils;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 图文消息展示提供者
 */
public class ImgTextMsgProvider extends BaseMessageItemProvider<ImgTextMsg> {

    /**
     * Type codes compared against getMsgType(); in this class only MSG_TYPE_GG changes the
     * rendering, by enabling the cover image.
     */
    public static final String MSG_TYPE_GG = "GG";
    public static final String MSG_TYPE_HZ = "HZ";
    public static final String MSG_TYPE_YL = "YL";
    public static final String MSG_TYPE_RZ = "RZ";

    /**
     * Cover height in pixels, with -1 meaning not yet computed; initImvCoverHeight sets it once
     * and each later bind reuses it.
     */
    private int imvCoverHeight = -1;

    public ImgTextMsgProvider() {
        mConfig.showContentBubble = false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ImgTextMsg;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_img_text, viewGroup, false);
        return new ViewHolder(view.getContext(), view);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and shortens it: a time from today becomes hour:minute
     * such as "09:30", any other day becomes the month-day pattern. Returns null when the input is
     * empty or DateUtils cannot parse it.
     */
    private String getSendTime(String sendTimeStr){

        if(!TextUtils.isEmpty(sendTimeStr)){

            Date sendDate = DateUtils.stringToDate(sendTimeStr, "yyyy-MM-dd HH:mm:ss");

            if(sendDate != null){
                Calendar sendCal = Calendar.getInstance();
                sendCal.setTime(sendDate);

                Calendar todayCal = Calendar.getInstance();
                // "Today" means the device's current time, taken again on every call.
                if(isSameDay(sendCal, todayCal)){
                    return DateUtils.convertDateFormat(sendTimeStr, "yyyy-MM-dd HH:mm:ss", "HH:mm");
                }else{
                    return DateUtils.convertDateFormat(sendTimeStr, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
                }
            }
        }

        return null;
    }

    /**
     * Compares year, month and day-of-month in each Calendar's own time zone; the chain means a
     * month or day match only counts when every earlier field matched.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2){

        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) ==
                cal2.get(Calendar.MONTH);
        boolean isSameDay = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) ==
                cal2.get(Calendar.DAY_OF_MONTH);

        // isSameDay can only be true when the year and month also matched, so this reduces to
        // returning isSameDay.
        if(isSameYear && isSameMonth && isSameDay){
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, ImgTextMsg imgTextMsg, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        Logger.d(imgTextMsg + "");
        if (imgTextMsg != null) {
            TextView tvContent = viewHolder.getView(R.id.tvContent);
            TextView tvTitle = viewHolder.getView(R.id.tvTitle);
            LinearLayout lltExtra = viewHolder.getView(R.id.lltExtra);
            LinearLayout lltLookDetail = viewHolder.getView(R.id.lltLookDetail);
            RecyclerView rcyLabelList = viewHolder.getView(R.id.rcyLabelList);
            RecyclerView rcyValueList = viewHolder.getView(R.id.rcyValueList);
            QMUIRadiusImageView2 imvCover = viewHolder.getView(R.id.imvCover);

            //设置消息文本内容
            if(!TextUtils.isEmpty(imgTextMsg.getContent())){
                tvContent.setText(imgTextMsg.getContent());
                tvContent.setVisibility(View.VISIBLE);
            }else{
                tvContent.setVisibility(View.GONE);
            }

            //设置标题
            tvTitle.setText(imgTextMsg.getTitle());

            // The list view's context is used both for the adapters and for the screen-width
            // measurement behind the cover height.
            Context context = rcyLabelList.getContext();

            //设置封面图片
            if (MSG_TYPE_GG.equals(imgTextMsg.getMsgType())){
                imvCover.setVisibility(View.VISIBLE);

                // The same drawable serves as placeholder while loading, as the fallback for a
                // null URL, and as the error image.
                BaseRequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.icon_default_notice_rectangle)
                        .fallback(R.drawable.icon_default_notice_rectangle).error(R.drawable.icon_default_notice_rectangle);
                // Glide is given the application context, so the load is not bound to the hosting
                // activity's lifecycle.
                Glide.with(Utils.getApp()).load(imgTextMsg.getImageUrl()).apply(requestOptions).into(imvCover);

                // The height is applied on every bind because a recycled holder may have been
                // resized by earlier use.
                initImvCoverHeight(context);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imvCover.getLayoutParams();
                layoutParams.height = imvCoverHeight;
                imvCover.setLayoutParams(layoutParams);

            }else {
                imvCover.setVisibility(View.GONE);
            }



            // The extra block appears only for a non-null, non-empty list; the label and value
            // columns both receive the same list, so their rows line up one to one.
            if(imgTextMsg.getModeDtoList() != null && imgTextMsg.getModeDtoList().size() > 0){
                lltExtra.setVisibility(View.VISIBLE);

                drawCommonExtraItemList(context, rcyLabelList, rcyValueList, imgTextMsg.getModeDtoList());
            }else{
                lltExtra.setVisibility(View.GONE);
            }

            //查看详情栏
            lltLookDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Width is the screen width minus 64dp, scaled to 16:9 with integer math. Example: a
     * 1080px-wide screen at density 3 gives (1080 - 192) * 9 / 16 = 7992 / 16 = 499 after
     * truncation. The early return keeps this value fixed for the provider's lifetime.
     */
    private void initImvCoverHeight(Context context){
        if(imvCoverHeight != -1){
            return;
        }
        imvCoverHeight = (DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 64f)) * 9 / 16;
    }

    /**
     * New layout managers and adapters are created on each bind, so a recycled row never shows the
     * previous message's items. Nested scrolling is turned off so these inner lists do not take
     * part in the outer list's scroll handling.
     */
    private void drawCommonExtraItemList(Context context, RecyclerView rcyLabelList, RecyclerView rcyValueList,
                                         ArrayList<CommonExtraItem> itemList){

        CommonExtraItemLabelAdapter adapter = new CommonExtraItemLabelAdapter(context);
        adapter.setDataList(itemList);

        rcyLabelList.setLayoutManager(new LinearLayoutManager(context));
        rcyLabelList.setAdapter(adapter);
        rcyLabelList.setNestedScrollingEnabled(false);

        CommonExtraItemValueAdapter valueAdapter = new CommonExtraItemValueAdapter(context);
        valueAdapter.setDataList(itemList);

        rcyValueList.setLayoutManager(new LinearLayoutManager(context));
        rcyValueList.setAdapter(valueAdapter);
        rcyValueList.setNestedScrollingEnabled(false);
    }

    /**
     * Summary text is the content when it is non-empty, otherwise the title; a null message yields
     * null.
     */
    @Override
    public Spannable getSummarySpannable(Context context, ImgTextMsg imgTextMsg) {

        if(imgTextMsg != null) {
            if(!TextUtils.isEmpty(imgTextMsg.getContent())){
                return new SpannableString(imgTextMsg.getContent());
            }else{
                return new SpannableString(imgTextMsg.getTitle());
            }
        }
        return null;
    }


    @Override
    protected boolean onItemClick(ViewHolder holder, ImgTextMsg data, UiMessage message, int position, List<UiMessage> messages, IViewProviderListener<UiMessage> listener) {
        // The dialog has a single entry, so index 0 is always the delete action.
        String[] items = new String[]{holder.getContext().getResources().getString(R.string.msg_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(holder.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // Deletes only this message, by its id within its conversation; the null
                    // callback means the result is not observed here.
                    RongIM.getInstance().deleteMessages(message.getConversationType(), message.getTargetId(), new int[]{message.getMessageId()}, null);
                }
            }
        }).show();
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, Conversation conversation) {
        // The Conversation overload adds nothing and returns whatever the base provider produces.
        return super.getSummarySpannable(context, conversation);
    }
}
