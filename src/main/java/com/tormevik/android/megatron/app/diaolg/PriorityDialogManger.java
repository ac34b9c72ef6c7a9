/*
 * Queues Activity-based dialogs by level, so that a dialog waits while one of higher level is
 * open. A start call stores the Intent under a new tag, then canShow either pushes the tag onto
 * the stack of shown dialogs or records it as waiting. When a dialog closes, dismissEvent posts an
 * event whose main-thread subscriber drops that tag from the stack and both maps, then starts the
 * highest waiting dialog whose level is at least the stack top. App upgrade events feed the
 * version dialog through the same path.
 */
package com.tormevik.android.megatron.app.diaolg;

import android.content.Context;
import android.content.Intent;

import com.tormevik.android.common.resource.info.enumdata.AppUpgradeEvent;
import com.tormevik.android.common.resource.update.util.UpdateAppUtil;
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
 * 弹窗的优先级管理类，用以控制弹窗显示的顺序<br/>
 * 优先级顺序：数字越大优先级越高<br/>
 * 所有弹窗关闭，均需要使用 dismissEvent()传递弹窗结束事件
 */
public class PriorityDialogManger {

    /**
     * Intent extra key under which the tag is sent to the dialog Activity, which reads it back to
     * report its own dismissal.
     */
    public static final String DIALOG_TAG = "dialog_tag";

    /*==================弹窗优先级=================*/
    public static final int SURVEY_DOING_LINE_PRIORITY = 1; // 未答卷调研弹窗
    @Deprecated
    public static final int MINI_APP_PRIORITY = 2; // 小程序弹窗
    public static final int ID_CARD_AUDIT_EXPIRED_PRIORITY = 3; // 身份证审核过期弹窗
    public static final int ANNOUNCEMENT_PRIORITY = 4; // 通知公告弹窗
    public static final int UPDATE_APP_PRIORITY = 5; // 版本升级弹窗
    public static final int HOME_GUIDE_PRIORITY = 7; // 新手引导弹窗
    public static final int PERMISSIONS_OFFLINE_PRIORITY = 8; // 车队失效
    public static final int PRODUCTS_OFFLINE_PRIORITY = 9; // 产品窗口失效
    public static final int OTHER_LOGIN_PRIORITY = 10; // 其他设备登录弹窗

    private static final String TAG = "PriorityDialogManger";

    private Context context;
    /**
     * Tags of dialogs allowed to show; a new dialog must match or exceed the level of the most
     * recently pushed one.
     */
    private Stack<DialogTag> tagStack = new Stack<>(); // 标签栈
    /**
     * Every tag canShow has judged: true when shown, false when waiting; showNextDialog picks only
     * from this map.
     */
    private Map<DialogTag, Boolean> visibilityMap = new HashMap<>(); // 标签显示表
    /**
     * Launch Intent for each tag, filled by getActivityDialogTag; a waiting tag with no entry here
     * is never started.
     */
    private Map<DialogTag, Intent> intentMap = new HashMap<>(); // 标签和启动配置表
    private DialogTag updateDialogTag; // 版本弹窗的标签

    private static PriorityDialogManger instance;

    private PriorityDialogManger(Context context) {
        this.context = context.getApplicationContext();
        registerEventBus();
    }

    // 移除弹窗标签
    private void removeDialogTag(DialogTag dialogTag) {
        // lastIndexOf removes the most recent matching entry wherever it sits, so a dialog closed
        // beneath another one still leaves the stack.
        int index = tagStack.lastIndexOf(dialogTag);
        if (index >= 0) {
            tagStack.removeElementAt(index);
        }
        intentMap.remove(dialogTag);
        visibilityMap.remove(dialogTag);
    }

    // 显示下一个弹窗
    private void showNextDialog() {
        List<Map.Entry<DialogTag, Boolean>> entryList = new ArrayList<>(visibilityMap.entrySet());
        // Sorts by level, highest first: waiting levels 4 and 9 are tried as 9, then 4.
        Collections.sort(entryList, new Comparator<Map.Entry<DialogTag, Boolean>>() {
            @Override
            public int compare(Map.Entry<DialogTag, Boolean> o1, Map.Entry<DialogTag, Boolean> o2) {
                return o2.getKey().level - o1.getKey().level;
            }
        }); // 从高到底排序

        DialogTag nextDialogTag = null;
        for (Map.Entry<DialogTag, Boolean> entry : entryList) {
            if (entry.getValue() || !intentMap.containsKey(entry.getKey())) { // 对于已经显示的弹窗不操作
                continue;
            }

            if (tagStack.size() <= 0) {
                nextDialogTag = entry.getKey();
                break;
            } else {
                DialogTag curDialogTag = tagStack.peek();
                // With the stack top at level 5, a waiting level 9 is chosen, while a lone waiting
                // level 4 keeps waiting.
                if (entry.getKey().level >= curDialogTag.level) {
                    nextDialogTag = entry.getKey();
                    break;
                }
            }
        }

        if (nextDialogTag != null) { // 有可展示的弹窗
            startActivityDialog(nextDialogTag);
        }
    }

