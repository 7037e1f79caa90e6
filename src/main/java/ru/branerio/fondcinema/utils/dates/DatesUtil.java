/*
 * Keeps one selected date range and a date type, and moves the range by one period of that type.
 * Switching the type snaps the range to the day, Thursday-based week, month, year or repository
 * weekend that holds it, and returns a display string. increaseDate and decreaseDate then step
 * forward or back, bounded by MINIMAL_DATE and by the static NOW. Weekend stepping walks per-year
 * weekend lists from the repository, which it starts loading in the constructor.
 * mCurrentWeekendIndex is filled in by the load callback or by the first weekend selection.
 */
package ru.branerio.fondcinema.utils.dates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;
import org.joda.time.Days;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.data.repository.IWeekendsRepository;
import ru.branerio.fondcinema.network.modules.Weekend;
import ru.branerio.fondcinema.utils.ListUtils;
import ru.branerio.fondcinema.utils.Pair;
import ru.branerio.fondcinema.utils.Utils;

public class DatesUtil {

    public static final String DATE_PATTERN = "dd.MM.yy";

    private static final String DATE_RANGE_FORMAT = "%s - %s";
    private static final String DATE_RANGE_FORMAT_SINGLE = "%s";

    /**
     * Lower bound for stepping back: isCanDecreaseDate needs the range start to lie strictly after
     * this instant.
     */
    public static final DateTime MINIMAL_DATE = DateTime.parse("2015-01-01");

    /**
     * Static and captured once when the class loads, so it is shared by every instance and does
     * not move on by itself. setNow replaces it for all instances.
     */
    private static DateTime NOW = DateTime.now();

    private static final int WEEKEND_INDEX_NOT_SELECTED = -1;

    // date types: 1 - day, 2 - weekend, 3 - week, 4 - year, 5 - month, 6 - all time
    private int mSelectedWeekendIndex, mSelectedDateType = 1;

    public static boolean isDateBeforeToday(DateTime date) {
        // Compares against midnight of NOW's day, so 23:59 of the previous day counts as before
        // today and midnight today does not.
        return date.isBefore(NOW.withTimeAtStartOfDay());
    }

    /**
     * Position of NOW's weekend in its year's list. It stays -1 until the load callback runs or
     * selectWeekend sets it.
     */
    private int mCurrentWeekendIndex = WEEKEND_INDEX_NOT_SELECTED;

    private Pair<DateTime, DateTime> mDatesRange;

    private IWeekendsRepository mWeekendsRepository;

    public DatesUtil(IWeekendsRepository repository) {
        mWeekendsRepository = repository;

        initCurrentDayRange();

        // The callback may run after the constructor returns. It throws IllegalStateException if
        // no weekends exist for NOW's year.
        mWeekendsRepository.loadWeekendsDownToMinimalYear(() -> {
            mWeekendsRepository.checkFirstWeekendsInYear();
            mCurrentWeekendIndex = findWeekendAndItIndexByDate(NOW).first;
        });

    }

    /**
     * The new NOW applies to every instance, and this instance's range resets to that day.
     */
    void setNow(DateTime now) {
        NOW = now;
        initCurrentDayRange();
    }

    public void selectStartDate(DateTime date) {
        // A zero-length range whose start and end are the same instant.
        mDatesRange = Pair.create(date, date);
    }

    public void setCustomRange(DateTime start, DateTime end) {
        mDatesRange = Pair.create(start, end);
    }

    private void initCurrentDayRange() {
        DateTime now = NOW.withTimeAtStartOfDay();
        // The range is inclusive of its last millisecond: midnight to 23:59:59.999 of the same
        // day.
        mDatesRange = Pair.create(now, now.plusDays(1).minusMillis(1));
    }

    public boolean isCanDecreaseDate() {
        return mDatesRange != null &&
                mSelectedDateType != 6 &&
                MINIMAL_DATE.isBefore(mDatesRange.first);
    }

    public boolean isCanIncreaseDate() {
        // Only a range that ends before NOW can move forward, so the range for today cannot step
        // into tomorrow.
        return checkCanIncreaseWeekends() &&
                mSelectedDateType != 6 && mDatesRange != null && NOW.isAfter(mDatesRange.second);
    }

    private boolean checkCanIncreaseWeekends() {
        if (mSelectedDateType == 2) {
            if (mDatesRange.second.getYear() != NOW.getYear()) {
                return true;
            }
            // Since the two indexes are equal here, this blocks only when the selected weekend is
            // the current one and that index is not 0.
            if (mSelectedWeekendIndex == mCurrentWeekendIndex && (mCurrentWeekendIndex != 0 || mSelectedWeekendIndex != 0)) {
                return false;
            }
        }
        return true;
    }

