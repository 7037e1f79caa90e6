package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A cinema owner type from getOwntypes. checked is the user's choice in the filter, kept only on
 * the client: Gson skips the transient field, so it starts false. The id is only joined into the
 * owntype parameter, so it is kept as a string (Gson reads a JSON number or string into it).
 */
public class OwnType implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    private transient boolean checked;

    public OwnType() {
    }

    /**
     * Reads in the order writeToParcel writes: id, title, checked.
     */
    protected OwnType(Parcel in) {
        id = in.readString();
        title = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<OwnType> CREATOR = new Creator<OwnType>() {
        @Override
        public OwnType createFromParcel(Parcel in) {
            return new OwnType(in);
        }

        @Override
        public OwnType[] newArray(int size) {
            return new OwnType[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
