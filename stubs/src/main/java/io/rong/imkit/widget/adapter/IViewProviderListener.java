// Stand-in for the RongCloud IMKit (5.x API): told of clicks on an item a view provider drew.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);

    boolean onViewLongClick(int clickType, T data);
}
