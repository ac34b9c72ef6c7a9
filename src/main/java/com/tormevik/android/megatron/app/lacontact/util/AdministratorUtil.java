/*
 * Tells a caller whether the signed-in person is an administrator of the current enterprise.
 * judgeIsAdmin first tries a staff record cached as JSON in MMKV. Only when that yields no record
 * does it fetch one from the server behind a loading dialog and cache it. Both paths end in
 * applyAdminFlags, which maps personType onto the callback methods.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lacontact.info.StaffInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

public class AdministratorUtil {

    public static final String TAG = "AdministratorUtil";
    public static final String KEY_STAFF_INFO = "key_staff_info";

    /**
     * Stores the record as Gson JSON under TAG and KEY_STAFF_INFO, the same place judgeIsAdmin
     * reads from.
     */
    private static void saveStaffInfo(StaffInfo staffInfo){
        String staff = new Gson().toJson(staffInfo);
        MMKVHelper.write(TAG, KEY_STAFF_INFO,staff);
    }

    /** Callers implement only the results they use; the others do nothing. */
    public interface AdministratorCallBack{
        default void isAdmin(boolean isAdmin) {}

        default void isSuperAdmin(boolean isSuperAdmin) {}

        default void isNormalAdmin(boolean isNormalAdmin) {}

        default void isFailure() {}
    }
    /**
     * Drops the cached record, so the next judgeIsAdmin call asks the server again.
     */
    public static void clear(){
        MMKVHelper.remove(TAG, KEY_STAFF_INFO);
    }

    private static void fetchStaffInfo(AdministratorCallBack callBack){
        LoadingDialog mLoadingDialog = new LoadingDialog(Utils.getApp());
        mLoadingDialog.show();
        RetrofitManager.createUnicronService().staffDetailsByPersonId(PreferUtils.getPersonId(),PreferUtils.getEntId())
                .enqueue(new MegatronCallback<StaffInfo>(Utils.getApp()) {
            @Override
            public void onSuccess(TormevikBase<StaffInfo> bean) {
                StaffInfo staffInfo=bean.getData();
                // A null record is not cached, and applyAdminFlags then reports isFailure.
                if(staffInfo!=null){
                    saveStaffInfo(staffInfo);
                }
                applyAdminFlags(staffInfo, callBack);
            }

            @Override
            public void onFailure(TormevikBase<StaffInfo> bean) {
                applyAdminFlags(null, callBack);
            }

            @Override
            public void onFinish() {
                mLoadingDialog.dismiss();
            }
        });
    }

    public static void judgeIsAdmin(AdministratorCallBack callBack){
        String staffString = MMKVHelper.readString(TAG, KEY_STAFF_INFO);
        // Gson returns null for a null string, which sends the call down the server path.
        StaffInfo staffInfo=new Gson().fromJson(staffString, StaffInfo.class);
        if (staffInfo!=null){
            applyAdminFlags(staffInfo, callBack);
        }else {
            fetchStaffInfo(callBack);
        }
    }

    private static void applyAdminFlags(StaffInfo staffInfo, AdministratorCallBack callBack) {
        if (staffInfo != null) {
            int personType = staffInfo.getPersonType();
            // Example: personType 0 gives isAdmin(true), isSuperAdmin(true), isNormalAdmin(false),
            // and 1 gives true, false, true. Any other value, such as 2, gives false for all
            // three. All three methods are called, in this order, whenever a record is present.
            boolean isAdmin = (personType == 0 || personType == 1);
            callBack.isAdmin(isAdmin);
            callBack.isSuperAdmin(personType == 0);
            callBack.isNormalAdmin(personType == 1);
        } else {
            callBack.isFailure();
        }
    }

}
