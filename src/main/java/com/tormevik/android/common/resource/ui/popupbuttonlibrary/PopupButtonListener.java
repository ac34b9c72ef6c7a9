/*
 * Receives PopupButton events: onShow before opening, onHide after dismissal.
 */
package com.tormevik.android.common.resource.ui.popupbuttonlibrary;

public interface PopupButtonListener {
    void onShow();
    void onHide();
}
