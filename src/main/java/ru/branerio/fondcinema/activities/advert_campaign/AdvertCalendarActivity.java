/*
 * Shows a range calendar, lets the user pick a period, and returns it to the calling activity as a
 * result. onCreate injects dependencies, binds views, limits the calendar to January 1 of
 * DatesUtil's minimal year through tomorrow, and switches it to range selection. Each completed
 * range is stored in the shared DatesUtil, and its formatted text is shown in tv_diapason. One of
 * three buttons then finishes the screen. Close returns RESULT_CANCELED, "all time" returns
 * RESULT_OK with ALL_TIME set, and show returns the first and last selected dates as START and
 * END, or cancels if nothing is selected.
 */
package ru.branerio.fondcinema.activities.advert_campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.timessquare_custom.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public class AdvertCalendarActivity extends BaseActivity {

    @BindView (R.id.bn_calendar_close)
    ImageView bn_calendar_close;
    @BindView (R.id.tv_diapason)
    TextView tv_diapason;
    @BindView (R.id.calendar_view)
    CalendarPickerView calendar;

    @Inject
    protected DatesUtil mDatesUtil;

    private Unbinder mUnbinder;
    /**
     * Result intent filled by showForAllTime or showDate right before finish(), so it is sent back
     * with at most one set of extras.
     */
    private Intent data = new Intent();

    /**
     * Attaches both Joda DateTime values as Serializable extras under "start_extra" and
     * "finish_extra".
     */
    public static Intent buildIntent(Context context, DateTime dateTime, DateTime dateTimeFinish) {
        Intent intent   = new Intent(context, AdvertCalendarActivity.class);
        intent.putExtra("start_extra", dateTime);
        intent.putExtra("finish_extra", dateTimeFinish);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before mDatesUtil is used below, and ButterKnife.bind must run before
        // tv_diapason or calendar are touched, or those fields are still null.
        App.getHolder().inject(this);
        setContentView(R.layout.activity_advert_calendar);
        mUnbinder = ButterKnife.bind(this);

        // Selectable range: from January 1st of the minimal year up to tomorrow
        Calendar calendarMinDate = Calendar.getInstance();

        // Only year, month and day are changed, so the minimum keeps the current time of day;
        // MONTH 0 is January in java.util.Calendar.
        calendarMinDate.set(Calendar.YEAR, DatesUtil.MINIMAL_DATE.getYear());
        calendarMinDate.set(Calendar.MONTH, 0);
        calendarMinDate.set(Calendar.DAY_OF_MONTH, 1);
        // The maximum is now plus one day, so today itself stays selectable.
        Calendar calendarMaxDate = Calendar.getInstance();
        calendarMaxDate.add(Calendar.DAY_OF_MONTH, 1);

        tv_diapason.setText(mDatesUtil.switchDateTypeAndGetFormattedRange(1));
        calendar.init(calendarMinDate.getTime(), calendarMaxDate.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE);

        calendar.scrollToFirstMonth();
        // The listener field is assigned when the activity is constructed, so it already exists
        // when onCreate registers it here.
        calendar.setOnDateSelectedListener(dateSelectedListener);
    }

    @OnClick(R.id.bn_calendar_close)
    void closeCalendar() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.tv_show_all_time)
    void showForAllTime() {
        data.putExtra("ALL_TIME", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.btShow)
    void showDate()
    {
        // In RANGE mode the first and last entries of the selection are the bounds, so picking a
        // single day returns that day as both START and END.
        if(calendar.getSelectedDates().size() > 0)
        {
            data.putExtra("START", calendar.getSelectedDates().get(0));
            data.putExtra("END", calendar.getSelectedDates().get(calendar.getSelectedDates().size()-  1));
            setResult(RESULT_OK, data);
            finish();
        }
        else
        {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * onDateSelected ignores single taps; the label changes only when a full range is reported or
     * when a date is deselected.
     */
    private CalendarPickerView.OnDateSelectedListener dateSelectedListener = new CalendarPickerView.OnDateSelectedListener() {
        @Override
        public void onDateSelected(Date date) {

        }

        @Override
        public void onDateSelectedRange(Date dateStart, Date dateFinish) {
            // Each Date is converted to text and parsed back by DatesUtil.parseDateTime to get a
            // Joda DateTime.
            DateTime dtStart    = DatesUtil.parseDateTime(convertDate(dateStart));
            DateTime dtFinish   = DatesUtil.parseDateTime(convertDate(dateFinish));

            // The range is stored before the label is requested, so the text built from date type
            // 6 reflects the new bounds.
            mDatesUtil.setCustomRange(dtStart, dtFinish);

            String text = mDatesUtil.switchDateTypeAndGetFormattedRange(6);
            tv_diapason.setText(text);
        }

        @Override
        public void onDateUnselected(Date date) {
            tv_diapason.setText("");
        }
    };

    private String convertDate(Date date){
        // The pattern gives four-digit year, month and day separated by dots, a literal T, then
        // hour, minutes and seconds; 'hh' is the 12-hour clock field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd'T'hh:mm:ss");
        return dateFormat.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onCreate reached ButterKnife.bind.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }
}
