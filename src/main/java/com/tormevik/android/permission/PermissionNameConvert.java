/*
 * Maps XXPermissions permission strings to Chinese display text for PermissionInterceptor. The
 * first method builds the settings dialog message that names the denied permissions. The second
 * builds the title and explanation items listed in the popup shown during a request. Both walk the
 * input in order and skip any permission with no entry, so unmapped permissions add nothing.
 * Callers pass the permissions that are still denied.
 */
package com.tormevik.android.permission;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.permissions.Permission;
import com.tormevik.android.permission.bean.PermissionRequestExplainListVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 权限名称转换类
 */
public class PermissionNameConvert {

    /**
     * 生成打开系统设置引导说明文字
     * @param grantedPermissions 需要开启的权限
     */
    public static String generateOpenAppSettingDialogMessage(@NonNull List<String> grantedPermissions) {
        StringBuilder sb = new StringBuilder();

        // Each recognised permission appends a separator followed by its name, so a repeated
        // permission appears twice.
        for (String permission : grantedPermissions) {
            if (Permission.ACCESS_FINE_LOCATION.equals(permission)) {
                sb.append("、");
                sb.append("位置");
            } else if (Permission.RECORD_AUDIO.equals(permission)) {
                sb.append("、");
                sb.append("麦克风");
            } else if (Permission.READ_MEDIA_IMAGES.equals(permission)) {
                sb.append("、");
                sb.append("照片");
            } else if (Permission.READ_MEDIA_VIDEO.equals(permission)) {
                sb.append("、");
                sb.append("视频");
            } else if (Permission.CAMERA.equals(permission)) {
                sb.append("、");
                sb.append("相机");
            } else if (Permission.READ_CONTACTS.equals(permission)) {
                sb.append("、");
                sb.append("联系人");
            } else if (Permission.POST_NOTIFICATIONS.equals(permission)) {
                sb.append("、");
                sb.append("通知");
            } else if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                sb.append("、");
                sb.append("文件管理");
            } else if (Permission.BLUETOOTH_CONNECT.equals(permission)) {
                sb.append("、");
                sb.append("蓝牙连接");
            }
        }

        String message;
        if(!TextUtils.isEmpty(sb.toString())){
            // replaceFirst strips only the leading separator. For example, CAMERA then
            // RECORD_AUDIO builds 、相机、麦克风, which becomes 相机、麦克风 inside the sentence.
            message = String.format(Locale.getDefault(), "为正常使用该功能，请前往系统“设置-应用管理”中允许访问%s权限", sb.toString().replaceFirst("、", ""));
        }else{
            // Used when no input permission is recognised, including when the list is empty.
            message = "我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！";
        }
        return message;
    }

    /**
     * 生成权限说明列表
     */
    public static List<PermissionRequestExplainListVO> generateRequestExplainList(Activity activity, @NonNull List<String> grantedPermissions){
        List<PermissionRequestExplainListVO> explainList = new ArrayList<>();
        // Each permission reads its title and explanation from the Activity's string resources, so
        // the text follows the app's current resource configuration.
        for (String permission : grantedPermissions) {
            String titleName = null;
            String explain = null;
            if (Permission.ACCESS_FINE_LOCATION.equals(permission)) {
                titleName = activity.getResources().getString(R.string.permission_request_title_location);
                explain = activity.getResources().getString(R.string.permission_request_explain_location);
            } else if (Permission.RECORD_AUDIO.equals(permission)) {
                titleName = activity.getResources().getString(R.string.permission_request_title_record_audio);
                explain = activity.getResources().getString(R.string.permission_request_explain_record_audio);
            } else if (Permission.READ_MEDIA_IMAGES.equals(permission)) {
                titleName = activity.getResources().getString(R.string.permission_request_title_read_media_images);
                explain = activity.getResources().getString(R.string.permission_request_explain_read_media_images);
            } else if (Permission.READ_MEDIA_VIDEO.equals(permission)) {
                titleName = activity.getResources().getString(R.string.permission_request_title_read_media_video);
                explain = activity.getResources().getString(R.string.permission_request_explain_read_media_video);
            } else if (Permission.CAMERA.equals(permission)) {
                titleName = activity.getResources().getString(R.string.permission_request_title_camera);
                explain = activity.getResources().getString(R.string.permission_request_explain_camera);
            } else if (Permission.READ_CONTACTS.equals(permission)) {
                titleName = activity.getResources().getString(R.string.permission_request_title_read_contacts);
                explain = activity.getResources().getString(R.string.permission_request_explain_read_contacts);
            } else if (Permission.POST_NOTIFICATIONS.equals(permission)) {
                titleName = activity.getResources().getString(R.string.permission_request_title_post_notifications);
                explain = activity.getResources().getString(R.string.permission_request_explain_post_notifications);
            } else if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                // Android 11 及以上不显示说明
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                    titleName = activity.getResources().getString(R.string.permission_request_title_manage_external_storage);
                    explain = activity.getResources().getString(R.string.permission_request_explain_manage_external_storage);
                }
            } else if (Permission.BLUETOOTH_CONNECT.equals(permission)) {
                titleName = activity.getResources().getString(R.string.permission_request_title_bluetooth_connect);
                explain = activity.getResources().getString(R.string.permission_request_explain_bluetooth_connect);
            }

            // Requires both strings to be non-empty. This drops unmapped permissions and external
            // storage management on API 30 and later, where both stay null, as well as any empty
            // resource string.
            if(!TextUtils.isEmpty(titleName) && !TextUtils.isEmpty(explain)){
                PermissionRequestExplainListVO explainBean = new PermissionRequestExplainListVO();
                explainBean.setTitle(titleName);
                explainBean.setContent(explain);

                explainList.add(explainBean);
            }
        }

        // May be empty, in which case launchPermissionRequest shows no popup.
        return explainList;
    }

}
