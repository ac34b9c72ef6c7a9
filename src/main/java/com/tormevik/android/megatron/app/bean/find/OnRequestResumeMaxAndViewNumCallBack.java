/*
 * Gives empty default bodies, so a subclass overrides only the notifications it needs: the maximum
 * count, the viewed count, and going to detail.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 请求简历已查看和可查看总数的回调
 */
public class OnRequestResumeMaxAndViewNumCallBack {

    public void onMaxNumCallBack(int maxNum) {

    }

    public void onViewNumCallBack(int viewNum) {

    }

    public void onGoToDetail(){

    }
}
