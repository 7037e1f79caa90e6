/*
 * Turns each campaign request into a map of query parameters and hands it to the matching API
 * call, returning an RxJava Observable. Each method builds its map inside Observable.fromCallable,
 * so no work happens until subscription, and a fresh map is built on every subscription. flatMap
 * then passes the map to CampaignAPI, or, for createOrder only, to ServerAPI, and the API's
 * Observable becomes the result. A non-null date pair is formatted with TIME_PATTERN, and a null
 * pair leaves the date keys out.
 */
package ru.branerio.fondcinema.data.repository;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.data.models.CampaignDaysResponse;
import ru.branerio.fondcinema.data.models.CampaignFilterResponse;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.data.models.CreateOrderResponse;
import ru.branerio.fondcinema.data.models.DataPerDay;
import ru.branerio.fondcinema.data.models.StatCampaignResponse;
import ru.branerio.fondcinema.data.models.StatDetailCampaignResponse;
import ru.branerio.fondcinema.network.api.CampaignAPI;
import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.utils.Pair;

import rx.Observable;

public class AdvertCampaignsRepositoryImpl implements IAdvertCampaignsRepository {

    /**
     * These constants are the parameter key names sent to the server. DESC is a key, not a sort
     * value.
     */
    private static final String DESC = "desc";
    private static final String LIMIT = "limit";
    private static final String OFFSET = "offset";
    private static final String SORT_PARAM = "sort";
    private static final String DATE_START_PARAM = "dateStart";
    private static final String DATE_END_PARAM = "dateEnd";
    /**
     * Order creation names its range periodStart/periodEnd, where the other requests use
     * dateStart/dateEnd.
     */
    private static final String DATE_START_PARAM_ORDER = "periodStart";
    private static final String DATE_END_PARAM_ORDER = "periodEnd";
    private static final String QUERY = "query";
    /**
     * Used only by createOrder.
     */
    private static final String CAMAIGNN_ID = "campaignId";

    /**
     * Serves every request except createOrder.
     */
    private CampaignAPI mServerAPI;

    public AdvertCampaignsRepositoryImpl(CampaignAPI serverAPI, ServerAPI serverOrderAPI) {
        mServerAPI = serverAPI;
        mServerOrderAPI = serverOrderAPI;
    }

    /**
     * Used only by createOrder.
     */
    private ServerAPI mServerOrderAPI;

    /**
     * Joda pattern with dots as date separators and a literal T. The DateTime is formatted in its
     * own time zone, and no offset is written.
     */
    private static final String TIME_PATTERN = "yyyy.MM.dd'T'HH:mm:ss";

