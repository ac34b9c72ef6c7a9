/*
 * Fetches the user's enterprise list asynchronously. When the enterprise recorded in the stored
 * login answer appears in that list, copies the entry's name and image path into the stored user
 * info and saves it again. Nothing is returned; callers see the change only by reading the stored
 * user info after the callback has run.
 */
package com.tormevik.android.megatron.app.laset.cache;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The enterprise logged into, as kept with the login answer.
 */
public class EntInfoCache {

    /**
     * Reloads the user's enterprises and takes the current one's name and logo into the kept
     * login answer (after they were edited).
     */
    public static void refresh() {
        RetrofitManager.createUnicronService().getEntList().enqueue(new Callback<TormevikBase<List<EntShortInfoVo>>>() {
            @Override
            public void onResponse(Call<TormevikBase<List<EntShortInfoVo>>> call, Response<TormevikBase<List<EntShortInfoVo>>> response) {
                TormevikBase<List<EntShortInfoVo>> body = response.body();
                // A missing body, a failed result or absent data leaves the stored login answer
                // unchanged.
                if (body == null || !body.isSuc() || body.getData() == null) {
                    return;
                }
                // The stored user info is read after the response arrives, so the save starts from
                // the stored copy as it is at that moment.
                UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
                LoginEntVO loginEnt = userInfo.getLoginEnt();
                if (loginEnt == null || loginEnt.getEntId() == null) {
                    return;
                }
                for (EntShortInfoVo ent : body.getData()) {
                    // Matching compares entId with equals. Only the first match is written, and no
                    // match means nothing is saved.
                    if (loginEnt.getEntId().equals(ent.getEntId())) {
                        loginEnt.setEntName(ent.getName());
                        loginEnt.setEntLogo(ent.getImgPath());
                        PreferUtils.saveUserInfoCheckInfo(userInfo, Utils.getApp());
                        return;
                    }
                }
            }

            // Network failures are ignored; the stored name and logo keep their previous values.
            @Override
            public void onFailure(Call<TormevikBase<List<EntShortInfoVo>>> call, Throwable t) {
            }
        });
    }
}
