/*
 * Decides which popup may appear so that a lower-level popup never shows over a higher one.
 * canShow compares a request's level with the top of a stack of shown tags and records each
 * request as shown or waiting; Activity popups also keep their Intent, keyed by tag. When a popup
 * reports its end through dismissEvent, an EventBus event brings it back on the main thread, its
 * tag is removed, and the highest waiting Activity popup whose level reaches the new top is
 * started. The singleton holds this state for the whole process.
 */
package com.tormevik.android.megatron.app.dialog;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;

import com.tormevik.android.megatron.app.util.PreferUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 弹窗优先级管理器，高优先级的弹窗会将低优先级的弹窗覆盖不展示。弹窗目前分为 Dialog 和 Activity 两种形式。
 * 其中：
 * <br/>① Dialog 形式的弹窗，在弹窗消失时调用{@link #dismissEvent(DialogTag)}通知该控制类弹窗已消失。
 * <br/>② Activity 形式的弹窗，通过{@link #getActivityDialogTag(int, Intent)}提交其 Intent 和对应的优先级，拿到弹窗标记{@link DialogTag}，
 * 再申请显示授权。该弹窗应该和{@link PriorityCommonActivity}一起使用，在 Activity 销毁时通知弹窗管理器弹窗已消失。
 */
public class PriorityDialogManger {

    public static final String DIALOG_TAG = "dialog_tag";
    private static final String LOG_TAG = PriorityDialogManger.class.getSimpleName();

    /**
     * A larger number is a higher priority: canShow and showNextDialog compare levels with >= and
     * sort them in descending order.
     */
    public static final int SURVEY_DOING_LINE_PRIORITY = 1;//业务员--地区企业の跟线中
    @Deprecated
    public static final int MINI_APP_PRIORITY = 2; // 小程序更新提示（已废弃）
    public static final int ID_CARD_AUDIT_EXPIRED_PRIORITY = 3; // 实名认证过期
    public static final int ANNOUNCEMENT_PRIORITY = 4; // 公告
    public static final int UPDATE_APP_PRIORITY = 5; // app更新
    public static final int HOME_GUIDE_PRIORITY = 7; // 业务员--地区企业の业务员首页引导
    public static final int PERMISSIONS_OFFLINE_PRIORITY = 8; // 权限下线
    public static final int PRODUCTS_OFFLINE_PRIORITY = 9; // 商品下线
    public static final int OTHER_LOGIN_PRIORITY = 10; // 其他地方登录


    @IntDef({SURVEY_DOING_LINE_PRIORITY, MINI_APP_PRIORITY, ID_CARD_AUDIT_EXPIRED_PRIORITY,
            ANNOUNCEMENT_PRIORITY, UPDATE_APP_PRIORITY, HOME_GUIDE_PRIORITY, PERMISSIONS_OFFLINE_PRIORITY,
            PRODUCTS_OFFLINE_PRIORITY, OTHER_LOGIN_PRIORITY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogLevel{}

    // 弹窗标识栈，每当有弹窗获准展示时，都会向栈压入一个标识，直到该弹窗消失才会被移除。
    private Stack<DialogTag> tagStack;
    // 每个弹窗请求展示时的展示状态
    private Map<DialogTag, Boolean> showStateMap;
    // Activity 形式弹窗的Intent信息
    private Map<DialogTag, Intent> intentMap;

    private static PriorityDialogManger instance;
    private Context appContext;

    private DialogTag currentTag;

    private PriorityDialogManger(Context context) {
        tagStack = new Stack<>();
        showStateMap = new HashMap<>();
        intentMap = new HashMap<>();
        this.appContext = context.getApplicationContext();
        registerEventBus();
    }

    private void removeDialogTag(DialogTag tag) {
        // lastIndexOf finds the tag even when it is not on top, since popups can be dismissed in
        // any order.
        int index = tagStack.lastIndexOf(tag);
        if (index >= 0) {
            tagStack.removeElementAt(index);
        }
        intentMap.remove(tag);
        showStateMap.remove(tag);
    }

    private void showNextDialog() {
        DialogTag nextTag = null;
        // Entries are sorted by level, highest first, so the strongest waiting popup is tried
        // before weaker ones.
        List<Map.Entry<DialogTag, Boolean>> list = new ArrayList<>(showStateMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<DialogTag, Boolean>>() {
            @Override
            public int compare(Map.Entry<DialogTag, Boolean> o1, Map.Entry<DialogTag, Boolean> o2) {
                return o2.getKey().level - o1.getKey().level;
            }
        });
        for (Map.Entry<DialogTag, Boolean> entry : list) {
            // Skips popups already shown and those without an Intent, since only Activity popups
            // can be started from here; a waiting plain Dialog is not reopened by this method.
            if (entry.getValue() || !intentMap.containsKey(entry.getKey())) {
                continue;
            }
            if (tagStack.size() > 0) {
                DialogTag peekItem = tagStack.peek();
                // Example: with a level-5 tag on top, a waiting level-8 popup is sorted first and
                // chosen, while a waiting level-4 one is skipped.
                if (entry.getKey().level >= peekItem.level) {
                    nextTag = entry.getKey();
                    break;
                }
            } else {
                nextTag = entry.getKey();
                break;
            }
        }
        if (nextTag != null) {
            // startActivityDialog passes through canShow again, which pushes the tag and marks it
            // shown.
            startActivityDialog(nextTag);
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public static PriorityDialogManger getInstance(Context context) {
        if (instance == null) {
            synchronized (PriorityDialogManger.class) {
                if (instance == null) {
                    // Only the application context is kept, so the process-wide singleton does not
                    // hold an Activity.
                    instance = new PriorityDialogManger(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 是否可以显示
     *
     * @param tag 弹窗标识
     * @return 是/否
     */
    public boolean canShow(DialogTag tag) {
        // Without a login nothing may show and the request is not recorded, so showNextDialog will
        // never retry it.
        if (!PreferUtils.getIsLogin()) {
            return false;
        }
        // A null tag bypasses the priority rules and leaves the stack and maps unchanged.
        if (tag == null) {
            return true;
        }
        if (tagStack.size() > 0) {
            DialogTag peekItem = tagStack.peek();
            // An equal level may show over the top one; example: with level 4 on top, a level-4
            // request is pushed and gets true, while a level-3 request is stored as waiting and
            // gets false.
            if (tag.level >= peekItem.level) {
                // 可以显示
                tagStack.push(tag);
                showStateMap.put(tag, true);
                return true;
            }
            // 不可以显示
            showStateMap.put(tag, false);
            return false;
        }
        // 可以显示
        showStateMap.put(tag, true);
        tagStack.push(tag);
        return true;
    }

    /**
     * 对外提供此方法通知{@link PriorityDialogManger}弹窗消失，
     * 该方法有两种使用场景：<br/>
     * ① Dialog 类型的弹窗在 Dialog 消失时调用。<br/>
     * ② Activity 类型的弹窗在 Activity 销毁时调用。
     *
     * @param tag 弹窗标识
     */
    public void dismissEvent(DialogTag tag) {
        // Posting instead of calling directly makes the cleanup run on the main thread through
        // onDialogDismissEvent, whatever thread dismisses the popup.
        EventBus.getDefault().post(new DialogDismissEvent(tag));
    }

    public DialogTag getActivityDialogTag(@DialogLevel int dialogLevel, Intent intent) {
        // A random uuid makes each request a distinct key even at the same level; the Intent is
        // stored so showNextDialog can start it after a refused first try.
        DialogTag dialogTag = new DialogTag(dialogLevel, UUID.randomUUID().toString());
        intentMap.put(dialogTag, intent);

        return dialogTag;
    }

    public void onDestroy() {
        // Drops every shown and waiting tag and every stored Intent, so waiting Activity popups
        // are forgotten.
        tagStack.clear();
        showStateMap.clear();
        intentMap.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogDismissEvent(DialogDismissEvent dialogDismissEvent) {
        removeDialogTag(dialogDismissEvent.getDialogTag());
        showNextDialog();
    }

    public void startActivityDialog(@DialogLevel int dialogLevel, Intent intent) {
        DialogTag dialogTag = getActivityDialogTag(dialogLevel, intent);
        startActivityDialog(dialogTag);
    }

    public void startActivityDialog(DialogTag dialogTag) {
        // When canShow refuses, the Intent stays in intentMap with a false state, so a later
        // dismissal can start it.
        if (canShow(dialogTag)) {
            Intent intent = intentMap.get(dialogTag);
            if (intent != null) {
                // The tag travels in the Intent so PriorityCommonActivity can read it and report
                // the dismissal when it is destroyed.
                intent.putExtra(DIALOG_TAG, dialogTag);
                // FLAG_ACTIVITY_NEW_TASK is needed because the Activity is started from the
                // application context, not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
        }
    }
}
