/*
 * Turns a list of order records into RecyclerView rows: onBindViewHolder fills the header fields,
 * then calls the goods, carrier and button helpers in turn, then sets the shipping and arrival
 * names and aligns the arrow between the two cities. Each action button shows only when two things
 * agree: the per-status AssemblyOrderButtonVO from BizOrderUtil allows it, and its authority code
 * is in the list loaded once in the constructor. Once every button's visibility is settled,
 * setupMoreButton moves surplus visible buttons into a list that is handed to the more-button
 * listener. Clicks go to three optional listeners, each given the row's data index. The arrow's
 * top margin is measured on one row and then shared by all rows through listTopMargin.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderButtonVO;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderListVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.MoreButtonInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.laset.info.EntPrivacy;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 配载单列表适配器
 */
public class AssemblyOrderListAdapter extends RecyclerView.Adapter<AssemblyOrderListAdapter.ItemViewHolder> {
    
    private LayoutInflater inflater;
    private List<AssemblyOrderListVO> dataList;
    private OnItemViewClickListener onItemViewClickListener;
    private OnButtonClickListener onButtonClickListener;
    private OnMoreButtonClickListener onMoreButtonClickListener;
    /**
     * Passed to BizOrderUtil.getRemainingTime when a SENDCAR row computes its reminder countdown.
     */
    private BizReminderInfoDao reminderDao;
    /**
     * Only read by setButtonStates to decide whether the input-info button may show; while null,
     * that button stays hidden.
     */
    private EntPrivacy entPrivacy;
    /**
     * Authority entries whose codes gate each button; while null, setButtonVisibility hides every
     * button.
     */
    private List<EntMenuButtonAuthority> authorityList;
    /**
     * -1 means the arrow margin has not been measured yet; after the first layout it holds one
     * value that every row reuses.
     */
    private int listTopMargin = -1;
    /**
     * Used to build the reminder DAO, to query authorities, and to resolve colors in
     * setCarrierInfo.
     */
    private Context context;
    
