/*
 * Record of one request, holding its type, URL, response code, creation time, a file and a mock
 * flag. Gson can read it through the SerializedName keys, and it can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, which differs from the declaration order because created comes last.
 */
package ru.branerio.okhttpdevrequests.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class RequestDataModel implements Parcelable {

    @SerializedName("request_type")
    private String requestType;
    @SerializedName("request_url")
    private String requestUrl;
    @SerializedName("response_code")
    private int responseCode;
    @SerializedName("created")
    private long created;
    @SerializedName("file")
    private File file;
    @SerializedName("mock")
    private boolean mock;

    public RequestDataModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value.
     */
    protected RequestDataModel(Parcel in) {
        requestType = in.readString();
        requestUrl = in.readString();
        responseCode = in.readInt();
        file = (File) in.readSerializable();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        mock = in.readByte() != 0;
        created = in.readLong();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<RequestDataModel> CREATOR = new Creator<RequestDataModel>() {
        @Override
        public RequestDataModel createFromParcel(Parcel in) {
            return new RequestDataModel(in);
        }

        @Override
        public RequestDataModel[] newArray(int size) {
            return new RequestDataModel[size];
        }
    };

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isMock() {
        return mock;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestType);
        dest.writeString(requestUrl);
        dest.writeInt(responseCode);
        // The File goes through Java serialization because Parcel has no direct File type.
        dest.writeSerializable(file);
        dest.writeByte((byte) (mock ? 1 : 0));
        dest.writeLong(created);
    }

    /**
     * Zero, since no field is a file descriptor needing special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
