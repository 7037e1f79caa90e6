/*
 * Retrofit description of two GET calls on their own base URL that both return OrdersResponse, one
 * from the files/ path and one from files-en/.
 */
package ru.branerio.fondcinema.network.api;

import retrofit2.http.GET;

import ru.branerio.fondcinema.network.modules.OrdersResponse;

import rx.Observable;

public interface OrdersServerAPI {
    String SERVER_DOMEN = "http://film-agency.example/api/v1/";

    @GET("files/")
    Observable<OrdersResponse> getOrders();

    @GET("files-en/")
    Observable<OrdersResponse> getOrdersEnglish();
}
