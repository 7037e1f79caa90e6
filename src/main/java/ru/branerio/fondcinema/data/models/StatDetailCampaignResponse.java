/*
 * Statistics for one campaign over a period: the same totals as StatCampaignResponse plus the
 * per-day series and a list of campaign rows. Gson fills it as the result of the repository's
 * campaign(id, pair). There are no setters.
 */
package ru.branerio.fondcinema.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StatDetailCampaignResponse {
    @SerializedName("totalViewers")
    private int totalViewers;

    @SerializedName("seanses")
    private int seanses;

    @SerializedName("viewers")
    private int viewers;

    @SerializedName("viewersPerSeans")
    private double viewersPerSeans;

    @SerializedName("cinemas")
    private int cinemas;

    /**
     * Starts as an empty list, so with no "dataPerDay" key the getter returns an empty list, not
     * null.
     */
    @SerializedName("dataPerDay")
    private List<DataPerDay> dataPerDay = new ArrayList<>();

    /**
     * The "campaigns" key holds full CampaignResponse objects here, not a count.
     */
    @SerializedName("campaigns")
    private List<CampaignResponse> campaignResponses = new ArrayList<>();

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

    public List<DataPerDay> getDataPerDay() {
        return dataPerDay;
    }

    public List<CampaignResponse> getCampaignResponses() {
        return campaignResponses;
    }
}