    public void resetDateToCurrent() {
        initCurrentDayRange();
    }

    public Pair<DateTime, DateTime> increaseDate() {
        return increaseDate(mSelectedDateType);
    }

    public Pair<DateTime, DateTime> decreaseDate() {
        return decreaseDate(mSelectedDateType);
    }

    public Pair<DateTime, DateTime> increaseDate(int selectedDateType) {
        if (mDatesRange == null) {
            initCurrentDayRange();
        }

        // The gate checks the stored type, not the type passed in.
        if (!isCanIncreaseDate()) {
            return mDatesRange;
        }

        switch (selectedDateType) {
            case 1:
                // Both ends move by one day, so the range keeps its length and times of day.
                mDatesRange = Pair.create(mDatesRange.first.plusDays(1), mDatesRange.second.plusDays(1));
                logRange();
                break;

            case 3: {
                selectWeek();
                // The range is first snapped to its Thursday-based week, then the next week is
                // taken, ending one millisecond before the following Thursday.
                DateTime now = mDatesRange.first.plusWeeks(1);
                mDatesRange = Pair.create(now, now.plusWeeks(1).minusMillis(1));
                break;
            }

            case 5: {
                selectMonth();
                // For example, a start in mid-March snaps to March 1; the result then runs from
                // April 1 to the last millisecond of April 30.
                DateTime now = mDatesRange.first.plusMonths(1);
                mDatesRange = Pair.create(now, now.plusMonths(1).minusMillis(1));
                break;
            }

            case 4: {
                selectYear();
                DateTime now = mDatesRange.first.plusYears(1);
                mDatesRange = Pair.create(now, now.plusYears(1).minusMillis(1));
                break;
            }

            case 2: {
                mSelectedWeekendIndex++;
                int firstRangeYear = mDatesRange.first.getYear(), secondRangeYear = mDatesRange.second.getYear();
                // This always gives the later of the two years, so a weekend that crosses New Year
                // is stepped within the new year's list.
                int neededYear = Math.max(firstRangeYear, secondRangeYear) == secondRangeYear ? secondRangeYear : firstRangeYear;

                List<Weekend> weekendsByYear = mWeekendsRepository.getWeekendByYear(neededYear);
                // Past the last weekend of the year, the index wraps to the first weekend of the
                // next year.
                if (mSelectedWeekendIndex >= weekendsByYear.size()) {
                    mSelectedWeekendIndex = 0;
                    weekendsByYear = mWeekendsRepository.getWeekendByYear(neededYear + 1);
                }
                Weekend weekend = weekendsByYear.get(mSelectedWeekendIndex);

                mDatesRange = Pair.create(parseDateTime(weekend.dateStart), parseDateTime(weekend.dateEnd));
                break;
            }

            case 6:
                // Reached only when 6 is passed in while the stored type is not 6; the gate above
                // returns early for a stored type of 6.
                throw new IllegalStateException("You can not increase dates range when selected all time of film");
        }

        logRange();
        return mDatesRange;
    }

    public Pair<DateTime, DateTime> decreaseDate(int selectedDateType) {
        if (mDatesRange == null) {
            initCurrentDayRange();
        }

        if (!isCanDecreaseDate()) {
            return mDatesRange;
        }

        switch (selectedDateType) {
            case 1: {
                DateTime now = mDatesRange.first.minusDays(1);
                // The new range covers the day before the old start, from one day earlier up to
                // one millisecond before the old start.
                mDatesRange = Pair.create(now, now.plusDays(1).minusMillis(1));
                break;
            }

            case 3: {
                selectWeek();
                // After snapping, the range becomes the week before, ending one millisecond before
                // the snapped start.
                mDatesRange = Pair.create(mDatesRange.first.minusWeeks(1), mDatesRange.first.minusMillis(1));
                break;
            }

            case 5: {
                selectMonth();
                mDatesRange = Pair.create(mDatesRange.first.minusMonths(1), mDatesRange.first.minusMillis(1));

                break;
            }

            case 4: {
                selectYear();
                mDatesRange = Pair.create(mDatesRange.first.minusYears(1), mDatesRange.first.minusMillis(1));

                break;
            }

            case 2: {
                int firstRangeYear = mDatesRange.first.getYear(), secondRangeYear = mDatesRange.second.getYear();
                int neededYear = Math.max(firstRangeYear, secondRangeYear) == secondRangeYear ? secondRangeYear : firstRangeYear;

                List<Weekend> weekends = mWeekendsRepository.getWeekendByYear(neededYear);
                mSelectedWeekendIndex--;
                // Before the first weekend of the year, the index moves to the last weekend of the
                // previous year.
                if (mSelectedWeekendIndex < 0) {
                    weekends = mWeekendsRepository.getWeekendByYear(neededYear - 1);
                    mSelectedWeekendIndex = weekends.size() - 1;
                }
                Weekend weekend = weekends.get(mSelectedWeekendIndex);

                mDatesRange = Pair.create(parseDateTime(weekend.dateStart), parseDateTime(weekend.dateEnd));
                break;
            }

            case 6:
                throw new IllegalStateException("You can not decrease dates range when selected all time of film");
        }

        logRange();
        return mDatesRange;
    }

