/*
 * Holds one release's descriptive data, two parallel sets of week and total float figures, and
 * per-item flags, and copies itself across Android Parcels. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel carries values by
 * position only. CREATOR is how Android rebuilds an instance through that constructor, including
 * when ReleaseWeek reads its nested releases list.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class Release implements Parcelable {


    public String id;
    public String title;
    public String rollingLicense;
    public long releaseDate;

    public String distributor;
    public String genre;
    public String ageRestrictions;

    public float forecastFkWeek;
    public float forecastDistWeek;
    public float forecastBkWeek;
    public float forecast4Week;

    public float forecastFkTotal;
    public float forecastDistTotal;
    public float forecastBkTotal;
    public float forecast4Total;

    public float realSalesTotal;
    public float realSalesWeek;

    public float forecastFkWeek_en;
    public float forecastDistWeek_en;
    public float forecastBkWeek_en;
    public float forecast4Week_en;

    public float forecastFkTotal_en;
    public float forecastDistTotal_en;
    public float forecastBkTotal_en;
    public float forecast4Total_en;

    public float realSalesTotal_en;
    public float realSalesWeek_en;

    /**
     * Each flag is parcelled as one byte, while statusWeek travels as an int between them.
     */
    public boolean isFollowed;
    public boolean isExpanded;
    public boolean isRealReleaseSchedule;
    public int statusWeek;
    public boolean isTotalPeriodSetted;

    /**
     * The only constructor, reached through CREATOR; it reads each value in the sequence
     * writeToParcel wrote it. A new field needs its read here and its write below at the same
     * position, or every later field is shifted and decoded from the wrong bytes.
     */
    protected Release(Parcel in) {
        id = in.readString();
        title = in.readString();
        rollingLicense = in.readString();
        releaseDate = in.readLong();
        distributor = in.readString();
        genre = in.readString();
        ageRestrictions = in.readString();
        forecastFkWeek = in.readFloat();
        forecastDistWeek = in.readFloat();
        forecastBkWeek = in.readFloat();
        forecast4Week = in.readFloat();
        forecastFkTotal = in.readFloat();
        forecastDistTotal = in.readFloat();
        forecastBkTotal = in.readFloat();
        forecast4Total = in.readFloat();
        realSalesTotal = in.readFloat();
        realSalesWeek = in.readFloat();
        forecastFkWeek_en = in.readFloat();
        forecastDistWeek_en = in.readFloat();
        forecastBkWeek_en = in.readFloat();
        forecast4Week_en = in.readFloat();
        forecastFkTotal_en = in.readFloat();
        forecastDistTotal_en = in.readFloat();
        forecastBkTotal_en = in.readFloat();
        forecast4Total_en = in.readFloat();
        realSalesTotal_en = in.readFloat();
        realSalesWeek_en = in.readFloat();
        // A boolean comes back as a byte tested against zero: true was written as 1, so 1 != 0
        // gives true, and false written as 0 gives false.
        isFollowed = in.readByte() != 0;
        isExpanded = in.readByte() != 0;
        isRealReleaseSchedule = in.readByte() != 0;
        statusWeek = in.readInt();
        isTotalPeriodSetted = in.readByte() != 0;
    }

    /**
     * Writes the strings, then the long date, then the twenty float figures, then the flags and
     * status, matching the constructor's read sequence; the flags argument is not used.
     */
    @Override

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(rollingLicense);
        dest.writeLong(releaseDate);
        dest.writeString(distributor);
        dest.writeString(genre);
        dest.writeString(ageRestrictions);
        dest.writeFloat(forecastFkWeek);
        dest.writeFloat(forecastDistWeek);
        dest.writeFloat(forecastBkWeek);
        dest.writeFloat(forecast4Week);
        dest.writeFloat(forecastFkTotal);
        dest.writeFloat(forecastDistTotal);
        dest.writeFloat(forecastBkTotal);
        dest.writeFloat(forecast4Total);
        dest.writeFloat(realSalesTotal);
        dest.writeFloat(realSalesWeek);
        dest.writeFloat(forecastFkWeek_en);
        dest.writeFloat(forecastDistWeek_en);
        dest.writeFloat(forecastBkWeek_en);
        dest.writeFloat(forecast4Week_en);
        dest.writeFloat(forecastFkTotal_en);
        dest.writeFloat(forecastDistTotal_en);
        dest.writeFloat(forecastBkTotal_en);
        dest.writeFloat(forecast4Total_en);
        dest.writeFloat(realSalesTotal_en);
        dest.writeFloat(realSalesWeek_en);
        // Each boolean becomes byte 1 or 0 so the constructor can restore it with a non-zero test.
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeByte((byte) (isExpanded ? 1 : 0));
        dest.writeByte((byte) (isRealReleaseSchedule ? 1 : 0));
        dest.writeInt(statusWeek);
        dest.writeByte((byte) (isTotalPeriodSetted ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild an item and newArray to
     * allocate typed arrays, for example when ReleaseWeek reads its list through
     * createTypedArrayList.
     */
    public static final Creator<Release> CREATOR = new Creator<Release>() {
        @Override
        public Release createFromParcel(Parcel in) {
            return new Release(in);
        }

        @Override
        public Release[] newArray(int size) {
            return new Release[size];
        }
    };


}
