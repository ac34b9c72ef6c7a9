/*
 * Int operate-type codes 1 and 2; 0, the unset int default, is neither.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public interface AnnouncementOperateType
{
	int TYPE_FINISH = 1;//退出
	int TYPE_OPEN_URL = 2;//跳转
}
