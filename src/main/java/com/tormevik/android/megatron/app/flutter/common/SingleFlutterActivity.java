/*
 * Hosts one Flutter page, chosen by the launching intent, and serves the calls that page makes on
 * the "commonBase" channel. onAndroidMethodCall dispatches on the method name; most branches open
 * a native page, a permission request, a map search or an upload, and answer the pending Result
 * from its callback, usually with a map holding an isSuc flag and JSON strings built with Gson.
 * Pages chain: goToNewPage opens another instance and forwards whatever that instance hands back
 * through resultBack. EventBus handlers carry native events into Flutter through the channel's
 * sendEventHandel method and fan certain event types out into refresh events for other screens.
 */
package com.tormevik.android.megatron.app.flutter.common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.model.MultipleDownloadFileEvent;
import com.tormevik.android.common.resource.model.MultipleDownloadFileInfo;
import com.tormevik.android.common.resource.model.MultipleDownloadPauseEvent;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.update.util.UpdateAppUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationDeviceApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.bill.CheckGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.GuideKey;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.flutter.OrderManageDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.flutter.OrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.flutter.SendFlutterEvent;
import com.tormevik.android.megatron.app.bean.flutter.WaybillDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AnnouncementDetailsVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.IndexRescanLoginEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.bean.lamain.ShortcutEvent;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPictureDTO;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoVO;
import com.tormevik.android.megatron.app.flutter.util.FlutterNativePageUtil;
import com.tormevik.android.megatron.app.lagarage.util.CityManager;
import com.tormevik.android.megatron.app.lalogin.util.GuideUtil;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.lamain.util.ShortcutUtil;
import com.tormevik.android.megatron.app.lamain.util.TabMainUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool;
import com.tormevik.android.megatron.app.laset.util.FeedbackUtil;
import com.tormevik.android.megatron.app.laset.util.RealNameExpireRemindUtil;
import com.tormevik.android.megatron.app.push.PushManager;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.MultipleDownloadFileService;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.MultipleDownloadFileUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.tormevik.android.xunfeisdk.XunfeiTool;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;
import com.umeng.soexample.tormevik.TormevikShareTools;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单一的flutter页面
 */
public class SingleFlutterActivity extends CommonFlutterActivity {

    /**
     * Read from the intent in initFlutterActivity, sent to Flutter as a string in
     * addInitFlutterParams, and passed on unchanged to every page opened through goToNewPage, so a
     * chain of pages keeps one value.
     */
    private boolean isPlatform = false; // 是否为平台页面
    /**
     * Taken from the intent extra "arguments" and null when the launcher set none; it is forwarded
     * to Flutter as is under the key "arguments".
     */
    private HashMap<String, Object> flutterArguments; // 传入flutter侧的参数

    /**
     * 创建首页导览结构对象
     */
    private CheckGuideDTO createHomeGuideDto() {
        // Built fresh for each check by showHomeGuideIfNeeded; the person id comes from stored
        // preferences, so the guide status is asked for the person id stored at the time of the
        // call.
        CheckGuideDTO dto = new CheckGuideDTO();
        dto.setType(GuideUtil.CHECK_GUIDE_TYPE);
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setGuideKey(GuideKey.HOME_GUIDE);
        return dto;
    }

