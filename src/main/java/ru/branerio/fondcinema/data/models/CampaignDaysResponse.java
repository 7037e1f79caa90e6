/*
 * Holds one day's totals for a campaign (viewers, seanses, cinemas, cities), filled by Gson from
 * the JSON keys in the annotations, and lets Android carry it between components in a Parcel. A
 * Parcel stores values without names, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order. CREATOR is the static hook the platform uses to rebuild single
 * instances and arrays.
 */
package ru.branerio.fondcinema.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CampaignDaysResponse implements Parcelable {

    /**
     * Kept as the raw string the server sends; nothing here parses or checks its format.
     */
    @SerializedName("day")
    private String day;

    @SerializedName("viewers")
    private int viewers;

    @SerializedName("seanses")
    private int seanses;

    @SerializedName("cinemas")
    private int cinemas;

    @SerializedName("cities")
    private int cities;

    public String getDay() {
        return day;
    }

    public int getSeanses() {
        return seanses;
    }

    public int getCinemas() {
        return cinemas;
    }

    public int getViewers() {
        return viewers;
    }

    public int getCities() {
        return cities;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setViewers(int viewers) {
        this.viewers = viewers;
    }

    public void setSeanses(int seanses) {
        this.seanses = seanses;
    }

    public void setCinemas(int cinemas) {
        this.cinemas = cinemas;
    }

    public void setCities(int cities) {
        this.cities = cities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is day, viewers, seanses, cinemas, cities, and the Parcel constructor reads
        // in the same order. A new field must go at the same position in both.
        dest.writeString(this.day);
        dest.writeInt(this.viewers);
        dest.writeInt(this.seanses);
        dest.writeInt(this.cinemas);
        dest.writeInt(this.cities);
    }

    /**
     * The no-argument constructor leaves day null and the counts at 0 until Gson or the setters
     * fill them.
     */
    public CampaignDaysResponse() {
    }

    protected CampaignDaysResponse(Parcel in) {
        this.day = in.readString();
        this.viewers = in.readInt();
        this.seanses = in.readInt();
        this.cinemas = in.readInt();
        this.cities = in.readInt();
    }

    /**
     * Android looks up a static field with this exact name when it unparcels the class, so
     * renaming it breaks reading from a Parcel.
     */
    public static final Parcelable.Creator<CampaignDaysResponse> CREATOR = new Parcelable.Creator<CampaignDaysResponse>() {
        @Override
        public CampaignDaysResponse createFromParcel(Parcel source) {
            return new CampaignDaysResponse(source);
        }

        @Override
        public CampaignDaysResponse[] newArray(int size) {
            return new CampaignDaysResponse[size];
        }
    };
}
