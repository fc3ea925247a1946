/* Stand-in for MPAndroidChart 2.x (not served here): only the members WordFeqGraphActivity calls. */
package com.github.mikephil.charting.components;

/** The legend; the chart draws none, so its settings are only taken. */
public class Legend {
    public enum LegendForm { CIRCLE }

    public enum LegendPosition { BELOW_CHART_LEFT }

    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFormSize(float size) {
    }

    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setWordWrapEnabled(boolean wrap) {
    }

    public void setCustom(int[] colors, String[] labels) {
    }
}
