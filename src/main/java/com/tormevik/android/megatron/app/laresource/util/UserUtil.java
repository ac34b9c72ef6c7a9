/*
 * Resets per-user client state in two situations: switching enterprise and logging out. Both run a
 * fixed sequence of static clear calls covering stored user data, search and address history, the
 * push cache, badge counters, permission and menu caches, the location service and the background
 * download service. Logout also ends the IM session, drops auto-login data, wipes the local
 * database, cancels this app's notifications and clears the offline-push cache. It then destroys
 * the priority dialog manager and resets the IM unread count and real-name expiry reminders.
 */
package com.tormevik.android.megatron.app.laresource.util;

import android.app.NotificationManager;
import android.content.Context;

import cn.rongcloud.im.ImTool;

import com.tormevik.android.megatron.app.diaolg.PriorityDialogManger;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.lamain.util.PerfectEntAuditUtil;
import com.tormevik.android.megatron.app.lamain.util.TabMainUtil;
import com.tormevik.android.megatron.app.laset.util.RealNameExpireRemindUtil;
import com.tormevik.android.megatron.app.latask.util.LastAddressHistoryUtils;
import com.tormevik.android.megatron.app.latask.util.SearchHistoryUtils;
import com.tormevik.android.megatron.app.push.PushManager;
import com.tormevik.android.megatron.app.push.util.OfflineNotificationUtils;
import com.tormevik.android.megatron.app.services.MultipleDownloadFileService;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.CarQueryPreference;
import com.tormevik.android.megatron.app.util.DataStorage;
import com.tormevik.android.megatron.app.util.IndexActivityPrefenceUtil;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 * 用户相关工具类
 *
 */
public class UserUtil {

    /**
     * 取消当前客户端的全部推送通知栏
     *
     * @param context
     */
    private static void cancelNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * 切换企业调用的方法
     *
     * @param context
     */
    public static void onUserChangeEnt(Context context) {
        // An enterprise switch keeps the same account signed in. For that reason the IM session,
        // auto-login data, local database and posted notifications are not touched here.
        DataStorage.clearData(context); //保存的用户资料，清空
        SearchHistoryUtils.cleanHistory(context); //搜索历史
        LastAddressHistoryUtils.cleanHistory();
        //删除推送
        PushManager.cleanAll(context); //清空推送缓存
        IndexActivityPrefenceUtil.cleanNewDynamicCount(context); //清楚新的动态数量
        IndexActivityPrefenceUtil.cleanNewFeedBackCount(context); //清除意见反馈未读数量
        CarQueryPreference.clear(context);
        AuthorityUtil.clear(context);
        RolePermissionUtil.clear();
        CodePermissionUtil.clear();
        PerfectEntAuditUtil.clear();
        AdministratorUtil.clear();
        AppMenuNameUtil.clear();
        // 停止定位服务
        LineSurveyUtil.stopLocationService();
        // 清空首次进入flutter的页签index
        TabMainUtil.updateFirstOpenFlutterIndex(false);
        
        //停止后台下载服务
        MultipleDownloadFileService.stopService();
    }

    /**
     * 注销时调用的方法
     *
     * @param context
     */
    public static void onUserLogout(Context context) {
        // Clears everything onUserChangeEnt clears, plus the state tied to the signed-in account.
        // A new per-user cache must be added to both methods if it should not survive either
        // transition.
        DataStorage.clearData(context); //保存的用户资料，清空
        ImTool.logout(context);         //注销当前的IM
        PreferUtils.cleanAutoLoginByPfM(context);//清空自动登录信息
        SearchHistoryUtils.cleanHistory(context); //搜索历史
        LastAddressHistoryUtils.cleanHistory();
        //清空数据库
        DatabaseHelper.getHelper(context).clearAllData();
        //删除推送
        PushManager.cleanAll(context); //清空推送缓存
        cancelNotifications(context); //清空推送通知栏
        IndexActivityPrefenceUtil.cleanNewDynamicCount(context); //清楚新的动态数量
        IndexActivityPrefenceUtil.cleanNewFeedBackCount(context); //清除意见反馈未读数量
        CarQueryPreference.clear(context);
        //清空离线推送的缓存数据
        OfflineNotificationUtils.clean(context);
        AuthorityUtil.clear(context);
        RolePermissionUtil.clear();
        CodePermissionUtil.clear();
        PerfectEntAuditUtil.clear();
        AdministratorUtil.clear();
        // The manager is fetched through getInstance with this context and then destroyed as part
        // of logout.
        PriorityDialogManger.getInstance(context).onDestroy();
        AppMenuNameUtil.clear();
        // 停止定位服务
        LineSurveyUtil.stopLocationService();
        // 清空首次进入flutter的页签index
        TabMainUtil.updateFirstOpenFlutterIndex(false);
        //清除IM未读消息数量。
        TabMainUtil.updateImUnReadMessageNum(0);
        
        //停止后台下载服务
        MultipleDownloadFileService.stopService();
        // 清除实名认证到期提醒缓存
        RealNameExpireRemindUtil.clearAll();
    }
}