    public String switchDateTypeAndGetFormattedRange(int selectedDateType) {
        String range = "";

        if (mDatesRange == null) {
            initCurrentDayRange();
        }

        // A type of -1 only formats the current range and keeps the selected type.
        if (selectedDateType != -1) {
            switch (selectedDateType) {
                case 1: {
                    DateTime now = mDatesRange.first.withTimeAtStartOfDay();
                    mDatesRange = Pair.create(now, now.plusDays(1).minusMillis(1));
                    range = mDatesRange.first.toString(DATE_PATTERN);
                    break;
                }

                case 3:
                    selectWeek();
                    range = getFormattedRange();
                    break;

                case 5: {
                    int month = mDatesRange.first.getMonthOfYear();
                    int year = mDatesRange.first.getYear();

                    selectMonth();
                    // Joda months run 1 to 12, so month - 1 indexes the twelve-entry name array.
                    range = String.format(Locale.ENGLISH, "%s %d", Utils.getResources().getStringArray(R.array.months_full)[month - 1], year);
                    break;
                }

                case 4:
                    selectYear();
                    range = mDatesRange.first.year().getAsString();
                    break;

                case 2:
                    // When the range crosses New Year, the weekend is looked up by the end date in
                    // the later year; otherwise the start date is used.
                    DateTime compareDate = mDatesRange.first;
                    int firstRangeYear = mDatesRange.first.getYear(), secondRangeYear = mDatesRange.second.getYear();
                    if (firstRangeYear != secondRangeYear) {
                        int neededYear = Math.max(firstRangeYear, secondRangeYear);
                        if (neededYear == secondRangeYear) {
                            compareDate = mDatesRange.second;
                        }
                    }
                    selectWeekend(compareDate);
                    range = getFormattedRange();
                    break;

                case 6:
                    // The all-time type leaves the range as it is and only formats it.
                    range = getFormattedRange();
                    break;
            }
            // The type is stored for any value other than -1, including values that match no case.
            mSelectedDateType = selectedDateType;
        } else {
            range = getFormattedRange();
        }

        logRange();
        return range;
    }

    public Pair<DateTime, DateTime> getDatesRange() {
        return mDatesRange;
    }

    public boolean isRangeInCurrentDate() {
        if (!checkCanIncreaseWeekends()) {
            return true;
        }

        // A null range gives false. The check uses the system clock through isBeforeNow and
        // isAfterNow, not NOW.
        return mDatesRange == null ||
                (!mDatesRange.first.isBeforeNow() || !mDatesRange.second.isAfterNow()) ? false : true;
    }

    private void selectWeekend(DateTime date) {
        Pair<Integer, Weekend> weekendAndIndex = findWeekendAndItIndexByDate(date);
        // The weekend found on the first selection becomes the current one if the load callback
        // has not yet set it.
        if (mCurrentWeekendIndex == WEEKEND_INDEX_NOT_SELECTED) {
            mCurrentWeekendIndex = weekendAndIndex.first;
        }
        Weekend weekend = weekendAndIndex.second;
        mSelectedWeekendIndex = weekendAndIndex.first;
        mDatesRange = Pair.create(parseDateTime(weekend.dateStart), parseDateTime(weekend.dateEnd));
    }

    private void selectYear() {
        // Floors to midnight on January 1 and ends one millisecond before the next January 1.
        DateTime now = mDatesRange.first.year().roundFloorCopy().withTimeAtStartOfDay();
        mDatesRange = Pair.create(now, now.plusYears(1).minusMillis(1));
    }

    private void selectMonth() {
        DateTime now = mDatesRange.first.monthOfYear().roundFloorCopy().withTimeAtStartOfDay();
        mDatesRange = Pair.create(now, now.plusMonths(1).minusMillis(1));
    }

