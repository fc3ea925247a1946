/* Stand-in for MPAndroidChart 2.x (not served here): only the members WordFeqGraphActivity calls. */
package com.github.mikephil.charting.components;

/** The axis of labels, drawn under the bars at the given angle. */
public class XAxis {
    public enum XAxisPosition { BOTTOM }

    public float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawGridLines(boolean draw) {
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }
}
