package com.tormevik.android.megatron.app.bean.common;

/**
 * 菜单和按钮类型
 */
public interface MenuButtonType {
	/**
	 * 应用类型
	 */
	int TYPE_APPLY = 0;
	/**
	 * 菜单类型
	 */
	int TYPE_MENU = 1;
	/**
	 * 按钮类型
	 */
	int TYPE_BUTTON = 2;
}