    @Override
    public Observable<List<CampaignResponse>> loadAdvertCampaigns(int sortType, boolean desc, int limit,
                                                                  int offset, Pair<DateTime, DateTime> pair) {
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();

            // An unknown sortType maps to "", and TextUtils.isEmpty then keeps the sort key out
            // entirely.
            String value = getSortTypeName(sortType);

            if (!TextUtils.isEmpty(value)) {
                map.put(SORT_PARAM, value);
            }

            // A null pair means no date filter. A non-null pair needs both ends, since each is
            // formatted directly and a null end throws a NullPointerException.
            if (pair != null) {
                map.put(DATE_START_PARAM, pair.first.toString(TIME_PATTERN));
                map.put(DATE_END_PARAM, pair.second.toString(TIME_PATTERN));
            }

            map.put(LIMIT, String.valueOf(limit));
            map.put(OFFSET, String.valueOf(offset));
            // Boolean sent as the text "true" or "false".
            map.put(DESC, String.valueOf(desc));
            return map;
        }).flatMap(mServerAPI::loadAdvertCampaigns);
    }

    @Override
    public Observable<StatCampaignResponse> loadStats(Pair<DateTime, DateTime> pair) {
        // Only the optional date range is sent. There are no paging or sort keys.
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            if (pair != null) {
                map.put(DATE_START_PARAM, pair.first.toString(TIME_PATTERN));
                map.put(DATE_END_PARAM, pair.second.toString(TIME_PATTERN));
            }
            return map;
        }).flatMap(mServerAPI::loadStats);
    }

    @Override
    public Observable<List<DataPerDay>> loadDays(Pair<DateTime, DateTime> pair) {
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            if (pair != null) {
                map.put(DATE_START_PARAM, pair.first.toString(TIME_PATTERN));
                map.put(DATE_END_PARAM, pair.second.toString(TIME_PATTERN));
            }

            // The values are fixed: offset 0, limit 50, sorted by date with desc true. Callers
            // cannot page, so they get only this first page.
            map.put(LIMIT, "50");
            map.put(OFFSET, "0");
            map.put(DESC, "true");
            map.put(SORT_PARAM, "date");
            return map;
        }).flatMap(mServerAPI::loadDays);
    }

    @Override
    public Observable<List<CampaignResponse>> searchCampaign(String query, int limit, int offset) {
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            // The query key is left out when the text is null or empty. A whitespace-only query is
            // still sent.
            if (query != null && !query.isEmpty()) {
                map.put(QUERY, query);
            }
            map.put(LIMIT, String.valueOf(limit));
            map.put(OFFSET, String.valueOf(offset));
            return map;
        }).flatMap(mServerAPI::searchCampaign);
    }

    @Override
    public Observable<CreateOrderResponse> createOrder(String campaignsId, Pair<DateTime, DateTime> pair) {
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            // Added unconditionally, even when campaignsId is null.
            map.put(CAMAIGNN_ID, campaignsId);

            if (pair != null) {
                map.put(DATE_START_PARAM_ORDER, pair.first.toString(TIME_PATTERN));
                map.put(DATE_END_PARAM_ORDER, pair.second.toString(TIME_PATTERN));
            }
            return map;
        }).flatMap(map -> mServerOrderAPI.createOrderCampaign(map));
    }

    @Override
    public Observable<StatDetailCampaignResponse> campaign(String id, Pair<DateTime, DateTime> pair) {
        // The date map is the only thing built here. The campaign id goes to the API call as a
        // separate argument.
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            if (pair != null) {
                map.put(DATE_START_PARAM, pair.first.toString(TIME_PATTERN));
                map.put(DATE_END_PARAM, pair.second.toString(TIME_PATTERN));
            }
            return map;
        }).flatMap(map -> mServerAPI.campaign(id, map));
    }

    @Override
    public Observable<List<CampaignFilterResponse>> loadCinemasForCampaign(String id, String query, int limit, int offset, Pair<DateTime, DateTime> pair) {
        // Cinemas, films and cities build the same map (optional dates, optional non-empty query,
        // limit and offset) and differ only in the API method called with the id.
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            if (pair != null) {
                map.put(DATE_START_PARAM, pair.first.toString(TIME_PATTERN));
                map.put(DATE_END_PARAM, pair.second.toString(TIME_PATTERN));
            }

            if (query != null && !query.isEmpty()) {
                map.put(QUERY, query);
            }

            map.put(LIMIT, String.valueOf(limit));
            map.put(OFFSET, String.valueOf(offset));
            return map;
        }).flatMap(map -> mServerAPI.loadCinemasForCampaign(id, map));
    }

    @Override
    public Observable<List<CampaignFilterResponse>> loadFilmsForCampaign(String id, String query, int limit, int offset, Pair<DateTime, DateTime> pair) {
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            if (pair != null) {
                map.put(DATE_START_PARAM, pair.first.toString(TIME_PATTERN));
                map.put(DATE_END_PARAM, pair.second.toString(TIME_PATTERN));
            }

            if (query != null && !query.isEmpty()) {
                map.put(QUERY, query);
            }
            map.put(LIMIT, String.valueOf(limit));
            map.put(OFFSET, String.valueOf(offset));
            return map;
        }).flatMap(map -> mServerAPI.loadFilmsForCampaign(id, map));
    }

    @Override
    public Observable<List<CampaignFilterResponse>> loadCitiesForCampaign(String id, String query, int limit, int offset, Pair<DateTime, DateTime> pair) {
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            if (pair != null) {
                map.put(DATE_START_PARAM, pair.first.toString(TIME_PATTERN));
                map.put(DATE_END_PARAM, pair.second.toString(TIME_PATTERN));
            }

            if (query != null && !query.isEmpty()) {
                map.put(QUERY, query);
            }

            map.put(LIMIT, String.valueOf(limit));
            map.put(OFFSET, String.valueOf(offset));

            return map;
        }).flatMap(map -> mServerAPI.loadCitiesForCampaign(id, map));
    }

    @Override
    public Observable<List<CampaignDaysResponse>> loadDaysForCampaign(String id, int limit, int offset, Pair<DateTime, DateTime> pair) {

        // Like the cinema, film and city loaders but with no query key.
        return Observable.fromCallable(() -> {
            Map<String, String> map = new HashMap<>();
            if (pair != null) {
                map.put(DATE_START_PARAM, pair.first.toString(TIME_PATTERN));
                map.put(DATE_END_PARAM, pair.second.toString(TIME_PATTERN));
            }

            map.put(LIMIT, String.valueOf(limit));
            map.put(OFFSET, String.valueOf(offset));

            return map;
        }).flatMap(map -> mServerAPI.loadDaysForCampaign(id, map));
    }

    /**
     * Maps a sort selector index to the server's sort name. For example, 2 gives "seans", and -1
     * or 4 fall to the default "", which makes loadAdvertCampaigns send no sort key.
     */
    private String getSortTypeName(int position) {
        switch (position) {
            case 0:
                return "date";

            case 1:
                return "viewer";

            case 2:
                return "seans";

            case 3:
                return "cinema";

            default:
                return "";
        }
    }
}
