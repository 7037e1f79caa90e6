package com.squareup.timessquare_custom;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Date;
import java.util.List;

/**
 * The served times-square calendar with what the advert calendar screen needs on top: a listener
 * that is also told about a whole selected range, and a scroll to the first month.
 * <p>
 * Everything else (init, inMode, SelectionMode, getSelectedDates, ...) is inherited.
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {

    /**
     * Like the library's listener, plus onDateSelectedRange.
     */
    public interface OnDateSelectedListener {
        /**
         * A date was tapped and is now selected.
         */
        void onDateSelected(Date date);

        /**
         * More than one date is selected after a tap: dateStart is the first of them and
         * dateFinish the last. Comes right after onDateSelected for that tap.
         */
        void onDateSelectedRange(Date dateStart, Date dateFinish);

        /**
         * A date is no longer selected.
         */
        void onDateUnselected(Date date);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Installs listener on the library's own listener slot; null removes it. A selection of one
     * date reports only onDateSelected, and one of several dates reports onDateSelectedRange as
     * well, with the first and last selected dates (getSelectedDates is sorted).
     */
    public void setOnDateSelectedListener(final OnDateSelectedListener listener) {
        if (listener == null) {
            super.setOnDateSelectedListener((com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener) null);
            return;
        }
        super.setOnDateSelectedListener(new com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                listener.onDateSelected(date);
                List<Date> selected = getSelectedDates();
                if (selected != null && selected.size() > 1) {
                    listener.onDateSelectedRange(selected.get(0), selected.get(selected.size() - 1));
                }
            }

            @Override
            public void onDateUnselected(Date date) {
                listener.onDateUnselected(date);
            }
        });
    }

    /**
     * Shows the first month of the calendar, the one holding the minimal date given to init.
     * Also applied after the next layout pass, since the list may not be laid out yet.
     */
    public void scrollToFirstMonth() {
        setSelection(0);
        post(() -> setSelection(0));
    }
}
