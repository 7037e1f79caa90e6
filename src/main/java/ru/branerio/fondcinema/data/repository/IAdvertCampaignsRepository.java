/*
 * Contract for fetching advertising campaign data: lists, search, summary and per-day stats, a
 * single campaign's detail and breakdowns, and order creation. Every method returns an RxJava
 * Observable of the parsed models. Paged methods take limit and offset. In
 * AdvertCampaignsRepositoryImpl a null date pair sends no date filter.
 */
package ru.branerio.fondcinema.data.repository;

import java.util.List;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.data.models.CampaignDaysResponse;
import ru.branerio.fondcinema.data.models.CampaignFilterResponse;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.data.models.CreateOrderResponse;
import ru.branerio.fondcinema.data.models.DataPerDay;
import ru.branerio.fondcinema.data.models.StatCampaignResponse;
import ru.branerio.fondcinema.data.models.StatDetailCampaignResponse;
import ru.branerio.fondcinema.utils.Pair;

import rx.Observable;

public interface IAdvertCampaignsRepository {

    /**
     * Загрузка рекламных компаний
     */
    Observable<List<CampaignResponse>> loadAdvertCampaigns(int sortType, boolean desc, int limit, int offset, Pair<DateTime, DateTime> pair);

    /**
     * Статистика кампаний
     */
    Observable<StatCampaignResponse> loadStats(Pair<DateTime, DateTime> pair);

    /**
     * Статистика по дням
     */
    Observable<List<DataPerDay>> loadDays(Pair<DateTime, DateTime> pair);

    /**
     * Поиск рекламных компаний
     */
    Observable<List<CampaignResponse>> searchCampaign(String query, int limit, int offset);

    /**
     * Заказ рекламной компании
     */
    Observable<CreateOrderResponse> createOrder(String campaignsId, Pair<DateTime, DateTime> pair);

    /**
     * Получить данные по компании
     */
    Observable<StatDetailCampaignResponse> campaign(String id, Pair<DateTime, DateTime> pair);

    /**
     * Breakdown of one campaign by cinema, film or city, each a paged list of
     * CampaignFilterResponse rows with an optional text query and date range.
     */
    Observable<List<CampaignFilterResponse>> loadCinemasForCampaign(String id, String query, int limit, int offset, Pair<DateTime, DateTime> pair);
    Observable<List<CampaignFilterResponse>> loadFilmsForCampaign(String id, String query, int limit, int offset, Pair<DateTime, DateTime> pair);
    Observable<List<CampaignFilterResponse>> loadCitiesForCampaign(String id, String query, int limit, int offset, Pair<DateTime, DateTime> pair);

    /**
     * Paged per-day rows for one campaign. There is no text query parameter.
     */
    Observable<List<CampaignDaysResponse>> loadDaysForCampaign(String id, int limit, int offset, Pair<DateTime, DateTime> pair);
}
