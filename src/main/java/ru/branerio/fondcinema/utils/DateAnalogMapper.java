/*
 * Builds a ladder of 23 checkpoints from a film's launch and weekend-end timestamps, picks one,
 * stores its time in finishDate and returns one label from the chooseDate string array per
 * checkpoint up to it. For the launch day and the next two days there are steps 12, 15, 18 and 21
 * hours after launch plus 23:59 of that day; day three has the four hour steps only. Then come the
 * first weekend end, the days after it, the second weekend end and three days after that.
 * returnMassDate walks the ladder against the current time, while returnMassDateWithEnum jumps to
 * the step in enumValue. Both write the shared finishDate that getFinishDate reads, and both use
 * one yyyy.MM.dd'T'HH:mm:ss pattern.
 */
package ru.branerio.fondcinema.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.fragments.AnalogViewPagerFragment;
import ru.branerio.fondcinema.network.modules.Film;

public class DateAnalogMapper {

    private Context context;
    /**
     * Time of the chosen checkpoint in the shared pattern; stays empty until a public method sets
     * it, and a null launch_date leaves it as it was.
     */
    private String finishDate = "";

    /**
     * Step that returnMassDateWithEnum jumps to; returnMassDate never reads it. Defaults to the
     * first step.
     */
    private AnalogViewPagerFragment.DatesChoseEnum enumValue = AnalogViewPagerFragment.DatesChoseEnum.FIRST;

    /**
     * Leaves both fields at their defaults, so finishDate stays empty until one of the public
     * methods runs.
     */
    public DateAnalogMapper(Context context) {
    }

    /**
     * Constructor with enum
     *
     * @param datesChoseEnum - current date enum value
     * @param currentFilm    - current film
     */
    public DateAnalogMapper(AnalogViewPagerFragment.DatesChoseEnum datesChoseEnum, Film currentFilm) {
        // Must be set before the call below, because returnMassDateWithEnum reads the field, not a
        // parameter; the returned labels are dropped and only finishDate is kept.
        enumValue = datesChoseEnum;
        returnMassDateWithEnum(currentFilm);
    }

