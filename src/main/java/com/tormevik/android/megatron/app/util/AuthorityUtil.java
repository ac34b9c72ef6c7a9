/*
 * Caches and answers the signed-in user's menu and button permission codes. The server's list is
 * stored through EntMenuButtonAuthorityDao. A marker holding the person id, enterprise id and auth
 * token is then written to MMKV, and isSavedEntMenuButtonAuthority treats the stored rows as valid
 * only while all three still match the current session. Checks first consult the static
 * authorityCodeCache, which only ever receives codes returned by the database. They then fall back
 * to a database query, either on the calling thread or on a one-off executor thread whose result
 * is posted to the main looper. The asynchronous entry points reload the data before checking when
 * the marker is missing or stale.
 */
package com.tormevik.android.megatron.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 权限工具类
 */
public class AuthorityUtil {

    /**
     * Besides logging, this is the first argument of every MMKVHelper call here, so the marker's
     * read, write and removal all go through it.
     */
    private static final String TAG = "AuthorityUtil";
    /**
     * Key of the JSON marker that saveAuthorityMarker writes once the table holds the current
     * session's rows.
     */
    private static final String ENT_MENU_BUTTON_LIST_KEY = "KEY_ENT_MENU_BUTTON_LIST";
    /**
     * Holds only positive results, so a code with no row is queried again on every check. Every
     * access is synchronized on this set because executor threads and callers touch it
     * concurrently.
     */
    private static final HashSet<String> authorityCodeCache = new HashSet<>();
    private static final String NO_AUTHORITY_TIP = "您暂无该功能权限";

    /**
     * Package-visible alias of clearAll, also used on request failure and before fresh rows are
     * stored.
     */
    static void clearAuthority(Context ctx) {
        clearAll(ctx);
    }

    private static void clearAll(Context context) {
        synchronized (authorityCodeCache) {
            authorityCodeCache.clear();
        }
        MMKVHelper.removeAll(TAG);
        EntMenuButtonAuthorityDao dao = new EntMenuButtonAuthorityDao(context);
        dao.deleteAll();
    }

    public static void getAuthorityList(
            @NonNull Context context,
            @NonNull GetAuthorityListFinishedCallBack callBack,
            @NonNull String... codes) {
        // Makes sure the table belongs to the current session, then loads the asked codes into the
        // cache. callBack only signals that the lookup is done, so callers read the results
        // through isHasAuthority afterwards.
        if (!isSavedEntMenuButtonAuthority()) {
            initAuthorityData(context, new InitAuthorityDataFinishedCallBack() {
                @Override
                public void onFinish() {
                    // After a fresh store, onFinish arrives on storeAuthorityData's executor
                    // thread, so this call starts there. It also runs after a failed request, when
                    // the table has just been cleared.
                    fetchAuthorities(context, callBack, codes);
                }
            });
        } else {
            fetchAuthorities(context, callBack, codes);
        }
    }

    /**
     * Keeps the order of codes, and duplicated codes stay duplicated.
     */
    private static List<String> findUncachedCodes(@NonNull String... codes) {
        List<String> uncachedCodes = new ArrayList<>();
        synchronized (authorityCodeCache) {
            for (String code : codes) {
                if (!authorityCodeCache.contains(code))
                    uncachedCodes.add(code);
            }
        }
        return uncachedCodes;
    }

