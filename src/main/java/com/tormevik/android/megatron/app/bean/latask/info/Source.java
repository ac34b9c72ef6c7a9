package com.tormevik.android.megatron.app.bean.latask.info;

/**
 * These are int codes, and an unset int field, 0, reads as ALL.
 */
public interface Source {
    /** TA关注 */
    int ALL = 0;

    /** 我派出 */
    int SEND = 1;

    /** 我接受 */
    int RECEIVE = 2;

    /** 我派出待接受 */
    int ALL_WAIT = 3;

    /** 我创建待接单 **/
    int MY_CREATE_WAIT = 4;

    /** 外发待接受 **/
    int MY_RECEIVE_WAIT = 5;
}
