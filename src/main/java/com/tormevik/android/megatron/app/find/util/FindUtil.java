/*
 * Shared helpers for the Find feature. They fit resume labels into a row width, with an ellipsis
 * for the overflow. They geocode an address with the AMap SDK and open AMap navigation. They
 * format like and favourite counts. They build the two default channel labels. They keep a search
 * history as a JSON string array in MMKV. They shorten comma-separated city and vehicle values,
 * and test whether a purchased phone-view time has passed.
 */
package com.tormevik.android.megatron.app.find.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.FindLabelVO;
import com.tormevik.android.megatron.app.bean.find.LabelCodeType;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FindUtil {

    /**
     * The MMKV store name and key under which the search history JSON is kept.
     */
    private static final String prefsName = "FindUtil";
    private static final String searchTextKey = "searchText";
    private static final String  ellipsis = "...";

    /**
     * Inflates one label item off-screen and measures it with UNSPECIFIED specs, which gives the
     * item's natural width. Each call inflates a fresh view.
     */
    private static int measureLabelWidth(Context context, String labelName) {
        View view = LayoutInflater.from(context).inflate(R.layout.resume_list_label_item, null);
        TextView tvItem = view.findViewById(R.id.tvItem);
        tvItem.setText(labelName);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /**
     * 高德地图地理编码
     */
    public static void aMapGeocoder(Context context, String placeName) {
        //空判断 提示地址解析失败
        if (StringUtils.isEmpty(placeName)) {
            Toast.makeText(context, R.string.location_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // The search runs asynchronously; the listener navigates to the first match or shows a
        // failure toast.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                //1000 表示搜索成功
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                            && geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first geocoded address is used.
                        LatLonPoint latLonPoint = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        goToAMapNavi(context, latLng);
                    } else {
                        Toast.makeText(context, R.string.location_failed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //地址解析获取经纬度失败
                    Toast.makeText(context, R.string.location_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        GeocodeQuery query = new GeocodeQuery(placeName, null);
        geocodeSearch.getFromLocationNameAsyn(query);
    }


    /**
     * 绘制收藏数量
     *
     * @param tvCollectNum
     * @param collectNum
     */
    public static void drawTvCollectNum(TextView tvCollectNum, long collectNum) {
        // Zero or negative counts show the word "收藏" instead of a number.
        if (collectNum > 0) {
            tvCollectNum.setText(String.valueOf(collectNum));
        } else {
            tvCollectNum.setText("收藏");
        }

    }

    /**
     * 绘制  点赞数量
     *
     * @param tvLikeNum
     * @param likeNum
     */
    public static void drawTvLikeNum(TextView tvLikeNum, long likeNum) {
        // Zero or negative counts show the word "点赞" instead of a number.
        if (likeNum > 0) {
            tvLikeNum.setText(String.valueOf(likeNum));
        } else {
            tvLikeNum.setText("点赞");
        }

    }

    /**
     * 动态生成要展示的简历标签
     *
     * @return 要展示的标签列表
     */
    public static List<String> generateDisplayResumeListLabelList(Context context, @NonNull List<String> labelList, int width) {
        // Adds measured label widths until a label does not fit, then stops. Example: width 100,
        // labels 40 wide each and an ellipsis 15 wide gives [a, b, ...], because 80 + 15 ≤ 100.
        // With an ellipsis 25 wide, 105 > 100, so b is replaced, giving [a, ...]. A first label
        // that is too wide is still kept alone.
        List<String> labelDisplayList = new ArrayList<>();
        int measureWidth = 0;
        for (int i = 0; i < labelList.size(); i++) {
            int itemWidth = measureLabelWidth(context, labelList.get(i)) + measureWidth;

            if (itemWidth <= width) {
                labelDisplayList.add(labelList.get(i));
                measureWidth = itemWidth;
            } else {
                int ellipsisWidth = measureLabelWidth(context, ellipsis);
                if (measureWidth + ellipsisWidth <= width || labelDisplayList.size() == 0) {
                    if (labelDisplayList.size() == 0) {
                        labelDisplayList.add(labelList.get(i));
                    } else {
                        labelDisplayList.add(ellipsis);
                    }
                } else {
                    labelDisplayList.set(labelDisplayList.size() - 1, ellipsis);
                }
                break;
            }
        }

        return labelDisplayList;
    }


    /**
     * Builds a new list each call, with the follow label at index 0 and the recommend label at
     * index 1.
     */
    public static List<FindLabelVO> generateFindMyLabelList() {
        List<FindLabelVO> labelList = new ArrayList<>();

        //关注放在前面，主页放在后面
        FindLabelVO followLabel = new FindLabelVO();
        followLabel.setLabelCode(LabelCodeType.TYPE_FOLLOW.getLabelCode());
        followLabel.setLabelName(LabelCodeType.TYPE_FOLLOW.getLabelName());
        labelList.add(followLabel);

        FindLabelVO recommendLabel = new FindLabelVO();
        recommendLabel.setLabelCode(LabelCodeType.TYPE_RECOMMEND.getLabelCode());
        recommendLabel.setLabelName(LabelCodeType.TYPE_RECOMMEND.getLabelName());
        labelList.add(recommendLabel);
        return labelList;
    }

    /**
     * 查询历史搜索
     * @return 搜索历史列表
     */
    public static ArrayList<String> getHistorySearch() {
        // Always returns a non-null list. A missing or empty stored string, or JSON that parses to
        // null or empty, yields a new empty list.
        String json = MMKVHelper.readString(prefsName, searchTextKey);
        ArrayList<String> list;
        if(StringUtils.isNotEmpty(json)){
            list = new Gson().fromJson(json, new TypeToken<List<String>>(){}.getType());
            if(ListUtil.isNullList(list)) {
                list = new ArrayList<>();
            }
        }else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 用高德地图导航,参数为经纬度，没有则为地址名称
     * @param context
     * @param latitude
     * @param longitude
     * @param name
     */
    public static void goToAMapNavi(Context context, double latitude, double longitude, String name) {
        // A value of 0 for either coordinate counts as missing, and the place name is geocoded
        // instead.
        if (latitude != 0d && longitude != 0d) {
            LatLng latLng = new LatLng(latitude, longitude);
            goToAMapNavi(context, latLng);
        } else {
            aMapGeocoder(context, name);
        }
    }

    /**
     * 帮助处理意向城市和意向车型
     * @param value 具体值
     * @return 处理好的值
     */
    public static List<String> handIntendedCityAndVehicleModel(String value) {
        // Returns null for an empty input. A single value is kept whole. When there are several,
        // each one longer than 4 characters is cut. For example, "ABCDEF,GH" becomes ["ABCD...",
        // "GH"].
        List<String> valueList = null;
        if (StringUtils.isNotEmpty(value)) {
            String[] pros = value.split(",");
            valueList = new ArrayList<>(Arrays.asList(pros));
            if (valueList.size() > 1) {
                for (int i = 0; i < pros.length; i++) {
                    if (pros[i].length() > 4) {
                        String tempValue = pros[i].substring(0, 4) + "...";
                        valueList.set(i, tempValue);
                    }
                }
            }
        }

        return valueList;
    }

    /**
     * 帮忙处理简历适合的意向城市和意向车型，如果字符串太长就要省略号处理
     * @param resumeListVOList 简历列表
     */
    public static void handResumeListIntendedCityAndVehicleModel(List<ResumeListVO> resumeListVOList) {
        if (ListUtil.isNotNullList(resumeListVOList)) {
            for (ResumeListVO resumeListVO: resumeListVOList) {
                // Both lists are replaced, and each becomes null when its source value is empty.
                resumeListVO.setIntendedCityList(handIntendedCityAndVehicleModel(resumeListVO.getIntendedCityValue()));
                resumeListVO.setIntentionCarModeList(handIntendedCityAndVehicleModel(resumeListVO.getIntendedVehicleModelValue()));
            }
        }
    }

    /**
     * 购买简历的查看电话失效时间与当前时间进行匹配，判断是否已过期
     * @param viewTelPhoneEndTime 查看电话失效时间
     * @return 无法解析或已过期时返回true
     */
    public static boolean isPurchasedResumeLeaveViewTimeInvalid(String viewTelPhoneEndTime) {
        Date endTime = DateUtil.strToDate(viewTelPhoneEndTime);
        if (endTime == null) {
            return true;
        }

        Date now = new Date();
        // The comparison is in whole seconds, so an end time in the current second already counts
        // as expired.
        return endTime.getTime() / 1000 <= now.getTime() / 1000;
    }

    /**
     * 保存历史搜索
     * @param searchText 搜索文本
     */
    public static void saveHistorySearch(String searchText) {
        if (StringUtils.isEmpty(searchText)) {
            return;
        }

        // Moves the text to the front without duplicates. Because at most one entry is added, a
        // single removal keeps the list at 50, dropping the oldest entry.
        ArrayList<String> list = getHistorySearch();
        if (ListUtil.isNotNullList(list)) {
            list.remove(searchText);
            list.add(0, searchText);
            if (list.size() > 50) {
                list.remove(list.size() - 1);
            }
        }else {
            list.add(searchText);
        }

        String json = new Gson().toJson(list);
        MMKVHelper.write(prefsName, searchTextKey, json);
    }

    /**
     * 用高德地图导航,参数为经纬度
     * @param context
     * @param latLng
     */
    public static void goToAMapNavi(Context context, LatLng latLng) {
        NaviPara naviPara = new NaviPara();
        // Only the target point is set on the navigation parameters.
        naviPara.setTargetPoint(latLng);
        try {
            AMapUtils.openAMapNavi(naviPara, context);
        } catch (AMapException e) {
            e.printStackTrace();
            //没有安装高德地图，引导下载
            AMapUtils.getLatestAMapApp(context);
        }
    }

}
