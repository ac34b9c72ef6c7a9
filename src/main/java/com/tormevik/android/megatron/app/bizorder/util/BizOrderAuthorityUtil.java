/*
 * Turns off order buttons that the current enterprise user has no authority for. This covers order
 * list items and order details in four order groups, plus a separate set of dispatch-related
 * codes. Each group has a query method that asks AuthorityUtil for the user's authorities under
 * that group's menu codes, and a list handler and a details handler that pass that result to a
 * private filter, so the query has to run first. Each filter turns the order state into a search
 * type through BizOrderUtil. It then clears a flag when the tab matches and the matching code is
 * missing from the list. Flags are only ever set to false, never to true, and the button objects
 * are changed in place, so callers see the result through the orders they already hold. Two more
 * methods answer the following-button question for one tab by looking up a code through the
 * context instead of a passed list.
 */
package com.tormevik.android.megatron.app.bizorder.util;

import android.content.Context;

import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderButtonVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderButtonVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFlowType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BreakbulkSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyAppButtonVo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * Has only static members, and its only state is the constant code arrays. Each of the four
 * private arrays feeds the query method of its group. PCGL_BUTTON_CODES is public, so code outside
 * this class can read it too.
 */
public class BizOrderAuthorityUtil {

    // 运单管理，自营订单相关按钮权限
    private static final String[] ydglZcMenuCodes = new String[] {"11000102", "11000103", "11000104", "11000105",
            "11000106", "11000107", "11000108", "11000109"};
    // 运单管理，零担中心相关按钮权限
    private static final String[] ydglLdMenuCodes = new String[] {"11000202", "11000203", "11000204", "11000205",
            "11000206", "11000207", "11000208", "11000209", "11000210", "11000211"};
    // 货源管理，货主相关按钮权限
    private static final String[] fhglZcMenuCodes = new String[] {
            "13000102", "13000103", "13000104", "13000105", "13000106", "13000107", "13000108"};
    // 货源管理，零担发货相关按钮权限
    private static final String[] fhglLdMenuCodes = new String[] {
            "13000202", "13000203", "13000204", "13000205", "13000206", "13000207", "13000208", "13000209"};

    // 派车管理相关权限
    public static final String[] PCGL_BUTTON_CODES = new String[]{
            "50352",
            "50353",
            "50519",
            "50520",
            "50521",
            "50522",
            "50523",
            "50524",
            "50525",
            "50526",
            "50527",
            "50528",
            "50529",
            "50530"
    };

    // -----------------------------------------------------------------------------------------------------------------
    // 运单管理 自营订单按钮权限
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 查询对企业用户对于自营订单列表按钮的权限
     */
    public static List<EntMenuButtonAuthority> queryYdglZcOrderButtonsAuthorityList(Context context){
        // Passes the whole menu code array in a single call. The list returned here is the
        // authorityList that handleYdglZcOrderListButtonsAuthority and
        // handleYdglZcOrderButtonsAuthority expect, so callers should keep it and reuse it rather
        // than query again for each order.
        return AuthorityUtil.queryButtonsAuthorityListByMenuCodeArray(context, ydglZcMenuCodes);
    }

    /**
     * 查询对企业用户派车管理相关按钮的权限
     */
    public static List<EntMenuButtonAuthority> queryPcglButtonsAuthority(Context context){
        // Unlike the four menu-based queries, this one uses the ByCodeArray variant with the
        // button codes directly. No filter in this class uses the result; it is returned to the
        // caller unchanged.
        return AuthorityUtil.queryButtonsAuthorityListByCodeArray(context, PCGL_BUTTON_CODES);
    }

    /**
     * 对订单列表中的按钮权限过滤
     * @param authorityList 拥有的权限列表
     */
    public static void handleYdglZcOrderListButtonsAuthority(Context context, List<BizOrderInfo> orderList,
                                                             List<EntMenuButtonAuthority> authorityList){
        // A null or empty order list is skipped, so no check runs and nothing changes. Each
        // element must be non-null, because its getters are called without a check.
        if(orderList != null && orderList.size() > 0){
            for (BizOrderInfo orderInfo : orderList) {
                // The filter changes this button object in place, so the order in the caller's
                // list shows the result with no return value. A null button object is ignored by
                // the filter.
                BizOrderButtonVO buttonVo = orderInfo.getButtonVo();
                // The same authorityList instance is reused for every order in the loop, so
                // authorities are looked up once for the whole list.
                filterYdglZcOrderButtons(orderInfo.getOrderState(), buttonVo, authorityList);
            }
        }
    }

