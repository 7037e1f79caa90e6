/*
 * Describes a published document entry, with a title, link, film and money text, and thumbnail
 * paths, that can cross Android component boundaries as a Parcelable and be sorted newest first by
 * published_at. The four-argument constructor derives filename from the title, while the Parcel
 * constructor restores each field that writeToParcel writes, in the same order. published is never
 * written to the parcel, so it is null on a restored copy, and toString dumps the fields as
 * compact JSON through Gson.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

public class Order implements Parcelable, Comparable{
    public String title;
    public String link;
    public String films;
    public String money;
    public String money_en;
    int id;
    public String filename;
    public String thumbnail_base_url;
    public String thumbnail_path;
    public long published_at;
    public String thumbnail_path_en;
    public DateTime published;

    public Order(String title, String link, String films, String money) {
        this.title = title;
        this.link = link;
        // filename is the title followed by the .pdf suffix, so a title of Report gives
        // Report.pdf, and a null title gives null.pdf through string concatenation.
        this.filename = title + ".pdf";
        this.films = films;
        this.money = money;
    }

    protected Order(Parcel in) {
        title = in.readString();
        link = in.readString();
        films = in.readString();
        money = in.readString();
        money_en = in.readString();
        id = in.readInt();
        filename = in.readString();
        thumbnail_base_url = in.readString();
        thumbnail_path = in.readString();
        // published_at travels as a long at the same position on both sides; it stays 0 for
        // objects made by the four-argument constructor.
        published_at = in.readLong();
        thumbnail_path_en = in.readString();


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(films);
        dest.writeString(money);
        dest.writeString(money_en);
        dest.writeInt(id);
        dest.writeString(filename);
        dest.writeString(thumbnail_base_url);
        dest.writeString(thumbnail_path);
        dest.writeLong(published_at);
        dest.writeString(thumbnail_path_en);
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }

    // Orders by publication time, newest first.
    @Override
    public int compareTo(Object obj) {
        // A non-Order argument throws ClassCastException, and equal timestamps return 0.
        Order another = (Order)obj;
        if (published_at > another.published_at) {
            return -1;
        } else if (published_at < another.published_at) {
            return 1;
        } else {
            return 0;
        }
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
