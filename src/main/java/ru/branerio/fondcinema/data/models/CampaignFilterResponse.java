/*
 * One row of a per-campaign breakdown: id, title, city and session and viewer counts. The
 * repository returns lists of these for a campaign's cinemas, films and cities. Gson fills it from
 * JSON, and it travels in a Parcel with writeToParcel and the Parcel constructor kept in the same
 * field order.
 */
package ru.branerio.fondcinema.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CampaignFilterResponse implements Parcelable {

    /**
     * The JSON key is "uid", but the value is stored and exposed as id.
     */
    @SerializedName("uid")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("city")
    private String city;

    @SerializedName("seanses")
    private int seanses;

    @SerializedName("viewers")
    private int viewers;

    /**
     * Stored as an int here, while the stats responses hold the same key as a double.
     */
    @SerializedName("viewersPerSeans")
    private int viewersPerSeans;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public int getSeanses() {
        return seanses;
    }

    public int getViewers() {
        return viewers;
    }

    public int getViewersPerSeans() {
        return viewersPerSeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id, title, city, then seanses, viewers, viewersPerSeans. The Parcel constructor
        // reads back in exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.city);
        dest.writeInt(this.seanses);
        dest.writeInt(this.viewers);
        dest.writeInt(this.viewersPerSeans);
    }

    /**
     * There are no setters, so values come only from Gson or from a Parcel.
     */
    public CampaignFilterResponse() {
    }

    protected CampaignFilterResponse(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.city = in.readString();
        this.seanses = in.readInt();
        this.viewers = in.readInt();
        this.viewersPerSeans = in.readInt();
    }

    public static final Parcelable.Creator<CampaignFilterResponse> CREATOR = new Parcelable.Creator<CampaignFilterResponse>() {
        @Override
        public CampaignFilterResponse createFromParcel(Parcel source) {
            return new CampaignFilterResponse(source);
        }

        @Override
        public CampaignFilterResponse[] newArray(int size) {
            return new CampaignFilterResponse[size];
        }
    };
}