    /**
     * 对订单详情的按钮权限过滤
     * @param authorityList 拥有的权限列表
     */
    public static void handleYdglZcOrderButtonsAuthority(Context context, BizOrderDetails orderDetails,
                                                             List<EntMenuButtonAuthority> authorityList){
        // A null details object does nothing. Details read getBizOrderState and getOrderButtonVO,
        // while list items read getOrderState and getButtonVo, but both end in the same filter.
        if(orderDetails != null){
            BizOrderButtonVO buttonVo = orderDetails.getOrderButtonVO();
            filterYdglZcOrderButtons(orderDetails.getBizOrderState(), buttonVo, authorityList);
        }
    }

    /**
     * Applies the Zc rules to one button object. A flag is cleared only when it is currently
     * shown, the order's search type is the tab that the flag's code belongs to, and that code is
     * missing from authorityList. A flag whose tab does not match is left alone: an order mapped
     * to TRANSPORTING with showOrders true keeps showOrders true even without 50345, because that
     * check only runs for WAIT_ORDER.
     */
    private static void filterYdglZcOrderButtons(int orderState, BizOrderButtonVO buttonVo,
                                                List<EntMenuButtonAuthority> authorityList){
        // With no button object there is nothing to filter. Returning here also stops the
        // no-authority branch below from calling setters on null.
        if(buttonVo == null){
            return;
        }

        // The mapping has two steps: the raw state becomes a search type id, and getEnumForId
        // turns that id into a BizOrderSearchType. If the result is none of the types tested
        // below, every comparison fails, and with a non-empty authorityList all flags keep their
        // incoming values.
        BizOrderSearchType orderSearchType = BizOrderSearchType.getEnumForId(
                BizOrderUtil.bizOrdersStatusToSearchType(orderState));

        // A non-empty list leads to the per-button checks. A null or empty list takes the else
        // branch, which hides every button this filter handles whatever the tab.
        if(authorityList != null && authorityList.size() > 0){

            // Example: the state maps to WAIT_ORDER, showOrders is true and authorityList lacks
            // 50345, so showOrders becomes false; with 50345 present it stays true.
            if(buttonVo.isShowOrders()
                    && orderSearchType == BizOrderSearchType.WAIT_ORDER){
                // 判断有没有接单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50345", authorityList)) {
                    buttonVo.setShowOrders(false);
                }
            }

            // Refuse is checked in the same WAIT_ORDER tab as orders but with its own code, so
            // accepting and refusing are granted separately.
            if(buttonVo.isShowRefuse()
                    && orderSearchType == BizOrderSearchType.WAIT_ORDER){
                // 判断有没有拒单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50346", authorityList)) {
                    buttonVo.setShowRefuse(false);
                }
            }

