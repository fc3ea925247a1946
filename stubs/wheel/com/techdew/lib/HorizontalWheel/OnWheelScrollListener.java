/*
 * Stand-in for techdew Horizontalwheel's OnWheelScrollListener (com.techdew.lib.HorizontalWheel, not
 * served here): told when the wheel starts moving and when it settles on an item.
 */
package com.techdew.lib.HorizontalWheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
