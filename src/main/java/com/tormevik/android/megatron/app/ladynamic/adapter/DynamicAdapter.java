/*
 * Binds DynamicVo items to rows built from item_dynamiclist on top of EasyAdapter, which supplies
 * the context and the row-to-holder flow. newViewHolder wraps a row in a DynamicViewHolder that
 * looks up all child views once, and fillViewContent fills them for the item at a position: time,
 * driver avatar and name, plate number, audit icon, event status, the optional refuel, exception,
 * photo, voice and address parts, the dynamic type and the message count. Taps on the message
 * area, address, avatar, name, plate number and, when allowed, the archive area go through one
 * debounced listener that reports the view and position to the registered OnItemViewClickListener.
 * Two authority flags set by the caller decide whether the archive control is shown and clickable.
 */
package com.tormevik.android.megatron.app.ladynamic.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicType;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicVo;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.ladynamic.util.GridViewShowUtil;
import com.tormevik.android.megatron.app.ladynamic.util.ParseEventAction;
import com.tormevik.android.megatron.app.ladynamic.util.VoicePlayingListUtil;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 描述：物流动态Adapter
 */
public class DynamicAdapter extends EasyAdapter<DynamicVo, DynamicAdapter.DynamicViewHolder> {
    /**
     * Checked for items whose upfile state is 0; both flags start false, so the archive control
     * stays hidden and unclickable until the caller sets them, and rows already on screen change
     * only when they are bound again.
     */
    private boolean haveGdAuthority;
    /**
     * Checked for items whose upfile state is anything other than 0.
     */
    private boolean haveQxgdAuthority;

    public DynamicAdapter(Context context) {
        super(context, R.layout.item_dynamiclist);
    }

    public void setHaveGDAuthority(boolean haveGdAuthority) {
        this.haveGdAuthority = haveGdAuthority;
    }

    public void setHaveQXGDAuthority(boolean haveQxgdAuthority) {
        this.haveQxgdAuthority = haveQxgdAuthority;
    }

    /**
     * Every child view is found once in the constructor, so binding only sets content and never
     * searches the row again.
     */
    class DynamicViewHolder {
        public View itemView;
        public RoundImageView driverIcon;//司机头像
        public TextView driverName;
        public TextView carNumber;
        public TextView timeView;
        public TextView dynamicTypeView;
        public TextView topView;
        public MyGridView pictureGrid;
        public TextView locationView;
        public LinearLayout locationLayout;
        public TextView messageCountView;
        public LinearLayout messageLayout;
        public ImageView archiveIcon;//归档按钮图标
        public TextView archiveTextView;//归档按钮文字
        public ImageView auditIcon;
        public LinearLayout archiveLayout;
        private LinearLayout exceptionLayout;
        private TextView refuelView;
        private TextView errorReasonView;
        private TextView remarkView;
        private RecyclerView voiceListView;

