/*
 * Holds one range filter: a label, the full bounds start..finish and the chosen sub-range inside
 * them, and travels between Android components as a Parcelable. The parcel constructor reads the
 * fields in the same order writeToParcel writes them, so the two must change together.
 * getDefaultFilters builds five such filters with bounds 0..1 and the whole range chosen; setArgs
 * later sets real bounds, and isInRange tests a value against the chosen sub-range.
 */
package ru.branerio.fondcinema.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.branerio.fondcinema.R;

public class FilterMultiSlider implements Parcelable {

    public String  title;
    /**
     * start and finish bound the slider, and chosenStart and chosenFinish are the selected ends;
     * nothing here checks that start <= chosenStart <= chosenFinish <= finish.
     */
    public int     start, finish, chosenStart, chosenFinish;

    public FilterMultiSlider(String title, int start, int finish, int chosenStart, int chosenFinish) {
        this.title = title;
        this.start = start;
        this.finish = finish;
        this.chosenStart = chosenStart;
        this.chosenFinish = chosenFinish;
    }

    protected FilterMultiSlider(Parcel in) {
        title = in.readString();
        start = in.readInt();
        finish = in.readInt();
        chosenStart = in.readInt();
        chosenFinish = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(start);
        dest.writeInt(finish);
        dest.writeInt(chosenStart);
        dest.writeInt(chosenFinish);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterMultiSlider> CREATOR = new Creator<FilterMultiSlider>() {
        @Override
        public FilterMultiSlider createFromParcel(Parcel in) {
            return new FilterMultiSlider(in);
        }

        @Override
        public FilterMultiSlider[] newArray(int size) {
            return new FilterMultiSlider[size];
        }
    };

    public static ArrayList<FilterMultiSlider> getDefaultFilters(Context context) {
        ArrayList<FilterMultiSlider> filters = new ArrayList<>();
        filters.add(new FilterMultiSlider(context.getString(R.string.quantitiy_per_session_amount), 0, 1, 0, 1));
        filters.add(new FilterMultiSlider(context.getString(R.string.money_per_session_amount), 0, 1, 0, 1));
        filters.add(new FilterMultiSlider(context.getString(R.string.money_per_hall_amount), 0, 1, 0, 1));
        filters.add(new FilterMultiSlider(context.getString(R.string.quantity_per_cinema_amount), 0, 1, 0, 1));
        filters.add(new FilterMultiSlider(context.getString(R.string.money_per_cinema_amount), 0, 1, 0, 1));
        return filters;
    }

    /**
     * The parameters interleave bounds and choices: setArgs(0, 10, 100, 50) gives the range 0..100
     * with 10..50 chosen.
     */
    public void setArgs(int start, int chosenStart, int finish, int chosenFinish) {
        this.start = start;
        this.finish = finish;
        this.chosenStart = chosenStart;
        this.chosenFinish = chosenFinish;
    }

    /**
     * Both ends are inclusive: with 10..50 chosen, 10 and 50 pass while 50.5 fails.
     */
    public boolean isInRange(float ot) {
        return ot >= chosenStart && ot <= chosenFinish;
    }
}
