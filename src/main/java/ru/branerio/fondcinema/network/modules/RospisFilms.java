/*
 * Carries one period's counts and ratios as parcelable data: three string fields for the period,
 * three int counts and two float ratios. The Parcel constructor is the only constructor, so
 * instances here are built from a Parcel through CREATOR, and it must read in the order
 * writeToParcel writes.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class RospisFilms implements Parcelable {

    public String dateStart;
    public String dateFinish;
    public String periodId;

    public int cinemasNum;
    public int sroomsNum;
    public int seansesNum;

    /**
     * Stored as received; nothing here derives these from the int counts.
     */
    public float seansesPerCinema;
    public float percentFromTotal;

    protected RospisFilms(Parcel in) {
        dateStart = in.readString();
        dateFinish = in.readString();
        periodId = in.readString();
        cinemasNum = in.readInt();
        sroomsNum = in.readInt();
        seansesNum = in.readInt();
        seansesPerCinema = in.readFloat();
        percentFromTotal = in.readFloat();
    }

    public static final Creator<RospisFilms> CREATOR = new Creator<RospisFilms>() {
        @Override
        public RospisFilms createFromParcel(Parcel in) {
            return new RospisFilms(in);
        }

        @Override
        public RospisFilms[] newArray(int size) {
            return new RospisFilms[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateStart);
        dest.writeString(dateFinish);
        dest.writeString(periodId);
        dest.writeInt(cinemasNum);
        dest.writeInt(sroomsNum);
        dest.writeInt(seansesNum);
        dest.writeFloat(seansesPerCinema);
        dest.writeFloat(percentFromTotal);
    }

    /**
     * No file descriptors are written, hence 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
