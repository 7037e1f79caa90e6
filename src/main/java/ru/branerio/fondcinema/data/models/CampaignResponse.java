/*
 * One advertising campaign as the server lists it: identity, status, an active flag, counts for a
 * period and for all time, and a report link. Gson fills it from JSON. Android moves it between
 * components in a Parcel, where writeToParcel and the Parcel constructor must list the fields in
 * one shared order. The repository returns lists of these from campaign loading and search, and
 * StatDetailCampaignResponse embeds a list of them.
 */
package ru.branerio.fondcinema.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CampaignResponse implements Parcelable {

    /**
     * Read from the JSON key "uid" and exposed through getId().
     */
    @SerializedName("uid")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private String status;

    /**
     * The getter for this flag is isActive(), not getIsActive().
     */
    @SerializedName("isActive")
    private boolean isActive;

    @SerializedName("seanses")
    private int seanses;

    @SerializedName("cinemas")
    private int cinemas;

    @SerializedName("viewers")
    private int viewers;

    /**
     * Each all-time figure is a separate server field. Nothing in this class derives it from its
     * period counterpart.
     */
    @SerializedName("viewersAllTime")
    private int viewersAllTime;

    @SerializedName("viewersPerSeans")
    private int viewersPerSeans;

    @SerializedName("viewersPerSeansAllTime")
    private int viewersPerSeansAllTime;

    /**
     * Stored as a plain string with no URL parsing or validation.
     */
    @SerializedName("reportURL")
    private String reportURL;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public boolean isActive() {
        return isActive;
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

    public int getViewersAllTime() {
        return viewersAllTime;
    }

    public int getViewersPerSeans() {
        return viewersPerSeans;
    }

    public int getViewersPerSeansAllTime() {
        return viewersPerSeansAllTime;
    }

    public String getReportURL() {
        return reportURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.status);
        // A Parcel has no boolean write here, so the flag goes out as the byte 1 or 0. The
        // constructor turns any nonzero byte back into true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.seanses);
        dest.writeInt(this.cinemas);
        dest.writeInt(this.viewers);
        dest.writeInt(this.viewersAllTime);
        dest.writeInt(this.viewersPerSeans);
        dest.writeInt(this.viewersPerSeansAllTime);
        // reportURL is written last, after the six ints, and must stay last in the constructor's
        // reads too.
        dest.writeString(this.reportURL);
    }

    public CampaignResponse() {
    }

    /**
     * Reads mirror writeToParcel step by step. Reordering either side shifts every later value
     * into the wrong field.
     */
    protected CampaignResponse(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.status = in.readString();
        this.isActive = in.readByte() != 0;
        this.seanses = in.readInt();
        this.cinemas = in.readInt();
        this.viewers = in.readInt();
        this.viewersAllTime = in.readInt();
        this.viewersPerSeans = in.readInt();
        this.viewersPerSeansAllTime = in.readInt();
        this.reportURL = in.readString();
    }

    /**
     * Android finds this static field by name to recreate instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CampaignResponse> CREATOR = new Parcelable.Creator<CampaignResponse>() {
        @Override
        public CampaignResponse createFromParcel(Parcel source) {
            return new CampaignResponse(source);
        }

        @Override
        public CampaignResponse[] newArray(int size) {
            return new CampaignResponse[size];
        }
    };
}
