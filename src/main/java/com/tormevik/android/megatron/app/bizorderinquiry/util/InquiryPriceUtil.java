/*
 * Helpers for inquiry screens: they open the quote dialog on a fragment or an activity, and they
 * build route point lists from four order types. Each builder returns either an empty list or the
 * start point, then waypoints with non-zero coordinates in their original order, then the end
 * point. A non-empty result always has at least two points, which is what
 * InquiryPriceDistanceManager.calculationDistance needs; an empty one makes that call report
 * failure.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.services.core.LatLonPoint;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderDetailsInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotedPriceDetailsInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotedPriceListVO;
import com.tormevik.android.megatron.app.bizorderinquiry.widget.QuotePriceDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价相关公用方法
 */
public class InquiryPriceUtil {

    /**
     * Creates the dialog through QuotePriceDialogFragment.newInstance and shows it on the given
     * fragment.
     */
    public static void showQuotePriceDialog(int resourceType, double price, String orderId ,Fragment fragment){
        QuotePriceDialogFragment quotePriceDialog = QuotePriceDialogFragment.newInstance(resourceType, price, orderId);
        quotePriceDialog.showOnParent(fragment);
    }

    /**
     * Same dialog, shown on an activity instead of a fragment.
     */
    public static void showQuotePriceDialog(int resourceType, double price, String orderId ,FragmentActivity activity){
        QuotePriceDialogFragment quotePriceDialog = QuotePriceDialogFragment.newInstance(resourceType, price, orderId);
        quotePriceDialog.showOnParent(activity);
    }

    /**
     * 如果起终点或者途径点坐标为空时会剔除
     */
    public static List<LatLonPoint> generatePointListByLogisticsQuotedPriceListVO(LogisticsQuotedPriceListVO result){
        List<LatLonPoint> latLonPointList = new ArrayList<>();
        // Any origin or destination coordinate equal to exactly 0 gives an empty list rather than
        // a partial route; for example, an origin latitude of 0 with a valid destination still
        // yields [].
        if (result.getOriginLat() == 0 || result.getOriginLng() == 0 ||
                result.getDestinationLat() == 0 || result.getDestinationLng() == 0) return latLonPointList;

        // 起点
        latLonPointList.add(new LatLonPoint(result.getOriginLat(), result.getOriginLng()));

        // 过程点
        if (result.getPointList() != null) {
            // A waypoint is skipped if either its latitude or its longitude is 0, and the rest
            // keep their list order.
            for (OrderPoint point : result.getPointList()) {
                if (point.getSendlat() != 0 && point.getSendlng() != 0) {

                    latLonPointList.add(new LatLonPoint(point.getSendlat(), point.getSendlng()));
                }
            }
        }
        // 终点
        latLonPointList.add(new LatLonPoint(result.getDestinationLat(), result.getDestinationLng()));
        // At this point the list holds at least the origin and the destination.
        return latLonPointList;
    }

    /**
     * 如果起终点或者途径点坐标为空时会剔除
     */
    public static List<LatLonPoint> generatePointListByInquiryPriceOrderInfo(InquiryPriceOrderInfo result){
        List<LatLonPoint> latLonPointList = new ArrayList<>();
        // Same rule as for LogisticsQuotedPriceListVO: any zero end coordinate gives an empty
        // list.
        if (result.getOriginLat() == 0 || result.getOriginLng() == 0 ||
                result.getDestinationLat() == 0 || result.getDestinationLng() == 0) return latLonPointList;

        // 起点
        latLonPointList.add(new LatLonPoint(result.getOriginLat(), result.getOriginLng()));

        // 过程点
        if (result.getPointList() != null) {
            // Waypoints with a zero coordinate are dropped, and the rest keep their order.
            for (OrderPoint point : result.getPointList()) {
                if (point.getSendlat() != 0 && point.getSendlng() != 0) {

                    latLonPointList.add(new LatLonPoint(point.getSendlat(), point.getSendlng()));
                }
            }
        }
        // 终点
        latLonPointList.add(new LatLonPoint(result.getDestinationLat(), result.getDestinationLng()));
        return latLonPointList;
    }

    /**
     * 如果起终点或者途径点坐标为空时会剔除
     */
    public static List<LatLonPoint> generatePointListByLogisticsQuotedPriceDetailsInfo(LogisticsQuotedPriceDetailsInfo result){
        List<LatLonPoint> latLonPointList = new ArrayList<>();
        // Same rule again: a zero origin or destination coordinate gives an empty list.
        if (result.getOriginLat() == 0 || result.getOriginLng() == 0 ||
                result.getDestinationLat() == 0 || result.getDestinationLng() == 0) return latLonPointList;

        // 起点
        latLonPointList.add(new LatLonPoint(result.getOriginLat(), result.getOriginLng()));

        // 过程点
        if (result.getPointList() != null) {
            // Waypoints with a zero coordinate are dropped, and the rest keep their order.
            for (OrderPoint point : result.getPointList()) {
                if (point.getSendlat() != 0 && point.getSendlng() != 0) {

                    latLonPointList.add(new LatLonPoint(point.getSendlat(), point.getSendlng()));
                }
            }
        }
        // 终点
        latLonPointList.add(new LatLonPoint(result.getDestinationLat(), result.getDestinationLng()));
        return latLonPointList;
    }

    /**
     * 如果起终点或者途径点坐标为空时会剔除
     */
    public static List<LatLonPoint>  generatePointListByInquiryPriceOrderDetailsInfo(InquiryPriceOrderDetailsInfo result){
        List<LatLonPoint> latLonPointList = new ArrayList<>();
        // Same rule for InquiryPriceOrderDetailsInfo: a zero origin or destination coordinate
        // gives an empty list.
        if (result.getOriginLat() == 0 || result.getOriginLng() == 0 ||
                result.getDestinationLat() == 0 || result.getDestinationLng() == 0) return latLonPointList;

        // 起点
        latLonPointList.add(new LatLonPoint(result.getOriginLat(), result.getOriginLng()));

        // 过程点
        if (result.getPointList() != null) {
            // Waypoints with a zero coordinate are dropped, and the rest keep their order.
            for (OrderPoint point : result.getPointList()) {
                if (point.getSendlat() != 0 && point.getSendlng() != 0) {

                    latLonPointList.add(new LatLonPoint(point.getSendlat(), point.getSendlng()));
                }
            }
        }
        // 终点
        latLonPointList.add(new LatLonPoint(result.getDestinationLat(), result.getDestinationLng()));
        // A non-empty result starts with the origin and ends with the destination, with at least
        // two points.
        return latLonPointList;
    }
}
