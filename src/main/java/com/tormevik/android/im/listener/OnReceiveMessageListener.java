/*
 * Receives an incoming Message together with a context and an int left.
 */
package com.tormevik.android.im.listener;

import android.content.Context;

import io.rong.imlib.model.Message;

public interface OnReceiveMessageListener {

    public boolean onReceived(Context context, Message message, int left);

}
