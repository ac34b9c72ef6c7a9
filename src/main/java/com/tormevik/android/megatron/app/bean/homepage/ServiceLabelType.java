package com.tormevik.android.megatron.app.bean.homepage;

/**
 * 类描述：服务标签类型 {@link ServiceLabelInfo#serviceLabelType}<br>
 */
public interface ServiceLabelType {
	
	//默认的标签，不支持添加、删除标签的操作
	int TYPE_DEFAULT = 1;
	//已添加的标签，支持删除操作
	int TYPE_ADDED = 2;
	//可添加标签，支持添加操作
	int TYPE_ADD_OPERATE = 3;
	
}
