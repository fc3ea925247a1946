/*
 * Stand-in for techdew Horizontalwheel's wheel view (com.techdew.lib.HorizontalWheel, not served here):
 * a plain horizontal row of the adapter's items; tapping one makes it the current item and tells the
 * scrolling listeners.
 */
package com.techdew.lib.HorizontalWheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AbstractWheel extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<OnWheelScrollListener> listeners = new ArrayList<>();
    private int currentItem;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        listeners.add(listener);
    }

    /** Shows the adapter's items, the first one current. */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        row.removeAllViews();
        currentItem = 0;
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            View item = adapter.getItem(i, row);
            item.setOnClickListener(v -> choose(index));
            row.addView(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void choose(int index) {
        for (OnWheelScrollListener l : listeners) {
            l.onScrollingStarted(this);
        }
        currentItem = index;
        for (OnWheelScrollListener l : listeners) {
            l.onScrollingFinished(this);
        }
    }
}