        public DynamicViewHolder(View itemView) {
            this.itemView = itemView;
            driverIcon = (RoundImageView) itemView.findViewById(R.id.imvDriverIcon);
            driverName = (TextView) itemView.findViewById(R.id.tvDriverName);
            carNumber = (TextView) itemView.findViewById(R.id.tvCarNumber);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            dynamicTypeView = (TextView) itemView.findViewById(R.id.tvDynamicType);
            topView = (TextView) itemView.findViewById(R.id.tvTop);
            pictureGrid = (MyGridView) itemView.findViewById(R.id.gridView);
            locationView = (TextView) itemView.findViewById(R.id.tvLocation);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.lltLocation);
            messageCountView = (TextView) itemView.findViewById(R.id.tvMessageCount);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.lltMessage);
            archiveIcon = (ImageView) itemView.findViewById(R.id.imvArchive);
            archiveTextView = (TextView) itemView.findViewById(R.id.tvArchive);
            auditIcon = (ImageView) itemView.findViewById(R.id.imvAudit);
            archiveLayout = (LinearLayout) itemView.findViewById(R.id.lltArchive);
            exceptionLayout = (LinearLayout) itemView.findViewById(R.id.lltException);
            refuelView = (TextView) itemView.findViewById(R.id.tvRefuel);
            errorReasonView = (TextView) itemView.findViewById(R.id.tvErrorReason);
            remarkView = (TextView) itemView.findViewById(R.id.tvRemark);
            voiceListView = (RecyclerView) itemView.findViewById(R.id.rcyVoiceList);
        }
    }

    /**
     * Overrides the base adapter's hook to wrap a row in a DynamicViewHolder.
     */
    @Override
    public DynamicViewHolder newViewHolder(View convertView) {
        return new DynamicViewHolder(convertView);
    }

    /**
     * Runs on every bind, so each optional part is set to visible or GONE and each listener is
     * reassigned or cleared; otherwise a recycled row would keep the previous item's state. The
     * context used here is inherited from the base adapter.
     */
    @Override
    public void fillViewContent(DynamicVo item, DynamicViewHolder holder, int position) {
        // This list uses a longer date pattern with month and day suffixes, unlike the car and
        // driver lists.
        holder.timeView.setText(DateUtil.convertDateFormat(item.getDateTime(), "MM月dd日 HH:mm"));

        // Loads the avatar from the driver logo through the shared ImageLoader, using the default
        // person display options.
        ImageLoader.getInstance().displayImage(item.getDriverLogo(), holder.driverIcon, OptionsUtils.getDefaultPersonOptions());
        holder.driverName.setText(item.getDriverName());
        holder.driverName.requestLayout();
        // A plate such as A12345 is shown as 【A12345】; a null or empty plate gives an empty
        // string, so no empty brackets appear.
        holder.carNumber.setText(TextUtils.isEmpty(item.getPlateNumber()) ? "" : "【" + item.getPlateNumber() + "】");
        //设置审核图标
        if (item.isAuditStatus()) {
            holder.auditIcon.setVisibility(View.VISIBLE);
        } else {
            holder.auditIcon.setVisibility(View.GONE);
        }
        DynamicUtil.setDynamicEventStatus(context, holder.topView, item.getEventAction());
        // Hidden only when volume and money are both empty; otherwise each one present adds its
        // label, as in volume 40 and money 300 giving the volume label, 40, a space, the money
        // label and 300.
        if (!StringUtils.isNotEmpty(item.getVolume()) && !StringUtils.isNotEmpty(item.getMoney())) {
            holder.refuelView.setVisibility(View.GONE);
        } else {
            holder.refuelView.setVisibility(View.VISIBLE);
            String content = "";
            if (StringUtils.isNotEmpty(item.getVolume())) {
                content = "加油量：" + item.getVolume() + " ";
            }

            if (StringUtils.isNotEmpty(item.getMoney())) {
                content = content + "加油金额：" + item.getMoney();
            }

            holder.refuelView.setText(content);
        }

        // Only the value 1 shows the exception block.
        if (item.getIsException() == 1) {
            holder.exceptionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.exceptionLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(item.getExceptionReason())) {
            // The five-character label, four characters and a full-width colon, spans indexes 0 to
            // 5, so only the label is bold and dark grey.
            SpannableString spannableString = new SpannableString("异常原因：" + item.getExceptionReason());
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.errorReasonView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setText(spannableString);
        } else {
            holder.errorReasonView.setVisibility(View.GONE);
        }

        // Uses the same label styling as the reason line and depends only on the remark text.
        if (!StringUtils.isEmpty(item.getRemark())) {
            SpannableString spannableString = new SpannableString("异常描述：" + item.getRemark());
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(spannableString);
        } else {
            holder.remarkView.setVisibility(View.GONE);
        }

        // The grid is drawn only for a non-null, non-empty picture list, with 3 as the helper's
        // last argument.
        if (item.getPics() != null && item.getPics().size() > 0) {
            holder.pictureGrid.setVisibility(View.VISIBLE);
            GridViewShowUtil.drawPictureList(context, holder.pictureGrid, item.getPics(), 3);
        } else {
            holder.pictureGrid.setVisibility(View.GONE);
        }

        // Voice clips are added only when the list has entries; otherwise the RecyclerView is
        // hidden.
        if (item.getVoiceList() != null && item.getVoiceList().size() > 0) {
            holder.voiceListView.setVisibility(View.VISIBLE);
            VoicePlayingListUtil.addVoiceList(context, holder.voiceListView, item.getVoiceList());
        } else {
            holder.voiceListView.setVisibility(View.GONE);
        }

        // An empty address hides the location row, so its shared click listener cannot be reached.
        if (!StringUtils.isEmpty(item.getAddress())) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationView.setText(item.getAddress());
        } else {
            holder.locationLayout.setVisibility(View.GONE);
        }

        // Maps the numeric dynamic type through the DynamicType enum to its display string.
        holder.dynamicTypeView.setText(DynamicType.getEnumForId(item.getDynamicType()).getStrValue());
        // Appending an empty string makes a String, so setText shows the count itself rather than
        // treating a number as a resource id.
        holder.messageCountView.setText(item.getMessagesNum()+"");

        // One listener per bind is shared by up to six views, so they also share one lazily
        // created proxy. The callback tells them apart by v and receives the position captured at
        // bind time.
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/adapter/DynamicAdapter$1",
                        "onClick", new Object[]{v});
                // A true result means the click counts as a repeat and is dropped before reaching
                // the callback.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With no callback registered, a click passes the debounce and is then ignored.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };

        holder.messageLayout.setOnClickListener(itemClickListener);
        holder.locationLayout.setOnClickListener(itemClickListener);
        holder.driverIcon.setOnClickListener(itemClickListener);
        holder.driverName.setOnClickListener(itemClickListener);
        holder.carNumber.setOnClickListener(itemClickListener);

        //判断有无权限，对引入的布局中的控件进行设置
        if (item.getUpfileState() == 0) {
            // State 0 uses the first icon, a grey label and haveGdAuthority; any other state uses
            // the second icon, the primary-color label and haveQxgdAuthority. The label is always
            // set, while the icon and the click handler depend on the flag.
            holder.archiveIcon.setBackgroundResource(R.drawable.icon_dynamic_unarchive);
            ParseEventAction.setTextColorAndBgColor(holder.archiveTextView, "未归档", context.getResources().getColor(R.color.font_color_grey));
            if (haveGdAuthority) {
                holder.archiveIcon.setVisibility(View.VISIBLE);
                holder.archiveLayout.setOnClickListener(itemClickListener);
            } else {
                holder.archiveIcon.setVisibility(View.GONE);
                // Clearing the listener is needed because a recycled row may still carry the
                // listener from an item for which archiving was allowed.
                holder.archiveLayout.setOnClickListener(null);
            }
        } else {
            holder.archiveIcon.setBackgroundResource(R.drawable.icon_dynamic_archive);
            ParseEventAction.setTextColorAndBgColor(holder.archiveTextView, "已归档", context.getResources().getColor(R.color.colorPrimary));
            if (haveQxgdAuthority) {
                holder.archiveIcon.setVisibility(View.VISIBLE);
                holder.archiveLayout.setOnClickListener(itemClickListener);
            } else {
                holder.archiveIcon.setVisibility(View.GONE);
                holder.archiveLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Null until setOnItemViewClickListener is called; it is read at click time, so setting it
     * later still applies to rows already bound.
     */
    private OnItemViewClickListener onItemViewClickListener;

    /**
     * One method serves every clickable part of a row, so an implementation must tell the parts
     * apart by the view it receives.
     */
    public interface OnItemViewClickListener {
        public void onItemViewClick(View v, int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
