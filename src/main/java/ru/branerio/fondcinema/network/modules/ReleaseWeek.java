/*
 * Groups a week's releases with that week's own forecast and real-sales figures and its start and
 * end times, and parcels the whole group, nested Release items included. The Parcel constructor
 * and writeToParcel share one field order ending with the typed releases list, so Release.CREATOR
 * must read back exactly what writeTypedList emitted. Two getters average the four week forecasts
 * in each figure set.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReleaseWeek implements Parcelable {

    public int id;
    public String title;
    public int quantity;
    public int statusWeek;

    public float forecastFkWeek;
    public float forecastDistWeek;
    public float forecastBkWeek;
    public float forecast4Week;

    public float forecastFkWeek_en;
    public float forecastDistWeek_en;
    public float forecastBkWeek_en;
    public float forecast4Week_en;

    public float realSalesWeek;
    public float realSalesWeek_en;

    public long dateStart;
    public long dateEnd;

    public ArrayList<Release> releases;

    /**
     * Sets only id; releases stays null here, unlike the no-argument constructor, so callers of
     * this form must not assume a list exists.
     */
    public ReleaseWeek(int i) {
        id = i;
    }
    /**
     * Starts with an empty releases list and id 0.
     */
    public ReleaseWeek() {
        releases = new ArrayList<>();
    }

    protected ReleaseWeek(Parcel in) {
        id = in.readInt();
        title = in.readString();
        quantity = in.readInt();
        statusWeek = in.readInt();
        forecastFkWeek = in.readFloat();
        forecastDistWeek = in.readFloat();
        forecastBkWeek = in.readFloat();
        forecast4Week = in.readFloat();
        forecastFkWeek_en = in.readFloat();
        forecastDistWeek_en = in.readFloat();
        forecastBkWeek_en = in.readFloat();
        forecast4Week_en = in.readFloat();
        realSalesWeek = in.readFloat();
        realSalesWeek_en = in.readFloat();
        dateStart = in.readLong();
        dateEnd = in.readLong();
        // Reads the count and then each Release through its CREATOR; a null list written by
        // writeTypedList comes back as null rather than empty.
        releases = in.createTypedArrayList(Release.CREATOR);
    }

    public static final Creator<ReleaseWeek> CREATOR = new Creator<ReleaseWeek>() {
        @Override
        public ReleaseWeek createFromParcel(Parcel in) {
            return new ReleaseWeek(in);
        }

        @Override
        public ReleaseWeek[] newArray(int size) {
            return new ReleaseWeek[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(quantity);
        dest.writeInt(statusWeek);
        dest.writeFloat(forecastFkWeek);
        dest.writeFloat(forecastDistWeek);
        dest.writeFloat(forecastBkWeek);
        dest.writeFloat(forecast4Week);
        dest.writeFloat(forecastFkWeek_en);
        dest.writeFloat(forecastDistWeek_en);
        dest.writeFloat(forecastBkWeek_en);
        dest.writeFloat(forecast4Week_en);
        dest.writeFloat(realSalesWeek);
        dest.writeFloat(realSalesWeek_en);
        dest.writeLong(dateStart);
        dest.writeLong(dateEnd);
        dest.writeTypedList(releases);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Plain mean of the four week forecasts: 10, 20, 30 and 40 sum to 100, divided by 4 gives 25.
     * A zero in any field still counts toward the divisor of 4.
     */
    public float
    getAverageForetWeek()
    {
        return (forecastFkWeek + forecastBkWeek + forecastDistWeek + forecast4Week) / 4.f;
    }

    /**
     * Same mean computed over the four _en week figures.
     */
    public float
    getAverageForetWeekEn()
    {
        return (forecastFkWeek_en + forecastBkWeek_en + forecastDistWeek_en + forecast4Week_en) / 4.f;
    }
}
