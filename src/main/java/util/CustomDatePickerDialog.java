package util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog that is meant to colour the cell of a listed date green and others white as
 * the selection changes.
 */
public class CustomDatePickerDialog extends DatePickerDialog {
    private Date[] highlightedDates;
    private Context context;
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * highlightedDates must not be null: onDateChanged iterates it directly. Months are
     * zero-based, as in Calendar.
     */
    public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, Date[] highlightedDates) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.highlightedDates = highlightedDates;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("DatePickerDialog created");
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);

        // Check if the selected date is one of the dates to highlight
        Calendar currentDate = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at "now", which is harmless
        // because only those three fields are compared.
        currentDate.set(year, month, dayOfMonth);
        // Only the spinner layout has a platform "day" view; other layouts are left uncoloured.
        View day = view.findViewById(context.getResources().getIdentifier("day", "id", "android"));

        // With an empty array nothing is recoloured.
        for (Date highlightedDate : highlightedDates) {
            Calendar highlightedCalendar = Calendar.getInstance();
            highlightedCalendar.setTime(highlightedDate);

            if (currentDate.get(Calendar.YEAR) == highlightedCalendar.get(Calendar.YEAR) &&
                    currentDate.get(Calendar.MONTH) == highlightedCalendar.get(Calendar.MONTH) &&
                    currentDate.get(Calendar.DAY_OF_MONTH) == highlightedCalendar.get(Calendar.DAY_OF_MONTH)) {
                // Change the background color of the highlighted date
                if (day != null) day.setBackgroundColor(Color.GREEN);
                break; // Break the loop once the date is found
            } else {
                // Reset the background color for other dates
                if (day != null) day.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
