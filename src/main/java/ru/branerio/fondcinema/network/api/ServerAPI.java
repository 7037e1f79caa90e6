/*
 * Retrofit description of the main ticketing server. Every call goes to pub.aspx, and its method
 * query parameter picks the operation. The other parameters are passed either as named @Query
 * values or as a map built by the caller. auth and getGuestUser return a User; the other calls
 * return films, cinemas, intervals, statistics, order results and stored film selections through
 * RxJava Observables.
 */
package ru.branerio.fondcinema.network.api;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import ru.branerio.fondcinema.data.models.CreateOrderResponse;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.Interval;
import ru.branerio.fondcinema.network.modules.OwnType;
import ru.branerio.fondcinema.network.modules.RospisFilms;
import ru.branerio.fondcinema.network.modules.TicketSales;
import ru.branerio.fondcinema.network.modules.User;
import ru.branerio.fondcinema.network.modules.Weekend;
import ru.branerio.fondcinema.network.modules.request.StoreFilmsBody;

import rx.Observable;

/**
 * interface of server querries
 */

public interface ServerAPI {
    String SERVER_DOMEN = "https://ticketing.example/ekbapi/";

    /**
     * Retrofit keeps the method query in the URL and sends login and password in the form body.
     */
    @FormUrlEncoded
    @POST("pub.aspx?method=auth")
    Observable<User> auth(@Field("login") String login,
                          @Field("password") String pass);

    @FormUrlEncoded
    @POST("pub.aspx?method=authGuest")
    Observable<User> getGuestUser(@Field("UUID") String uUID);


    @GET("pub.aspx?method=getFilmsForCinema")
    Observable<Film[]> getFilmsForCinema(@Query("periodStart") String periodStart,
                                         @Query("periodEnd") String periodEnd,
                                         @Query("per-page") String perPage,
                                         @Query("page") String page,
                                         @Query("onlyFilmsOlderThenTheNoon") String onlyFilmsOlderThenTheNoon,
                                         @Query("withMyFilms") String withMyFilms);

    /**
     * Overload of the call above that takes a caller-built map. Wrapping the result in Response
     * lets callers read the status and headers, and a non-2xx reply arrives as a value rather than
     * through onError.
     */
    @GET("pub.aspx?method=getFilmsForCinema")
    Observable<Response<Film[]>> getFilmsForCinema(@QueryMap Map<String, String> params);

    @GET("pub.aspx?method=getFilmAnalogInterval")
    Observable<Interval[]> getFilmsAnalogInterval(@QueryMap Map<String, String> params);

    /**
     * The two top overloads differ only in per-page: the second one omits it and leaves the page
     * size to the server.
     */
    @GET("pub.aspx?method=top")
    Observable<Film[]> top(@Query("periodStart") String periodStart,
                           @Query("periodEnd") String periodEnd,
                           @Query("page") int page,
                           @Query("per-page") int perPage,
                           @Query("onlyFilmsOlderThenTheNoon") String onlyFilmsOlderThenTheNoon,
                           @Query("withMyFilms") String withMyFilms);

    @GET("pub.aspx?method=top")
    Observable<Film[]> top(@Query("periodStart") String periodStart,
                           @Query("periodEnd") String periodEnd,
                           @Query("page") int page,
                           @Query("onlyFilmsOlderThenTheNoon") String onlyFilmsOlderThenTheNoon,
                           @Query("withMyFilms") String withMyFilms);

    /**
     * Null keys or values in any of these maps make Retrofit throw IllegalArgumentException when
     * the call is built.
     */
    @GET("pub.aspx?method=getCinemas")
    Observable<Cinema[]> getCinemas(@QueryMap Map<String, String> cinemasRequestHashMap);

    @GET("pub.aspx?method=getCinemasForFilm")
    Observable<Cinema[]> getCinemasForFilm(@QueryMap Map<String, String> cinemasForFilmRequestHashMap);

    @GET("pub.aspx?method=getOwntypes")
    Observable<ArrayList<OwnType>> getOwntypes();

    @GET("pub.aspx?method=getRospis")
    Observable<RospisFilms[]> getRospisFilm(@QueryMap Map<String, String> rospisRequestHashMap);

    /**
     * search and getFilm call the same server method; Gson can read a JSON array into either a
     * Film[] or an ArrayList<Film>.
     */
    @GET("pub.aspx?method=search")
    Observable<Film[]> search(@QueryMap Map<String, String> searchRequestHashMap);
    @GET("pub.aspx?method=search")
    Observable<ArrayList<Film>> getFilm(@QueryMap Map<String,String> searchRequestHashMap);

    @GET("pub.aspx?method=searchFilms")
    Observable<Film[]> searchFilms(@QueryMap Map<String, String> filmIdRequestHashMap);

    @GET("pub.aspx?method=getAnalogues")
    Observable<Film[]> analogFilms(@QueryMap Map<String, String> analogFilmRequestHashMap);

    /**
     * The methods whose names end in 1 are separate server methods with the same parameters as
     * their counterparts.
     */
    @GET("pub.aspx?method=getAnalogues1")
    Observable<Film[]> analogFilms1(@QueryMap Map<String, String> analogFilmRequestHashMap);

    @GET("pub.aspx?method=getAvailableAnalogues")
    Observable<Film[]> availableAnalogs(@QueryMap Map<String, String> getAvailableAnalogsHashMap);

    @GET("pub.aspx?method=getAvailableAnalogues1")
    Observable<Film[]> availableAnalogs1(@QueryMap Map<String, String> getAvailableAnalogsHashMap);

    /**
     * createOrder and createOrderCampaign send the same request. The first leaves the body
     * untyped, and the second parses it into CreateOrderResponse.
     */
    @GET("pub.aspx?method=createOrder")
    Observable<Object> createOrder(@QueryMap Map<String, String> createOrderHashMap);

    @GET("pub.aspx?method=createOrder")
    Observable<CreateOrderResponse> createOrderCampaign(@QueryMap Map<String, String> createOrderHashMap);

    /**
     * With Object as the type, Gson yields generic maps and lists, so callers must read fields by
     * key.
     */
    @GET("pub.aspx?method=currencies")
    Observable<Object> getCurrenciesList();

    @GET("pub.aspx?method=weekends")
    Observable<Weekend[]> weekends(@Query("year") String year);

    /**
     * The three statistics calls differ only in the server method and all return TicketSales
     * arrays.
     */
    @GET("pub.aspx?method=getGeneralStats")
    Observable<TicketSales[]> getGeneralStats(@QueryMap Map<String,String> params);

    @GET("pub.aspx?method=getFilmForCinemaStats")
    Observable<TicketSales[]> getFilmForCinemaStats(@QueryMap Map<String, String> params);

    @GET("pub.aspx?method=getCinemaStats")
    Observable<TicketSales[]> getCinemaStats(@QueryMap Map<String, String> params);


    /**
     * Returns StoreFilmsBody entries, the same type that storeMyFilms and resetMyFilms post, so a
     * fetched entry can be sent back.
     */
    @GET("pub.aspx?method=myFilms")
    Observable<ArrayList<StoreFilmsBody>> myFilms();

    /**
     * The body is serialized by the Retrofit converter. Response<Void> skips parsing the reply, so
     * callers must check isSuccessful themselves, because HTTP errors arrive as values.
     */
    @POST("pub.aspx?method=storeMyFilms")
    Observable<Response<Void>> storeMyFilms(@Body StoreFilmsBody myFilms);
    @POST("pub.aspx?method=resetMyFilms")
    Observable<Response<Void>>  resetMyFilms(@Body StoreFilmsBody myFilms);
}
