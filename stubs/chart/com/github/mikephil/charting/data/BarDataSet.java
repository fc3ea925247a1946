/* Stand-in for MPAndroidChart 2.x (not served here): only the members WordFeqGraphActivity calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** The bars and their colour. */
public class BarDataSet {
    public final List<BarEntry> entries;
    public final String label;
    public int color = Color.GRAY;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