    private void selectWeek() {
        DateTime first = mDatesRange.first;
        // ISO weeks start on Monday. Monday to Wednesday go back to the previous week, and adding
        // 3 days lands on Thursday. So a Tuesday maps to the Thursday five days before it, and a
        // Thursday maps to itself.
        DateTime startWeek = first.weekOfWeekyear().roundFloorCopy().withTimeAtStartOfDay();
        // the week range starts on Thursday
        if (first.getDayOfWeek() < 4) startWeek = startWeek.minusWeeks(1);
        startWeek = startWeek.plusDays(3);
        // If the Thursday is still ahead of the system clock, the previous week is used instead.
        if (startWeek.isAfterNow())
            startWeek = startWeek.minusWeeks(1);

        mDatesRange = Pair.create(startWeek, startWeek.plusWeeks(1).minusMillis(1));
    }

    public String getFormattedRange() {
        // Ranges inside one calendar day, such as the day range, show a single date; all others
        // show "start - end".
        if ((mDatesRange.first.get(DateTimeFieldType.year()) == mDatesRange.second.get(DateTimeFieldType.year()))
                && (mDatesRange.first.get(DateTimeFieldType.dayOfYear()) == mDatesRange.second.get(DateTimeFieldType.dayOfYear()))) {
            return String.format(DATE_RANGE_FORMAT_SINGLE, mDatesRange.first.toString(DATE_PATTERN));

        } else {
            return String.format(DATE_RANGE_FORMAT, mDatesRange.first.toString(DATE_PATTERN), mDatesRange.second.toString(DATE_PATTERN));
        }
    }

    public String getFormattedRange(DateTime start, DateTime end) {
        return String.format(DATE_RANGE_FORMAT, start.toString(DATE_PATTERN), end.toString(DATE_PATTERN));
    }

    public static DateTime parseDateTime(String date) {
        // Every dot becomes a hyphen, so dot-separated dates in ISO order parse as ISO dates.
        return DateTime.parse(date.replaceAll("\\.", "\\-"));
    }

    // идет поиск недели из списка уик эндов
    // если дата не попадает в уик энд - то выбираем уик энд, к которой равно ближе
    private Pair<Integer, Weekend> findWeekendAndItIndexByDate(DateTime date) throws NullPointerException, IllegalStateException {
        // Locks the instance, because the repository callback can run this lookup alongside calls
        // from the caller.
        synchronized (this) {
            int year = date.getYear();
            List<Weekend> weekends = mWeekendsRepository.getWeekendByYear(year);

            if (ListUtils.isEmpty(weekends)) {
                throw new IllegalStateException("Weekends for " + year + " year is not loaded");
            }

            for (Weekend weekend : weekends) {
                DateTime start = parseDateTime(weekend.dateStart), end = parseDateTime(weekend.dateEnd);

                // The start is exclusive and the end inclusive, so a date equal to a weekend's
                // start is matched only later by the isEqual check.
                if (start.isBefore(date) && (end.isAfter(date) || end.isEqual(date))) {
                    return Pair.create(weekends.indexOf(weekend), weekend);
                }
            }

            Map<Integer, Integer> difference = new HashMap<>();
            for (int i = 0; i < weekends.size(); i++) {
                Weekend weekend = weekends.get(i);
                DateTime tempDate = parseDateTime(weekend.dateStart);
                if (tempDate.isBefore(NOW)) {
                    // The map is keyed by distance in days. On equal distances a later index
                    // overwrites an earlier one, and only weekends starting before NOW are
                    // counted.
                    difference.put(Math.abs(Days.daysBetween(date, tempDate).getDays()), i);
                }
            }
            // If no weekend in the list starts before NOW, the map is empty and Collections.min
            // throws NoSuchElementException.
            int weekendIndex = difference.get(Collections.min(new ArrayList<>(difference.keySet())));
            Weekend foundWeekend = weekends.get(weekendIndex);
            if (parseDateTime(foundWeekend.dateStart).isEqual(date)) {
                return Pair.create(weekendIndex, foundWeekend);
            }
            // Walks back to the nearest weekend starting before the date. On running past index 0
            // it takes the previous year's last weekend, leaving weekendIndex at -1.
            while (!parseDateTime(foundWeekend.dateStart).isBefore(date)) {
                if (--weekendIndex < 0) {
                    foundWeekend = ListUtils.last(mWeekendsRepository.getWeekendByYear(--year));
                    break;
                }
                foundWeekend = weekends.get(weekendIndex);
            }

            if (foundWeekend != null) {
                // A weekend from another year, as after the walk above, is replaced by this year's
                // first weekend at index 0.
                if (parseDateTime(foundWeekend.dateStart).getYear() != date.getYear()) {
                    return Pair.create(0, ListUtils.first(weekends));
                }
                return Pair.create(weekendIndex, foundWeekend);
            }

            throw new NullPointerException("Weekend by date " + date + " not found");
        }
    }

    private void log(String mes) {
    }

    private void logRange() {
    }
}
