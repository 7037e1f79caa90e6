/*
 * An unchecked exception that carries a numeric error code and a message string, and can be passed
 * inside an Android Parcel. The parcel constructor and writeToParcel must keep the same field
 * order: the int first, then the string.
 */
package ru.branerio.fondcinema.network.exceptions;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiException extends RuntimeException implements Parcelable {
    public int errorCode;
    /**
     * This is a separate public field. The parcel constructor does not pass it to the superclass,
     * so getMessage() does not return it.
     */
    public String message;

    protected ApiException(Parcel in) {
        errorCode = in.readInt();
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(errorCode);
        parcel.writeString(message);
    }

    public static final Creator<ApiException> CREATOR = new Creator<ApiException>() {
        @Override
        public ApiException createFromParcel(Parcel in) {
            return new ApiException(in);
        }

        @Override
        public ApiException[] newArray(int size) {
            return new ApiException[size];
        }
    };
}
