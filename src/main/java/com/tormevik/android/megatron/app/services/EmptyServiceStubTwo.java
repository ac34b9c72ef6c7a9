/*
 * Declares an empty final class with no fields or methods.
 */
package com.tormevik.android.megatron.app.services;

public final class EmptyServiceStubTwo {
}
