/* Stand-in for MPAndroidChart 2.x (not served here): only the members WordFeqGraphActivity calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A plain bar chart: one slot per x label, each bar drawn in the slot of its x index with a height in
 * proportion to the largest value, and its label under it.
 */
public class BarChart extends View {
    /**
     * The legend and right axis only keep their settings here; this stub draws no legend and no
     * value axis.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private OnChartValueSelectedListener listener;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * The listener is only kept: this stub handles no touches, so unlike MPAndroidChart it never
     * calls onValueSelected or onNothingSelected.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * This setter and the five below are empty in this stub, while MPAndroidChart applies them to
     * how the chart is drawn and zoomed.
     */
    public void setMaxVisibleValueCount(int count) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleMinima(float x, float y) {
    }

    public void setDescription(String description) {
    }

    public void setDrawBarShadow(boolean draw) {
    }

    public void setDrawGridBackground(boolean draw) {
    }

    /** Draws at once: the stand-in does not animate. */
    public void animateY(int millis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float max = 1, slot = getWidth() / (float) Math.max(1, data.xVals.size()), base = getHeight() * 0.75f;
        for (BarEntry e : data.set.entries) {
            max = Math.max(max, e.getVal());
        }
        for (BarEntry e : data.set.entries) {
            float left = e.getXIndex() * slot;
            paint.setColor(data.set.color);
            canvas.drawRect(left + slot * 0.1f, base - base * e.getVal() / max, left + slot * 0.9f, base, paint);
            if (e.getXIndex() < data.xVals.size()) {
                canvas.save();
                canvas.rotate(xAxis.labelRotationAngle, left + slot / 2, base);
                canvas.drawText(data.xVals.get(e.getXIndex()), left + slot / 2, base + paint.getTextSize(), paint);
                canvas.restore();
            }
        }
    }

}
