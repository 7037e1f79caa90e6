/*
 * Describes a weekend by id and start and end date strings, parcels those three fields, and
 * defines equality on the dates alone.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class Weekend implements Parcelable {

    public int id;
    public String dateStart;
    public String dateEnd;

    protected Weekend(Parcel in) {
        id = in.readInt();
        dateStart = in.readString();
        dateEnd = in.readString();
    }

    /**
     * Leaves id at 0 and both dates null until assigned.
     */
    public Weekend() {

    }

    public static final Creator<Weekend> CREATOR = new Creator<Weekend>() {
        @Override
        public Weekend createFromParcel(Parcel in) {
            return new Weekend(in);
        }

        @Override
        public Weekend[] newArray(int size) {
            return new Weekend[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(dateStart);
        dest.writeString(dateEnd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only dateStart and dateEnd, so two weekends with the same dates but different ids
     * are equal, and two null dates match each other. The getClass test keeps a subclass instance
     * from ever equalling this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Weekend weekend = (Weekend) obj;

        if (dateStart != null ? !dateStart.equals(weekend.dateStart) : weekend.dateStart != null)
            return false;
        return dateEnd != null ? dateEnd.equals(weekend.dateEnd) : weekend.dateEnd == null;
    }

    /**
     * Built from the same two fields as equals to stay consistent with it: 31 times the start hash
     * plus the end hash, with a null date counting as 0, so both null gives 0.
     */
    @Override
    public int hashCode() {
        int result = dateStart != null ? dateStart.hashCode() : 0;
        result = 31 * result + (dateEnd != null ? dateEnd.hashCode() : 0);
        return result;
    }
}
