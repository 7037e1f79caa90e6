/*
 * Abstract base for chart screens that show data over a date range. It tracks the selected range
 * type and the start and finish of the current range, and keeps the arrows, range label, calendar
 * and clear-date controls in step with a shared dates helper. Subclasses supply film loading and
 * the reset of the day or period. A custom range is picked in DateActivity and comes back through
 * onActivityResult, which stores it, loads films and refreshes the UI without loading again.
 */
package ru.branerio.fondcinema.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.DateActivity;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.Utils;

public abstract class ChartFragment extends BaseFragment {

    /**
     * Ids for the selected chart type; currentTypeButton holds one of them.
     */
    public static final int GENERAL_SALES = 1;
    public static final int QUANTITIES = 2;
    public static final int SESSIONS = 3;
    public static final int PROGRESS_SALES = 4;
    public static final int PROGRESS_TICKETS = 5;

    /**
     * Ids for the range length; currentDateButton holds one of them, and updateUI also treats 6 as
     * the all-time range.
     */
    public static final int DAY = 1;
    public static final int WEEKEND = 2;
    public static final int WEEK = 3;
    public static final int YEAR = 4;
    public static final int MONTH = 5;

    public static final int PICK_DATE_REQ_CODE = 90;

    protected final String patternDateDay = "dd";
    protected final String patternDate = "dd.MM";
    protected final String patternYear = "yyyy";
    protected final String patternFullDateAPI = "yyyy.MM.dd";
    protected final String patternFullTimeAPI = "HH:mm:ss";

    protected int currentDateButton;
    protected int currentTypeButton;

    protected org.joda.time.DateTime currentStartDateTime;
    protected DateTime currentFinishDateTime;

    /**
     * Midnight UTC of the day this fragment object was created; it does not move forward on its
     * own.
     */
    protected DateTime nowZeroUtc = DateTime.now(DateTimeZone.UTC).withTimeAtStartOfDay();

    /**
     * Becomes true once a range comes from the date picker; while it is true, updateUI keeps the
     * clear button visible.
     */
    protected boolean isCustomDateSelected = false;

    @BindView(R.id.ivleft)
    ImageView ivleft;
    @BindView(R.id.ivright)
    ImageView ivright;
    @BindView(R.id.diapason)
    TextView diapason;
    @Nullable
    @BindView(R.id.iv_calendar)
    View mCalendarView;
    @BindView(R.id.bn_clear_date)
    View mClearDateButton;

    Film[] fullListFilms;

    @OnClick(R.id.iv_calendar)
    @Optional
    public void onPickDateClick() {
        pickDate();
    }

    @OnClick(R.id.bn_clear_date)
    public void onClearDateClick() {
        // Restores the arrows and the calendar background, then resets the helper to the current
        // date before reselecting the day.
        Utils.visibleIfNeeded(ivleft, true);
        Utils.visibleIfNeeded(ivright, true);
        if (mCalendarView != null) {
            mCalendarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }

        mDatesUtil.resetDateToCurrent();
        selectDayAndLoadFilms();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with the pick-date code is handled. Other request codes with
        // RESULT_OK fall through the switch and are ignored, and every non-OK result goes to the
        // base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_DATE_REQ_CODE: {
                    if (data == null) {
                        return;
                    }

                    isCustomDateSelected = true;

                    // The extras must hold DateTime values under these keys. The helper gets the
                    // range first so that later refreshes read it back.
                    DateTime start = (DateTime) data.getSerializableExtra("start_extra");
                    DateTime finish = (DateTime) data.getSerializableExtra("finish_extra");
                    mDatesUtil.setCustomRange(start, finish);

                    currentStartDateTime = start;
                    this.currentFinishDateTime = finish;

                    clearDatesPeriod();

                    // Films are loaded here, so updateUI is passed false to avoid a second load.
                    getFilms();
                    updateUI(false);
                    mCalendarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorGreyButtonBorder));
                    Utils.invisibleIfNeeded(ivleft, true);
                    Utils.invisibleIfNeeded(ivright, true);
                    mClearDateButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected DateTime parseDateTime(String date) {
        // Turns the API's dotted form, as in patternFullDateAPI yyyy.MM.dd, into yyyy-MM-dd, which
        // DateTime.parse reads as ISO.
        date = date.replaceAll("\\.", "-");
        return DateTime.parse(date);
    }

    protected void updateUI(boolean fromButtonPress) {
        // If the helper cannot format the range it throws IllegalStateException. The user is then
        // told weekends are not loaded, the day range is selected again, and the rest of the
        // refresh is skipped.
        try {
            diapason.setText(mDatesUtil.switchDateTypeAndGetFormattedRange(currentDateButton));
            // 6 is the "all time" range
            if (currentDateButton == 6) {
                diapason.setText(R.string.all_time);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.error_weekends_not_loaded, Toast.LENGTH_SHORT).show();
            selectDayAndLoadFilms();
            return;
        }

        // update buttons
        ivleft.setEnabled(mDatesUtil.isCanDecreaseDate());
        ivright.setEnabled(mDatesUtil.isCanIncreaseDate());
        // The clear button is shown whenever a custom range is set; otherwise it is shown only
        // when the range is outside the current date.
        if (isCustomDateSelected) {
            mClearDateButton.setVisibility(View.VISIBLE);
        } else if (!mDatesUtil.isRangeInCurrentDate()) {
            Utils.visibleIfNeeded(mClearDateButton, false);
        } else {
            Utils.invisibleIfNeeded(mClearDateButton, false);
        }

        // The arrows are hidden for the all-time range and shown for every other range.
        if (currentDateButton == 6) {
            Utils.invisibleIfNeeded(ivleft, true);
            Utils.invisibleIfNeeded(ivright, true);
        } else {
            Utils.visibleIfNeeded(ivleft, true);
            Utils.visibleIfNeeded(ivright, true);
        }

        // update date picker color
        if (isCustomDateSelected) {
            mCalendarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }

        // Copies the helper's range into the current start and finish fields before any reload.
        setDatesFromDatesUtil();

        // reload films
        if (fromButtonPress) {
            getFilms();
        }
    }

    protected void updateUI() {
        updateUI(true);
    }

    protected void setDatesFromDatesUtil() {
        // getDatesRange is read twice.
        setDates(mDatesUtil.getDatesRange().first, mDatesUtil.getDatesRange().second);
    }

    protected void setDates(DateTime startFrom, DateTime startTo) {
        currentStartDateTime = startFrom;
        currentFinishDateTime = startTo;
    }

    private void pickDate() {
        // Opens the picker seeded with the helper's current range; the result comes back to
        // onActivityResult under PICK_DATE_REQ_CODE.
        startActivityForResult(DateActivity.buildIntent(getActivity(),
                mDatesUtil.getDatesRange().first,
                mDatesUtil.getDatesRange().second), PICK_DATE_REQ_CODE);
    }

    public abstract void selectDayAndLoadFilms();
    public abstract void getFilms();
    public abstract void clearDatesPeriod();
}