    public AssemblyOrderListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.reminderDao = new BizReminderInfoDao(context);
        // Queried once here, so every later bind checks buttons against this same list.
        authorityList = BizOrderAuthorityUtil.queryPcglButtonsAuthority(context);
    }
    
    public void setDataList(List<AssemblyOrderListVO> dataList) {
        // Keeps the caller's list reference as is and issues no notify call, so the caller must
        // trigger the refresh.
        this.dataList = dataList;
    }
    
    public void setEntPrivacy(EntPrivacy entPrivacy) {
        // Takes effect on the next bind, because only setButtonStates reads it.
        this.entPrivacy = entPrivacy;
    }
    
    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is bound before setDataList is called.
        return dataList == null ? 0 : dataList.size();
    }
    
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.adapter_assembly_order_list, parent, false));
    }
    
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The data index is the holder's adapter position minus one; for example, a holder at
        // adapter position 3 binds dataList.get(2). The click listeners below capture the same
        // index.
        final int adapterPosition = holder.getAdapterPosition() - 1;
        AssemblyOrderListVO orderListVO = dataList.get(adapterPosition);
        //配载单单号
        if(StringUtils.isNotEmpty(orderListVO.getNumber())){
            holder.orderNumberView.setText("配载单号：" + orderListVO.getNumber());
            holder.orderNumberView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the number's space in the row, so the status text
            // beside it does not shift.
            holder.orderNumberView.setVisibility(View.INVISIBLE);
        }
        //油卡状态
        if(BizOrderPayType.contain(orderListVO.getPayMethod(), BizOrderPayType.OilCardPay)){
            holder.oilCardStateView.setVisibility(View.VISIBLE);
            if(StringUtils.isNotEmpty(orderListVO.getOilCardNumber())){
                holder.oilCardStateView.setBackgroundResource(R.drawable.icon_oil_card_number_light);
            }else{
                holder.oilCardStateView.setBackgroundResource(R.drawable.icon_oil_card_number_grey);
            }
        }else{
            holder.oilCardStateView.setVisibility(View.GONE);
        }
        //状态
        BizOrdersStatus ordersStaus = BizOrdersStatus.getEnumForId(orderListVO.getState());
        holder.statusView.setText(ordersStaus.getStrValue());
        //配载单起始地
        holder.originSiteView.setText(BizOrderUtil.handleDistrict(orderListVO.getOriginatingSite()));
        //配载单目的地
        holder.destinationView.setText(BizOrderUtil.handleDistrict(orderListVO.getDestination()));
        //用车时间
        if(StringUtils.isNotEmpty(orderListVO.getExpectDepartTime())){
            Date expectDepartTime = DateUtil.strToDate(orderListVO.getExpectDepartTime());
            // A time string that fails to parse hides the row, the same as an empty one.
            if(expectDepartTime != null){
                holder.departTimeView.setText("用车时间：" + DateUtil.convertDateFormat(expectDepartTime, "yyyy.MM.dd HH:mm"));
                holder.departTimeLayout.setVisibility(View.VISIBLE);
            }else{
                holder.departTimeLayout.setVisibility(View.GONE);
            }
        }else{
            holder.departTimeLayout.setVisibility(View.GONE);
        }
        //货物，车型,车厢
        setGoodsInfo(holder, orderListVO);
        //承运商，车牌，车辆费用
        setCarrierInfo(holder,orderListVO);
        //设置按钮显示状态
        setButtonStates(holder,orderListVO);
        
        // The listener keeps the index computed at bind time, so a click reports the row as it was
        // when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
        
        if(ordersStaus == BizOrdersStatus.SENDCAR){
            // The countdown text is computed only for SENDCAR rows.
            updateReminderButton(holder, orderListVO);
        }
        //设置货源信息起始点、目的点
        if(StringUtils.isNotEmpty(orderListVO.getShippingPointName())){
            // Long names are cut by abbreviate to six characters followed by "...".
            holder.shippingPointView.setText(abbreviate(orderListVO.getShippingPointName()));
            holder.shippingPointView.setVisibility(View.VISIBLE);
        }else{
            holder.shippingPointView.setVisibility(View.GONE);
        }
        
        if(StringUtils.isNotEmpty(orderListVO.getArrivalPointName())){
            holder.arrivalPointView.setText(abbreviate(orderListVO.getArrivalPointName()));
            holder.arrivalPointView.setVisibility(View.VISIBLE);
        }else{
            holder.arrivalPointView.setVisibility(View.GONE);
        }
        
        // Runs last, after all text is set, so the measured origin height reflects this row's
        // content.
        alignCityArrow(holder);
    }
    
    /**
     * 更新添加催单按钮剩余时间
     * @param holder holder
     * @param orderListVO orderListVO
     */
    private void updateReminderButton(ItemViewHolder holder,AssemblyOrderListVO orderListVO){
        // The stored interval is passed in and the returned remaining time is written back onto
        // the record, so the next bind starts from the updated value.
        long remindTimer =
            BizOrderUtil.getRemainingTime(context, orderListVO.getGuid(), orderListVO.getLogisticsCompanyId(), reminderDao, orderListVO.getReminderAgainInterval());
        orderListVO.setReminderAgainInterval(remindTimer);
        if (orderListVO.getReminderAgainInterval() > 0) {
            // A positive remainder shows formatted countdown text; zero or a negative value
            // restores the plain reminder label.
            holder.reminderButton.setText(BizOrderUtil.getRemainingTime( orderListVO.getReminderAgainInterval()));
        } else {
            holder.reminderButton.setText("催单");
        }
    }
    
    /**
     * 设置货物信息
     * @param holder holder
     * @param orderListVO orderListVO
     */
    private void setGoodsInfo(ItemViewHolder holder, final AssemblyOrderListVO orderListVO) {
        String carGoodsInfo =
            BizOrderUtil.generateCarGoodsInfo(orderListVO.getExpectCarLength(), orderListVO.getExpectCarType(), orderListVO
                .getGoodsName(), orderListVO.getGoodsSpec());
        // The goods, car length and car type are merged into one string; if that string is empty,
        // the whole goods row is hidden.
        if (StringUtils.isNotEmpty(carGoodsInfo)) {
            holder.goodsView.setText(carGoodsInfo);
            holder.goodsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.goodsLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * 设置承运商
     * 
     * @param holder holder
     * @param orderListVO orderListVO
     */
    private void setCarrierInfo(ItemViewHolder holder, final AssemblyOrderListVO orderListVO) {
        String logisticsCompany = orderListVO.getLogisticsCompany();
        String plateNumber = orderListVO.getPlateNumber();
        // The carrier row shows when the company or the plate is present; with both empty, the row
        // and its cost are hidden.
        if (StringUtils.isNotEmpty(logisticsCompany) || StringUtils.isNotEmpty(plateNumber)) {
            holder.carrierLayout.setVisibility(View.VISIBLE);
            String driverName = "";
            if (StringUtils.isNotEmpty(logisticsCompany)) {
                if (StringUtils.isNotEmpty(orderListVO.getFirstDriverName())) {
                    // With company C, driver D and plate P, the text becomes "C D P"; a missing
                    // driver or a missing plate is left out together with its space.
                    driverName = logisticsCompany + " " + orderListVO.getFirstDriverName();
                } else {
                    driverName = logisticsCompany;
                }
                if (StringUtils.isNotEmpty(plateNumber)) {
                    driverName = driverName + " " + plateNumber;
                }
                SpannableString spStr = new SpannableString(driverName);
                ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(context.getResources().getColor(R.color.topitem_color));
                // Both spans cover only the company prefix; for a 4-character company, characters
                // 0 to 4 get the highlight color and bold, and the rest use the black text color
                // set below.
                spStr.setSpan(colorSpan, 0, logisticsCompany.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan spanBold = new StyleSpan(Typeface.BOLD); // 加粗
                spStr.setSpan(spanBold, 0, logisticsCompany.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.carrierView.setText(spStr);
                // Both branches set the text color, fake-bold and avatar explicitly, so a recycled
                // holder last bound by the other branch does not keep that branch's style.
                holder.carrierView.setTextColor(context.getResources().getColor(R.color.font_color_black));
                holder.carrierView.getPaint().setFakeBoldText(false);
                holder.carrierAvatar.setImageResource(R.drawable.icon_biz_order_details_ent);
            } else {
                // Here the company is empty, so the outer condition guarantees a non-empty plate;
                // the result is "driver plate", or the plate alone when there is no driver.
                if (StringUtils.isNotEmpty(orderListVO.getFirstDriverName())) {
                    driverName += orderListVO.getFirstDriverName();
                }
                if (StringUtils.isNotEmpty(driverName)) {
                    driverName = driverName + " " + plateNumber;
                } else {
                    driverName = driverName + plateNumber;
                }
                holder.carrierView.setText(driverName);
                holder.carrierView.setTextColor(context.getResources().getColor(R.color.topitem_color));
                holder.carrierView.getPaint().setFakeBoldText(true);
                holder.carrierAvatar.setImageResource(R.drawable.icon_biz_order_details_driver);
            }
            //车辆费用
            BizOrdersStatus bizOrdersStatus = BizOrdersStatus.getEnumForId(orderListVO.getState());
            // Cost stays hidden in the pending-departure and running states; in other states it
            // shows only when non-zero, formatted through DoubleUtil with the yuan suffix.
            if (bizOrdersStatus == BizOrdersStatus.PENDINGDEPARTURE || bizOrdersStatus == BizOrdersStatus.RUNING) {
                holder.vehicleCostView.setVisibility(View.GONE);
            } else {
                if (orderListVO.getVehicleCost() != 0) {
                    holder.vehicleCostView.setText("车辆费用：" + DoubleUtil.moneyToDisplayText(orderListVO.getVehicleCost()) + "元");
                    holder.vehicleCostView.setVisibility(View.VISIBLE);
                } else {
                    holder.vehicleCostView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.carrierLayout.setVisibility(View.GONE);
        }
        final int position = holder.getAdapterPosition() - 1;
        // The phone icon reports through the item listener rather than the button listener, with
        // the same data index; the receiver tells it apart by the view passed in.
        holder.carrierPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }
    
    /**
     * 设置按钮显示状态
     * @param holder holder
     * @param orderListVO orderListVO
     */
    private void setButtonStates(ItemViewHolder holder, AssemblyOrderListVO orderListVO) {

        BizOrdersStatus bizOrdersStatus = BizOrdersStatus.getEnumForId(orderListVO.getState());
        
        // A dispatch type of 2 is passed as isExpand when choosing which buttons this status
        // allows.
        boolean isExpand = orderListVO.getDispatchType() == 2;
        AssemblyOrderButtonVO buttonVO = BizOrderUtil.getButtonShowByAssemblyOrderStatus(bizOrdersStatus, isExpand);
        //删除配载单按钮
        setButtonVisibility(holder.deleteButton, 
            buttonVO.isShowDelete(), 
            "50521");
        //编辑配载单按钮
        setButtonVisibility(holder.editButton, 
            buttonVO.isShowEdit(), 
            "50520");
        //发运按钮
        setButtonVisibility(holder.sendCarButton, 
            buttonVO.isShowSendCar(), 
            "50519");
        //退回按钮
        setButtonVisibility(holder.backButton, 
            buttonVO.isShowBack(), 
            "50352");
        //加入催单
        setButtonVisibility(holder.reminderButton, 
            buttonVO.isShowReminder(), 
            "50353");
        //发运标记按钮
        setButtonVisibility(holder.markSendButton,
            buttonVO.isShowMarkSend(),
            "50522");
        //抵达标记按钮
        setButtonVisibility(holder.markArriveButton,
            buttonVO.isShowMarkArrive(),
            "50526");
        //询价按钮
        setButtonVisibility(holder.inquiryButton, 
                buttonVO.isShowInquiry(),
            "50550");
        //已发运撤回按钮
        if (orderListVO.isShowRecall()) {
            setButtonVisibility(holder.recallButton, true, "50523");
        } else {
            holder.recallButton.setVisibility(View.GONE);
        }
        //跟单按钮
        String followingAuthorityCode = null;
        // States other than these three leave the code null, and setButtonVisibility always hides
        // a button whose code is empty, so the following button shows only in these states.
        switch (bizOrdersStatus) {
            case PENDINGDEPARTURE:  //待发运
                followingAuthorityCode = "50524";
                
                break;
            case RUNING:
                followingAuthorityCode = "50527";
                break;
            case ARRIVE:
                followingAuthorityCode = "50529";
                break;
        }

        setButtonVisibility(holder.followingButton, buttonVO.isShowFollowing(), followingAuthorityCode);
        //补充信息按钮
        boolean showInputInfo = false;
        // The input-info button can show only when entPrivacy is set and its isShip value equals
        // "1"; any other value hides it regardless of buttonVO.
        if (entPrivacy != null && entPrivacy.getIsShip() != null) {
            if ("1".equals(entPrivacy.getIsShip())) {
                showInputInfo = buttonVO.isShowInputInfo();
            }
        }
        
        String inputInfoAuthorityCode = null;
        switch (bizOrdersStatus) {
            case PENDINGDEPARTURE:
                inputInfoAuthorityCode = "50525";
                break;
            case RUNING:
                inputInfoAuthorityCode = "50528";
                break;
            case ARRIVE:
                inputInfoAuthorityCode = "50530";
                break;
        }

        setButtonVisibility(holder.inputInfoButton, showInputInfo, inputInfoAuthorityCode);

        // The variable is reused for the child-edit codes; the default branch resets it to null,
        // so child edit is hidden in other states.
        switch (bizOrdersStatus) {
            case PENDINGDEPARTURE:
                followingAuthorityCode = "50552";
                break;
            case RUNING:
                followingAuthorityCode = "50553";
                break;
            case ARRIVE:
                followingAuthorityCode = "50554";
                break;
            default:
                followingAuthorityCode = null;
                break;
        }
        //子单编辑按钮
        if (orderListVO.isEditButton()) {
            setButtonVisibility(holder.childEditButton, 
                    buttonVO.isShowChildEdit(), 
                    followingAuthorityCode);
        } else {
            buttonVO.setShowChildEdit(false);
            holder.childEditButton.setVisibility(View.GONE);
        }
        
        final int adapterPosition = holder.getAdapterPosition() - 1;
        // One listener is shared by all action buttons; the receiver tells them apart by the
        // clicked view.
        View.OnClickListener onButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AssemblyOrderListAdapter.this.onButtonClickListener != null) {
                    AssemblyOrderListAdapter.this.onButtonClickListener.onButtonClick(v, adapterPosition);
                }
            }
        };
        
        holder.deleteButton.setOnClickListener(onButtonClickListener);
        holder.editButton.setOnClickListener(onButtonClickListener);
        holder.sendCarButton.setOnClickListener(onButtonClickListener);
        holder.backButton.setOnClickListener(onButtonClickListener);
        holder.reminderButton.setOnClickListener(onButtonClickListener);
        holder.markSendButton.setOnClickListener(onButtonClickListener);
        holder.recallButton.setOnClickListener(onButtonClickListener);
        holder.markArriveButton.setOnClickListener(onButtonClickListener);
        holder.followingButton.setOnClickListener(onButtonClickListener);
        holder.inputInfoButton.setOnClickListener(onButtonClickListener);
        holder.inquiryButton.setOnClickListener(onButtonClickListener);
        holder.childEditButton.setOnClickListener(onButtonClickListener);

        // The more button is hidden before counting, so it is not counted as a visible button if
        // it sits in the button list.
        holder.moreButton.setVisibility(View.GONE);
        setupMoreButton(holder);
    }

    /**
     * 设置更多按钮
     * @param holder ViewHolder
     */
    private void setupMoreButton(final ItemViewHolder holder) {
        // Overflow means more than four visible children; with four or fewer, every button stays
        // in the row.
        if (isButtonCountOverflow(holder.buttonListLayout)) {
            final List<MoreButtonInfo> buttons = new ArrayList<>();
            // 倒序遍历，收起可见按钮放入更多列表
            // “编辑子单”、“发运标记”和“已发运撤回”这三个按钮保留显示，不放入更多列表
            for (int i = holder.buttonListLayout.getChildCount() - 1; i >= 0; i--) {
                // Every child of the button list must be a Button, or this cast fails.
                Button btn = (Button) holder.buttonListLayout.getChildAt(i);
                if (btn.getId() != R.id.btnShowChildEdit
                        && btn.getId() != R.id.btnShowWBack
                        && btn.getId() != R.id.btnShowMarkSend) {
                    if (btn.getVisibility() == View.VISIBLE) {
                        btn.setVisibility(View.GONE);
                        buttons.add(new MoreButtonInfo(btn.getText().toString(), btn.getId()));
                    }
                }
            }

            holder.moreButton.setVisibility(View.VISIBLE);

            // The index and the collected list are captured per bind and passed to the listener
            // together on click.
            final int adapterPosition = holder.getAdapterPosition() - 1;
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMoreButtonClickListener != null) {
                        onMoreButtonClickListener.onMoreButtonClick(v, adapterPosition, buttons);
                    }
                }
            });
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 按钮数量是否超限
     * @param buttonListLayout 按钮布局
     * @return true表示超限
     */
    private boolean isButtonCountOverflow(LinearLayout buttonListLayout) {
        // Only VISIBLE children are counted; INVISIBLE and GONE children do not add to the total,
        // so a fifth visible one is the first to trip the limit.
        int showButtonCount = 0;
        for (int i = 0; i < buttonListLayout.getChildCount(); i++) {
            View child = buttonListLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                showButtonCount++;
            }
        }

        return showButtonCount > 4;
    }
    
    /**
     * 设置按钮是否显示
     * @param view 按钮view
     * @param isFunc 是否显示功能按钮(用于判断该按钮是否需要显示)
     * @param authorityCode 按钮的权限
     */
    private void setButtonVisibility(View view,boolean isFunc,String authorityCode) {
        // A button becomes visible only when its code is non-empty, the code appears in
        // authorityList, and isFunc is true; every other case sets it to GONE.
        boolean isExist = false;
        if (authorityList != null) {
            for (EntMenuButtonAuthority btnAuthority : authorityList) {
                if (StringUtils.isNotEmpty(authorityCode)) {
                    if (authorityCode.equals(btnAuthority.getCode())) {
                        isExist = true;
                        break;
                    }
                }
            }
        } 
        if (isExist) {
            view.setVisibility(isFunc ? View.VISIBLE : View.GONE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
    
    /**
     * 对齐箭头和城市文本的距离
     * @param holder holder
     */
    private void alignCityArrow(final ItemViewHolder holder){
        // The first bind registers a one-shot layout listener; rows bound before that listener
        // fires also see -1 and register their own, each writing the same shared field.
        if(listTopMargin == -1){
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from API 16 onward, and older devices
                    // use the earlier method name; removing the listener first makes the
                    // measurement run once per registration.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    
                    // The margin centres the arrow against the origin text; for example, a 60px
                    // origin and a 20px arrow give (60 - 20) / 2 = 20.
                    listTopMargin = (holder.originSiteView.getHeight() - holder.cityArrowView.getHeight()) / 2;
                    setTopMargin(holder.cityArrowView,listTopMargin);

                }
            });
        }else{
            setTopMargin(holder.cityArrowView,listTopMargin);
        }
    }
    
    /**
     * 设置箭头上边距
     * @param imageView imageView
     * @param topMargin topMargin
     */
    private void setTopMargin(ImageView imageView,int topMargin){
        // The arrow's layout params must be LinearLayout.LayoutParams, so its parent has to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.topMargin = topMargin;
        // The params are passed back through setLayoutParams so the new margin is applied.
        imageView.setLayoutParams(params);
    }
    
    /**
     * 缩略地址文本
     * @param source source
     * @return String
     */
    private String abbreviate(String source){
        // Null or empty input returns ""; text over six characters keeps its first six and gains
        // "...", so an 8-character name becomes 9 characters, while exactly six stays unchanged.
        if(StringUtils.isNotEmpty(source)){
            if(source.length() > 6){
                source = source.substring(0, 6) + "...";
            }            
        }else {
            source = "";
        }

        return source;
    }
    
    /**
     * item被点击时的接口
     */
    public interface OnItemViewClickListener {
        /**
         * Position is the data index, the adapter position minus one; it is reported for the row
         * click and the carrier phone icon.
         */
        void onItemViewClick(View view, int position);
    }
    
    /**
     * 功能按钮被点击时的接口
     */
    public interface OnButtonClickListener {
        /**
         * The view tells which action button was clicked; position is the data index.
         */
        void onButtonClick(View view, int position);
    }

    /**
     * 更多按钮被点击时的接口
     */
    public interface OnMoreButtonClickListener {
        /**
         * moreButtons holds the text and id of each button folded away, in reverse layout order.
         */
        void onMoreButtonClick(View view, int position, List<MoreButtonInfo> moreButtons);
    }
    
    /**
     * Looks up every view of one inflated row once, so that binding does not search the view tree
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView orderNumberView;
        TextView statusView;
        TextView originSiteView;
        TextView destinationView;
        View departTimeLayout;
        TextView departTimeView;
        View goodsLayout;
        TextView goodsView;
        View carrierLayout;
        TextView carrierView;
        TextView vehicleCostView;
        ImageView carrierPhoneButton;
        RoundImageView carrierAvatar;
        ImageView oilCardStateView;
        TextView shippingPointView;
        TextView arrivalPointView;
        ImageView cityArrowView;
        
        //按钮
        Button deleteButton;
        Button editButton;
        Button sendCarButton;
        Button backButton;
        Button reminderButton;
        Button markSendButton;
        Button recallButton;
        Button followingButton;//跟单
        Button markArriveButton;//抵达标记
        Button inputInfoButton;
        Button inquiryButton;
        Button childEditButton;
        Button moreButton;
        /**
         * setupMoreButton scans this layout's children, counting and hiding the visible ones.
         */
        LinearLayout buttonListLayout;//按钮布局

        public ItemViewHolder(View itemView) {
            super(itemView);
            
            contentView = itemView.findViewById(R.id.lltItemView);
            orderNumberView = itemView.findViewById(R.id.tvOrderNumber);
            statusView = itemView.findViewById(R.id.tvOrderStatus);
            originSiteView = itemView.findViewById(R.id.tvOriginatingSite);
            destinationView = itemView.findViewById(R.id.tvDestination);
            departTimeLayout = itemView.findViewById(R.id.lltCarDepartTime);
            departTimeView = itemView.findViewById(R.id.tvCarDepartTime);
            goodsLayout = itemView.findViewById(R.id.lltCarGoods);
            goodsView = itemView.findViewById(R.id.tvCarGoods);
            carrierLayout = itemView.findViewById(R.id.lltCarrier);
            carrierView = itemView.findViewById(R.id.tvCarrier);
            vehicleCostView = itemView.findViewById(R.id.tvVehicleCost);
            carrierPhoneButton = itemView.findViewById(R.id.imvCarrierPhone);
            carrierAvatar = itemView.findViewById(R.id.imvCarrier);
            oilCardStateView = itemView.findViewById(R.id.imvOilCarNumberState);
            shippingPointView = itemView.findViewById(R.id.tvSendEntName);
            arrivalPointView = itemView.findViewById(R.id.tvRecieveEntName);
            cityArrowView = itemView.findViewById(R.id.imvCityArrow);
            //按钮
            deleteButton = itemView.findViewById(R.id.btnShowDelete);
            editButton = itemView.findViewById(R.id.btnShowEdit);
            sendCarButton = itemView.findViewById(R.id.btnShowSendCar);
            backButton = itemView.findViewById(R.id.btnShowBack);
            reminderButton = itemView.findViewById(R.id.btnShowReminder);
            markSendButton = itemView.findViewById(R.id.btnShowMarkSend);
            recallButton = itemView.findViewById(R.id.btnShowWBack);
            followingButton = itemView.findViewById(R.id.btnShowFollowing);
            markArriveButton = itemView.findViewById(R.id.btnShowMarkArrive);
            inputInfoButton = itemView.findViewById(R.id.btnShowInputInfo);
            inquiryButton = itemView.findViewById(R.id.btnShowInquiry);
            childEditButton = itemView.findViewById(R.id.btnShowChildEdit);
            moreButton = itemView.findViewById(R.id.btnShowMore);
            buttonListLayout = itemView.findViewById(R.id.lltButtonList);
        }
    }

    /**
     * 设置item被点击时触发的事件
     */
    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        // While unset or null, row clicks and phone-icon clicks are ignored.
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * 设置功能按钮被点击时触发的事件
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        // While unset or null, action-button clicks are ignored.
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * 设置更多按钮被点击时触发的事件
     */
    public void setOnMoreButtonClickListener(OnMoreButtonClickListener onMoreButtonClickListener) {
        // While unset or null, clicks on the more button do nothing, although the surplus buttons
        // stay hidden.
        this.onMoreButtonClickListener = onMoreButtonClickListener;
    }
}
