/*
 * Reply to an order request, carrying only the result string that Gson reads from the key
 * "result".
 */
package ru.branerio.fondcinema.data.models;

public class CreateOrderResponse {

    private String result;

    public String getResult() {
        return result;
    }
}
