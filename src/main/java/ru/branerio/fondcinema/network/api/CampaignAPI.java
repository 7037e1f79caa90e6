/*
 * Retrofit description of the campaign statistics calls. Each method sends a GET and emits the
 * parsed response through an RxJava Observable. Most calls take their query parameters as a map,
 * so callers decide which keys are sent. The per-campaign calls also put the campaign ID into the
 * path.
 */
package ru.branerio.fondcinema.network.api;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import ru.branerio.fondcinema.data.models.CampaignDaysResponse;
import ru.branerio.fondcinema.data.models.CampaignFilterResponse;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.data.models.DataPerDay;
import ru.branerio.fondcinema.data.models.StatCampaignResponse;
import ru.branerio.fondcinema.data.models.StatDetailCampaignResponse;

import rx.Observable;

public interface CampaignAPI {
    /**
     * Retrofit resolves the relative paths below against this base URL, which must keep its
     * trailing slash because Retrofit rejects a base URL without one.
     */
    String SERVER_DOMEN = "http://ads.film-agency.example:8081/";

    /**
     * Each map entry becomes one query parameter; Retrofit throws IllegalArgumentException for a
     * null key or value.
     */
    @GET("sapi/rest/api/campaigns/campaigns")
    Observable<List<CampaignResponse>> loadAdvertCampaigns(@QueryMap Map<String, String> params);
    /**
     * The cinema, film and city lookups for a campaign all return CampaignFilterResponse lists, so
     * one filter model serves all three.
     */
    @GET("sapi/rest/api/cinemasForCampaign/{campaignID}")
    Observable<List<CampaignFilterResponse>> loadCinemasForCampaign(@Path("campaignID") String campaignID, @QueryMap Map<String, String> params);
    @GET("sapi/rest/api/filmsForCampaign/{campaignID}")
    Observable<List<CampaignFilterResponse>> loadFilmsForCampaign(@Path("campaignID") String campaignID, @QueryMap Map<String, String> params);
    @GET("sapi/rest/api/citiesForCampaign/{campaignID}")
    Observable<List<CampaignFilterResponse>> loadCitiesForCampaign(@Path("campaignID") String campaignID, @QueryMap Map<String, String> params);
    /**
     * Per-campaign day data uses CampaignDaysResponse, unlike loadDays below, which returns
     * DataPerDay for the campaigns endpoint.
     */
    @GET("sapi/rest/api/daysForCampaign/{campaignID}")
    Observable<List<CampaignDaysResponse>> loadDaysForCampaign(@Path("campaignID") String campaignID, @QueryMap Map<String, String> params);
    @GET("sapi/rest/api/campaign/{campaignID}")
    Observable<StatDetailCampaignResponse> campaign(@Path("campaignID") String campaignID, @QueryMap Map<String, String> params);
    @GET("sapi/rest/api/campaigns/stat")
    Observable<StatCampaignResponse> loadStats(@QueryMap Map<String, String> statCampaignRequestHashMap);
    /**
     * Returns the same CampaignResponse element type as loadAdvertCampaigns.
     */
    @GET("sapi/rest/api/searchForCampaign")
    Observable<List<CampaignResponse>> searchCampaign(@QueryMap Map<String, String> getParam);
    @GET("sapi/rest/api/campaigns/days")
    Observable<List<DataPerDay>> loadDays(@QueryMap Map<String, String> paramsMap);
}
