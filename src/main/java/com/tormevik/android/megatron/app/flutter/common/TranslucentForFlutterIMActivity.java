/*
 * Pass-through Activity that reads the path and query of its launch Uri and maps the path to a
 * Flutter page route, with arguments taken from the query. It opens that page through
 * AppRouterTool and then finishes itself in every case. Specific detail paths use fixed routes,
 * while the generic flutter path takes the route, a platform flag and JSON arguments straight from
 * the query.
 */
package com.tormevik.android.megatron.app.flutter.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import cn.rongcloud.im.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashMap;

/**
 * 透明中转页面，根据 Uri 的路径打开对应的 Flutter 页面
 *
 */
public class TranslucentForFlutterIMActivity extends Activity {

    /**
     * Each path is compared exactly with Uri.getPath(), so a trailing slash or different case
     * matches nothing and the activity just closes.
     */
    final static String FLUTTER_PAGE_PATH = "/feature/flutter";
    final static String DEVICE_DETAIL_PATH = "/feature/filing/device/detail";
    final static String PLATFORM_APPLY_DETAILS_PATH = "/feature/filing/platform/apply/details";
    final static String SAFE_INDEX_PATH = "/feature/safeIndex/index";
    final static String ENT_APPLY_TRANSACTION_DETAILS_PATH = "/feature/filing/ent/apply/transaction/details";
    final static String PERSON_DETAILS_PATH = "/feature/filing/person/details";
    final static String CAR_DETAILS_PATH = "/feature/filing/car/details";
    final static String CAR_GARAGE_INDEX_PATH = "/feature/car/garage/index";

    private void onJumpPage() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String path = uri.getPath();
            // detailsType goes through StringUtils.toInt for this page and most other detail
            // pages, so Dart gets a number. applyId stays a string and is null when the parameter
            // is absent.
            if (DEVICE_DETAIL_PATH.equals(path)) {
                String detailsType = uri.getQueryParameter("detailsType");
                String applyId = uri.getQueryParameter("applyId");
                String pageName = "/DeviceDetailsPage";
                HashMap<String, Object> args = new HashMap<>();
                args.put("detailsType", StringUtils.toInt(detailsType));
                args.put("applyId", applyId);
                AppRouterTool.goToSingleFlutterActivity(this, pageName, args);
            } else if (PLATFORM_APPLY_DETAILS_PATH.equals(path)) {
                String detailsType = uri.getQueryParameter("detailsType");
                String applyId = uri.getQueryParameter("applyId");
                String pageName = "/PlatformApplyDetailsPage";
                HashMap<String, Object> args = new HashMap<>();
                args.put("detailsType", StringUtils.toInt(detailsType));
                args.put("applyId", applyId);
                AppRouterTool.goToSingleFlutterActivity(this, pageName, args);
            } else if (SAFE_INDEX_PATH.equals(path)) {
                String pageName = "/EntIndexPage";
                // This page takes no arguments, so null is passed for its args.
                AppRouterTool.goToSingleFlutterActivity(this, pageName, null);
            } else if (ENT_APPLY_TRANSACTION_DETAILS_PATH.equals(path)) {
                String detailsType = uri.getQueryParameter("detailsType");
                String applyId = uri.getQueryParameter("applyId");
                String pageName = "/EntApplyTransactionDetailsPage";
                HashMap<String, Object> args = new HashMap<>();
                // Here detailsType is passed as the raw string, unlike the other detail pages.
                args.put("detailsType", detailsType);
                args.put("applyId", applyId);
                AppRouterTool.goToSingleFlutterActivity(this, pageName, args);
            } else if (PERSON_DETAILS_PATH.equals(path)) {
                String detailsType = uri.getQueryParameter("detailsType");
                String applyId = uri.getQueryParameter("applyId");
                String relationId = uri.getQueryParameter("relationId");
                String pageName = "/PersonDetailsPage";
                HashMap<String, Object> args = new HashMap<>();
                args.put("detailsType", StringUtils.toInt(detailsType));
                args.put("applyId", applyId);
                args.put("relationId", relationId);
                AppRouterTool.goToSingleFlutterActivity(this, pageName, args);
            } else if (CAR_DETAILS_PATH.equals(path)) {
                String detailsType = uri.getQueryParameter("detailsType");
                String applyId = uri.getQueryParameter("applyId");
                String relationId = uri.getQueryParameter("relationId");
                String pageName = "/CarDetailsPage";
                HashMap<String, Object> args = new HashMap<>();
                args.put("detailsType", StringUtils.toInt(detailsType));
                args.put("applyId", applyId);
                args.put("relationId", relationId);
                AppRouterTool.goToSingleFlutterActivity(this, pageName, args);
            } else if (CAR_GARAGE_INDEX_PATH.equals(path)) {
                // 车辆管理
                String pageName = "/VehicleManagePage";
                AppRouterTool.goToSingleFlutterActivity(this, pageName, null);
            } else if (FLUTTER_PAGE_PATH.equals(path)) {
                // Example: ?pageName=/X&isPlatform=1&arguments={"id":5} opens /X as a platform
                // page with args {id: 5.0}, because Gson reads untyped JSON numbers as Double. Any
                // isPlatform value other than "1" means false.
                String isPlatform = uri.getQueryParameter("isPlatform");
                String pageName = uri.getQueryParameter("pageName");
                String arguments = uri.getQueryParameter("arguments");
                if (StringUtils.isNotEmpty(pageName)) {
                    Gson gson = new Gson();
                    try {
                        // A missing arguments parameter gives null args, since Gson returns null
                        // for null input. Malformed JSON lands in the catch and shows a toast
                        // instead.
                        HashMap<String, Object> args = gson.fromJson(arguments, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        AppRouterTool.goToSingleFlutterActivity(this, pageName, "1".equals(isPlatform), args);
                    } catch (JsonParseException e) {
                        ToastUtils.showToast("数据异常");
                    }
                } else {
                    ToastUtils.showToast("数据异常");
                }
            }
        }
        // Runs for every outcome, including no Uri or an unknown path, so this screen never stays
        // open.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0（API 26）上不指定屏幕方向，其他版本固定竖屏
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // Orientation is requested before super.onCreate, and routing then runs straight away
        // within onCreate.
        onJumpPage();
    }
}
