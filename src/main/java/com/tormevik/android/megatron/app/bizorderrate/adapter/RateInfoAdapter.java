/*
 * Renders one rate card per RateInfoVO in one of two layouts, chosen by the business type set on
 * the adapter: a whole-order layout or a scrappy layout. fillViewContent always binds the shared
 * route header first. It then fills only the sections of the chosen layout and hides the other
 * layout's top section. Each price or fee section inflates fresh child rows into a LinearLayout
 * after clearing the rows a previous bind left in that recycled holder. The display cap, edit
 * switch, business type and click listener are plain fields read at bind time, so a change shows
 * only when rows are rebound.
 */
package com.tormevik.android.megatron.app.bizorderrate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateBusinessType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RatePriceVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTransportPriceType;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 费率信息列表adapter
 */
public class RateInfoAdapter extends EasyAdapter<RateInfoVO,RateInfoAdapter.RateInfoViewHolder>{

    /**
     * Cap on the rows getCount reports, where -1 means no cap. Example: with 5 items and a cap of
     * 3, only the first 3 rows are shown.
     */
    private int maxDisplayNum = -1; // 最大显示条数
    /**
     * Compared with RateBusinessType.WHOLE_ORDER's value in fillViewContent; any other value
     * selects the scrappy layout. The field holds the int default until setRateBusinessType is
     * called.
     */
    private int rateBusinessType;
    /**
     * When false, bindRouteInfo hides the edit text, so no edit callback can fire.
     */
    private boolean enableEdit = true;
    /**
     * Receives edit clicks with the row position; while it is null, clicks are ignored.
     */
    private OnItemViewClickListener onItemViewClickListener;

    public RateInfoAdapter(Context context) {
        super(context, R.layout.adapter_rate_info);
    }

    public void setMaxDisplayNum(int maxDisplayNum) {
        this.maxDisplayNum = maxDisplayNum;
    }

