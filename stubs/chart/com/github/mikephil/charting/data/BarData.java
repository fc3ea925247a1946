/* Stand-in for MPAndroidChart 2.x (not served here): only the members WordFeqGraphActivity calls. */
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels and the bars placed on them by their x index. */
public class BarData {
    public final List<String> xVals;
    public final BarDataSet set;

    public BarData(List<String> xVals, BarDataSet set) {
        this.xVals = xVals;
        this.set = set;
    }
}
