/*
 * Shows a calendar where the user picks a date range and returns it to the caller as two Joda
 * DateTime extras. buildIntent packs the current start and finish into the launching intent.
 * onCreate reads them back and preselects them as a range bounded by January 1 of the minimal year
 * and tomorrow. onClick turns the chosen first and last days into DateTimes that keep the original
 * times of day; a range of three or more months is rejected with a toast and the screen stays
 * open.
 */
package ru.branerio.fondcinema.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Months;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public class DateActivity extends BaseActivity implements View.OnClickListener {

    public static final String START_EXTRA = "start_extra";
    public static final String FINISH_EXTRA = "finish_extra";

    DateTime startTime;
    DateTime finishTime;
    @BindView(R.id.calendar_view)
    CalendarPickerView calendar;
    Date start;
    Date finish;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private Date today;
    private Intent data;
    private List<Date> dates;

    /**
     * The caller must pass non-null dates, because onCreate calls toDate on both without a check.
     */
    public static Intent buildIntent(Context context, DateTime startDate, DateTime finishDate) {
        Intent intent = new Intent(context, DateActivity.class);
        intent.putExtra(START_EXTRA, startDate);
        intent.putExtra(FINISH_EXTRA, finishDate);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);

        startTime = (DateTime) getIntent().getSerializableExtra(START_EXTRA);
        finishTime = (DateTime) getIntent().getSerializableExtra(FINISH_EXTRA);
        ButterKnife.bind(this);

        // Lower bound of the calendar is January 1 of the minimal year, with the current time of
        // day left in place.
        Calendar min = Calendar.getInstance();
        min.set(Calendar.YEAR, DatesUtil.MINIMAL_DATE.getYear());
        min.set(Calendar.MONTH, 0);
        min.set(Calendar.DATE, 1);

        tvOk.setTypeface(TypefaceProvider.getMedium());
        tvCancel.setTypeface(TypefaceProvider.getMedium());
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        tvTitle.setTypeface(TypefaceProvider.getMedium());

        Calendar max = Calendar.getInstance();
        // Upper bound is the same moment tomorrow.
        max.add(Calendar.DATE, 1);

        start = Calendar.getInstance().getTime();
        finish = Calendar.getInstance().getTime();

        start = startTime.toDate();
        finish = finishTime.toDate();

        ArrayList<Date> range = new ArrayList<>();
        range.add(start);
        if (start != finish) {
            // A finish later than now is pulled back to the current moment; this changes the Date
            // object in place.
            if (finish.getTime() > System.currentTimeMillis())
                finish.setTime(System.currentTimeMillis());
            range.add(finish);
        }

        data = new Intent();

        calendar.init(min.getTime(), max.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(range)
                .withHighlightedDates(range);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOk:
                // In RANGE mode the first and last selected elements are the range ends; with a
                // single day selected both are the same date.
                List<Date> dates = calendar.getSelectedDates();

                start = dates.get(0);
                Calendar start = Calendar.getInstance();
                start.setTime(this.start);

                finish = dates.get(dates.size() - 1);
                Calendar finish = Calendar.getInstance();
                finish.setTime(this.finish);

                // Calendar months count from 0 and Joda months from 1, hence the +1: a pick of 15
                // March gives MONTH 2 and withDate(year, 3, 15), keeping startTime's time of day.
                DateTime firstTime =
                        startTime.withDate(start.get(Calendar.YEAR),
                                start.get(Calendar.MONTH) + 1, start.get(Calendar.DATE));
                DateTime secondTime =
                        finishTime.withDate(finish.get(Calendar.YEAR),
                                finish.get(Calendar.MONTH) + 1, finish.get(Calendar.DATE));
                // monthsBetween counts whole months, so 15 January to 14 April gives 2 and is
                // accepted, while 15 January to 15 April gives 3 and is rejected.
                if (Months.monthsBetween(firstTime, secondTime).getMonths() >= 3) {
                    Toast.makeText(this, R.string.error_incorrect_date_diapason, Toast.LENGTH_SHORT).show();
                } else {

                    data.putExtra(START_EXTRA, firstTime);
                    data.putExtra(FINISH_EXTRA, secondTime);

                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

            case R.id.tvCancel:
                // data carries no extras at this point, so the caller gets only the cancel code.
                setResult(RESULT_CANCELED, data);
                finish();
                break;
        }
    }
}
