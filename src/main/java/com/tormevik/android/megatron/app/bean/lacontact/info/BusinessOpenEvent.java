/*
 * An empty class with no fields or methods, so an instance carries only its type.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class BusinessOpenEvent {
	
}
