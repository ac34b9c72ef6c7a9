package com.tormevik.android.megatron.app.widget;



public class RightPopwindow extends android.widget.PopupWindow {
}