    // 注册事件
    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    // 反注册事件
    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public static PriorityDialogManger getInstance(Context context) {
        if (instance == null) {
            synchronized (PriorityDialogManger.class) {
                if (instance == null) {
                    instance = new PriorityDialogManger(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 弹窗是否允许显示
     *
     * @param dialogTag
     * @return
     */
    public boolean canShow(DialogTag dialogTag) {
        // Returns before anything is recorded, so a dialog refused while logged out is not queued
        // and never comes back on a later dismissal.
        if (!PreferUtils.getIsLogin()) { // 如果没有登录，不允许显示
            return false;
        }

        if (dialogTag == null) {
            return true;
        }

        if (tagStack.size() > 0) { // 如果此时已经有弹窗正在显示
            DialogTag topTag = tagStack.peek();
            // Equal levels are allowed, so two level-5 dialogs can stack.
            if (dialogTag.level >= topTag.level) { // 优先级不低于栈顶弹窗，则入栈并允许显示
                tagStack.push(dialogTag);
                visibilityMap.put(dialogTag, true);
                return true;
            } else {
                visibilityMap.put(dialogTag, false);
                return false;
            }
        } else {
            visibilityMap.put(dialogTag, true);
            tagStack.push(dialogTag);
            return true;
        }
    }

    /**
     * 弹窗消失事件
     *
     * @param dialogTag
     */
    public void dismissEvent(DialogTag dialogTag) {
        // Posting the event, rather than handling it here, runs the removal and the next launch on
        // the main thread through onDialogDismissEvent.
        EventBus.getDefault().post(new DialogDismissEvent(dialogTag));
    }

    /**
     * 生成弹窗标签并记录其启动配置
     *
     * @param intent
     * @return
     */
    public DialogTag getActivityDialogTag(
            @DialogLevel int priority,
            Intent intent) {
        // The random UUID makes each call a distinct tag, even for the same level and Intent.
        DialogTag dialogTag = new DialogTag(priority, UUID.randomUUID().toString());
        intentMap.put(dialogTag, intent);
        return dialogTag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpgradeEvent(AppUpgradeEvent event) {
        // State 1 shows the version dialog at UPDATE_APP_PRIORITY; state 2 drops its tag and opens
        // the next waiting dialog. Only the latest tag is kept, so a second state-1 event replaces
        // the reference.
        if (1 == event.getState()) {
            updateDialogTag = getActivityDialogTag(
                    UPDATE_APP_PRIORITY,
                    UpdateAppUtil.getUpdateAppIntent(context, event.getUpdateVersionInfo()));
            startActivityDialog(updateDialogTag);
        } else if (2 == event.getState()) {
            if (updateDialogTag != null) {
                removeDialogTag(updateDialogTag);
                showNextDialog();
                updateDialogTag = null;
            }
        }
    }

    // 清空所有弹窗记录
    public void onDestroy() {
        // Forgets every shown and waiting dialog, so later dismissals launch none of them.
        tagStack.clear();
        visibilityMap.clear();
        intentMap.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogDismissEvent(DialogDismissEvent event) {
        removeDialogTag(event.getDialogTag());
        showNextDialog();
    }

    /**
     * 开始弹窗
     *
     * @param level
     * @param intent
     */
    public void startActivityDialog(
            @DialogLevel int level,
            Intent intent) {
        DialogTag dialogTag = getActivityDialogTag(level, intent);
        startActivityDialog(dialogTag);
    }

    /**
     * 开始弹窗
     *
     * @param dialogTag
     */
    public void startActivityDialog(DialogTag dialogTag) {
        if (canShow(dialogTag)) {
            Intent intent = intentMap.get(dialogTag);

            // When canShow allows a tag with no stored Intent, the tag is still pushed and marked
            // shown, but nothing is launched.
            if (intent != null) {
                intent.putExtra(PriorityDialogManger.DIALOG_TAG, dialogTag);
                // NEW_TASK is required because the launch uses the application context rather than
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Source-only marker on level parameters; it lists no values, so it does not limit which ints
     * are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogLevel {
    }
}
