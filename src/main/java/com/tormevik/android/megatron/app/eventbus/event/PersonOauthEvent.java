package com.tormevik.android.megatron.app.eventbus.event;

/**
 * EventBus event: the user's authorities (menu and button rights) changed; screens that show
 * actions by right check them again.
 */
public class PersonOauthEvent {
}
