/*
 * Summary statistics over campaigns for a period: totals, a per-session viewer average, the number
 * of cinemas and campaigns, and a day-by-day series. Gson fills it as the result of the
 * repository's loadStats. There are no setters, so values come only from parsing.
 */
package ru.branerio.fondcinema.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StatCampaignResponse {

    @SerializedName("totalViewers")
    private int totalViewers;

    @SerializedName("seanses")
    private int seanses;

    @SerializedName("viewers")
    private int viewers;

    /**
     * A double here, unlike the int viewersPerSeans field in the per-campaign models.
     */
    @SerializedName("viewersPerSeans")
    private double viewersPerSeans;

    @SerializedName("cinemas")
    private int cinemas;

    /**
     * The JSON key "campaigns" holds a count in this class. In StatDetailCampaignResponse the same
     * key holds a list.
     */
    @SerializedName("campaigns")
    private int campaignsCount;

    /**
     * Starts as an empty list, so it stays empty rather than null when the key is absent from the
     * JSON.
     */
    @SerializedName("dataPerDay")
    private List<DataPerDay> dataPerDay = new ArrayList<>();

    public int getTotalViewers() {
        return totalViewers;
    }

    public int getSeanses() {
        return seanses;
    }

    public int getViewers() {
        return viewers;
    }

    public double getViewersPerSeans() {
        return viewersPerSeans;
    }

    public int getCinemas() {
        return cinemas;
    }

    public int getCampaignsCount() {
        return campaignsCount;
    }

    public List<DataPerDay> getDataPerDay() {
        return dataPerDay;
    }
}
