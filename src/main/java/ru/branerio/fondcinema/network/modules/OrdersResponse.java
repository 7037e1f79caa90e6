/*
 * Wraps a list of Order items so the whole list can be passed as one Parcelable; each Order is
 * flattened by its own writeToParcel and rebuilt through Order.CREATOR.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrdersResponse implements Parcelable {
    public ArrayList<Order> items;

    protected OrdersResponse(Parcel in) {
        // A null items list comes back as null, because writeTypedList records a null marker that
        // createTypedArrayList turns back into null.
        items = in.createTypedArrayList(Order.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    public static final Creator<OrdersResponse> CREATOR = new Creator<OrdersResponse>() {
        @Override
        public OrdersResponse createFromParcel(Parcel in) {
            return new OrdersResponse(in);
        }

        @Override
        public OrdersResponse[] newArray(int size) {
            return new OrdersResponse[size];
        }
    };
}