    /**
     * Walks the checkpoints in time order and stops at the first one not yet reached, so
     * finishDate and pos end on the last checkpoint already passed, or on the first checkpoint
     * when none has passed. Returns labels 0 through pos, or an empty array when launch_date is
     * null.
     */
    public String[] returnMassDate(Film currentFilm) {

        // Index of the last passed checkpoint; stays 0 when even the first lies ahead, so at least
        // one label comes back.
        int pos = 0;

        Calendar calendar;
        Date date;


        // Current moment that every checkpoint is tested against with before(), so a checkpoint
        // exactly equal to now counts as not yet reached.
        Calendar checkCal = Calendar.getInstance();
        if (currentFilm.launch_date != null) {
            // An unparseable launch_date makes convertDate return the current time, so the ladder
            // is then built from now.
            date = convertDate(currentFilm.launch_date);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Each step falls through to the next one while its time has already passed
            switch (AnalogViewPagerFragment.DatesChoseEnum.FIRST) {
                // The switch enters here whatever enumValue holds. Trace with launch at 00:00 and
                // now at 16:00 the same day: 12:00 has passed, so finishDate is 12:00 and pos 0;
                // SECOND's 15:00 has passed, so finishDate is 15:00 and pos 1; THIRD's 18:00 is
                // ahead, so it breaks and two labels come back.
                case FIRST:
                    calendar.setTime(date);
                    // Hours are added to the launch time, so this lands at noon only for a
                    // midnight launch; a launch at 10:00 gives 22:00.
                    calendar.add(Calendar.HOUR_OF_DAY, 12);
                    // Only this step stores a checkpoint that is still ahead before breaking, so a
                    // film that has not reached its first checkpoint reports that checkpoint with
                    // pos 0.
                    if (!calendar.before(checkCal)) {
                        finishDate = convertToString(calendar);
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 0;
                case SECOND:
                    calendar.setTime(date);
                    calendar.add(Calendar.HOUR_OF_DAY, 15);
                    // Breaking here leaves finishDate and pos on the previous, already passed
                    // checkpoint; every later step follows the same rule.
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 1;
                case THIRD:
                    calendar.setTime(date);
                    calendar.add(Calendar.HOUR_OF_DAY, 18);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 2;
                case FOUR:
                    calendar.setTime(date);
                    calendar.add(Calendar.HOUR_OF_DAY, 21);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 3;
                case FIVE:
                    calendar.setTime(date);
                    // set, not add: 23:59 on the launch day whatever the launch hour, keeping the
                    // seconds of the parsed launch time.
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 4;
                case SIX:
                    calendar.setTime(date);
                    // Next-day steps add one calendar day first, then the same hour offsets, and
                    // end at 23:59 of that day.
                    calendar.add(Calendar.DATE, 1);
                    calendar.add(Calendar.HOUR_OF_DAY, 12);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 5;
                case SEVEN:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 1);
                    calendar.add(Calendar.HOUR_OF_DAY, 15);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 6;
                case EIGHT:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 1);
                    calendar.add(Calendar.HOUR_OF_DAY, 18);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 7;
                case NINE:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 1);
                    calendar.add(Calendar.HOUR_OF_DAY, 21);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 8;
                case TEN:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 9;
                case ELEVEN:
                    calendar.setTime(date);
                    // Two days after launch, with the same five steps.
                    calendar.add(Calendar.DATE, 2);
                    calendar.add(Calendar.HOUR_OF_DAY, 12);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 10;
                case TWELVE:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 2);
                    calendar.add(Calendar.HOUR_OF_DAY, 15);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 11;
                case THIRTEEN:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 2);
                    calendar.add(Calendar.HOUR_OF_DAY, 18);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 12;
                case FOURTEEN:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 2);
                    calendar.add(Calendar.HOUR_OF_DAY, 21);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 13;
                case FIFTEEN:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 2);
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 14;
                case SIXTEEN:
                    calendar.setTime(date);
                    // The third day after launch has only the four hour steps; after NINETEEN the
                    // base moves to the weekend end dates.
                    calendar.add(Calendar.DATE, 3);
                    calendar.add(Calendar.HOUR_OF_DAY, 12);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 15;
                case SEVENTEEN:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 3);
                    calendar.add(Calendar.HOUR_OF_DAY, 15);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 16;
                case EIGHTEEN:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 3);
                    calendar.add(Calendar.HOUR_OF_DAY, 18);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 17;
                case NINETEEN:
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 3);
                    calendar.add(Calendar.HOUR_OF_DAY, 21);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 18;
                case TWENTY:
                    // Base is now firstWeekendDateFinish parsed with the same pattern; only its
                    // date counts, since the time is forced to 23:59.
                    calendar.setTime(convertDate(currentFilm.firstWeekendDateFinish));
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 19;
                case TWENTY_ONE:
                    // Three days after the first weekend end: if that weekday is today's, the
                    // checkpoint takes the current hour and minute, becomes finishDate with pos
                    // 20, and the walk goes on without breaking.
                    calendar.setTime(convertDate(currentFilm.firstWeekendDateFinish));
                    calendar.add(Calendar.DATE, 3);
                    if (checkCal.get(Calendar.DAY_OF_WEEK) == calendar.get(Calendar.DAY_OF_WEEK)) {
                        calendar.set(Calendar.HOUR_OF_DAY, checkCal.get(Calendar.HOUR_OF_DAY));
                        calendar.set(Calendar.MINUTE, checkCal.get(Calendar.MINUTE));
                        finishDate = convertToString(calendar);
                        pos = 20;
                    }
                    // Moves to four days after the weekend end. A weekday match again takes the
                    // current clock time; otherwise that day at the current clock time is compared
                    // with now and the walk stops if it is still ahead. If the weekend ends on a
                    // Sunday and today is the Wednesday after, finishDate becomes that Wednesday
                    // at the current clock time, and the walk breaks with pos 20 because Thursday
                    // at that time is still ahead.
                    calendar.add(Calendar.DATE, 1);
                    if (checkCal.get(Calendar.DAY_OF_WEEK) == calendar.get(Calendar.DAY_OF_WEEK)) {
                        calendar.set(Calendar.HOUR_OF_DAY, checkCal.get(Calendar.HOUR_OF_DAY));
                        calendar.set(Calendar.MINUTE, checkCal.get(Calendar.MINUTE));
                        finishDate = convertToString(calendar);
                        pos = 20;
                    } else {
                        calendar.set(Calendar.HOUR_OF_DAY, checkCal.get(Calendar.HOUR_OF_DAY));
                        calendar.set(Calendar.MINUTE, checkCal.get(Calendar.MINUTE));
                        if (!calendar.before(checkCal)) {
                            break;
                        } else {
                            finishDate = convertToString(calendar);
                            pos = 20;
                        }
                    }
                case TWENTY_TWO:
                    // The second weekend end at 23:59 is step 21; the walk only gets here when the
                    // previous step did not break.
                    calendar.setTime(convertDate(currentFilm.secondWeekendDateFinish));
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    if (!calendar.before(checkCal)) {
                        break;
                    } else {
                        finishDate = convertToString(calendar);
                    }
                    pos = 21;
                case TWENTY_THREE:

                    // Final step, three days after the second weekend end at its parsed time of
                    // day. Once that has passed, pos becomes 22; while it is still ahead the
                    // switch just ends, with pos left at 21.
                    calendar.setTime(convertDate(currentFilm.secondWeekendDateFinish));
                    calendar.add(Calendar.DATE, 3);
                    if (calendar.before(checkCal)) {
                        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                        finishDate = convertToString(calendar);
                        pos = 22;
                        break;
                    }
            }
        } else {
            // No launch date: an empty array, and finishDate keeps its previous value.
            return new String[0];
        }

        // pos + 1 labels, index 0 through pos inclusive; pos 1 gives two labels.
        String[] massDates = new String[pos + 1];
        // Read through App.getAppContext rather than a stored Context. The array needs at least
        // pos + 1 entries, 23 for the last step, or the copy loop throws
        // ArrayIndexOutOfBoundsException.
        String[] extMassDates = App.getAppContext().getResources().getStringArray(R.array.chooseDate);
        for (int i = 0; i < pos + 1; i++)
            massDates[i] = extMassDates[i];
        return massDates;

    }

    /**
     * Picks the checkpoint from enumValue instead of the current time. finishDate becomes that
     * checkpoint's time, and the labels run from the first checkpoint up to it. A null
     * launch_date gives an empty array and leaves finishDate as it was.
     */
    public String[] returnMassDateWithEnum(Film currentFilm) {
        int pos = 0;

        Calendar calendar;
        Date date;


        Calendar checkCal = Calendar.getInstance();

        if (currentFilm.launch_date == null) {
            return new String[0];
        }
        date = convertDate(currentFilm.launch_date);
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Each case computes one checkpoint and sets pos to its index. No case falls through, and
        // the current time plays no part.
        switch (enumValue) {
            case FIRST:
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY, 12);
                finishDate = convertToString(calendar);
                pos = 0;
                break;
            case SECOND:
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY, 15);
                finishDate = convertToString(calendar);
                pos = 1;
                break;
            case THIRD:
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY, 18);
                finishDate = convertToString(calendar);
                pos = 2;
                break;
            case FOUR:
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY, 21);
                finishDate = convertToString(calendar);
                pos = 3;
                break;
            case FIVE:
                calendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                finishDate = convertToString(calendar);
                pos = 4;
                break;
            case SIX:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 1);
                calendar.add(Calendar.HOUR_OF_DAY, 12);
                finishDate = convertToString(calendar);
                pos = 5;
                break;
            case SEVEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 1);
                calendar.add(Calendar.HOUR_OF_DAY, 15);
                finishDate = convertToString(calendar);
                pos = 6;
                break;
            case EIGHT:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 1);
                calendar.add(Calendar.HOUR_OF_DAY, 18);
                finishDate = convertToString(calendar);
                pos = 7;
                break;
            case NINE:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 1);
                calendar.add(Calendar.HOUR_OF_DAY, 21);
                finishDate = convertToString(calendar);
                pos = 8;
                break;
            case TEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                finishDate = convertToString(calendar);
                pos = 9;
                break;
            case ELEVEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 2);
                calendar.add(Calendar.HOUR_OF_DAY, 12);
                finishDate = convertToString(calendar);
                pos = 10;
                break;
            case TWELVE:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 2);
                calendar.add(Calendar.HOUR_OF_DAY, 15);
                finishDate = convertToString(calendar);
                pos = 11;
                break;
            case THIRTEEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 2);
                calendar.add(Calendar.HOUR_OF_DAY, 18);
                finishDate = convertToString(calendar);
                pos = 12;
                break;
            case FOURTEEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 2);
                calendar.add(Calendar.HOUR_OF_DAY, 21);
                finishDate = convertToString(calendar);
                pos = 13;
                break;
            case FIFTEEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 2);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                finishDate = convertToString(calendar);
                pos = 14;
                break;
            case SIXTEEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 3);
                calendar.add(Calendar.HOUR_OF_DAY, 12);
                finishDate = convertToString(calendar);
                pos = 15;
                break;
            case SEVENTEEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 3);
                calendar.add(Calendar.HOUR_OF_DAY, 15);
                finishDate = convertToString(calendar);
                pos = 16;
                break;
            case EIGHTEEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 3);
                calendar.add(Calendar.HOUR_OF_DAY, 18);
                finishDate = convertToString(calendar);
                pos = 17;
                break;
            case NINETEEN:
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 3);
                calendar.add(Calendar.HOUR_OF_DAY, 21);
                finishDate = convertToString(calendar);
                pos = 18;
                break;
            case TWENTY:
                calendar.setTime(convertDate(currentFilm.firstWeekendDateFinish));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                finishDate = convertToString(calendar);
                pos = 19;
                break;
            case TWENTY_ONE:
                // Unlike the walk in returnMassDate, this step is fixed at 23:59 three days after
                // the first weekend end, with no weekday or clock-time matching.
                calendar.setTime(convertDate(currentFilm.firstWeekendDateFinish));
                calendar.add(Calendar.DATE, 3);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                finishDate = convertToString(calendar);
                pos = 20;
                break;
            case TWENTY_TWO:
                calendar.setTime(convertDate(currentFilm.secondWeekendDateFinish));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                finishDate = convertToString(calendar);
                pos = 21;
                break;
            case TWENTY_THREE:
                // Also forced to 23:59, whereas the walk keeps the parsed time of day for this
                // step.
                calendar.setTime(convertDate(currentFilm.secondWeekendDateFinish));
                calendar.add(Calendar.DATE, 3);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                finishDate = convertToString(calendar);
                pos = 22;
                break;
        }

        // Same label copy as returnMassDate: the step at index n yields n + 1 labels, so THIRD
        // gives three.
        String[] massDates = new String[pos + 1];
        String[] extMassDates = App.getAppContext().getResources().getStringArray(R.array.chooseDate);
        for (int i = 0; i < pos + 1; i++)
            massDates[i] = extMassDates[i];
        return massDates;
    }

    /**
     * Parses with the shared pattern in the default time zone. On a ParseException it prints the
     * stack trace and returns the current time, so a malformed string behaves like now.
     */
    private Date convertDate(String stringFinishDate) {
        // The input needs dots between the date parts and a literal T before the time, exactly as
        // the pattern spells it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd'T'HH:mm:ss");
        Date parseDate = null;
        try {
            parseDate = format.parse(stringFinishDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
        return parseDate;
    }

    /**
     * Uses the same pattern as convertDate, so a stored finishDate can be parsed back by it.
     */
    private String convertToString(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd'T'HH:mm:ss");
        return format.format(calendar.getTime());
    }

    /**
     * The checkpoint time stored by the most recent call of either public method, or empty if none
     * has set it.
     */
    public String getFinishDate() {
        return finishDate;
    }
}
