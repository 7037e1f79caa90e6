/*
 * Retrofit description of the release-schedule, push-token, followed-release and research-document
 * calls. Except for the research-documents request, they are form-encoded POSTs that send
 * device_id and a lang field, so the caller is identified by device rather than by login. Calls
 * typed Observable<Object> have no body model, so callers only learn success or failure.
 */
package ru.branerio.fondcinema.network.api;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import ru.branerio.fondcinema.network.modules.ReleaseWeek;
import ru.branerio.fondcinema.network.modules.Research;
import ru.branerio.fondcinema.network.modules.WeeksResponse;

import rx.Observable;

public interface OurServerAPI {
    String SERVER_DOMEN = "http://ticketing.film-agency.example/api/v1/";

    @FormUrlEncoded
    @POST("release-schedule-token/update/")
    Observable<Object> setPushToken(@Field("device_id") String device_id,
                                    @Field("push_token") String push_token,
                                    @Field("device_platform") String device_platform,
                                    @Field("lang") String lang);


    @FormUrlEncoded
    @POST("release-schedule-week_custom/")
    Observable<WeeksResponse> getWeeks(@Field("device_id") String device_id,
                                       @Field("search") String search,
                                       @Field("lang") String lang);


    /**
     * Same path as getWeeks; paging goes in the query string while search and lang stay in the
     * form body, so perPage 20 and page 2 post to
     * release-schedule-week_custom/?per-page=20&page=2.
     */
    @FormUrlEncoded
    @POST("release-schedule-week_custom/")
    Observable<WeeksResponse> getWeeksPage(@Field("device_id") String device_id,
                                           @Field("search") String search,
                                           @Query("per-page") int perPage,
                                           @Query("page") int page,
                                           @Field("lang") String lang);

    @FormUrlEncoded
    @POST("release-schedule-week_custom/view/")
    Observable<ReleaseWeek> getReleases(@Field("device_id") String device_id,
                                        @Field("id") String id,
                                        @Field("lang") String lang);

    @FormUrlEncoded
    @POST("release-schedule-token/enable/")
    Observable<Object> enablePush(@Field("device_id") String device_id,
                                  @Field("lang") String lang);

    @FormUrlEncoded
    @POST("release-schedule-token/disable/")
    Observable<Object> disablePush(@Field("device_id") String device_id,
                                   @Field("lang") String lang);


    /**
     * Adding and deleting one followed release send release_id; deleteAllFollowed sends only the
     * device and language.
     */
    @FormUrlEncoded
    @POST("release-schedule-followed/add/")
    Observable<Object> addFollowed(@Field("device_id") String device_id,
                                   @Field("release_id") String release_id,
                                   @Field("lang") String lang);
    @FormUrlEncoded
    @POST("release-schedule-followed/delete/")
    Observable<Object> deleteFollowed(@Field("device_id") String device_id,
                                      @Field("release_id") String release_id,
                                      @Field("lang") String lang);
    @FormUrlEncoded
    @POST("release-schedule-followed/delete-all/")
    Observable<Object> deleteAllFollowed(@Field("device_id") String device_id,
                                         @Field("lang") String lang);
    /**
     * The path differs from the followed add and delete paths above, and the response uses the
     * same ReleaseWeek model as getReleases.
     */
    @FormUrlEncoded
    @POST("release-schedule/followed/")
    Observable<ReleaseWeek> getFollowed(@Field("device_id") String device_id,
                                        @Field("lang") String lang);
    /**
     * Multipart request with lang sent as a RequestBody part. Because the type is wrapped in
     * Result, HTTP and network failures arrive as a value instead of onError, so the error mapping
     * of NetworkFabric.composer never sees them.
     */
    @Multipart
    @POST("research-documents")
    Observable<Result<List<Research>>> getResearchDocuments(@Query("per-page") int perPage,
                                                            @Query("page") int page,
                                                            @Part("lang") RequestBody lang);
}
