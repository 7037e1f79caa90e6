/*
 * One dated point of viewers and seanses. Lists of these are used by the stats responses and by
 * the repository's day loading, and Gson fills them from the keys date, viewers and seanses.
 */
package ru.branerio.fondcinema.data.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class DataPerDay  {

    @SerializedName("date")
    private String date;

    /**
     * Boxed Integer, so a key missing from the JSON leaves null here. Callers that unbox must
     * check for null first.
     */
    @SerializedName("viewers")
    private Integer viewers;

    @SerializedName("seanses")
    private Integer seanses;


    public String getDate() {
        return date;
    }

    public Integer getViewers() {
        return viewers;
    }

    public Integer getSeanses() {
        return seanses;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setViewers(Integer viewers) {
        this.viewers = viewers;
    }

    public void setSeanses(Integer seanses) {
        this.seanses = seanses;
    }
}
