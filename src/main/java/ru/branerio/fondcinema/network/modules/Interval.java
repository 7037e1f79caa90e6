/*
 * Holds an id and description pair that can pass between Android components as a Parcelable, and
 * whose identity depends on id alone.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class Interval implements Parcelable {
    public String id;
    public String desc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.desc);
    }

    public Interval() {
    }

    /**
     * Reads id and then desc, the same order in which writeToParcel writes them.
     */
    protected Interval(Parcel in) {
        this.id = in.readString();
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<Interval> CREATOR = new Parcelable.Creator<Interval>() {
        @Override
        public Interval createFromParcel(Parcel source) {
            return new Interval(source);
        }

        @Override
        public Interval[] newArray(int size) {
            return new Interval[size];
        }
    };

    @Override
    public int hashCode() {
        // Intervals with the same id hash and compare alike whatever desc holds; a null id makes
        // hashCode and equals throw NullPointerException.
        return this.id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Interval)) {
            return false;
        }

        Interval another = (Interval) obj;
        return id.equals(another.id);
    }
}
