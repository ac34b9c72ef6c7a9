/*
 * Fetches the current user's profile, group list and friend list from ImService, caches them
 * locally, and stops once every request it started has finished. Each part is requested only when
 * its local marker shows it missing: no saved user info, or an unset group or friend sync flag in
 * ConfigPreference. Started requests are tracked in syncTask, marked false when queued and true in
 * onFinish, and each completion checks whether all are done. Nothing is requested when no user id
 * is saved.
 */
package com.tormevik.android.im.service;

import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.db.Groups;
import cn.rongcloud.im.server.response.GetGroupResponse;
import cn.rongcloud.im.server.response.GetUserInfoByIdResponse;
import cn.rongcloud.im.server.response.UserRelationshipResponse;
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.sharedpreferences.ConfigPreference;

import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.im.http.ImCallback;
import com.tormevik.android.im.http.ImResponse;
import com.tormevik.android.im.http.ImService;
import com.tormevik.android.im.http.RetrofitManager;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Functions: 同步用户数据服务，主要是同步用户个人信息、组信息和好友信息
 */

public class SyncUserDataService extends CommonService {

    /**
     * Maps each queued Call to whether its callback has finished; a new map is made on each run
     * that has a user id.
     */
    private HashMap<Call, Boolean> syncTask;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        syncUserData();
    }

    /**
     * True only when every tracked call is marked done.
     */
    private boolean isAllFinished(){
        for (Map.Entry<Call, Boolean> entry : syncTask.entrySet()) {
            if (!entry.getValue()){
                return false;
            }
        }
        return true;
    }

    private void syncUserData(){
        String userId = ConfigPreference.getUserId(this);
        if (!TextUtils.isEmpty(userId)) {
            syncTask = new HashMap<>();
            ImService imService = RetrofitManager.createImService(this);
            // The profile is fetched only when no user info is cached yet.
            if (ConfigPreference.getUserInfo(this) == null) {
                final Call imResponseCall = imService.getUserInfoById(userId);
                imResponseCall.enqueue(new ImCallback<GetUserInfoByIdResponse.ResultEntity>() {
                    @Override
                    public void onSuccess(ImResponse<GetUserInfoByIdResponse.ResultEntity> response) {
                        // The raw portrait URL is saved before any default avatar is substituted,
                        // so ConfigPreference keeps an empty URL when the server sent none.
                        ConfigPreference.saveUserInfo(service, response.getResult().getNickname(), response.getResult()
                                .getPortraitUrl());
                        // When the server sent no portrait, a default avatar built by RongGenerate
                        // from the nickname and id fills it in, so Uri.parse below gets a value.
                        if (TextUtils.isEmpty(response.getResult().getPortraitUrl())) {
                            response.getResult().setPortraitUrl(RongGenerate.generateDefaultAvatar(response.getResult().getNickname(), response
                                    .getResult().getId()));
                        }
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(response.getResult().getId(), response
                                .getResult().getNickname(), Uri.parse(response.getResult().getPortraitUrl())));
                        // Makes Rong IM attach the current user info to outgoing messages.
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                    }

                    @Override
                    public void onFailure(ImResponse<GetUserInfoByIdResponse.ResultEntity> response) {
                        Logger.e("获取当前用户信息失败 ："+response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Failed calls also count as finished, so whichever tracked call completes
                        // last stops the service.
                        syncTask.put(imResponseCall, true);
                        if (isAllFinished()){
                            Logger.d("isAllFinished");
                            stopSelf();
                        }
                    }
                });
                // Registered after enqueue, yet the callback's put(true) cannot come first:
                // Retrofit on Android posts callbacks to the main thread, which is busy in
                // onCreate until this method returns.
                syncTask.put(imResponseCall, false);
            }

            // Groups are fetched until one successful sync sets the flag; a failure leaves the
            // flag unset, so the next run tries again.
            if (!ConfigPreference.getSyncGroupInfo(this)) {
                final Call getGroupsCall = imService.getGroups();
                getGroupsCall.enqueue(new ImCallback<List<GetGroupResponse.ResultEntity>>() {
                    @Override
                    public void onSuccess(ImResponse<List<GetGroupResponse.ResultEntity>> response) {
                        List<GetGroupResponse.ResultEntity> list = response.getResult();
                        // Each group is inserted or replaced with its role stored as a string; an
                        // empty or null list still marks the sync as done.
                        if (list != null && list.size() > 0) {
                            for (GetGroupResponse.ResultEntity groups : list) {
                                DBManager.getInstance(service).getDaoSession().getGroupsDao().insertOrReplace(new Groups(groups.getGroup()
                                        .getId(), groups.getGroup().getName(), groups.getGroup().getPortraitUrl(), String.valueOf(groups
                                        .getRole())));
                            }
                        }
                        ConfigPreference.saveSyncGroupInfo(service, true);
                    }

                    @Override
                    public void onFailure(ImResponse<List<GetGroupResponse.ResultEntity>> response) {
                        Logger.e("获取群组信息失败：" + response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Same completion rule as the profile call: mark this call done, then stop
                        // when all are done.
                        syncTask.put(getGroupsCall, true);
                        if (isAllFinished()){
                            Logger.d("isAllFinished");
                            stopSelf();
                        }
                    }
                });
                syncTask.put(getGroupsCall, false);
            }
            // Friends follow the same rule as groups: they are fetched until a successful sync
            // sets the flag.
            if (!ConfigPreference.getSyncFriendInfo(this)) {
                final Call allUserRelationship = imService.getAllUserRelationship();
                allUserRelationship.enqueue(new ImCallback<List<UserRelationshipResponse.ResultEntity>>() {
                    @Override
                    public void onSuccess(ImResponse<List<UserRelationshipResponse.ResultEntity>> response) {
                        List<UserRelationshipResponse.ResultEntity> list = response.getResult();
                        if (list != null && list.size() > 0) {
                            for (UserRelationshipResponse.ResultEntity friend : list) {
                                // Only relationships whose status is 20 are stored as friends; all
                                // others are skipped.
                                if (friend.getStatus() == 20) {
                                    DBManager.getInstance(service).getDaoSession().getFriendDao().insertOrReplace(new Friend(friend.getUser()
                                            .getId(), friend.getUser().getNickname(), friend.getUser().getPortraitUrl(), friend.getDisplayName(), null, null));
                                }
                            }
                        }
                        // The flag is set even when no entry had status 20, so an account with no
                        // friends is not fetched again.
                        ConfigPreference.saveSyncFriendInfo(service, true);
                    }
                    @Override
                    public void onFailure(ImResponse<List<UserRelationshipResponse.ResultEntity>> response) {
                        Logger.e("获取用户相关关系："+response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        syncTask.put(allUserRelationship, true);
                        if (isAllFinished()){
                            Logger.d("isAllFinished");
                            stopSelf();
                        }
                    }
                });
                // Tracked after enqueue for the same main-thread reason as the profile call.
                syncTask.put(allUserRelationship, false);
            }
            // When all three parts are already cached, no call is tracked and no onFinish will
            // run, so the service has to stop here.
            if (syncTask.size() == 0){
                Logger.d("there is no sync task");
                stopSelf();
            }
        }
    }
}
