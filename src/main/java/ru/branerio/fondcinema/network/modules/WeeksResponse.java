/*
 * Wraps a list of ReleaseWeek items so the whole set, nested releases included, can be passed in
 * one Parcel.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeeksResponse implements Parcelable {

    public ArrayList<ReleaseWeek> weeks;

    protected WeeksResponse(Parcel in) {
        // Each week in turn reads its own nested Release list; a weeks list written as null is
        // read back as null.
        weeks = in.createTypedArrayList(ReleaseWeek.CREATOR);
    }

    public static final Creator<WeeksResponse> CREATOR = new Creator<WeeksResponse>() {
        @Override
        public WeeksResponse createFromParcel(Parcel in) {
            return new WeeksResponse(in);
        }

        @Override
        public WeeksResponse[] newArray(int size) {
            return new WeeksResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the count and then each week through its writeToParcel, nested releases included.
        dest.writeTypedList(weeks);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
