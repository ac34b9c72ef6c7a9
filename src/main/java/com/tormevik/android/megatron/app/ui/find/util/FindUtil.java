/*
 * Helpers for resume list and detail screens. They fit resume labels into a row of limited pixel
 * width, shorten comma-separated city and vehicle lists, show a count or a placeholder word, and
 * check whether a purchased resume's viewing time has passed. They also geocode an address with
 * AMap and open AMap navigation to it. The navigation path is asynchronous: aMapGeocoder starts
 * the search, and its listener hands the first result to goToAMapNavi. Label fitting calls
 * measureLabelWidth once per label and again for the ellipsis, inflating the item layout each
 * time.
 */
package com.tormevik.android.megatron.app.ui.find.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FindUtil {
    /**
     * This marker is used both to truncate text and as a label item of its own.
     */
    private static final String ELLIPSIS = "...";

    /**
     * 计算简历标签项的长度的
     * @param label 标签名称
     * @return 长度值
     */
    private static int measureLabelWidth(Context context, String label) {
        // With a null root, the XML root's layout params are not applied; the view is measured but
        // never attached.
        View view = LayoutInflater.from(context).inflate(R.layout.resume_list_label_item, null);
        TextView tvItem = view.findViewById(R.id.tvItem);
        tvItem.setText(label);
        // A spec of 0 is UNSPECIFIED, so the label reports its natural width with no limit.
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    public static void aMapGeocoder(Context context, String address) {
        // An empty address shows the failure toast and starts no search.
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showCustomShortToast(context, R.string.location_failed);
            return;
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only code 1000 is treated as success; other codes and empty results show the
                // same failure toast.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                            && geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used for navigation.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        LatLonPoint latLonPoint = address.getLatLonPoint();
                        LatLng target = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        goToAMapNavi(context, target);
                    } else {
                        ToastUtil.showCustomShortToast(context, R.string.location_failed);
                    }
                } else {
                    ToastUtil.showCustomShortToast(context, R.string.location_failed);
                }
            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(address, null);
        // The search runs asynchronously and this method returns before the listener fires.
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    public static void drawTvCollectNum(TextView tvCollectNum, long collectNum){
        // Zero or negative counts show the placeholder word instead of a number.
        if(collectNum>0){
            tvCollectNum.setText(String.valueOf(collectNum));
        }else{
            tvCollectNum.setText("收藏");
        }
    }

    public static void drawTvLikeNum(TextView tvLikeNum, long likeNum){
        if(likeNum>0){
            tvLikeNum.setText(String.valueOf(likeNum));
        }else{
            tvLikeNum.setText("点赞");
        }
    }

    /**
     * 用于根据原始简历标签列表，生成指定数量的可在框体内展示的标签集合，超限部分在最后展示“...”
     * @param labelList 原始标签列表
     * @param maxWidthPx 标签的容器最大宽度（单位：px）
     * @return 运算后的展示标签列表，可直接在容器内循环渲染使用
     */
    public static List<String> generateDisplayResumeListLabelList(Context context, @NonNull List<String> labelList, int maxWidthPx) {
        List<String> labelListTemp = new ArrayList<>();
        int containerWidth = 0;
        // Widths accumulate until a label overflows. Example with max 100 and ellipsis width 20:
        // labels of width 40, 30 and 50 give 70, then 120. Dropping the last label and adding the
        // ellipsis gives 90, which fits, so the result is [A, B, "..."].
        for (int i = 0; i < labelList.size(); i++) {
            String labelContent = labelList.get(i);
            int labelWidth = measureLabelWidth(context, labelContent);
            containerWidth += labelWidth;
            if (containerWidth <= maxWidthPx) {
                labelListTemp.add(labelContent);
            } else {
                // The overflowing label's width is swapped for the ellipsis width to test whether
                // a trailing "..." fits.
                containerWidth = containerWidth - labelWidth + measureLabelWidth(context, ELLIPSIS);
                if (containerWidth > maxWidthPx) {
                    // If even the ellipsis overflows, it replaces the last kept label. For widths
                    // 40, 50 and 30 with ellipsis 20, the total 110 exceeds 100, so the result is
                    // [A, "..."].
                    if (labelListTemp.size() > 0) {
                        labelListTemp.set(labelListTemp.size() - 1, ELLIPSIS);
                    } else {
                        // A first label too wide on its own is still kept, so the row is empty
                        // only when labelList is empty.
                        labelListTemp.add(labelList.get(i));
                    }
                } else {
                    if (labelListTemp.size() == 0) {
                        labelListTemp.add(labelList.get(i));
                    } else {
                        labelListTemp.add(ELLIPSIS);
                    }
                }
                // Processing stops at the first overflow, so at most one ellipsis is ever added.
                break;
            }
        }
        return labelListTemp;
    }

    public static void goToAMapNavi(Context context, LatLng target) {
        NaviPara naviPara = new NaviPara();
        naviPara.setTargetPoint(target);
        try {
            AMapUtils.openAMapNavi(naviPara, context);
        } catch (AMapException e1) {
            e1.printStackTrace();
            AMapUtils.getLatestAMapApp(context);
        }
    }

    public static List<String> handIntendedCityAndVehicleModel(String intendedData) {
        // Empty or null input returns null, not an empty list.
        List<String> data = null;
        if (StringUtils.isNotEmpty(intendedData)) {
            // split drops trailing empty strings and does not trim spaces around items.
            String[] ss = intendedData.split(",");
            data = new ArrayList<>(Arrays.asList(ss));
            // A single item keeps its full length. With two or more, each item longer than 4 chars
            // keeps its first 4 plus "...", e.g. "北京,乌鲁木齐市" gives ["北京", "乌鲁木齐..."].
            if (data.size() > 1) { //处理名字长度
                for (int i = 0; i < ss.length; i++) {
                    if (ss[i].length() > 4) {
                        data.set(i, ss[i].substring(0, 4) + ELLIPSIS);
                    }
                }
            }
        }

        return data;
    }

    /**
     * 处理简历列表 意向城市和意向车型 数据中的逗号形式，添加省略号…，超过4个字。
     */
    public static void handResumeListIntendedCityAndVehicleModel(List<ResumeListVO> resumeListVOs) {
        if (ListUtil.isNotNullList(resumeListVOs)) {
            for (ResumeListVO resumeListVO : resumeListVOs) {
                // Both lists on each item are replaced in place and may become null.
                resumeListVO.setIntendedCityList(handIntendedCityAndVehicleModel(resumeListVO.getIntendedCityValue()));
                resumeListVO.setIntentionCarModeList(handIntendedCityAndVehicleModel(resumeListVO.getIntendedVehicleModelValue()));
            }
        }
    }

    /**
     * 已购简历离开可查看时间是否失效
     *
     * @param leaveViewTime 离开可查看时间
     * @return true：已失效
     */
    public static boolean isPurchasedResumeLeaveViewTimeInvalid(String leaveViewTime) {
        // When strToDate returns null, the time counts as expired.
        Date date = DateUtil.strToDate(leaveViewTime);
        if (date == null) {
            return true;
        }
        // The comparison is in whole seconds, and a time equal to the current second counts as
        // expired.
        long leaveTime = date.getTime() / 1000;
        long currentTime = new Date().getTime() / 1000;
        return leaveTime <= currentTime;
    }
}
