/*
 * Builds display text and view state for order screens: route summaries, goods and vehicle
 * descriptions, requirement names, payment rows, state icons and button visibility. Most text
 * helpers end in joinNotEmpty, which skips empty parts. Type ids held as text go through toInt,
 * which maps empty or bad numbers to 0. The permission helpers combine the server's per-button
 * flags with an authority map. The detail-button helpers derive their own button models from the
 * order's flags and state. The device helpers open a bind dialog, a hint dialog, a track screen or
 * a selection screen, depending on how many devices are already bound.
 */
package com.tormevik.android.megatron.app.bill.util;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.BillPayType;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListButtonVO;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderPickupDeliveryType;
import com.tormevik.android.megatron.app.bean.bill.FeeInfoVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListButtonVO;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsButtonVO;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.bill.RestrictionRequire;
import com.tormevik.android.megatron.app.bean.bill.ServiceRequire;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.ButtonsCodeNew;
import com.tormevik.android.megatron.app.bill.SelectDeviceViewTrackActivity;
import com.tormevik.android.megatron.app.bill.dialog.OrderBindDeviceDialog;
import com.tormevik.android.megatron.app.bill.dialog.OrderBindedDeviceHintDialog;
import com.tormevik.android.megatron.app.bill.widget.ConsignOrderBindDeviceDialog;
import com.tormevik.android.megatron.app.bill.widget.ConsignOrderBindedDeviceHintDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.DistrictUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 工单模块 数据处理方法
 *
 */
public class OrderUtil {
    /**
     * 生成 车源列表中，车辆的途经地信息
     */
    public static String generateCarLine(List<PassingPointVO> points) {
        // Each point with a non-empty region appends "-" and its short names. A point with an
        // empty region adds nothing, not even a separator.
        StringBuilder carLine = new StringBuilder();
        for (int i = 0; i < points.size(); i++) {
            String cityRegions = points.get(i).getCityRegions();
            // 在前端对该字段做了一下裁剪，显示城市简称+区县简称；港澳显示省份简称+城市简称
            if (StringUtils.isNotEmpty(cityRegions)) {
                // Expects "province-city-district". Missing parts stay null and are passed on as
                // null.
                String[] citySplits = cityRegions.split("-");
                // With a single part such as "X", only provinceName is set, and the city and
                // district names stay null.
                String provinceName = null, cityName = null, districtName = null;
                if (citySplits.length >= 1)
                    provinceName = citySplits[0];
                if (citySplits.length >= 2)
                    cityName = citySplits[1];
                if (citySplits.length >= 3)
                    districtName = citySplits[2];
                // The province name is also passed when shortening the city name, so the city
                // short name can depend on its province.
                String provinceShortName = DistrictUtil.generateProvinceShortName(provinceName);
                String cityShortName = DistrictUtil.generateCityShortName(provinceName, cityName);
                String districtShortName = DistrictUtil.generateDistrictShortName(districtName);
                // 1. 特殊处理 香港和澳门 (和省市处理逻辑不一样,第一级为省简称，第二级直接为城市名称)
                if ("香港".equals(provinceShortName) || "澳门".equals(provinceShortName)) {
                    // For Hong Kong and Macau, the district part is dropped entirely.
                    carLine.append("-").append(provinceShortName).append(cityShortName);
                }
                // 2. 普通处理 省略省份简称
                else {
                    // For ordinary regions the province short name is computed but not shown. Only
                    // the city and district short names are appended, with nothing between them.
                    carLine.append("-").append(cityShortName).append(districtShortName);
                }
            }
        }
        // Every kept point adds a leading "-", so removing the first one leaves only the
        // separators between points; two points give "A-B". points must not be null.
        return carLine.toString().replaceFirst("-", "");
    }


