/*
 * Defines the two date pattern strings that the date modules store as their dateType.
 */
package com.tormevik.android.megatron.app.bean.examine;

public interface ModuleDateType {
	String DATE_Y_M_D="yyyy-MM-dd";//模块日期类型-年月日
	String DATE_Y_M_D_H_M="yyyy-MM-dd HH:mm";//模块类型-年月日-时分

}
