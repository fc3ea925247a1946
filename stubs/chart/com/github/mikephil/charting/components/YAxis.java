/* Stand-in for MPAndroidChart 2.x (not served here): only the members WordFeqGraphActivity calls. */
package com.github.mikephil.charting.components;

/** An axis of values; the chart draws none. */
public class YAxis {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean draw) {
    }
}
