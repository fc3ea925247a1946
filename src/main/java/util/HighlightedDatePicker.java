/*
 * Date picker view that paints a green background behind day cells matching a list of dates,
 * starting with today's date. Each constructor runs init, which installs that default list and a
 * listener. Whenever the shown date changes, the listener clears the cells and recolours them for
 * the new year and month. Cells are looked up by platform resource names inside the picker's first
 * child.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class HighlightedDatePicker extends DatePicker {

    private Date[] highlightedDates;

    public HighlightedDatePicker(Context context) {
        super(context);
        init();
    }

    public HighlightedDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HighlightedDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HighlightedDatePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // This runs after the superclass constructor, so getYear and getMonth already reflect the
        // initial date when setHighlightedDates paints.
        Date[] datesToHighlight = new Date[]{Calendar.getInstance().getTime()};
        setHighlightedDates(datesToHighlight);

        setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                updateHighlightedDates(year, monthOfYear);
            }
        });
    }

    public void setHighlightedDates(Date[] highlightedDates) {
        this.highlightedDates = highlightedDates;

        int year = getYear();
        int month = getMonth();

        updateHighlightedDates(year, month);
    }

    /**
     * month is zero-based, as both DatePicker and Calendar.MONTH use it, so a highlighted date in
     * March matches month 2 of its year. A null list leaves the cells untouched, not even cleared.
     */
    private void updateHighlightedDates(int year, int month) {
        if (highlightedDates != null) {
            // Every cell is cleared once, then the entries in the shown month are coloured.
            clearDayCellBackgroundColor();
            for (Date date : highlightedDates) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH)) {
                    setDayCellBackgroundColor(calendar.get(Calendar.DAY_OF_MONTH), Color.GREEN);
                }
            }
        }
    }

    private void setDayCellBackgroundColor(int dayOfMonth, int color) {
        View dayCell = findDayCell(dayOfMonth);

        if (dayCell != null) {
            System.out.println("----dayCell---" + "" + dayOfMonth);
            dayCell.setBackgroundColor(color);
        }
    }

    private void clearDayCellBackgroundColor() {
        // Clears up to day 31 so that any month length is covered; days with no matching view are
        // skipped.
        for (int day = 1; day <= 31; day++) {
            View dayCell = findDayCell(day);

            if (dayCell != null) {
                dayCell.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Any exception from the lookup, such as a missing first child, is printed and turned into
     * null, which callers treat as no cell.
     */
    private View findDayCell(int dayOfMonth) {
        try {
            // Get the view containing the day cells
            View calendarView = getChildAt(0);

            // Get the ID of the desired day cell
            int resId = getResources().getIdentifier("day_" + dayOfMonth, "id", "android");

            // Find the day cell with the ID
            return calendarView.findViewById(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
