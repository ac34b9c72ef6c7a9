// Stand-in for the RongCloud IMKit: opens the conversation page; records each route, and starts the activity the app registered for it, else the kit's default RongConversationActivity.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.rong.imkit.conversation.RongConversationActivity;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class RouteUtils {

    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String TARGET_ID = "targetId";
    public static final String TITLE = "title";

    public enum RongActivityType {
        ConversationActivity,
        ConversationListActivity,
        SubConversationListActivity
    }

    /** One request to open a conversation page. */
    public static class Route {
        public final Conversation.ConversationType type;
        public final String targetId;
        public final Bundle bundle;

        Route(Conversation.ConversationType type, String targetId, Bundle bundle) {
            this.type = type;
            this.targetId = targetId;
            this.bundle = bundle;
        }
    }

    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new EnumMap<>(RongActivityType.class);
    private static final List<Route> ROUTES = new ArrayList<>();

    public static synchronized void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        routeToConversationActivity(context, type, targetId, null);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId, Bundle bundle) {
        Class<? extends Activity> activity;
        synchronized (RouteUtils.class) {
            ROUTES.add(new Route(type, targetId, bundle));
            activity = ACTIVITIES.get(RongActivityType.ConversationActivity);
        }
        if (activity == null) {
            activity = RongConversationActivity.class;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, activity);
        intent.putExtra(CONVERSATION_TYPE, type == null ? null : type.getName().toUpperCase(java.util.Locale.US));
        intent.putExtra(TARGET_ID, targetId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The conversation pages asked for, oldest first. */
    public static synchronized List<Route> getRoutes() {
        return new ArrayList<>(ROUTES);
    }
}
