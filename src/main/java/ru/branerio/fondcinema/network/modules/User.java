/*
 * Holds a signed-in user's profile, organisation and authentication data and carries it across
 * Parcels. The parcel order, email first and nameCinema last, differs from the field declaration
 * order, and the Parcel constructor and writeToParcel must keep that same order. getToken exposes
 * the stored auth token.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
    public String fio;
    public String phone;

    public String org_id;

    public String auth_token;
    public String message;
    public String company;
    public String ip;

    /**
     * Package-private fields: code outside this package cannot reach them directly, though they
     * still travel through the parcel.
     */
    String email;              // Email
    String skype;              // Skype
    String birthdate;          // Birth date
    String avatar;             // Url of avatar
    String website;
    String coordinates;
    int city_id;         // Code of user's city
    int district_id;     // Code of user's district
    public int type;

    /**
     * Not parcelled, so an instance rebuilt through CREATOR always has it null.
     */
    Boolean email_confirmed;   // Confirmation of email
    public int role;           // Role
    public String nameCinema;

    /**
     * Reads eighteen values; the int reads for city_id, district_id, role and type sit between
     * strings and must stay at those positions.
     */
    protected
    User(Parcel in) {
        email = in.readString();
        fio = in.readString();
        birthdate = in.readString();
        phone = in.readString();
        skype = in.readString();
        city_id = in.readInt();
        district_id = in.readInt();
        avatar = in.readString();
        website = in.readString();
        coordinates = in.readString();
        message = in.readString();
        company = in.readString();
        auth_token = in.readString();
        ip = in.readString();
        org_id = in.readString();
        role = in.readInt();
        type = in.readInt();
        nameCinema = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(fio);
        dest.writeString(birthdate);
        dest.writeString(phone);
        dest.writeString(skype);
        dest.writeInt(city_id);
        dest.writeInt(district_id);
        dest.writeString(avatar);
        dest.writeString(website);
        dest.writeString(coordinates);
        dest.writeString(message);
        dest.writeString(company);
        dest.writeString(auth_token);
        dest.writeString(ip);
        dest.writeString(org_id);
        dest.writeInt(role);
        dest.writeInt(type);
        dest.writeString(nameCinema);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns auth_token as parcelled or assigned, or null when none was set.
     */
    public String getToken() {
        return auth_token;
    }
}
