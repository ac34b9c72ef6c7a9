/*
 * The interface field is implicitly public static final and is inlined into any code that reads
 * it.
 */
package com.tormevik.android.megatron.app.bean.lamain;

public interface ShortcutType {
    int TYPE_ASSOCIATION_ENT = 1002;
}
