/*
 * Defines int codes for the actions on an association enterprise main page. As interface fields
 * they are implicitly public static final, and their values run from 1 to 12 with no gaps or
 * repeats.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 协会企业主页的操作
 */
public interface AssociationEntMainAction {
    public int ACTION_SHOW_PROFILE = 1;
    public int ACTION_SHOW_CONTACT = 2;
    public int ACTION_SHOW_REGULATOR = 3;
    public int ACTION_SHOW_QUIT_REGULATOR = 4;

    public int ACTION_SHOW_STAFF_JOIN =5;
    public int ACTION_SHOW_NOTICE = 6;
    public int ACTION_SHOW_PERSON_JOIN = 7;
    public int ACTION_SHOW_CAR_JOIN = 8;
    public int ACTION_SHOW_SERVICE_FILING = 9;
    public int ACTION_SHOW_QUIT_PLATFORM = 10;
    public int ACTION_SHOW_DEVICE_FILING = 11;
    public int ACTION_QUIT_ENT = 12;
}