    /**
     * 生成货物信息 货物名称和其他货物信息【件重方】
     *
     * @param goodsList 货物列表
     * @return -
     */
    public static String generateGoodsInfo(List<GoodsInfoVO> goodsList) {
        // Returns null here, whereas the two-argument overload returns an empty string.
        if (goodsList == null || goodsList.size() == 0)
            return null;

        // Names and the quantity text are built separately and joined at the end by the
        // two-argument overload.
        StringBuilder goodsInfoBuilder = new StringBuilder();
        // The piece count is an int sum. Weight and volume are summed through DoubleUtil.doubleAdd
        // rather than with plain +.
        int allGoodsNums = 0;
        double allNetWeight = 0, allVolume = 0;
        int goodsI = 0;

        for (int i = 0; i < goodsList.size(); i++) {
            // The totals below add up every item, including items whose name is not shown.
            GoodsInfoVO goodsInfo = goodsList.get(i);
            // 1. 货物名称生成；最多显示两个货物名称，更多时追加“等”
            String goodsName = goodsInfo.getGoodsName();
            if (StringUtils.isNotEmpty(goodsName)) {
                // goodsI counts the names appended so far. The third non-empty name adds "等" once
                // and later names are skipped, so A, B, C, D gives "A,B等".
                if (goodsI == 0) {
                    goodsInfoBuilder.append(goodsName);
                    goodsI++;
                } else if (goodsI == 1) {
                    goodsInfoBuilder.append(",").append(goodsName);
                    goodsI++;
                } else if (goodsI == 2) {
                    goodsInfoBuilder.append("等");
                    goodsI++;
                }
            }

            //2.1 计算件数
            allGoodsNums += goodsInfo.getNum();
            //2.2 计算体积
            allVolume = DoubleUtil.doubleAdd(allVolume, goodsInfo.getVolume());
            //2.3 计算重量
            allNetWeight = DoubleUtil.doubleAdd(allNetWeight, goodsInfo.getWeight());
        }
        // 2 件重方生成
        String goodsName = goodsInfoBuilder.toString();
        // The builder is reused for the quantity part only. Zero totals are left out rather than
        // shown as "0件".
        goodsInfoBuilder = new StringBuilder(); // 重置
        // 2.1 处理件数
        if (allGoodsNums != 0)
            goodsInfoBuilder.append("/").append(allGoodsNums).append("件");
        // 2.2 处理重量
        if (allNetWeight != 0) {
            // Weight is turned into display text by DoubleUtil and passed through subZeroAndDot
            // before the ton unit is added. Volume follows the same steps below.
            String allNetWeightStr = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(allNetWeight));
            goodsInfoBuilder.append("/").append(allNetWeightStr).append("吨");
        }
        // 2.3 处理体积
        if (allVolume != 0) {
            String allVolumeStr = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(allVolume));
            goodsInfoBuilder.append("/").append(allVolumeStr).append("方");
        }

        // Drops only the leading slash. For example, 3 pieces and 1.5 tons give "3件/1.5吨", and the
        // final text is "A,B等 3件/1.5吨".
        return generateGoodsInfo(goodsName, goodsInfoBuilder.toString().replaceFirst("/", ""));
    }

    /**
     * 生成货物信息 货物名称和其他货物信息【件重方】
     *
     * @param goodsName      货物名称
     * @param otherGoodsInfo 其他货物信息 件重方
     * @return -
     */
    public static String generateGoodsInfo(String goodsName, String otherGoodsInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(goodsName)) {
            stringBuilder.append(goodsName);
        }

        if (StringUtils.isNotEmpty(otherGoodsInfo)) {
            // The space is added only when both parts are non-empty.
            if (StringUtils.isNotEmpty(stringBuilder.toString()))
                stringBuilder.append(" "); // 中间插入一个空格
            stringBuilder.append(otherGoodsInfo);
        }
        // Both parts empty gives "". Only one part present gives that part alone, with no space.
        return stringBuilder.toString();
    }


    /**
     * 处理 经停点模型的排序和点类型
     * <p>
     * 分为 装货点、经停点和卸货点
     * 第1个点为起始地(pointType:1) 中间点为经停点(pointType:2) 最后一个点为终点(pointType:3)
     * Sort 按列表顺序从1开始依次递增
     *
     * @param passingPointList 经停点
     */
    public static void handlePassingPointListSortAndPointType(List<PassingPointVO> passingPointList) {
        // Changes the points in place and returns nothing. An empty list is left untouched.
        for (int i = 0; i < passingPointList.size(); i++) {
            // Index 0 is checked first, so a single point is always type 1 and never type 3. A
            // list of two points gets types 1 and 3.
            PassingPointVO passingPointT = passingPointList.get(i);
            // 1.1 处理经停点顺序，从1开始
            passingPointT.setSort(i + 1);
            // 1.2 处理点类型【装货、经停、卸货】
            if (i == 0)
                passingPointT.setPointType(1);
            else if (i == passingPointList.size() - 1)
                passingPointT.setPointType(3);
            else
                passingPointT.setPointType(2);
        }
    }

    /**
     * 1. 总里程单位为米时，需要转换为km，保留两位小数
     * 2. 距离最小为0.01
     * <p>
     * 参数例如：80378米 => 80.38千米
     */
    public static float transformTotalMileageKM(int totalMileageM) {
        // Example: 80378 gives 80.378, formatted as "80.38". Zero, negative or tiny input such as
        // 4 metres rounds below 0.01 and is raised to 0.01.
        float km = totalMileageM / 1000f;
        // US symbols keep "." as the decimal separator, so Float.valueOf can read the formatted
        // text back under any device locale. DecimalFormat rounds half-even by default, so 80.378
        // becomes "80.38".
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//保留两位小数
        // The value is parsed back into a float, so the result is the nearest float to the
        // two-decimal text, not an exact decimal.
        float target = Float.valueOf(df.format(km));
        if (target < 0.01f) { // 距离最小为0.01
            return 0.01f;
        }
        return target;
    }

    /**
     * 文本为空时显示占位符
     */
    public static void drawTextWithHandleEmpty(TextView textView, String text) {
        // Any empty text shows the dash placeholder instead of a blank field.
        textView.setText(StringUtils.isNotEmpty(text) ? text : "— —");
    }

    /**
     * 按子控件的可见性设置按钮栏的可见性
     */
    public static void drawLltButtonListVisible(ViewGroup buttonLayout) {
        ViewUtil.drawLltButtonListVisible(buttonLayout);
    }

    /**
     * 生成提送方式文本，如“上门揽收/派送”
     */
    public static String generatePickupDeliveryType(int pickupType, int deliveryType) {
        // The display text itself comes from CreateOrderPickupDeliveryType.generateDisPlayText.
        CreateOrderPickupDeliveryType type = new CreateOrderPickupDeliveryType();
        type.setPickupType(pickupType);
        type.setDeliveryType(deliveryType);
        return type.generateDisPlayText();
    }

    public static String generatePickupDeliveryType(String pickupType, int deliveryType) {
        // The pickup type arrives as text and is parsed through toInt, so an empty or bad value is
        // treated as type 0.
        return generatePickupDeliveryType(toInt(pickupType), deliveryType);
    }

    public static String generatePickupDeliveryType(String pickupType, String deliveryType) {
        // Both types are parsed through toInt before the int overload builds the text.
        return generatePickupDeliveryType(toInt(pickupType), toInt(deliveryType));
    }

    /**
     * Same parsing rule as the private helper in the data-change utility. The text is trimmed, and
     * empty, non-numeric or out-of-range input gives 0.
     */
    private static int toInt(String value) {
        try {
            return StringUtils.isNotEmpty(value) ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 订单状态图标
     */
    public static int generateSrcIdByOrderState(int orderState) {
        // Only seven states have their own icon. Every other state that the lookup returns falls
        // to the default icon.
        switch (OrderState.getEnumById(orderState)) {
            case PendingOrder:
                return R.drawable.icon_order_state_pending;
            case PendingDeparture:
                return R.drawable.icon_order_state_pending_departure;
            case Running:
                return R.drawable.icon_order_state_running;
            case Arrive:
                return R.drawable.icon_order_state_arrive;
            case WaitSign:
                return R.drawable.icon_order_state_wait_sign;
            case SectionSign:
                return R.drawable.icon_order_state_section_sign;
            case Signed:
                return R.drawable.icon_order_state_signed;
            default:
                return R.drawable.icon_order_state_unknown;
        }
    }

    /**
     * 生成车辆信息：车型/车长
     */
    public static String generateCarInfo(String carType, String carLength) {
        // Empty parts are dropped, so a type with an empty length gives just the type. Both parts
        // empty give "".
        return joinNotEmpty("/", carType, carLength);
    }

    /**
     * 生成车辆信息：车型/车长/载重（吨）/体积（方）；为0的载重和体积不显示
     */
    public static String generateCarInfo(String carType, String carLength, double ratedLoad, double ratedVolume) {
        // A load or volume of zero or less becomes null, and joinNotEmpty then skips it. Positive
        // values are formatted and given their unit.
        String load = ratedLoad > 0 ? StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(ratedLoad)) + "吨" : null;
        String volume = ratedVolume > 0 ? StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(ratedVolume)) + "方" : null;
        return joinNotEmpty("/", carType, carLength, load, volume);
    }

    /**
     * 生成车品货信息：车长 车型 货物名称 货物数量
     */
    public static String generateCarGoodsInfo(String carLength, String carType, String goodsName, String goodsTotal) {
        // The parts are joined with spaces. The goods part is first combined by the two-argument
        // generateGoodsInfo, so a name and total such as "A" and "3件" add "A 3件".
        return joinNotEmpty(" ", carLength, carType, generateGoodsInfo(goodsName, goodsTotal));
    }

    /**
     * The separator goes only between kept parts, never at the start or end. For example, "/" with
     * "A", null and "B" gives "A/B", and no kept parts give "".
     */
    private static String joinNotEmpty(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (StringUtils.isNotEmpty(part)) {
                if (builder.length() > 0)
                    builder.append(separator);
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * 限行要求 id串（逗号分隔）转显示文本
     */
    public static String generateRestrictionRequire(String restrictionIds) {
        // Each id is trimmed before lookup, so "1, 2" is read like "1,2". Ids that map to UNKNOWN
        // are dropped. Empty input or no known ids give "".
        List<String> names = new ArrayList<>();
        if (StringUtils.isNotEmpty(restrictionIds)) {
            for (String id : restrictionIds.split(",")) {
                RestrictionRequire require = RestrictionRequire.getEnumForIdStr(id.trim());
                if (require != RestrictionRequire.UNKNOWN)
                    names.add(require.getStrValue());
            }
        }
        return joinNotEmpty(",", names.toArray(new String[0]));
    }

    /**
     * 服务要求 id串（逗号分隔）转显示文本
     */
    public static String generateServiceRequire(String serviceIds) {
        List<String> names = new ArrayList<>();
        if (StringUtils.isNotEmpty(serviceIds)) {
            for (String id : serviceIds.split(",")) {
                // Service ids are parsed through toInt and looked up by number, while restriction
                // ids are looked up as trimmed text. Any id that maps to UNKNOWN is dropped.
                ServiceRequire require = ServiceRequire.getEnumForId(toInt(id));
                if (require != ServiceRequire.UNKNOWN)
                    names.add(require.getStrValue());
            }
        }
        return joinNotEmpty(",", names.toArray(new String[0]));
    }

    /**
     * 付款方式：前两项在第一行，其余在第二行；有金额时显示金额
     */
    public static void drawPayType(Context context, LinearLayout payTypeOneLayout, LinearLayout payTypeTwoLayout,
                                   FeeInfoVO feeInfoVO, String payMethod) {
        // Both rows are cleared first, so drawing again replaces the old labels instead of adding
        // to them.
        payTypeOneLayout.removeAllViews();
        payTypeTwoLayout.removeAllViews();
        // With no pay methods the second row is hidden. The first row stays as it was but holds no
        // labels.
        if (StringUtils.isEmpty(payMethod)) {
            payTypeTwoLayout.setVisibility(android.view.View.GONE);
            return;
        }
        String[] payTypeIdArr = payMethod.split(",");
        // The second row is shown only for three or more ids. For example, "1,2,3" puts the first
        // two labels in row one and the third in row two.
        payTypeTwoLayout.setVisibility(payTypeIdArr.length > 2 ? android.view.View.VISIBLE : android.view.View.GONE);
        for (int i = 0; i < payTypeIdArr.length; i++) {
            LinearLayout parentLayout = i < 2 ? payTypeOneLayout : payTypeTwoLayout;
            // Each id is parsed through toInt and then mapped to a pay type.
            BillPayType billPayType = BillPayType.getEnumForId(toInt(payTypeIdArr[i]));
            Double fee = null;
            // Pay types other than the four listed cases, and a null feeInfoVO, leave fee null, so
            // the label shows only the type name.
            if (feeInfoVO != null) {
                switch (billPayType) {
                    case NowPay:
                        fee = feeInfoVO.getNowFee();
                        break;
                    case ArrivePay:
                        fee = feeInfoVO.getArriveFee();
                        break;
                    case BackPay:
                        fee = feeInfoVO.getBackFee();
                        break;
                    case MonthPay:
                        fee = feeInfoVO.getMonthFee();
                        break;
                }
            }
            // The amount is appended only when the fee is positive. The label is the type name, a
            // full-width colon, the amount from moneyToDisplayText and "元".
            String text = fee != null && fee > 0
                    ? String.format("%s：%s元", billPayType.getStrValue(), DoubleUtil.moneyToDisplayText(fee))
                    : billPayType.getStrValue();
            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            textView.setTextSize(12f);
            textView.setText(text);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An 18dp right margin spaces the labels that sit side by side in a row.
            layoutParams.rightMargin = ScreenUtils.dp2px(context, 18f);
            textView.setLayoutParams(layoutParams);
            parentLayout.addView(textView);
        }
    }

    /**
     * A null map, a code missing from the map, or a null stored value all count as no permission.
     */
    private static boolean hasAuthority(Map<String, Boolean> authorityMap, String code) {
        Boolean have = authorityMap == null ? null : authorityMap.get(code);
        return have != null && have;
    }

    /**
     * 货主订单列表按钮：服务端返回的显示标记再与按钮权限取交集
     */
    public static void handleGoodsOrderManageListButtonAuthority(GoodsOrderManageListButtonVO buttonVO, Map<String, Boolean> authorityMap) {
        // The flags are changed in place. A button stays visible only if the server marked it
        // shown and the matching permission is true.
        if (buttonVO == null)
            return;
        buttonVO.setShowDelete(buttonVO.isShowDelete() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_FHGL_DXD_SC));
        buttonVO.setShowEdit(buttonVO.isShowEdit() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_FHGL_DXD_XG));
        buttonVO.setShowDown(buttonVO.isShowDown() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_FHGL_DXD_LJXD));
        buttonVO.setShowBack(buttonVO.isShowBack() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_FHGL_DXD_CH));
        buttonVO.setShowDevice(buttonVO.isShowDevice() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_ZLSB_BDSB));
    }

    /**
     * 订单详情按钮：服务端返回的显示标记再与按钮权限取交集
     */
    public static void handleOrderDetailsButtonAuthority(OrderDetailsButtonVO buttonVO, Map<String, Boolean> authorityMap) {
        if (buttonVO == null)
            return;
        // Delete, edit, place-order and back use the same permission codes as the list-button
        // helper above. Take-order and refuse are checked against their own codes.
        buttonVO.setShowDelete(buttonVO.isShowDelete() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_FHGL_DXD_SC));
        buttonVO.setShowEdit(buttonVO.isShowEdit() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_FHGL_DXD_XG));
        buttonVO.setShowDown(buttonVO.isShowDown() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_FHGL_DXD_LJXD));
        buttonVO.setShowBack(buttonVO.isShowBack() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_FHGL_DXD_CH));
        buttonVO.setShowOrders(buttonVO.isShowOrders() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_DDGL_JD));
        buttonVO.setShowRefuse(buttonVO.isShowRefuse() && hasAuthority(authorityMap, ButtonsCodeNew.BUTTON_DDGL_TH));
    }

    /**
     * 订单是否处于可绑定设备的状态（已受理、未结束）
     */
    private static boolean isDeviceBindable(int orderState) {
        // Returns true for every state not in this list. Unknown, not-yet-placed, returned,
        // pending, revoked, signed and completed orders cannot bind a device.
        return !OrderState.include(orderState, OrderState.Unknown, OrderState.NoPlaceOrder, OrderState.ReturnOrder,
                OrderState.PendingOrder, OrderState.RevokeOrder, OrderState.Signed, OrderState.CompletedOrder);
    }

    /**
     * 货主订单详情按钮：由订单的按钮标记（appButton）生成；绑定设备需有权限
     */
    public static void handleGoodsOrderDetailsButton(OrderDetailsVO orderDetails, boolean haveBindDeviceAuthority) {
        if (orderDetails == null)
            return;
        OrderDetailsButtonVO appButton = orderDetails.getAppButton();
        GoodsOrderManageListButtonVO buttonVO = new GoodsOrderManageListButtonVO();
        // If the order has no appButton, the action flags stay at the new object's defaults, and
        // only the bind button below is set.
        if (appButton != null) {
            // The server's single back flag is split in two: a pending order shows the back
            // button, and any other state shows the running-back button.
            boolean pending = orderDetails.getOrderState() == OrderState.PendingOrder.getId();
            buttonVO.setShowBtnDelete(appButton.isShowDelete());
            buttonVO.setShowBtnEdit(appButton.isShowEdit());
            buttonVO.setShowBtnSendOrder(appButton.isShowDown());
            buttonVO.setShowBtnBack(appButton.isShowBack() && pending);
            buttonVO.setShowBtnRunningBack(appButton.isShowBack() && !pending);
        }
        // The bind button is set whether or not appButton exists, from the permission and the
        // order state alone.
        buttonVO.setShowBtnBindTerminal(haveBindDeviceAuthority && isDeviceBindable(orderDetails.getOrderState()));
        orderDetails.setGoodsButtonVO(buttonVO);
    }

    /**
     * 承运方订单详情按钮：由订单的按钮标记（appLogButton）生成；绑定设备需有权限
     */
    public static void handleCarrierOrderDetailsButton(OrderDetailsVO orderDetails, boolean haveBindDeviceAuthority) {
        if (orderDetails == null)
            return;
        OrderDetailsButtonVO appButton = orderDetails.getAppLogButton();
        CarrierOrderManageListButtonVO buttonVO = new CarrierOrderManageListButtonVO();
        if (appButton != null) {
            // The flags map across names: refuse drives the back button, orders drives send-car,
            // and back drives cancel.
            buttonVO.setShowBtnBack(appButton.isShowRefuse());
            buttonVO.setShowBtnSendCar(appButton.isShowOrders());
            buttonVO.setShowBtnCancel(appButton.isShowBack());
        }
        buttonVO.setShowBtnBindTerminal(haveBindDeviceAuthority && isDeviceBindable(orderDetails.getOrderState()));
        orderDetails.setButtonVO(buttonVO);
    }

    /**
     * 订单绑定设备：未绑定时直接绑定，已绑定时先提示已绑定的设备
     */
    public static void orderBindDevice(BaseUI baseUI, String orderId, List<OrderBindDeviceListVO> deviceList) {
        // A null or empty device list opens the bind dialog directly. Otherwise the hint dialog
        // receives the bound devices first.
        if (deviceList == null || deviceList.isEmpty())
            new OrderBindDeviceDialog(baseUI, orderId).show();
        else
            new OrderBindedDeviceHintDialog(baseUI, orderId, deviceList).show();
    }

    /**
     * 运单绑定设备：未绑定时直接绑定，已绑定时先提示已绑定的设备
     */
    public static void consignOrderBindDevice(BaseUI baseUI, String consignOrderId, List<OrderBindDeviceListVO> deviceList) {
        if (deviceList == null || deviceList.isEmpty())
            new ConsignOrderBindDeviceDialog(baseUI, consignOrderId).show();
        else
            new ConsignOrderBindedDeviceHintDialog(baseUI, consignOrderId, deviceList).show();
    }

    /**
     * 查看单个设备的轨迹（设备当前位置及历史轨迹）
     */
    public static void showDeviceTrack(Context context, OrderBindDeviceListVO device) {
        if (device == null)
            return;
        // Opens the current-location screen by device number and passes null as the third
        // argument.
        AppRouterTool.goToTerminalCurrentLocationActivity(context, device.getDeviceNumber(), null);
    }

    /**
     * 查看设备轨迹：一个设备直接查看，多个设备先选择
     */
    public static void showDeviceTrackByDeviceVoList(Context context, List<OrderBindDeviceListVO> deviceList) {
        // No devices gives a toast and nothing else. One device opens its track directly. Two or
        // more open a selection screen.
        if (deviceList == null || deviceList.isEmpty()) {
            ToastUtil.tosatMessage(context, "暂无绑定设备");
        } else if (deviceList.size() == 1) {
            showDeviceTrack(context, deviceList.get(0));
        } else {
            Intent intent = new Intent(context, SelectDeviceViewTrackActivity.class);
            // The list is copied into an ArrayList so that it can be put as a Serializable extra
            // under the key "OBJECT". The receiving screen must read that same key, and each
            // element must also be serializable for the intent to carry it.
            intent.putExtra("OBJECT", (Serializable) new ArrayList<>(deviceList));
            context.startActivity(intent);
        }
    }
}