    /**
     * 处理多选人员
     *
     * @param methodCall 调用信息
     * @param result     设置返回结果
     */
    private void handleMultipleSelectEntPerson(MethodCall methodCall, final Result result) {
        // Every list argument arrives as a JSON string; Gson turns a null string into a null list,
        // so an absent argument reaches the selection page as null rather than as an empty list.
        String title = getStringParamsFromFlutterMethod(methodCall, "title");
        String fixedChooseCheckPersonIdsStr = getStringParamsFromFlutterMethod(methodCall, "fixedCheckedEntPersonIdList");
        String checkPersonListStr = getStringParamsFromFlutterMethod(methodCall, "checkedEntPersonList");
        String checkOrgListStr = getStringParamsFromFlutterMethod(methodCall, "checkedEntOrgList");
        int maxCheckedNum = getIntParamsFromFlutterMethod(methodCall, "maxCheckedNum");

        ArrayList<String> fixedChooseCheckPersonIds = new Gson().fromJson(fixedChooseCheckPersonIdsStr, new TypeToken<ArrayList<String>>() {
        }.getType());
        ArrayList<EntPersonnelVo> checkPersonList = new Gson().fromJson(checkPersonListStr, new TypeToken<ArrayList<EntPersonnelVo>>() {
        }.getType());
        ArrayList<EntOrganizeVo> checkOrgList = new Gson().fromJson(checkOrgListStr, new TypeToken<ArrayList<EntOrganizeVo>>() {
        }.getType());

        // A maxCheckedNum of 0 is handed over as null instead of as a count, so Flutter sending 0
        // never becomes a limit of zero on the selection page.
        AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // Only an OK result from the selection page reaches this reply; each of the three
                // lists is sent as its own JSON string, and the extra allPersonList is sent under
                // the key allPersonnelList.
                ArrayList<String> allPersonList = (ArrayList<String>) data.getSerializableExtra("allPersonList");
                ArrayList<EntPersonnelVo> personList = (ArrayList<EntPersonnelVo>) data.getSerializableExtra("personList");
                ArrayList<EntOrganizeVo> orgList = (ArrayList<EntOrganizeVo>) data.getSerializableExtra("orgList");

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isSuc", true);

                hashMap.put("allPersonnelList", new Gson().toJson(allPersonList));
                hashMap.put("personList", new Gson().toJson(personList));
                hashMap.put("orgList", new Gson().toJson(orgList));

                result.success(hashMap);
            }
        }, title, fixedChooseCheckPersonIds, checkPersonList, checkOrgList, maxCheckedNum == 0 ? null : maxCheckedNum);
    }

    /**
     * 调用图片选择，返回图片地址
     *
     * @param result 设置返回结果
     */
    private void openSelectPicture(@NonNull final Result result, int maxNum) {
        // The picker is configured with type fixed to 1 and the requested maximum; the chosen
        // local paths are not returned directly but handed to uploadOssPictures, which uploads
        // them and answers this same Result with the uploaded paths.
        OnSelectPictureDTO options = new OnSelectPictureDTO();
        options.setType(1);
        options.setMaxCount(maxNum);
        AppRouterTool.goToSelectPicturePlugActivity(this, options, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList<String> pictureList = null;
                // A null Intent leaves pictureList null, which is still passed to the upload step.
                if (data != null) {
                    pictureList = (ArrayList<String>) data.getSerializableExtra("imagePathList");
                }
                uploadOssPictures(result, pictureList);
            }
        });
    }

    /**
     * 调用图片、视频选择，返回图片、视频地址
     *
     * @param result         设置返回结果
     * @param maxCum         最大可选择的数量
     * @param isHaveCamera   是否可拍摄
     * @param videoMaxSecond 视频最大时长（秒）
     */
    private void openSelectPictureVideo(@NonNull final Result result, int maxCum, int isHaveCamera, int videoMaxSecond) {
        // Unlike openSelectPicture there is no second step here: the reply carries the page's
        // "OBJECT" list directly, as JSON under pictureVideoList.
        SelectUploadPictureVideoDTO model = new SelectUploadPictureVideoDTO();
        model.setMaxCount(maxCum);
        model.setIsHaveCamera(isHaveCamera);
        model.setVideoMaxSecond(videoMaxSecond);
        AppRouterTool.goToSelectUploadPictureVideoActivity(this, model, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList<SelectUploadPictureVideoVO> pictureVideoList = (ArrayList<SelectUploadPictureVideoVO>) data.getSerializableExtra("OBJECT");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isSuc", true);
                hashMap.put("pictureVideoList", new Gson().toJson(pictureVideoList));
                result.success(hashMap);
            }
        });
    }

    /**
     * 处理单选人员
     *
     * @param methodCall 调用信息
     * @param result     设置返回结果
     */
    private void handleSingleSelectEntPerson(MethodCall methodCall, final Result result) {
        String title = getStringParamsFromFlutterMethod(methodCall, "title");
        String confirmDialogTitle = getStringParamsFromFlutterMethod(methodCall, "confirmDialogTitle");

        // The chosen person comes back as one serialized EntPersonnelVo under "OBJECT" and is sent
        // to Flutter as JSON under "value"; title and confirmDialogTitle are passed through to the
        // page unchanged.
        AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                EntPersonnelVo personnelVo = (EntPersonnelVo) data.getSerializableExtra("OBJECT");

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isSuc", true);
                hashMap.put("value", new Gson().toJson(personnelVo));

                result.success(hashMap);
            }
        }, title, confirmDialogTitle);
    }

    /**
     * 初始化权限数据
     */
    private void initAuthorityData() {
        // The finish callback hops to the UI thread before touching the channel, because Flutter
        // channel calls must be made on the platform main thread; Flutter learns that authority
        // data is ready through initAuthorityDataFinished, which carries no arguments.
        AuthorityUtil.InitAuthorityDataFinishedCallBack initAuthorityDataFinishedCallBack = new AuthorityUtil.InitAuthorityDataFinishedCallBack() {
            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        channel.invokeMethod("initAuthorityDataFinished", null);
                    }
                });
            }
        };
        AuthorityUtil.initAuthorityData(activity, initAuthorityDataFinishedCallBack);
    }

    /**
     * 保留6位小数
     *
     * @param value 值
     * @return Double
     */
    private double keepSixDecimals(Double value) {
        // Locale.US fixes the decimal separator to a dot so Double.parseDouble can read the text
        // back in any device locale; the pattern keeps at most six fraction digits and drops
        // trailing zeros, e.g. 120.1234567 becomes "120.123457", 30.5 stays "30.5" and 30.0
        // becomes "30".
        java.text.DecimalFormat df = new java.text.DecimalFormat("#.######", java.text.DecimalFormatSymbols.getInstance(Locale.US));
        String format = df.format(value);
        return Double.parseDouble(format);
    }

    /**
     * 搜索pois，然后回送pois
     *
     * @param result  调用接口返回值
     * @param address 搜索地址
     * @param code    所属地区code
     */
    private void searchPois(final Result result, String address, String code, int pageNum, int pageSize) {
        // The keyword is searched within the given region code with no category filter; extensions
        // "all" asks for full POI details, and pageNum and pageSize come straight from Flutter's
        // pageIndex and pageSize.
        PoiSearch.Query query = new PoiSearch.Query(address, null, code);
        query.setPageNum(pageNum);
        query.setPageSize(pageSize);
        query.setExtensions("all");
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // This single-item callback always answers with isSuc false; the list search
                // started below reports through onPoiSearched.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isSuc", false);
                result.success(hashMap);
            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Only result code 1000 together with a non-empty POI list counts as success and
                // goes on to saveCitiesAndReplyPois; every other outcome replies isSuc false.
                if (i == 1000 && poiResult.getPois() != null && ListUtil.isNotNullList(poiResult.getPois())) {
                    saveCitiesAndReplyPois(result, poiResult.getPois());
                } else {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isSuc", false);
                    result.success(hashMap);
                }
            }
        });
        // The search runs asynchronously, so this method returns at once and the Result is
        // answered only from the listener above.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 保存城市，并返回pois对象
     *
     * @param result   调用接口返回值
     * @param poiItems 搜索的pois
     */
    private void saveCitiesAndReplyPois(final Result result, final List<PoiItem> poiItems) {
        // Region codes are gathered into a set so each distinct code is saved once even when many
        // POIs share a district; the reply list is built only after CityManager reports the save
        // finished, so getCityByRegionCode can then find those cities.
        Set<String> regionCodeSet = new HashSet<>();
        for (PoiItem poiItem : poiItems) {
            regionCodeSet.add(poiItem.getAdCode());
        }
        List<String> codes = new ArrayList<>(regionCodeSet);
        CityManager.getInstance(activity).saveCitiesByRegionCodes(codes, new CityManager.OnResultListener() {
            @Override
            public void onResult() {
                List<AddressLibraryAddressInfo> listAddress = new ArrayList<>();
                for (PoiItem poiItem : poiItems) {
                    String adCode = poiItem.getAdCode();
                    AddressLibraryAddressInfo addressInfo = new AddressLibraryAddressInfo();
                    addressInfo.setName(poiItem.getTitle());
                    addressInfo.setCode(adCode);
                    addressInfo.setLat(poiItem.getLatLonPoint().getLatitude());
                    addressInfo.setLng(poiItem.getLatLonPoint().getLongitude());

                    // When the region is known, its comma-separated detailsName feeds two fields,
                    // e.g. "A,B,C" gives cityRegions "A-B-C" and an address of "ABC" followed by
                    // the snippet; for an unknown region cityRegions stays unset and the address
                    // is the snippet alone.
                    City city = CityManager.getInstance(activity).getCityByRegionCode(adCode);
                    if (city != null) {
                        addressInfo.setCityRegions(city.getDetailsName().replaceAll(",", "-"));
                        addressInfo.setAddressDetail(city.getDetailsName().replaceAll(",", "") + poiItem.getSnippet());
                    } else {
                        addressInfo.setAddressDetail(poiItem.getSnippet());
                    }

                    listAddress.add(addressInfo);
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isSuc", true);
                // The whole list goes to Flutter as one JSON string under poiList, in the same
                // order as the search returned the POIs.
                hashMap.put("poiList", new Gson().toJson(listAddress));
                result.success(hashMap);
            }
        });
    }

    /**
     * 获取客户端公告
     */
    private void fetchAnnouncement() {
        // The announcement is requested with the fixed key "entApp"; a null data payload shows
        // nothing, and a failed call is ignored, so this never affects the page.
        RetrofitManager.createUnicronService().getAnnouncement("entApp").enqueue(new MegatronCallback<AnnouncementDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AnnouncementDetailsVO> model) {
                final AnnouncementDetailsVO vo = model.getData();
                if (vo != null) {
                    AppRouterTool.goToAnnouncementDialogActivity(activity, vo);
                }
            }

            @Override
            public void onFailure(TormevikBase<AnnouncementDetailsVO> model) {
            }
        });
    }

    /**
     * 1, 请求权限
     * 2, 返回权限请求结果
     *
     * @param strPermissions 权限列表，逗号分割
     * @param result         接口返回对象
     */
    private void requestAppPermissions(String strPermissions, @NonNull final Result result) {
        // One map serves both permission callbacks and the empty case, and each path sets isSuc on
        // it just before replying.
        final HashMap<String, Object> hashmap = new HashMap<>();
        // When strPermissions fails StringUtils.isNotEmpty, no permission is requested and success
        // is reported at once.
        if (StringUtils.isNotEmpty(strPermissions)) {
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    hashmap.put("isSuc", true);
                    result.success(hashmap);
                }

                @Override
                public void onPermissionRefuse() {
                    hashmap.put("isSuc", false);
                    result.success(hashmap);
                }
            };
            // The list is split on commas with no trimming, so "a,b" yields the two names a and b,
            // each passed to PermissionUtil as given.
            String[] permissions = strPermissions.split(",");
            PermissionUtil.requestPermission(activity, callback, permissions);
        } else {
            hashmap.put("isSuc", true);
            result.success(hashmap);
        }
    }

    /**
     * 显示首页的导览图
     */
    private void showHomeGuideIfNeeded() {
        // The check uses the DTO from createHomeGuideDto; a data value of false opens the home
        // guide page, true does nothing, and a failed call is ignored.
        RetrofitManager.createUnicronService().checkGuide(createHomeGuideDto()).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> model) {
                if (!model.getData()) {
                    // 进入首页导览图页面
                    AppRouterTool.goToGoToHomeGuideActivity(activity);
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> model) {
            }
        });
    }

    /**
     * 根据定位信息回送地址
     *
     * @param result 调用接口返回值
     */
    final void replyWithGpsAddress(GpsShortInfo gpsInfo, Result result) {
        // The numeric region code is turned into text and saved through CityManager first, so the
        // later lookup by the same text can find the city, e.g. region code 310101 becomes
        // "310101".
        String regionCode = String.valueOf(gpsInfo.getRegionCode());
        List<String> codes = new ArrayList<>();
        codes.add(regionCode);

        CityManager.getInstance(activity).saveCitiesByRegionCodes(codes, new CityManager.OnResultListener() {
            @Override
            public void onResult() {
                // The reply is built on the UI thread because a Flutter Result must be answered on
                // the platform main thread, while the save callback may run elsewhere.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        City city = CityManager.getInstance(activity).getCityByRegionCode(regionCode);
                        final HashMap<String, Object> hashMap = new HashMap<>();
                        if (city != null) {
                            // A found city with a non-empty detailsName yields isSuccess 1 and the
                            // position fields, e.g. detailsName "A,B,C" becomes cityRegions
                            // "A-B-C"; these replies use isSuccess with 1 or 0 and the key
                            // logitude, not the isSuc boolean of the other replies, so Flutter
                            // must read these exact keys.
                            if (StringUtils.isNotEmpty(city.getDetailsName())) {
                                String cityRegions = city.getDetailsName().replace(",", "-");

                                hashMap.put("isSuccess", 1);
                                hashMap.put("latitude", gpsInfo.getLat());
                                hashMap.put("logitude", gpsInfo.getLng());
                                hashMap.put("cityRegions", cityRegions);
                                hashMap.put("addressDetail", gpsInfo.getAddress());
                                hashMap.put("code", "" + gpsInfo.getRegionCode());
                                hashMap.put("direction", gpsInfo.getDirection());
                                result.success(hashMap);
                            }
                        } else {
                            // An unknown region code replies isSuccess 0, the same failure shape
                            // sent by LocationPermissionCallback and LocationResultCallback.
                            hashMap.put("isSuccess", 0);
                            result.success(hashMap);
                        }
                    }
                });
            }
        });
    }

    /**
     * 逆地理编码
     *
     * @param result 调用接口返回值
     * @param lat    纬度
     * @param lng    经度
     * @param radius 查询距离
     */
    private void reverseGeocode(final Result result, final double lat, final double lng, double radius) {
        // Only onRegeocodeSearched serves this request; the forward-geocode callback below just
        // replies isSuc false.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Result code 1000 with a non-null address is the only success path; both failure
                // branches show the same toast and reply isSuc false.
                if (rCode == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        AddressLibraryAddressInfo addressInfo = new AddressLibraryAddressInfo();
                        addressInfo.setCode(regeocodeAddress.getAdCode());
                        // The caller's own coordinates, cut to six decimals by keepSixDecimals,
                        // are stored rather than any coordinates from the result, while code and
                        // address text come from the result.
                        addressInfo.setLat(keepSixDecimals(lat));
                        addressInfo.setLng(keepSixDecimals(lng));
                        addressInfo.setAddressDetail(regeocodeAddress.getFormatAddress());

                        String province = "";
                        String city = "";
                        String district = regeocodeAddress.getDistrict();
                        // cityRegions is joined from province, city and district with dashes; when
                        // city is set and equals the province, the province is dropped, e.g.
                        // province "X", city "X", district "D" gives "X-D", while "P", "C", "D"
                        // gives "P-C-D".
                        if (StringUtils.isNotEmpty(regeocodeAddress.getCity())) {
                            province = regeocodeAddress.getProvince();
                            city = regeocodeAddress.getCity();
                        } else if (StringUtils.isNotEmpty(regeocodeAddress.getProvince())) {
                            city = regeocodeAddress.getProvince();
                        }

                        if (StringUtils.equals(province, city)) {
                            addressInfo.setCityRegions(city + "-" + district);
                        } else {
                            addressInfo.setCityRegions(province + "-" + city + "-" + district);
                        }
                        Logger.d("xxx---1", "addressInfo：" + new Gson().toJson(addressInfo));

                        // The nearby POIs of the same result are attached by replyAddressWithPois,
                        // which answers the Result, so this listener sends no reply on success.
                        replyAddressWithPois(result, addressInfo, regeocodeAddress.getPois());
                    } else {
                        showMessage("解析地址失败");
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("isSuc", false);
                        result.success(hashMap);
                    }
                } else {
                    showMessage("解析地址失败");
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isSuc", false);
                    result.success(hashMap);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isSuc", false);
                result.success(hashMap);
            }
        });

        // radius is narrowed to float for the query; "autonavi" states the coordinate type of lat
        // and lng, and extensions "all" asks for POIs along with the address, which
        // replyAddressWithPois needs.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), (float) radius, "autonavi");
        query.setExtensions("all");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 保存城市和并返回单个地址和地址列表
     *
     * @param result      调用接口返回值
     * @param addressInfo 单个地址
     * @param poiItems    地址列表
     */
    private void replyAddressWithPois(final Result result, final AddressLibraryAddressInfo addressInfo, final List<PoiItem> poiItems) {
        // The POIs' region codes are saved through CityManager before the reply, deduplicated by a
        // set, but each list entry below takes the parent address's code and cityRegions rather
        // than its own POI's.
        Set<String> regionCodeSet = new HashSet<>();
        for (PoiItem poiItem : poiItems) {
            regionCodeSet.add(poiItem.getAdCode());
        }
        List<String> codes = new ArrayList<>(regionCodeSet);
        CityManager.getInstance(activity).saveCitiesByRegionCodes(codes, new CityManager.OnResultListener() {
            @Override
            public void onResult() {
                List<AddressLibraryAddressInfo> listAddress = new ArrayList<>();
                for (PoiItem poiItem : poiItems) {
                    AddressLibraryAddressInfo addressInfo1 = new AddressLibraryAddressInfo();
                    addressInfo1.setName(poiItem.getTitle());
                    addressInfo1.setCode(addressInfo.getCode());
                    addressInfo1.setCityRegions(addressInfo.getCityRegions());
                    // The address line strips the dashes from cityRegions and appends the POI
                    // snippet, e.g. "P-C-D" and "Road 1" give "PCDRoad 1".
                    addressInfo1.setAddressDetail(addressInfo1.getCityRegions().replaceAll("-", "") + poiItem.getSnippet());
                    addressInfo1.setLat(poiItem.getLatLonPoint().getLatitude());
                    addressInfo1.setLng(poiItem.getLatLonPoint().getLongitude());
                    listAddress.add(addressInfo1);
                }
                // The list is attached to the parent address, so Flutter receives one JSON object
                // under addressVO that holds both the address and its poiList.
                addressInfo.setPoiList(listAddress);

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isSuc", true);
                hashMap.put("addressVO", new Gson().toJson(addressInfo));
                result.success(hashMap);
            }
        });
    }

    /**
     * 选择通讯录里面的联系人
     *
     * @param result 返回结果
     */
    private void selectPhoneContact(final Result result) {
        AppRouterTool.goToSelectPhoneContact(this, new PhoneContactListener() {
            @Override
            public void onSelectPhoneContact(PhoneContact phoneContact) {
                // A reply is sent only when the contact page returns a contact; name and number go
                // out as separate keys.
                if (phoneContact != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isSuc", true);
                    hashMap.put("personName", phoneContact.getName());
                    hashMap.put("personNumber", phoneContact.getPhoneNumber());
                    result.success(hashMap);
                }
            }
        });
    }

    /**
     * 初始化主页
     */
    private void initTabMain() {
        // The steps before the first-open check run on every tabMainInit call: device token check,
        // crash-report user id, authority data load and tool setup.
        PushManager.checkDeviceToken(this);

        CrashReport.setUserId(PreferUtils.getPersonId());
        //初始化权限数据
        initAuthorityData();

        XunfeiTool.init(this);
        HashMap<String, Object> hashMap = new HashMap<>();
        // The unread message count is pushed to Flutter as a map with the single key num on the
        // imUnReadMessageNum method, without waiting for a reply.
        hashMap.put("num", TabMainUtil.getImUnReadMessageNum());
        channel.invokeMethod("imUnReadMessageNum", hashMap);

        // The flag is set to true before the first-open tasks start. Once it reads true, a later
        // tabMainInit skips the screenshot feedback, the guide, update check, announcement and line-survey check.
        if (!TabMainUtil.getFirstOpenFlutterIndex()) {
            TabMainUtil.updateFirstOpenFlutterIndex(true);

            // 截屏反馈：截屏后显示缩略图，点击进入意见反馈
            FeedbackUtil.init(getApplicationContext());

            //加载首页导览图
            showHomeGuideIfNeeded();

            //检查更新
            UpdateAppUtil.checkUpdateApp(
                    activity,
                    false,
                    String.format(Locale.getDefault(), "https://updates.example/internalSystem/program/getNewVersion?appId=ANDROID_ENT&environment=prod&bitVersion=%s", SystemTool.getCpuInfo()));

            //获取客户端公告
            fetchAnnouncement();

            // On a found line-survey record a dialog page is opened; isFromMine and any error are
            // ignored.
            LineSurveyUtil.checkLineSurveyingRecordAndUpdate(activity, new LineSurveyUtil.CheckLineSurveyingResult() {
                @Override
                public void onResult(boolean isExist, boolean isFromMine) {
                    if (isExist) {
                        AppRouterTool.goToExitSurveyDoingLineDialogActivity(activity);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
        // 判断是否提示实名到期
        RealNameExpireRemindUtil.judgeRealNameExpireRemind(activity);
    }

    /**
     * 开始上传图片并返回路径
     *
     * @param result 调用接口返回值
     */
    private void uploadOssPictures(@NonNull final Result result, ArrayList<String> pictureUrls) {
        // Opens the upload page with the local paths; on an OK result its imageUrlList is sent as
        // JSON under pathList, and a null Intent makes Gson send the text "null" instead.
        AppRouterTool.goToUploadOSSPicturePlugActivity(this, pictureUrls, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList<String> pathList = null;
                if (data != null) {
                    pathList = (ArrayList<String>) data.getSerializableExtra("imageUrlList");
                }
                final HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isSuc", true);
                hashMap.put("pathList", new Gson().toJson(pathList));
                result.success(hashMap);
            }
        });
    }

    /**
     * 定位，发送经纬度相关信息
     *
     * @param result 接口返回对象
     */
    void getCurrentLocation(Result result) {
        // Starts the location chain: the permission result goes to LocationPermissionCallback,
        // which on grant runs the location task whose LocationResultCallback finally calls
        // replyWithGpsAddress with this same Result.
        LocationPermissionCallback permissionCallback = new LocationPermissionCallback(this, result);
        PermissionUtil.requestPermission(activity, permissionCallback, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        // isPlatform is sent as the string "1" or "0", not as a boolean.
        params.put("isPlatform", isPlatform ? "1" : "0");
        params.put("arguments", flutterArguments);
    }

    @Override
    protected void initFlutterActivity() {
        // Channel and init method names are fixed here, while pageName, isPlatform and arguments
        // come from the launching intent; isPlatform defaults to false when the extra is missing.
        this.channelName = "commonBase";
        this.initMethodName = "initPage";

        this.pageName = getIntent().getStringExtra("pageName");
        this.isPlatform = getIntent().getBooleanExtra("isPlatform", false);
        this.flutterArguments = (HashMap<String, Object>) getIntent().getSerializableExtra("arguments");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull final Result result) {
        // Dispatch is by exact method name in this chain of branches; a name that matches no
        // branch falls through without any reply on result.
        if ("selectPicture".equals(call.method)) {
            int maxNum = getIntParamsFromFlutterMethod(call, "maxCum");
            openSelectPicture(result, maxNum);
        } else if ("selectPictureVideo".equals(call.method)) {
            int maxCum = getIntParamsFromFlutterMethod(call, "maxCum");
            int isHaveCamera = getIntParamsFromFlutterMethod(call, "isHaveCamera");
            int videoMaxSecond = getIntParamsFromFlutterMethod(call, "videoMaxSecond");
            openSelectPictureVideo(result, maxCum, isHaveCamera, videoMaxSecond);
        } else if ("pictureVideoPreview".equals(call.method)) {
            // The preview list arrives as a JSON string and index picks the item shown first; this
            // branch only opens the preview page and answers nothing.
            int initialIndex = getIntParamsFromFlutterMethod(call, "index");
            String previewList = getStringParamsFromFlutterMethod(call, "list");

            ArrayList<SelectUploadPictureVideoVO> list = new Gson().fromJson(previewList, new TypeToken<List<SelectUploadPictureVideoVO>>() {
            }.getType());

            AppRouterTool.goToImageVideoPreviewActivity(getContext(), list, initialIndex);
        } else if ("sendEvent".equals(call.method)) {
            // The whole argument map is reposted on EventBus as a SendFlutterEvent, so
            // onSendFlutterEvent in any subscribed SingleFlutterActivity, this one included,
            // forwards it back to Flutter and may post refresh events.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) call.arguments();

            EventBus.getDefault().post(new SendFlutterEvent(hashMap));
        } else if ("goToNewPage".equals(call.method)) {
            String flutterPageName = getStringParamsFromFlutterMethod(call, "pageName");
            HashMap<String, Object> arguments = getHashMapParamsFromFlutterMethod(call, "arguments");
            // Opens another SingleFlutterActivity with the same isPlatform; when that page calls
            // resultBack, the map it stored under "OBJECT" becomes this call's reply.
            AppRouterTool.goToSingleFlutterActivity(activity, flutterPageName, isPlatform, arguments, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    Map<String, Object> map = (Map<String, Object>) data.getSerializableExtra("OBJECT");
                    result.success(map);
                }
            });
        } else if ("resultBack".equals(call.method)) {
            // Only a HashMap argument closes the page: it is returned under "OBJECT" with
            // RESULT_OK, the key the goToNewPage callback reads; any other argument leaves the
            // page open.
            if (call.arguments instanceof HashMap) {
                Map<String, Object> sourceMap = (HashMap<String, Object>) call.arguments();
                Intent intent = new Intent();
                intent.putExtra("OBJECT", (HashMap<String, Object>) sourceMap);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if ("goToNative".equals(call.method)) {
            String flutterPageName = getStringParamsFromFlutterMethod(call, "pageName");
            HashMap<String, Object> arguments = getHashMapParamsFromFlutterMethod(call, "arguments");
            // Routing to the native page and answering the Result are both left to
            // FlutterNativePageUtil, which receives the Result.
            FlutterNativePageUtil.gotoNativePage(activity, flutterPageName, arguments, result);
        } else if ("selectAddress".equals(call.method)) {
            String addressInfo = getStringParamsFromFlutterMethod(call, "position");
            // position is a JSON ApplyPerfectSelectAddressInfo and requestCurrentLocation becomes
            // true only when it equals 1; the chosen address comes back as JSON under position.
            int requestCurrentLocation = getIntParamsFromFlutterMethod(call, "requestCurrentLocation");
            ApplyPerfectSelectAddressInfo applyPerfectSelectAddressInfo = new Gson().fromJson(addressInfo, ApplyPerfectSelectAddressInfo.class);
            AppRouterTool.goToApplyPerfectSelectAddressActivity(activity, applyPerfectSelectAddressInfo, requestCurrentLocation == 1, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    ApplyPerfectSelectAddressInfo addressInfo = (ApplyPerfectSelectAddressInfo) data.getSerializableExtra("addressInfo");
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isSuc", true);
                    hashMap.put("position", new Gson().toJson(addressInfo));
                    result.success(hashMap);
                }
            });
        } else if ("selectCity".equals(call.method)) {
            int selectCityType = getIntParamsFromFlutterMethod(call, "selectCityType");
            String selectedCityCode = getStringParamsFromFlutterMethod(call, "selectedCityCode");
            // isShowCountry is true only for 1; the selected City is read from the "city" entry of
            // the "bundle" extra, and a null City sends no reply.
            boolean isShowCountry = getIntParamsFromFlutterMethod(call, "isShowCountry") == 1;
            AppRouterTool.goToSelectCityActivity(activity, selectCityType, selectedCityCode, isShowCountry, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    Bundle bundle = data.getBundleExtra("bundle");
                    City city = (City) bundle.getSerializable("city");
                    if (city != null) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("isSuc", true);
                        hashMap.put("city", new Gson().toJson(city));
                        result.success(hashMap);
                    }
                }
            });
        } else if ("goToOrderDetails".equals(call.method)) {
            if (call.arguments instanceof HashMap<?, ?>) {
                Object orderIdObj = ((HashMap<?, ?>) call.arguments).get("orderId");
                if (orderIdObj instanceof String) {
                    // orderId must be a String; the authority lookup runs on the thread-pool
                    // executor so it stays off the UI thread, and the detail page opens from
                    // OrderDetailAuthorityTask.onPostExecute.
                    new OrderDetailAuthorityTask(this, (String) orderIdObj).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } else if ("goToEditBillDispatch".equals(call.method)) {
            if (call.arguments instanceof HashMap<?, ?>) {
                Object consignIdObj = ((HashMap<?, ?>) call.arguments).get("consignId");
                if (consignIdObj instanceof String) {
                    // consignId must be a String, otherwise the branch does nothing; no reply is
                    // sent either way.
                    AppRouterTool.goToEditBillDispatchActivity(this, (String) consignIdObj);
                }
            }
        } else if ("reverseGeocoding".equals(call.method)) {
            // radius, lat and lng arrive as doubles; the reply comes later from the listener set
            // up in reverseGeocode.
            double radius = getDoubleParamsFromFlutterMethod(call, "radius");
            double lat = getDoubleParamsFromFlutterMethod(call, "lat");
            double lng = getDoubleParamsFromFlutterMethod(call, "lng");
            reverseGeocode(result, lat, lng, radius);
        } else if ("poiSearch".equals(call.method)) {
            String searchAddress = getStringParamsFromFlutterMethod(call, "searchAddress");
            String regionCode = getStringParamsFromFlutterMethod(call, "regionCode");
            // Flutter's pageIndex is used unchanged as the search page number.
            int pageNum = getIntParamsFromFlutterMethod(call, "pageIndex");
            int pageSize = getIntParamsFromFlutterMethod(call, "pageSize");
            searchPois(result, searchAddress, regionCode, pageNum, pageSize);
        } else if ("selectPhoneContact".equals(call.method)) {
            selectPhoneContact(result);
        } else if ("getCurrentLocal".equals(call.method)) {
            getCurrentLocation(result);
        } else if ("singleSelectEntPerson".equals(call.method)) {
            handleSingleSelectEntPerson(call, result);
        } else if ("multipleSelectEntPerson".equals(call.method)) {
            handleMultipleSelectEntPerson(call, result);
        } else if ("selectClient".equals(call.method)) {
            AppRouterTool.goToSelectClientActivity(activity, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    ClientListVO clientListVO = (ClientListVO) data.getSerializableExtra("OBJECT");
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isSuc", true);
                    hashMap.put("client", new Gson().toJson(clientListVO));
                    result.success(hashMap);
                }
            });
        } else if ("tabMainInit".equals(call.method)) {
            initTabMain();
        } else if ("exitApp".equals(call.method)) {
            AppRouterTool.exitApp(activity);
        } else if ("indexAppRouter".equals(call.method)) {
            // applyModel is a JSON AllApplyVO; an empty string or a null parse skips routing, and
            // no reply is sent.
            String applyModel = getStringParamsFromFlutterMethod(call, "applyModel");
            if (StringUtils.isNotEmpty(applyModel)) {
                AllApplyVO allApplyVO = new Gson().fromJson(applyModel, AllApplyVO.class);
                if (allApplyVO != null) {
                    IndexAppRouterTool.indexAppRouter(activity, allApplyVO);
                }
            }
        } else if ("getInitDownloadFileList".equals(call.method)) {
            String urlListStr = getStringParamsFromFlutterMethod(call, "urlList");
            if (StringUtils.isNotEmpty(urlListStr)) {
                // urlList is one comma-separated string, e.g. "u1,u2" gives two URLs; the file
                // states from MultipleDownloadFileUtil go back as JSON under fileList, and an
                // empty string sends no reply.
                List<String> urlList = Arrays.asList(urlListStr.split(","));
                List<MultipleDownloadFileInfo> resultList = MultipleDownloadFileUtil.getInitDownloadFileList(urlList);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isSuc", true);
                hashMap.put("fileList", new Gson().toJson(resultList));
                result.success(hashMap);
            }
        } else if ("downloadFile".equals(call.method)) {
            int maxSameDownloadCount = getIntParamsFromFlutterMethod(call, "maxSameDownloadCount");
            String downloadFileStr = getStringParamsFromFlutterMethod(call, "downloadFile");
            final MultipleDownloadFileInfo fileInfo = new Gson().fromJson(downloadFileStr, MultipleDownloadFileInfo.class);
            PermissionCallback permissionCallback = new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    // The download service starts only after the storage permission is granted,
                    // with maxSameDownloadCount passed through; progress reaches Flutter later
                    // through onMultipleDownloadFileEvent, not through this Result.
                    MultipleDownloadFileService.startServiceForAdd(activity, fileInfo, maxSameDownloadCount);
                }
            };
            PermissionUtil.requestPermission(activity, permissionCallback, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        } else if ("pauseDownloadFile".equals(call.method)) {
            String downloadFileStr = getStringParamsFromFlutterMethod(call, "downloadFile");
            MultipleDownloadFileInfo fileInfo = new Gson().fromJson(downloadFileStr, MultipleDownloadFileInfo.class);
            // Pausing is signalled by an EventBus event carrying the parsed file info rather than
            // by a direct service call.
            EventBus.getDefault().post(new MultipleDownloadPauseEvent(fileInfo));
        } else if ("shareWXFile".equals(call.method)) {
            String localFilePath = getStringParamsFromFlutterMethod(call, "localFilePath");
            File file = new File(localFilePath);
            // The path is checked before sharing; a missing file only shows a toast.
            if (file.exists()) {
                TormevikShareTools.shareWXFile(activity, file);
            } else {
                showMessage("文件不存在");
            }
        } else if ("pageFullScreen".equals(call.method)) {
            ImmersionBarUtil.setTransparentBar(activity);
        } else if ("appPermission".equals(call.method)) {
            String strPermissions = getStringParamsFromFlutterMethod(call, "permissions");
            requestAppPermissions(strPermissions, result);
        } else if ("shareImageToSingleMedia".equals(call.method)) {
            int shareMedia = getIntParamsFromFlutterMethod(call, "shareMedia");
            String imageUrl = getStringParamsFromFlutterMethod(call, "imageUrl");

            UMImage thumb = new UMImage(this, imageUrl);
            UMImage umImage = new UMImage(this, imageUrl);

            TORMEVIK_SHARE_MEDIA shareMediaModel = null;
            // shareMedia 1 and 2 each pick one TORMEVIK_SHARE_MEDIA constant and any other value
            // shows an error toast; the same imageUrl is used for both the thumbnail and the
            // shared image.
            if (shareMedia == 1) {
                shareMediaModel = TORMEVIK_SHARE_MEDIA.WEIXIN;
            } else if (shareMedia == 2) {
                shareMediaModel = TORMEVIK_SHARE_MEDIA.QQ;
            }
            if (shareMediaModel != null) {
                AppRouterTool.shareImageToSingleMedia(activity, shareMediaModel, thumb, umImage);
            } else {
                showMessage("分享平台异常");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isLandscape extra is read after super.onCreate and forces landscape only when true;
        // otherwise the orientation is left as it is.
        if (getIntent().getBooleanExtra("isLandscape", false)) {
            //设置屏幕为横屏（即强制横屏）
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexRescanLoginEvent(IndexRescanLoginEvent rescanLoginEvent) {
        // A rescan-login event opens the QR scan page from this activity.
        IndexScanLoginUtil.gotoQRScanComprehensive(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultipleDownloadFileEvent(MultipleDownloadFileEvent event) {
        // Wraps the download list as a map with the MultipleDownloadFile type and arguments
        // holding fileList as JSON, then reposts it as a SendFlutterEvent so onSendFlutterEvent
        // delivers it to Flutter.
        List<MultipleDownloadFileInfo> list = event.getFileList();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", FlutterEventType.MultipleDownloadFile.getType());

        HashMap<String, Object> argumentsMap = new HashMap<>();
        argumentsMap.put("fileList", new Gson().toJson(list));

        hashMap.put("arguments", argumentsMap);
        EventBus.getDefault().post(new SendFlutterEvent(hashMap));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFlutterEvent(SendFlutterEvent event) {
        // Every event map is forwarded to Flutter on sendEventHandel first; only then are the
        // type-specific refresh events posted.
        channel.invokeMethod("sendEventHandel", event.getMap());
        if (event.getMap().containsKey("type")) {
            // An ApplyDataChange type fans out to four association refresh events and
            // OrderWaybillChange to the order list and details refresh events; other types are
            // only forwarded.
            if (FlutterEventType.ApplyDataChange.getType().equals(event.getMap().get("type"))) {
                EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
                EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
                EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());
                EventBus.getDefault().post(new UpdateAssociationDeviceApplyEvent());
            } else if (FlutterEventType.OrderWaybillChange.getType().equals(event.getMap().get("type"))) {
                EventBus.getDefault().post(new OrderManageListRefreshEvent());
                EventBus.getDefault().post(new OrderManageDetailsRefreshEvent());
            }
        }
    }

    /**
     * 订单详情页权限数据异步线程
     */
    private static class OrderDetailAuthorityTask extends WeakAsyncTask<Void, Void, List<EntMenuButtonAuthority>, SingleFlutterActivity> {
        /**
         * Holds the order id for the detail page; the activity itself reaches each step as a
         * parameter supplied by WeakAsyncTask.
         */
        private String orderId;

        public OrderDetailAuthorityTask(SingleFlutterActivity activity, String orderId) {
            super(activity);
            this.orderId = orderId;
        }

        @Override
        protected List<EntMenuButtonAuthority> doInBackground(SingleFlutterActivity activity, Void... voids) {
            // A finishing activity skips the authority query and returns null.
            if (activity.isFinishing()) {
                return null;
            }
            // Looks up the two fixed button codes for the order detail page in one query.
            return AuthorityUtil.queryButtonsAuthorityListByCodeArray(activity, new String[]{"y6a1", "y6a2"});
        }

        @Override
        protected void onPostExecute(SingleFlutterActivity activity, List<EntMenuButtonAuthority> entMenuButtonAuthorities) {
            // The activity is checked again because it may have started finishing during the
            // background query.
            if (activity.isFinishing()) {
                return;
            }
            HashMap<String, String> authorityData = new HashMap<>();
            // Each granted button code maps to "1"; a null or empty list opens the detail page
            // with an empty map.
            if (ListUtil.isNotNullList(entMenuButtonAuthorities)) {
                for (EntMenuButtonAuthority entMenuButtonAuthority : entMenuButtonAuthorities) {
                    authorityData.put(entMenuButtonAuthority.getCode(), "1");
                }
            }
            AppRouterTool.goToOrderManageDetailActivity(activity, orderId, authorityData);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShortcutEvent(ShortcutEvent event) {
        // The sticky event is handled first and then removed, so it is not delivered again to a
        // later subscriber or to this activity after it subscribes again.
        ShortcutUtil.disposeSkipResult(activity, event.getType(), event.getExtra());

        //移除已处理的粘性事件
        ShortcutEvent currentEvent = EventBus.getDefault().getStickyEvent(ShortcutEvent.class);
        // The sticky event may already be gone, so removal happens only when one is still held.
        if (currentEvent != null) {
            EventBus.getDefault().removeStickyEvent(currentEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaybillDetailsRefreshEvent(WaybillDetailsRefreshEvent event) {
        // Turns a waybill refresh into an OrderWaybillChange SendFlutterEvent, which
        // onSendFlutterEvent forwards to Flutter and expands into the order list and details
        // refresh events.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", FlutterEventType.OrderWaybillChange.getType());
        EventBus.getDefault().post(new SendFlutterEvent(hashMap));
    }
}
