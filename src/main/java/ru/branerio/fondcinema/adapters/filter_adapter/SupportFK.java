/*
 * Parcelable holder of one int filter mode, which SupportFKCell sets to -1, 0 or 1 from its three
 * tabs. The parcel carries only that int: writeToParcel writes it, and the Parcel constructor that
 * CREATOR calls reads it back.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class SupportFK implements Parcelable {

    public static final Creator<SupportFK> CREATOR = new Creator<SupportFK>() {
        @Override
        public SupportFK createFromParcel(Parcel in) {
            return new SupportFK(in);
        }

        @Override
        public SupportFK[] newArray(int size) {
            return new SupportFK[size];
        }
    };
    public int type;

    public SupportFK(int type) {
        this.type = type;
    }

    protected SupportFK(Parcel in) {
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