            // Call uses a different code per tab: 50347 in WAIT_ORDER and 50351 in BACK. The
            // else-if means at most one of the two lookups runs, and in any other tab the call
            // flag stays as received.
            if(buttonVo.isShowCall()
                    && orderSearchType == BizOrderSearchType.WAIT_ORDER){
                // 待接单界面中 判断电话联系司机的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50347", authorityList)) {
                    buttonVo.setShowCall(false);
                }

            }else if(buttonVo.isShowCall()
                    && orderSearchType == BizOrderSearchType.BACK){

                // In the BACK tab the call button has its own code, separate from the WAIT_ORDER
                // one, so a user can lose it in one tab and keep it in the other.
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50351", authorityList)) {
                    buttonVo.setShowCall(false);
                }
            }

            // Reminder and back share the TRANSPORTING tab but use separate codes, so a user may
            // keep one button and lose the other.
            if(buttonVo.isShowReminder()
                    && orderSearchType == BizOrderSearchType.TRANSPORTING){
                // 判断催单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50348", authorityList)) {
                    buttonVo.setShowReminder(false);
                }
            }

            if(buttonVo.isShowBack()
                    && orderSearchType == BizOrderSearchType.TRANSPORTING){
                // 判断退单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50349", authorityList)) {
                    buttonVo.setShowBack(false);
                }
            }

            // BDelete is only checked in BACK. The WPDelete flag further down is a separate delete
            // flag, checked in WAIT_SEND_CAR with another code.
            if(buttonVo.isShowBDelete()
                    && orderSearchType == BizOrderSearchType.BACK){
                // 判断退单界面删除的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50350", authorityList)) {
                    buttonVo.setShowBDelete(false);
                }
            }

            // WAIT_SEND_CAR has the most checks: send car, split, transfer, update split, delete,
            // self order and inquiry each test their own code, and a missing code hides only its
            // own button.
            if(buttonVo.isShowSendCar()
                    && orderSearchType == BizOrderSearchType.WAIT_SEND_CAR){
                // 判断派车的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50468", authorityList)) {
                    buttonVo.setShowSendCar(false);
                }
            }

            if(buttonVo.isShowSplit()
                    && orderSearchType == BizOrderSearchType.WAIT_SEND_CAR){
                // 判断拆单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50469", authorityList)) {
                    buttonVo.setShowSplit(false);
                }
            }

            if(buttonVo.isShowTransfer()
                    && orderSearchType == BizOrderSearchType.WAIT_SEND_CAR){
                // 判断转单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50470", authorityList)) {
                    buttonVo.setShowTransfer(false);
                }
            }

            // Update split is checked apart from split, so a user can be allowed to split an order
            // but not to change a split.
            if(buttonVo.isShowUpdateSplit()
                    && orderSearchType == BizOrderSearchType.WAIT_SEND_CAR){
                // 判断修改拆单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50471", authorityList)) {
                    buttonVo.setShowUpdateSplit(false);
                }
            }

            if(buttonVo.isShowWPDelete()
                    && orderSearchType == BizOrderSearchType.WAIT_SEND_CAR){
                // 判断删除的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50473", authorityList)) {
                    buttonVo.setShowWPDelete(false);
                }
            }

            // Following uses a different code in each of WAIT_RUN, RUNING, ARRIVE and SIGN. In any
            // other tab, including WAIT_SEND_CAR, the following flag is not touched.
            if(buttonVo.isShowFollowing()){
                if(orderSearchType == BizOrderSearchType.WAIT_RUN){
                    // 判断待装车界面的跟单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50474", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BizOrderSearchType.RUNING){
                    // 判断运输中界面的跟单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50475", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BizOrderSearchType.ARRIVE){
                    // 判断已到达界面的跟单权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50477", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BizOrderSearchType.SIGN){
                    // 判断签收界面的跟单权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50478", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }
                }
            }

            // Edit is only checked in WAIT_RUN, RUNING and ARRIVE, so an edit flag that arrives
            // true in SIGN stays true whatever the list holds.
            if(buttonVo.isShowEdit()){
                if(orderSearchType == BizOrderSearchType.WAIT_RUN){
                    // 判断待装车界面的修改的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("504151", authorityList)) {
                        buttonVo.setShowEdit(false);
                    }

                }else if(orderSearchType == BizOrderSearchType.RUNING){
                    // 判断运输中界面的修改的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("504152", authorityList)) {
                        buttonVo.setShowEdit(false);
                    }

                }else if(orderSearchType == BizOrderSearchType.ARRIVE){
                    // 判断已到达界面的修改权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("504153", authorityList)) {
                        buttonVo.setShowEdit(false);
                    }
                }
            }

            // Signe is only checked in ARRIVE, the same tab where edit and following use their
            // ARRIVE codes.
            if(buttonVo.isShowSigne()
                    && orderSearchType == BizOrderSearchType.ARRIVE){
                // 判断签收的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50476", authorityList)) {
                    buttonVo.setShowSigne(false);
                }
            }

            // Unlike the other checks, this one does not read isShowUpdateSelfOrder first: in
            // WAIT_SEND_CAR without 50472 the flag is set to false whatever it was. The result is
            // the same as a guarded check, because the setter here only ever turns the flag off.
            if(orderSearchType == BizOrderSearchType.WAIT_SEND_CAR){
                // 判断自送的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50472", authorityList)) {
                    buttonVo.setShowUpdateSelfOrder(false);
                }
            }

            // Inquiry is only checked in WAIT_SEND_CAR here, while filterFhglZcOrderButtons checks
            // its inquiry flag in NO_ORDER and BACK with other codes.
            if(buttonVo.isShowInquiry()
                    && orderSearchType == BizOrderSearchType.WAIT_SEND_CAR){
                // 判断询价的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("504147", authorityList)) {
                    buttonVo.setShowInquiry(false);
                }
            }

        }else{
            // With no authorities, every flag that the checks above can clear is cleared, even
            // where the tab would not match. This list of setters must stay in step with the flags
            // handled above; a flag left out here would stay visible for a user with no
            // authorities.
            buttonVo.setShowOrders(false);
            buttonVo.setShowRefuse(false);
            buttonVo.setShowCall(false);

            buttonVo.setShowReminder(false);
            buttonVo.setShowBack(false);

            buttonVo.setShowBDelete(false);

            buttonVo.setShowSendCar(false);
            buttonVo.setShowSplit(false);

            buttonVo.setShowTransfer(false);
            buttonVo.setShowUpdateSplit(false);
            buttonVo.setShowWPDelete(false);

            buttonVo.setShowFollowing(false);

            buttonVo.setShowSigne(false);

            buttonVo.setShowUpdateSelfOrder(false);
            buttonVo.setShowInquiry(false);

            buttonVo.setShowEdit(false);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // 运单管理 零担中心订单按钮权限
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 查询对企业用户对于零担中心订单列表按钮的权限
     */
    public static List<EntMenuButtonAuthority> queryYdglLdOrderButtonsAuthorityList(Context context){
        // Same pattern as the Zc query but with ydglLdMenuCodes. Its result is the authorityList
        // the Ld handlers expect.
        return AuthorityUtil.queryButtonsAuthorityListByMenuCodeArray(context, ydglLdMenuCodes);
    }

    /**
     * 对订单列表中的按钮权限过滤
     * @param authorityList 拥有的权限列表
     */
    public static void handleYdglLdOrderListButtonsAuthority(Context context,
                                                             List<BizOrderInfo> orderList,
                                                             List<EntMenuButtonAuthority> authorityList){
        if(orderList != null && orderList.size() > 0){
            for (BizOrderInfo orderInfo : orderList) {
                // List items read getScrappyAppButtonVo rather than getButtonVo, so the Ld filter
                // works on a ScrappyAppButtonVo, a different type from the one the Zc filter uses.
                ScrappyAppButtonVo buttonVo = orderInfo.getScrappyAppButtonVo();
                // For list items, isMySelf gives the self-order flag, which chooses the edit code
                // tested for WAIT_STOWAGE orders.
                filterYdglLdOrderButtons(orderInfo.getOrderState(), buttonVo,
                        authorityList, orderInfo.isMySelf());
            }
        }
    }

    /**
     * 对订单详情的按钮权限过滤
     * @param authorityList 拥有的权限列表
     */
    public static void handleYdglLdOrderButtonsAuthority(Context context,
                                                             BizOrderDetails orderDetails,
                                                             List<EntMenuButtonAuthority> authorityList){
        if(orderDetails != null){
            ScrappyAppButtonVo buttonVo = orderDetails.getScrappyAppButtonVo();
            // Details have no isMySelf, so the self-order flag is worked out here: the flow type
            // goes through StringUtils.toInt and is compared with the key of
            // BizOrderFlowType.SELF_ORDER. Any other value takes the non-self edit code.
            filterYdglLdOrderButtons(orderDetails.getBizOrderState(), buttonVo,
                    authorityList, StringUtils.toInt(orderDetails.getFlowType()) == BizOrderFlowType.SELF_ORDER.getKey());
        }
    }

    /**
     * Works like the Zc filter but over BreakbulkSearchType tabs and the scrappy button flags. The
     * extra isSelfOrder input is used only by the edit check.
     */
    private static void filterYdglLdOrderButtons(int orderState, ScrappyAppButtonVo buttonVo,
                                                 List<EntMenuButtonAuthority> authorityList,
                                                 boolean isSelfOrder){
        if(buttonVo == null){
            return;
        }

        // The mapping takes one step here, unlike the Zc filter, which goes through an id and
        // getEnumForId.
        BreakbulkSearchType orderSearchType = BizOrderUtil.bizOrdersStatusToBreakbulkSearchType(orderState);

        if(authorityList != null && authorityList.size() > 0){

            // Acceptance is only checked in WAIT_ACCEPT; in any other tab the flag passes through
            // unchanged.
            if(buttonVo.isShowAcceptance()
                    && orderSearchType == BreakbulkSearchType.WAIT_ACCEPT){
                // 判断受理的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50364", authorityList)) {
                    buttonVo.setShowAcceptance(false);
                }
            }

            // Cancel and carrier each appear in both WAIT_ACCEPT and WAIT_CARRIER with a different
            // code per tab, so taking away a user's WAIT_ACCEPT code hides the button only in that
            // tab.
            if(buttonVo.isShowCancle()){
                if(orderSearchType == BreakbulkSearchType.WAIT_ACCEPT){
                    // 待受理界面，判断取消订单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50365", authorityList)) {
                        buttonVo.setShowCancle(false);
                    }

                }else if(orderSearchType == BreakbulkSearchType.WAIT_CARRIER){
                    // 待承运界面，判断取消订单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50368", authorityList)) {
                        buttonVo.setShowCancle(false);
                    }
                }
            }

            if(buttonVo.isShowCarrier()){
                if(orderSearchType == BreakbulkSearchType.WAIT_ACCEPT){
                    // 待受理界面，判断承运的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50366", authorityList)) {
                        buttonVo.setShowCarrier(false);
                    }

                }else if(orderSearchType == BreakbulkSearchType.WAIT_CARRIER){
                    // 待承运界面，判断承运的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50367", authorityList)) {
                        buttonVo.setShowCarrier(false);
                    }
                }
            }

            // Reminder and back in TRANSPORTING use codes separate from the Zc filter's
            // TRANSPORTING ones, so the two groups are granted independently.
            if(buttonVo.isShowReminder()
                    && orderSearchType == BreakbulkSearchType.TRANSPORTING){
                // 判断催单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50369", authorityList)) {
                    buttonVo.setShowReminder(false);
                }
            }

            if(buttonVo.isShowBack()
                    && orderSearchType == BreakbulkSearchType.TRANSPORTING){
                // 判断退单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50370", authorityList)) {
                    buttonVo.setShowBack(false);
                }
            }

            if(buttonVo.isShowBDelete()
                    && orderSearchType == BreakbulkSearchType.BACK){
                // 判断退单界面删除的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50371", authorityList)) {
                    buttonVo.setShowBDelete(false);
                }
            }

            // Transfer, edit and delete are all WAIT_STOWAGE buttons in this filter, each with its
            // own code.
            if(buttonVo.isShowTransfer()
                    && orderSearchType == BreakbulkSearchType.WAIT_STOWAGE){
                // 判断转单的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50479", authorityList)) {
                    buttonVo.setShowTransfer(false);
                }
            }

            // Example: a WAIT_STOWAGE order with showEdit true and isSelfOrder true is tested
            // against 504110. If isSelfOrder is false, the same order is tested against 50480
            // instead, so one authority list can leave edit on for one order and off for another.
            if(buttonVo.isShowEdit()
                    && orderSearchType == BreakbulkSearchType.WAIT_STOWAGE){
                // 判断编辑的权限
                if(isSelfOrder){
                    // 如果是自维订单，判断企业用户的编辑权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("504110", authorityList)) {
                        buttonVo.setShowEdit(false);
                    }
                }else{
                    // 如果是货源大厅的订单，判断企业用户的编辑权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50480", authorityList)) {
                        buttonVo.setShowEdit(false);
                    }
                }
            }

            if(buttonVo.isShowWPDelete()
                    && orderSearchType == BreakbulkSearchType.WAIT_STOWAGE){
                // 判断删除的权限
                if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50481", authorityList)) {
                    buttonVo.setShowWPDelete(false);
                }
            }

            // Following covers five tabs here, because WAIT_SEND_CAR also has its own code in this
            // filter. Any other tab leaves the flag alone.
            if(buttonVo.isShowFollowing()){
                if(orderSearchType == BreakbulkSearchType.WAIT_SEND_CAR){
                    // 判断待派车界面的跟单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50482", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BreakbulkSearchType.WAIT_RUN){
                    // 判断待装车界面的跟单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50483", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BreakbulkSearchType.RUNING){
                    // 判断运输中界面的跟单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50484", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BreakbulkSearchType.ARRIVE){
                    // 判断已到达界面的跟单权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50485", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BreakbulkSearchType.SIGN){
                    // 判断签收界面的跟单权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50486", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }
                }
            }

        }else{
            // Clears the same ten flags that the checks above handle. When a button is added
            // above, it must be added here too.
            buttonVo.setShowAcceptance(false);
            buttonVo.setShowCancle(false);
            buttonVo.setShowCarrier(false);

            buttonVo.setShowReminder(false);
            buttonVo.setShowBack(false);

            buttonVo.setShowBDelete(false);

            buttonVo.setShowTransfer(false);
            buttonVo.setShowEdit(false);
            buttonVo.setShowWPDelete(false);

            buttonVo.setShowFollowing(false);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // 货源管理 货主按钮权限
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 查询对企业用户对于货主订单列表按钮的权限
     */
    public static List<EntMenuButtonAuthority> queryFhglZcOrderButtonsAuthorityList(Context context){
        // Same query pattern with fhglZcMenuCodes. The result is the authorityList for the FhglZc
        // handlers.
        return AuthorityUtil.queryButtonsAuthorityListByMenuCodeArray(context, fhglZcMenuCodes);
    }

    /**
     * 对订单列表中的按钮权限过滤
     * @param authorityList 拥有的权限列表
     */
    public static void handleFhglZcOrderListButtonsAuthority(Context context,
                                                             List<BizGoodsOrderInfo> orderList,
                                                             List<EntMenuButtonAuthority> authorityList){
        if(orderList != null && orderList.size() > 0){
            for (BizGoodsOrderInfo orderInfo : orderList) {
                // List items use getAppButtonShipperVo and details use getOrderButtonVO. Both are
                // BizGoodsOrderButtonVO, so one filter serves both.
                BizGoodsOrderButtonVO buttonVo = orderInfo.getAppButtonShipperVo();
                filterFhglZcOrderButtons(orderInfo.getOrderState(), buttonVo, authorityList);
            }
        }
    }

    /**
     * 对订单详情的按钮权限过滤
     * @param authorityList 拥有的权限列表
     */
    public static void handleFhglZcOrderButtonsAuthority(Context context,
                                                         BizGoodsOrderDetails orderDetails,
                                                         List<EntMenuButtonAuthority> authorityList){
        if(orderDetails != null){
            BizGoodsOrderButtonVO buttonVo = orderDetails.getOrderButtonVO();
            filterFhglZcOrderButtons(orderDetails.getBizOrderState(), buttonVo, authorityList);
        }
    }

    /**
     * Applies the shipper rules over BizGoodsOrderSearchType tabs. As in the other filters, a flag
     * is cleared only when it is shown, the tab matches and the code is missing.
     */
    private static void filterFhglZcOrderButtons(int orderState, BizGoodsOrderButtonVO buttonVo,
                                                 List<EntMenuButtonAuthority> authorityList){
        if(buttonVo == null){
            return;
        }

        // Uses the goods mapping that filterFhglLdOrderButtons also uses, so both goods filters
        // see the same tab for a given state.
        BizGoodsOrderSearchType orderSearchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderState);

        if(authorityList != null && authorityList.size() > 0){

            // Update, delete and now-down each have one code for NO_ORDER and another for BACK. In
            // any other tab they pass through unchanged.
            if(buttonVo.isShowUpdate()) {
                if(orderSearchType == BizGoodsOrderSearchType.NO_ORDER){
                    // 判断待接单状态下的修改的权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50337", authorityList)) {
                        buttonVo.setShowUpdate(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.BACK){
                    // 判断退单状态下的修改的权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50340", authorityList)) {
                        buttonVo.setShowUpdate(false);
                    }
                }
            }

            if(buttonVo.isShowDelete()) {
                if(orderSearchType == BizGoodsOrderSearchType.NO_ORDER){
                    // 判断待接单状态下的删除的权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50338", authorityList)) {
                        buttonVo.setShowDelete(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.BACK){
                    // 判断退单状态下的删除的权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50341", authorityList)) {
                        buttonVo.setShowDelete(false);
                    }
                }
            }

            if(buttonVo.isShowNowDown()) {
                if(orderSearchType == BizGoodsOrderSearchType.NO_ORDER){
                    // 判断待接单状态下的立即下架权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50339", authorityList)) {
                        buttonVo.setShowNowDown(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.BACK){
                    // 判断退单状态下的立即下架权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50342", authorityList)) {
                        buttonVo.setShowNowDown(false);
                    }
                }
            }

            // Back and reminder are only checked in WAIT_ORDER for this group, while
            // filterFhglLdOrderButtons also checks them in CARRIER.
            if(buttonVo.isShowBack()) {
                if(orderSearchType == BizGoodsOrderSearchType.WAIT_ORDER){
                    // 判断待接单状态下的退单权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50343", authorityList)) {
                        buttonVo.setShowBack(false);
                    }
                }
            }

            if(buttonVo.isShowReminder()) {
                if(orderSearchType == BizGoodsOrderSearchType.WAIT_ORDER){
                    // 判断待接单状态下的催单权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50344", authorityList)) {
                        buttonVo.setShowReminder(false);
                    }
                }
            }

            // These four following codes are the same ones hasFhglZcGzcxAuthority maps from the
            // same tabs. Changing a code here needs the same change there, or the list view and
            // the single check will disagree.
            if(buttonVo.isShowFollowing()){
                if(orderSearchType == BizGoodsOrderSearchType.WAIT_RUN){
                    // 判断待装车界面的跟单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50487", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.RUNING){
                    // 判断运输中界面的跟单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50490", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.ARRIVE){
                    // 判断已到达界面的跟单权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50492", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.SIGN){
                    // 判断签收界面的跟单权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50494", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }
                }
            }

            // WBack and MarkSend are both WAIT_RUN buttons with their own codes. MarkArrive, Signe
            // and Again then follow the order through RUNING, ARRIVE and SIGN, one tab each.
            if(buttonVo.isShowWBack()) {
                if (orderSearchType == BizGoodsOrderSearchType.WAIT_RUN) {
                    // 招商中状态下待装车的撤销订单权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50488", authorityList)) {
                        buttonVo.setShowWBack(false);
                    }
                }
            }

            if(buttonVo.isShowMarkSend()) {
                if(orderSearchType == BizGoodsOrderSearchType.WAIT_RUN){
                    // 待装车状态下的标记发货权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50489", authorityList)) {
                        buttonVo.setShowMarkSend(false);
                    }
                }

            }

            if(buttonVo.isShowMarkArrive()) {
                if(orderSearchType == BizGoodsOrderSearchType.RUNING){
                    // 判断运输中状态下的标记到达权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50491", authorityList)) {
                        buttonVo.setShowMarkArrive(false);
                    }
                }
            }

            if(buttonVo.isShowSigne()) {
                if(orderSearchType == BizGoodsOrderSearchType.ARRIVE){
                    // 判断已到达状态下的签收权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50493", authorityList)) {
                        buttonVo.setShowSigne(false);
                    }
                }
            }

            if(buttonVo.isShowAgain()) {
                if(orderSearchType == BizGoodsOrderSearchType.SIGN){
                    // 判断签收状态下的再次发货权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50495", authorityList)) {
                        buttonVo.setShowAgain(false);
                    }
                }
            }

            // Inquiry is checked in NO_ORDER and BACK with separate codes; in other tabs it is
            // left as received.
            if(buttonVo.isShowInquiry()){
                if(orderSearchType == BizGoodsOrderSearchType.NO_ORDER){
                    // 待接单询价权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50376", authorityList)) {
                        buttonVo.setShowInquiry(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.BACK){
                    // 退单询价权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50377", authorityList)) {
                        buttonVo.setShowInquiry(false);
                    }
                }
            }
        }else{
            // Clears all twelve flags this filter checks when the user has no authorities. It must
            // be kept in step with the checks above.
            buttonVo.setShowUpdate(false);
            buttonVo.setShowDelete(false);
            buttonVo.setShowNowDown(false);

            buttonVo.setShowBack(false);
            buttonVo.setShowReminder(false);
            buttonVo.setShowFollowing(false);
            buttonVo.setShowWBack(false);
            buttonVo.setShowMarkSend(false);
            buttonVo.setShowMarkArrive(false);
            buttonVo.setShowSigne(false);
            buttonVo.setShowAgain(false);
            buttonVo.setShowInquiry(false);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // 货源管理 零担发货按钮权限
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 查询对企业用户对于零担发货订单列表按钮的权限
     */
    public static List<EntMenuButtonAuthority> queryFhglLdOrderButtonsAuthorityList(Context context){
        // Query for the fhglLdMenuCodes group. Its result is the authorityList for the FhglLd
        // handlers.
        return AuthorityUtil.queryButtonsAuthorityListByMenuCodeArray(context, fhglLdMenuCodes);
    }

    /**
     * 对订单列表中的按钮权限过滤
     * @param authorityList 拥有的权限列表
     */
    public static void handleFhglLdOrderListButtonsAuthority(Context context,
                                                             List<BizGoodsOrderInfo> orderList,
                                                             List<EntMenuButtonAuthority> authorityList){
        if(orderList != null && orderList.size() > 0){
            for (BizGoodsOrderInfo orderInfo : orderList) {
                // List items read getScrappyAppButtonShipperVo, but the details handler reads
                // getOrderButtonVO, the same getter the FhglZc details handler uses.
                BizGoodsOrderButtonVO buttonVo = orderInfo.getScrappyAppButtonShipperVo();
                filterFhglLdOrderButtons(orderInfo.getOrderState(), buttonVo, authorityList);
            }
        }
    }

    /**
     * 对订单详情的按钮权限过滤
     * @param authorityList 拥有的权限列表
     */
    public static void handleFhglLdOrderButtonsAuthority(Context context,
                                                         BizGoodsOrderDetails orderDetails,
                                                         List<EntMenuButtonAuthority> authorityList){
        if(orderDetails != null){
            BizGoodsOrderButtonVO buttonVo = orderDetails.getOrderButtonVO();
            filterFhglLdOrderButtons(orderDetails.getBizOrderState(), buttonVo, authorityList);
        }
    }

    /**
     * A smaller rule set than the FhglZc filter: seven flags, with back and reminder also checked
     * in CARRIER.
     */
    private static void filterFhglLdOrderButtons(int orderState, BizGoodsOrderButtonVO buttonVo,
                                                 List<EntMenuButtonAuthority> authorityList){
        if(buttonVo == null){
            return;
        }

        BizGoodsOrderSearchType orderSearchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderState);

        if(authorityList != null && authorityList.size() > 0){

            if(buttonVo.isShowUpdate()) {
                if(orderSearchType == BizGoodsOrderSearchType.NO_ORDER){
                    // 判断待接单状态下的修改的权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50354", authorityList)) {
                        buttonVo.setShowUpdate(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.BACK){
                    // 判断退单状态下的修改的权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50357", authorityList)) {
                        buttonVo.setShowUpdate(false);
                    }
                }
            }

            if(buttonVo.isShowDelete()) {
                if(orderSearchType == BizGoodsOrderSearchType.NO_ORDER){
                    // 判断待接单状态下的删除的权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50355", authorityList)) {
                        buttonVo.setShowDelete(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.BACK){
                    // 判断退单状态下的删除的权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50358", authorityList)) {
                        buttonVo.setShowDelete(false);
                    }
                }
            }

            if(buttonVo.isShowNowDown()) {
                if(orderSearchType == BizGoodsOrderSearchType.NO_ORDER){
                    // 判断待接单状态下的立即下架权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50356", authorityList)) {
                        buttonVo.setShowNowDown(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.BACK){
                    // 判断退单状态下的立即下架权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50359", authorityList)) {
                        buttonVo.setShowNowDown(false);
                    }
                }
            }

            // Example: a CARRIER order with showBack and showReminder both true, and a list
            // holding 50363 but not 50362, ends with back hidden and reminder kept.
            if(buttonVo.isShowBack()) {
                if(orderSearchType == BizGoodsOrderSearchType.WAIT_ORDER){
                    // 判断待接单状态下的退单权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50360", authorityList)) {
                        buttonVo.setShowBack(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.CARRIER){
                    // 判断承运中状态下的退单权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50362", authorityList)) {
                        buttonVo.setShowBack(false);
                    }
                }
            }

            if(buttonVo.isShowReminder()) {
                if(orderSearchType == BizGoodsOrderSearchType.WAIT_ORDER){
                    // 判断待接单状态下的催单权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50361", authorityList)) {
                        buttonVo.setShowReminder(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.CARRIER){
                    // 判断承运中状态下的催单权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50363", authorityList)) {
                        buttonVo.setShowReminder(false);
                    }
                }
            }

            // These following codes match the mapping in hasFhglLdGzcxAuthority for the same four
            // tabs, and both places must change together.
            if(buttonVo.isShowFollowing()){
                if(orderSearchType == BizGoodsOrderSearchType.WAIT_RUN){
                    // 判断待装车界面的跟单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50496", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.RUNING){
                    // 判断运输中界面的跟单的权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50497", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.ARRIVE){
                    // 判断已到达界面的跟单权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50498", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }

                }else if(orderSearchType == BizGoodsOrderSearchType.SIGN){
                    // 判断签收界面的跟单权限
                    if(!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("50499", authorityList)) {
                        buttonVo.setShowFollowing(false);
                    }
                }
            }

            // Again is only checked in SIGN; its code has six digits, unlike most codes in this
            // filter.
            if(buttonVo.isShowAgain()) {
                if(orderSearchType == BizGoodsOrderSearchType.SIGN){
                    // 判断签收状态下的再次发货权限
                    if (!AuthorityUtil.isHaveButtonAuthorityInAuthorityList("504100", authorityList)) {
                        buttonVo.setShowAgain(false);
                    }
                }
            }

        }else{
            // Clears the seven flags that the checks above handle, whatever the tab.
            buttonVo.setShowUpdate(false);
            buttonVo.setShowDelete(false);
            buttonVo.setShowNowDown(false);

            buttonVo.setShowBack(false);
            buttonVo.setShowReminder(false);

            buttonVo.setShowFollowing(false);

            buttonVo.setShowAgain(false);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // 货源管理 货主管理跟车询权限
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 判断货源管理 货主管理跟车询权限
     */
    public static boolean hasFhglZcGzcxAuthority(Context context, BizGoodsOrderSearchType goodsSearchType){
        // Starts as null, so a tab without a case leaves no code to look up.
        String authorityCode = null;
        // Switching on a null enum throws NullPointerException, so goodsSearchType must be
        // non-null. There is no default branch, so tabs other than the four listed keep the null
        // code.
        switch (goodsSearchType){
            case WAIT_RUN:
                authorityCode = "50487";
                break;
            case RUNING:
                authorityCode = "50490";
                break;
            case ARRIVE:
                authorityCode = "50492";
                break;
            case SIGN:
                authorityCode = "50494";
                break;
        }
        // Only a tab with a mapped code reaches the lookup, and every other tab answers false. The
        // lookup goes through the context instead of a passed list, so no query call is needed
        // beforehand.
        if(StringUtils.isNotEmpty(authorityCode)){
            return AuthorityUtil.isHaveButtonAuthority(context, authorityCode);
        }else{
            return false;
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // 货源管理 零担发货跟车询权限
    // -----------------------------------------------------------------------------------------------------------------
    /**
     * 判断货源管理 零担发货跟车询权限
     */
    public static boolean hasFhglLdGzcxAuthority(Context context, BizGoodsOrderSearchType goodsSearchType){
        // Starts as null, so a tab without a case leaves no code to look up.
        String authorityCode = null;
        // Same tab-to-code switch as the FhglZc version but with the FhglLd following codes.
        // goodsSearchType must be non-null, or the switch throws.
        switch (goodsSearchType){
            case WAIT_RUN:
                authorityCode = "50496";
                break;
            case RUNING:
                authorityCode = "50497";
                break;
            case ARRIVE:
                authorityCode = "50498";
                break;
            case SIGN:
                authorityCode = "50499";
                break;
        }
        // A lookup through the context runs only for WAIT_RUN, RUNING, ARRIVE or SIGN; any other
        // tab returns false.
        if(StringUtils.isNotEmpty(authorityCode)){
            return AuthorityUtil.isHaveButtonAuthority(context, authorityCode);
        }else{
            return false;
        }
    }
}
