package cn.rongcloud.im.event;

/**
 * 前往首页list
 */
public class GoToIMIndexEvent {
}