    private static void fetchAuthorities(@NonNull Context context, @NonNull GetAuthorityListFinishedCallBack callBack, @NonNull String... codes) {
        List<String> uncached = findUncachedCodes(codes);
        // Everything is already cached, so the callback runs at once on the calling thread instead
        // of being posted.
        if (ListUtil.isNullList(uncached)) {
            callBack.callBack();
            return;
        }

        // A new single-thread executor per lookup keeps the query off the caller's thread. The
        // executor's own task shuts it down.
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Only rows for uncached codes are read, and each returned code joins the cache.
                List<EntMenuButtonAuthority> f_authorities = new EntMenuButtonAuthorityDao(context).getListByCodeCodeList(uncached);
                if (ListUtil.isNotNullList(f_authorities)) {
                    synchronized (authorityCodeCache) {
                        for (EntMenuButtonAuthority f_authority : f_authorities) {
                            authorityCodeCache.add(f_authority.getCode());
                        }
                    }
                }
                // Posting to the main looper lets callBack touch views, whatever thread started
                // the lookup.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack();
                    }
                });
                // Called last, after the post, so the interrupt that shutdownNow sends to this
                // worker can no longer disturb the query.
                scheduledExecutorService.shutdownNow();
            }
        });
    }

    /**
     * 初始化权限数据
     */
    public static void initAuthorityData(Context ctx, InitAuthorityDataFinishedCallBack callBack) {
        boolean isSaved = isSavedEntMenuButtonAuthority();

        // A missing or stale marker triggers a server request. Otherwise the callback fires at
        // once on the calling thread.
        if (!isSaved) {
            requestAuthorityData(ctx, callBack);
        } else {
            if (callBack != null)
                callBack.onFinish();
        }
    }

    /**
     * 同步返回权限判断结果，权限判断前请确保以获取权限数据
     */
    public static boolean isHasAuthority(@NonNull String code) {
        // Reads only the cache, so it is false for any code no earlier check has loaded, even when
        // the table holds that code.
        synchronized (authorityCodeCache) {
            return authorityCodeCache.contains(code);
        }
    }

    /**
     * 是否具有按钮权限
     *
     * @param codes   按钮权限码
     */
    public static boolean isHaveButtonAuthority(Context context, String... codes) {
        // A null or empty array is rejected with NullPointerException rather than answered with
        // false.
        if (codes == null || codes.length == 0) {
            throw new NullPointerException("按钮codes不能为空");
        }

        return hasAnyAuthority(context, codes);
    }

    /**
     * 是否具有菜单权限
     *
     * @param codes   菜单权限码
     */
    public static boolean isHaveMenuAuthority(Context context, String... codes) {
        if (codes == null || codes.length == 0) {
            throw new NullPointerException("菜单codes不能为空");
        }

        return hasAnyAuthority(context, codes);
    }

    /**
     * Uses any-of semantics: it is true when at least one code is cached or has a row. The
     * fallback query runs on the calling thread and caches every row found. For example, asking
     * for {"a","b"} with only "b" stored returns true and caches "b".
     */
    private static boolean hasAnyAuthority(Context context, String... codes) {
        if (hasAnyCached(codes)) {
            return true;
        }
        List<EntMenuButtonAuthority> authorities = new EntMenuButtonAuthorityDao(context).getListByCodeCodeList(Arrays.asList(codes));
        if (ListUtil.isNotNullList(authorities)) {
            synchronized (authorityCodeCache) {
                for (EntMenuButtonAuthority authority : authorities) {
                    authorityCodeCache.add(authority.getCode());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 是存储指定的数据
     */
    public static boolean isSavedEntMenuButtonAuthority() {
        // Valid only when a marker exists and its personId, entId and authToken all equal the
        // current session's values. Switching account, enterprise or token therefore forces a
        // reload.
        String value = MMKVHelper.readString(TAG, ENT_MENU_BUTTON_LIST_KEY);
        if (StringUtils.isNotEmpty(value)) {
            try {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(value, JsonObject.class);
                // A missing field makes get return null and getAsString throw. The catch turns
                // that into false, as it does for malformed JSON.
                String saved_personId = jsonObject.get("personId").getAsString();
                String saved_entId = jsonObject.get("entId").getAsString();
                String saved_entToken = jsonObject.get("authToken").getAsString();

                String currentPersonId = CommonCacheInfoUtil.getPersonId();
                String currentEntId = CommonCacheInfoUtil.getEntId();
                String currentEntToken = CommonCacheInfoUtil.getAuthToken();

                if (!StringUtils.equals(saved_personId, currentPersonId)) return false;
                if (!StringUtils.equals(saved_entId, currentEntId)) return false;
                if (!StringUtils.equals(saved_entToken, currentEntToken)) return false;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    private static void checkAuthoritiesInDb(@NonNull Context context, @NonNull JudgeMenuCodeAuthorityCallBack callBack, @NonNull String... codes) {
        // Same flow as fetchAuthorities, but it reports a boolean. A cache hit answers true
        // synchronously; otherwise all codes are queried on an executor thread.
        if (hasAnyCached(codes)) {
            callBack.callBack(true);
            return;
        }
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                List<EntMenuButtonAuthority> f_authorities = new EntMenuButtonAuthorityDao(context).getListByCodeCodeList(Arrays.asList(codes));
                if (ListUtil.isNotNullList(f_authorities)) {
                    synchronized (authorityCodeCache) {
                        for (EntMenuButtonAuthority f_authority : f_authorities) {
                            authorityCodeCache.add(f_authority.getCode());
                        }
                    }
                }
                // True when any row came back, the same any-of rule as hasAnyAuthority.
                final boolean hasAuthority = ListUtil.isNotNullList(f_authorities);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(hasAuthority);
                    }
                });
                scheduledExecutorService.shutdownNow();
            }
        });
    }

    /**
     * 异步判断是否有指定的权限
     *
     * @param codes    权限
     * @param callBack 异步结果回调
     */
    public static void judgeMenuCodeAuthority(@NonNull Context context, @NonNull JudgeMenuCodeAuthorityCallBack callBack, @NonNull String... codes) {
        if (!isSavedEntMenuButtonAuthority()) {
            //缓存数据没有就重新加载 然后异步判定
            initAuthorityData(context, new InitAuthorityDataFinishedCallBack() {
                @Override
                public void onFinish() {
                    checkAuthoritiesInDb(context, callBack, codes);
                }
            });
        } else {
            //直接异步判定
            checkAuthoritiesInDb(context, callBack, codes);
        }
    }

    /**
     * 快速缓存判断：只要命中缓存中的任意一个权限码就视为有权限
     */
    private static boolean hasAnyCached(@NonNull String... codes) {
        // Stops at the first cached code. An empty array gives false.
        synchronized (authorityCodeCache) {
            for (String code : codes) {
                if (authorityCodeCache.contains(code))
                    return true;
            }
        }
        return false;
    }

    private static void requestAuthorityData(Context context, InitAuthorityDataFinishedCallBack callBack) {
        // The request uses PreferUtils identifiers, while the marker saved afterwards records
        // CommonCacheInfoUtil values, which are the ones isSavedEntMenuButtonAuthority compares.
        RetrofitManager.createUnicronService()
                .queryAppMenusByUser(PreferUtils.getEntId(), PreferUtils.getPersonId(), PreferUtils.getEntAccountId(), 1)
                .enqueue(new MegatronCallback<List<EntMenuButtonAuthority>>(context) {

            @Override
            public void onFailure(TormevikBase<List<EntMenuButtonAuthority>> callbackBase) {
                // A failed request clears stale data but writes no marker, so the next check
                // asks the server again.
                clearAuthority(context);
                if (callBack != null)
                    callBack.onFinish();
            }

            @Override
            public void onSuccess(TormevikBase<List<EntMenuButtonAuthority>> callbackBase) {
                // With a finishing Activity as context the response is dropped. Nothing is stored
                // and callBack is not invoked, so a pending getAuthorityList or
                // judgeMenuCodeAuthority gets no callback.
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                storeAuthorityData(context, callbackBase.getData(), callBack);
            }
        });
    }

    /**
     * Written only after the rows are inserted, so a present marker implies the insert has
     * finished.
     */
    private static void saveAuthorityMarker() {
        JsonObject info = new JsonObject();
        info.addProperty("personId", CommonCacheInfoUtil.getPersonId());
        info.addProperty("entId", CommonCacheInfoUtil.getEntId());
        info.addProperty("authToken", CommonCacheInfoUtil.getAuthToken());
        MMKVHelper.write(TAG, ENT_MENU_BUTTON_LIST_KEY, info.toString());
    }

    private static void storeAuthorityData(Context context, List<EntMenuButtonAuthority> authorities, InitAuthorityDataFinishedCallBack callBack) {
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Clears the previous session's cache, marker and rows before the new list goes
                // in.
                clearAuthority(context);
                if (ListUtil.isNotNullList(authorities)) {
                    EntMenuButtonAuthorityDao dao = new EntMenuButtonAuthorityDao(context);
                    dao.create(authorities);
                }
                // The marker is written even for a null or empty list, so a user with no
                // permissions is not re-requested on every check. callBack then runs on this
                // executor thread.
                saveAuthorityMarker();
                if (callBack != null)
                    callBack.onFinish();
            }
        });
    }

    /**
     * Signals that the data is ready or that the request failed. It carries no result.
     */
    public interface InitAuthorityDataFinishedCallBack {

        void onFinish();
    }

    /**
     * Receives the answer on the main thread, or on the calling thread after a cache hit.
     */
    public interface JudgeMenuCodeAuthorityCallBack {

        void callBack(boolean hasAuthority);
    }

    /**
     * Signals that the asked codes have been looked up and any found ones cached.
     */
    public interface GetAuthorityListFinishedCallBack {

        void callBack();
    }

    /** Forgets the rights (log out). */
    public static void clear(Context context) {
        clearAll(context);
    }

    /** Whether the user has the right (a menu or a button) of the code. */
    public static boolean isHaveAuthority(Context context, String code) {
        // The database fallback runs on the calling thread.
        return hasAnyAuthority(context, code);
    }

    /** Whether the user has the menu; a toast tells it when not. */
    public static boolean isHaveMenuAuthorityAndToast(Context context, String code) {
        // A single null code becomes a one-element array, so the empty-array check does not reject
        // it.
        boolean have = isHaveMenuAuthority(context, code);
        if (!have) {
            ToastUtil.tosatMessage(context, NO_AUTHORITY_TIP);
        }
        return have;
    }

    /** Tells the user the function is not open to them; leaving the dialog closes the screen. */
    public static void showNoAuthorityTipDialog(Activity activity) {
        showNoAuthorityTipDialog(activity, true);
    }

    /** Tells the user the function is not open to them; with finish, leaving it closes the screen. */
    public static void showNoAuthorityTipDialog(final Activity activity, final boolean finish) {
        // Nothing is shown for a missing or finishing Activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText(NO_AUTHORITY_TIP);
        // Leaves OK as the only button.
        dialog.removeCancelBtn();
        dialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                if (finish) {
                    activity.finish();
                }
            }
        });
        // With finish set the dialog is made non-cancelable, leaving OK, which closes the screen,
        // as the way out.
        dialog.setCancelable(!finish);
        DialogUtil.setMiddleDialog(dialog);
        dialog.show();
    }

    /** The user's rights among the codes. */
    public static List<EntMenuButtonAuthority> queryAuthorityListByCodeArray(Context context, String[] codes) {
        // Direct database read on the calling thread. It neither consults nor fills the cache.
        return new EntMenuButtonAuthorityDao(context).getListByCodeCodeList(Arrays.asList(codes));
    }

    /** The user's buttons among the codes. */
    public static List<EntMenuButtonAuthority> queryButtonsAuthorityListByCodeArray(Context context, String[] codes) {
        // Runs the same query as queryAuthorityListByCodeArray, with no filter by kind.
        return queryAuthorityListByCodeArray(context, codes);
    }

    /** The user's rights under the menus of the codes. */
    public static List<EntMenuButtonAuthority> queryButtonsAuthorityListByMenuCodeArray(Context context, String[] menuCodes) {
        // Matches on parent code, so it returns the children of the given menus rather than the
        // menus themselves.
        return new EntMenuButtonAuthorityDao(context).getListByParentCodeList(Arrays.asList(menuCodes));
    }

    /** The user's rights (sub menus) under the menu of the code. */
    public static List<EntMenuButtonAuthority> queryChildMenusAuthorityListByCode(Context context, String code) {
        return new EntMenuButtonAuthorityDao(context).getListByParentCodeList(Arrays.asList(code));
    }

    /** The user's rights (buttons) under the menu of the code. */
    public static List<EntMenuButtonAuthority> queryChildButtonsAuthorityListByCode(Context context, String code) {
        // Same parent-code query as queryChildMenusAuthorityListByCode, with no filter by kind.
        return queryChildMenusAuthorityListByCode(context, code);
    }

    /** The approval flow type of the menu; null when the user doesn't have it. */
    public static Integer queryMenuAuditTypeByCode(Context context, String code) {
        return new EntMenuButtonAuthorityDao(context).getAuditTypeByCode(code);
    }

    /** The approval flow type of the button; null when the user doesn't have it. */
    public static Integer queryButtonAuditTypeByCode(Context context, String code) {
        // Same DAO call as queryMenuAuditTypeByCode.
        return new EntMenuButtonAuthorityDao(context).getAuditTypeByCode(code);
    }

    /** Whether the list holds the button of the code. */
    public static boolean isHaveButtonAuthorityInAuthorityList(String code, List<EntMenuButtonAuthority> authorityList) {
        return containsCode(code, authorityList);
    }

    /** Whether the list holds the menu of the code. */
    public static boolean isHaveMenuAuthorityInAuthorityList(String code, List<EntMenuButtonAuthority> authorityList) {
        return containsCode(code, authorityList);
    }

    /**
     * Linear scan with exact code comparison. A null list, null entries and a null code all give
     * false.
     */
    private static boolean containsCode(String code, List<EntMenuButtonAuthority> authorityList) {
        if (authorityList != null) {
            for (EntMenuButtonAuthority authority : authorityList) {
                if (authority != null && code != null && code.equals(authority.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }
}
