/*
 * Single-method callback interface; onNextStepBtn takes no arguments and returns nothing.
 */
package com.tormevik.android.megatron.app.entpurse.widget;

public interface VerifyJumpListener {
    public void onNextStepBtn();
}