    public void setIsEnableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
    }

    /**
     * Returns 0 for a null list and the full size when uncapped; otherwise it returns the smaller
     * of size and cap. Example: size 2 with cap 3 gives 2, and size 7 with cap 3 gives 3.
     */
    @Override
    public int getCount() {
        if(dataList == null){
            return 0;
        }else {
            if(maxDisplayNum == -1){
                return dataList.size();
            }else if(dataList.size() <= maxDisplayNum){
                return dataList.size();
            }else{
                return maxDisplayNum;
            }
        }
    }

    public void setRateBusinessType(int rateBusinessType) {
        this.rateBusinessType = rateBusinessType;
    }

    @Override
    public RateInfoViewHolder newViewHolder(View view) {
        return new RateInfoViewHolder(view);
    }

    @Override
    public void fillViewContent(final RateInfoVO item, final RateInfoViewHolder viewHolder, final int position) {

        // The route header is common to both layouts, so it is bound before the type-specific
        // sections.
        bindRouteInfo(item, viewHolder, position);
        // Each branch hides the other layout's top section explicitly, so a card never shows both
        // layouts, whatever the XML defaults or an earlier bind left visible.
        if(rateBusinessType == RateBusinessType.WHOLE_ORDER.getValue()){
            viewHolder.scrappyRateInfo.setVisibility(View.GONE);

            bindTransportPrices(item,viewHolder);
            bindServiceFees(item,viewHolder.wholeServicePrice,viewHolder.wholeServicePriceList);

            // Reads the visibility that bindServiceFees has just set, so this check must stay
            // after that call. INVISIBLE rather than GONE keeps the divider space when there are
            // no service fees.
            if(viewHolder.wholeServicePrice.getVisibility() == View.VISIBLE){
                viewHolder.lineTopWholeTransport.setVisibility(View.VISIBLE);
                viewHolder.lineBottomWholeTransport.setVisibility(View.VISIBLE);
            }else{
                viewHolder.lineTopWholeTransport.setVisibility(View.INVISIBLE);
                viewHolder.lineBottomWholeTransport.setVisibility(View.INVISIBLE);
            }
        }else{
            // Besides its prices and service fees, the scrappy branch also binds the collect and
            // delivery fees.
            viewHolder.wholeRateInfo.setVisibility(View.GONE);

            bindScrappyPrices(item,viewHolder);
            bindCollectDelivery(item,viewHolder);
            bindServiceFees(item,viewHolder.scrappyServicePrice,viewHolder.scrappyServicePriceList);

            // The divider lines show if either the collect/delivery block or the service block is
            // visible. Both calls above decide that, so this test must follow them.
            if(viewHolder.collectPriceLayout.getVisibility() == View.VISIBLE
                    || viewHolder.scrappyServicePrice.getVisibility() == View.VISIBLE){
                viewHolder.lineTopScrappyTransport.setVisibility(View.VISIBLE);
                viewHolder.lineBottomScrappyTransport.setVisibility(View.VISIBLE);
            }else{
                viewHolder.lineTopScrappyTransport.setVisibility(View.INVISIBLE);
                viewHolder.lineBottomScrappyTransport.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 绑定路线信息
     * @param rateInfo 费率信息对象
     * @param viewHolder viewHolder
     * @param position 索引
     */
    private void bindRouteInfo(RateInfoVO rateInfo, RateInfoViewHolder viewHolder,final int position){

        // Only the last hyphen-separated segment of each full address is shown; see
        // lastAddressSegment.
        viewHolder.beginAddressText.setText(lastAddressSegment(rateInfo.getBeginAllAddress()));
        viewHolder.endAddressText.setText(lastAddressSegment(rateInfo.getEndAllAddress()));
        // A known distance replaces the plain connecting line image with its value followed by
        // "km"; without a distance, the line image shows instead.
        if(rateInfo.getKilometreNum() != null){
            viewHolder.kilometreNumLayout.setVisibility(View.VISIBLE);
            viewHolder.lineImage.setVisibility(View.GONE);
            viewHolder.kilometreNumText.setText(rateInfo.getKilometreNum()+"km");
        }else{
            viewHolder.kilometreNumLayout.setVisibility(View.GONE);
            viewHolder.lineImage.setVisibility(View.VISIBLE);
        }

        if (enableEdit){
            viewHolder.editText.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind and captures this bind's position, so a
            // recycled view reports the row it currently shows.
            viewHolder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemViewClickListener != null){
                        onItemViewClickListener.onItemViewClick(v,position);
                    }
                }
            });
        }else{
            viewHolder.editText.setVisibility(View.GONE);
        }
    }

    /**
     * 获取详细地址的最后一个地址名称
     */
    private String lastAddressSegment(String allAddress){
        // Splits on "-" and keeps the last piece, so "A-B-C" gives "C" and a string without a
        // hyphen is returned whole. Null or empty input yields null, which a TextView displays as
        // empty text.
        if(StringUtils.isNotEmpty(allAddress)){
            String[] addrS = allAddress.split("-");
            return addrS[addrS.length-1];
        }else {
            return null;
        }
    }

    /**
     * 绑定费率信息(整车)
     */
    private void bindTransportPrices(RateInfoVO rateInfo,RateInfoViewHolder viewHolder){
        // Clears the rows added by a previous bind of this recycled holder; without this, price
        // rows would pile up on every rebind.
        viewHolder.wholeTransportPriceList.removeAllViews();
        List<RatePriceVO> ratePriceS = rateInfo.getRatePriceList();
        // A null or empty price list hides the whole-order section entirely.
        if(ratePriceS != null && ratePriceS.size() > 0){
            viewHolder.wholeRateInfo.setVisibility(View.VISIBLE);

            for(RatePriceVO ratePrice : ratePriceS){
                // Adds one row per price entry. With a null root, the row's own layout_ attributes
                // are not applied, and addView gives it default LinearLayout parameters.
                View view = inflater.inflate(R.layout.layout_list_whole_transport_price_item,null);

                TextView carInfoView = view.findViewById(R.id.tvCarInfo);
                TextView priceView = view.findViewById(R.id.tvPrice);

                // Car type and car length are joined with two spaces, and either part is skipped
                // when empty, so a row may show only one of them or nothing.
                StringBuilder carTypeAndLengthInfo = new StringBuilder();
                if(StringUtils.isNotEmpty(ratePrice.getCarTypeValue())){
                    carTypeAndLengthInfo.append(ratePrice.getCarTypeValue());
                    carTypeAndLengthInfo.append("  ");
                }
                if(StringUtils.isNotEmpty(ratePrice.getCarLengthValue())){
                    carTypeAndLengthInfo.append(ratePrice.getCarLengthValue());
                }
                carInfoView.setText(carTypeAndLengthInfo);

                // A per-unit price type with a unit price shows "按单位 <price>元/<unit>". Every other
                // type, including a null type, uses the one-price form "一口价 <price>元". When the
                // price for the chosen form is null, the text stays empty; it never falls back to
                // the other price.
                StringBuilder priceStr = new StringBuilder();
                if(ratePrice.getPriceType() != null
                        && ratePrice.getPriceType()== RateTransportPriceType.APPOINT_UNIT.getValue()){  // 如果是按单位
                    if(ratePrice.getAppointPrice() != null){
                        priceStr.append("按单位 ");
                        priceStr.append(DoubleUtil.moneyToDisplayText(ratePrice.getAppointPrice()));
                        priceStr.append("元/");
                        priceStr.append(ratePrice.getAppointUnit());
                    }
                }else{
                    if(ratePrice.getOnePrice() != null){
                        priceStr.append("一口价 ");
                        priceStr.append(DoubleUtil.moneyToDisplayText(ratePrice.getOnePrice()));
                        priceStr.append("元");
                    }
                }
                priceView.setText(priceStr);

                viewHolder.wholeTransportPriceList.addView(view);
            }
        }else{
            viewHolder.wholeRateInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定费率信息(零担)
     */
    private void bindScrappyPrices(RateInfoVO rateInfo,RateInfoViewHolder viewHolder){

        // Clears old rows exactly as the whole-order list does; a null or empty price list hides
        // the scrappy section.
        viewHolder.scrappyTransportPriceList.removeAllViews();
        List<RatePriceVO> ratePriceS = rateInfo.getRatePriceList();
        if(ratePriceS != null && ratePriceS.size() > 0){
            viewHolder.scrappyRateInfo.setVisibility(View.VISIBLE);

            for(RatePriceVO ratePrice : ratePriceS){
                // Rows are inflated fresh for every entry, so the INVISIBLE states set below never
                // carry over to another item.
                View view = inflater.inflate(R.layout.layout_list_scrappy_transport_price_item,null);

                TextView rangeView = view.findViewById(R.id.tvRange);
                TextView ph_price_view = view.findViewById(R.id.tvPrice1);
                TextView bh_price_view = view.findViewById(R.id.tvPrice2);

                // Both price formatters return null for a missing price, and the branches below
                // test that with isNotEmpty.
                String rangeStr = formatWeightRange(ratePrice.getPhUnit(),ratePrice.getBeginNum(),ratePrice.getEndNum());
                String ph_price_str = formatUnitPrice(ratePrice.getPhUnit(),ratePrice.getPhPrice());
                String bh_price_str = formatBulkPrice(ratePrice.getBhPrice());

                rangeView.setText(rangeStr);

                // When both prices are present, each goes to its own view.
                if(StringUtils.isNotEmpty(ph_price_str) && StringUtils.isNotEmpty(bh_price_str)){
                    /*如果按重货,并且泡重货都有值*/
                    ph_price_view.setText(ph_price_str);
                    bh_price_view.setText(bh_price_str);
                }else if(StringUtils.isNotEmpty(ph_price_str) || StringUtils.isNotEmpty(bh_price_str)){
                    /*只要按重货,或者按泡货*/
                    if(StringUtils.isNotEmpty(ph_price_str)){
                        ph_price_view.setText(ph_price_str);
                    }else{
                        // Only the bulk price exists, so it moves into the first price view.
                        ph_price_view.setText(bh_price_str);
                    }
                    // INVISIBLE keeps the space of the unused second slot.
                    bh_price_view.setVisibility(View.INVISIBLE);
                }else{
                    // With neither price present, only the range text stays visible.
                    ph_price_view.setVisibility(View.INVISIBLE);
                    bh_price_view.setVisibility(View.INVISIBLE);
                }
                viewHolder.scrappyTransportPriceList.addView(view);
            }
        }else{
            viewHolder.scrappyRateInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化区间内显示的文本
     * @param phUnit 按重货单位
     * @param minWeight 最小值
     * @param maxWeight 最大值
     */
    private String formatWeightRange(String phUnit,Double minWeight,Double maxWeight){
        // A missing bound shows as "0". For the unit "吨", both bounds get one decimal: 1.5 and 10
        // give "1.5至10.0". Any other unit truncates to an int: 2.9 and 50 give "2至50".
        // String.format uses the default locale, so the decimal separator follows it.
        String minWeightStr = "0";
        String maxWeightStr = "0";

        if("吨".equals(phUnit)){
            if(minWeight != null){
                minWeightStr = String.format("%.1f", minWeight);
            }

            if(maxWeight != null){
                maxWeightStr = String.format("%.1f", maxWeight);
            }
        }else{
            if(minWeight != null){
                minWeightStr = minWeight.intValue()+"";
            }

            if(maxWeight != null){
                maxWeightStr = maxWeight.intValue()+"";
            }
        }

        return minWeightStr + "至" + maxWeightStr;
    }

    /**
     * 格式化按重货显示的文本
     */
    private String formatUnitPrice(String phUnit,Double phPrice){
        // A null price returns null, so the caller treats the heavy-goods price as absent.
        // Otherwise the unit is appended after "元/" exactly as given.
        String resultStr;
        if(phPrice == null){
            resultStr = null;
        }else{
            resultStr = "普货/重货: "+DoubleUtil.moneyToDisplayText(phPrice)+"元/"+phUnit;
        }
        return resultStr;
    }

    /**
     * 格式化按泡货显示的文本
     */
    private String formatBulkPrice(Double bhPrice){
        // Follows the same null rule as formatUnitPrice, but the unit is fixed as "方" rather than
        // taken from the data.
        String resultStr;
        if(bhPrice == null){
            resultStr = null;
        }else {
            resultStr = "泡货: "+DoubleUtil.moneyToDisplayText(bhPrice)+"元/方";
        }
        return resultStr;
    }

    /**
     * 揽收费、送货费布局绑定
     */
    private void bindCollectDelivery(RateInfoVO item,final RateInfoViewHolder viewHolder){
        // The block is hidden only when both fees are null. Otherwise each text is shown or hidden
        // on its own, and both are set every time because the holder may be recycled.
        if(item.getCollectPrice() == null && item.getDeliveryPrice() == null){
            viewHolder.collectPriceLayout.setVisibility(View.GONE);
        }else{
            viewHolder.collectPriceLayout.setVisibility(View.VISIBLE);

            if(item.getCollectPrice() == null){
                viewHolder.collectPriceText.setVisibility(View.GONE);
            }else{
                viewHolder.collectPriceText.setVisibility(View.VISIBLE);
                viewHolder.collectPriceText.setText("揽收费: "+ DoubleUtil.moneyToDisplayText(item.getCollectPrice())+"元");
            }

            if(item.getDeliveryPrice() == null){
                viewHolder.deliveryPriceText.setVisibility(View.GONE);
            }else{
                viewHolder.deliveryPriceText.setVisibility(View.VISIBLE);
                viewHolder.deliveryPriceText.setText("送货费: "+DoubleUtil.moneyToDisplayText(item.getDeliveryPrice())+"元");
            }
        }
    }

    /**
     * 绑定服务费
     */
    private void bindServiceFees(RateInfoVO item
            , final LinearLayout servicePriceLayout, final LinearLayout servicePriceParent){
        // Collects labels for the non-null fees in a fixed order: loading, unloading, pack, store,
        // then other. The other fee carries no unit.
        List<String> serPriceStrList = new ArrayList<>();

        if(item.getLoadingPrice() != null){
            serPriceStrList.add("装货费: "+DoubleUtil.moneyToDisplayText(item.getLoadingPrice())+"元/"+item.getLoadingUnit());
        }

        if(item.getUnloadingPrice() != null){
            serPriceStrList.add("卸货费: "+DoubleUtil.moneyToDisplayText(item.getUnloadingPrice())+"元/"+item.getUnloadingUnit());
        }

        if(item.getPackPrice() != null){
            serPriceStrList.add("包装费: "+DoubleUtil.moneyToDisplayText(item.getPackPrice())+"元/"+item.getPackUnit());
        }

        if(item.getStorePrice() != null){
            serPriceStrList.add("仓储费: "+DoubleUtil.moneyToDisplayText(item.getStorePrice())+"元/"+item.getStoreUnit());
        }

        if(item.getOtherPrice() != null){
            serPriceStrList.add("其他: "+DoubleUtil.moneyToDisplayText(item.getOtherPrice())+"元");
        }

        // With no fees, the layout is hidden without being cleared, so old rows stay inside it
        // until the next non-empty bind removes them.
        if(serPriceStrList.size() == 0){
            servicePriceLayout.setVisibility(View.GONE);
        }else{
            servicePriceLayout.setVisibility(View.VISIBLE);
            servicePriceParent.removeAllViews();

            // Takes the labels two at a time, one row each, and an odd last label gets a row with
            // an empty right cell. Example: loading, pack and store fees give the rows [loading,
            // pack] and [store, empty].
            while(serPriceStrList.size() > 0) {
                String leftText;
                String rightText = null;
                if(serPriceStrList.size() >= 2){
                    leftText = serPriceStrList.get(0);
                    serPriceStrList.remove(0);

                    rightText = serPriceStrList.get(0);
                    serPriceStrList.remove(0);
                }else{
                    leftText = serPriceStrList.get(0);
                    serPriceStrList.remove(0);
                }

                View view = inflater.inflate(R.layout.layout_list_service_price_item,null);
                TextView leftTextView = view.findViewById(R.id.tvLeftPrice);
                TextView rightTextView = view.findViewById(R.id.tvRightPrice);

                leftTextView.setText(leftText);
                // rightText is null for a single-label row, and the TextView shows null as empty
                // text.
                rightTextView.setText(rightText);

                servicePriceParent.addView(view);
            }
        }

    }

    /**
     * Only the edit text bound in bindRouteInfo invokes this listener.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Holds the views of both layouts plus the route header, each looked up once per inflated
     * card.
     */
    class RateInfoViewHolder{

        LinearLayout wholeRateInfo;
        LinearLayout wholeTransportPriceList;
        LinearLayout wholeServicePrice;
        LinearLayout wholeServicePriceList;
        TextView lineTopWholeTransport;
        TextView lineBottomWholeTransport;

        LinearLayout scrappyRateInfo;
        LinearLayout scrappyTransportPriceList;
        LinearLayout collectPriceLayout;
        TextView collectPriceText;
        TextView deliveryPriceText;
        LinearLayout scrappyServicePrice;
        LinearLayout scrappyServicePriceList;
        TextView lineTopScrappyTransport;
        TextView lineBottomScrappyTransport;

        TextView beginAddressText;
        TextView endAddressText;
        TextView kilometreNumText;
        LinearLayout kilometreNumLayout;
        ImageView lineImage;
        TextView editText;

        RateInfoViewHolder(View view){
            wholeRateInfo = view.findViewById(R.id.lltWholeRateInfo);
            wholeTransportPriceList = view.findViewById(R.id.lltWholeTransportPriceList);
            wholeServicePrice = view.findViewById(R.id.lltWholeServicePrice);
            wholeServicePriceList = view.findViewById(R.id.lltWholeServicePriceList);
            lineTopWholeTransport = view.findViewById(R.id.tvLineTopWholeTransport);
            lineBottomWholeTransport = view.findViewById(R.id.tvLineBottomWholeTransport);

            scrappyRateInfo = view.findViewById(R.id.lltScrappyRateInfo);
            scrappyTransportPriceList = view.findViewById(R.id.lltScrappyTransportPriceList);
            collectPriceLayout = view.findViewById(R.id.lltCollectPrice);
            collectPriceText = view.findViewById(R.id.tvCollectPrice);
            deliveryPriceText = view.findViewById(R.id.tvDeliveryPrice);
            scrappyServicePrice = view.findViewById(R.id.lltScrappyServicePrice);
            scrappyServicePriceList = view.findViewById(R.id.lltScrappyServicePriceList);
            lineTopScrappyTransport = view.findViewById(R.id.tvLineTopScrappyTransport);
            lineBottomScrappyTransport = view.findViewById(R.id.tvLineBottomScrappyTransport);

            beginAddressText = view.findViewById(R.id.tvBeginAllAddress);
            endAddressText = view.findViewById(R.id.tvEndAllAddress);
            kilometreNumText = view.findViewById(R.id.tvKilometreNum);
            kilometreNumLayout = view.findViewById(R.id.lltKilometreNum);
            lineImage = view.findViewById(R.id.imvLine);
            editText = view.findViewById(R.id.tvEdit);
        }

    }

    /**
     * Callback for the edit action; position is the index fillViewContent received for that row.
     */
    public interface OnItemViewClickListener{

        void onItemViewClick(View view,int position);

    }
}
