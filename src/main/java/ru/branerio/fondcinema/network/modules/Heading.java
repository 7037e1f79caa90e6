/*
 * Carries a heading's title, numeric id and film count between Android components as a Parcelable;
 * instances are built only from a parcel here, and writeToParcel and the Parcel constructor must
 * both keep the order title, id, filmCount.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class Heading implements Parcelable {
    public String title;
    public int id;
    public int filmCount;

    protected Heading(Parcel in) {
        title = in.readString();
        id = in.readInt();
        filmCount = in.readInt();
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(id);
        dest.writeInt(filmCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the static field Android looks up to rebuild a Heading from a parcel.
     */
    public static final Creator<Heading> CREATOR = new Creator<Heading>() {
        @Override
        public Heading createFromParcel(Parcel in) {
            return new Heading(in);
        }

        @Override
        public Heading[] newArray(int size) {
            return new Heading[size];
        }
    };
}
