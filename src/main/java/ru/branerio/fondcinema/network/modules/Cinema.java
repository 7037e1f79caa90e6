/*
 * Describes one cinema: its location, screening room and sales statistics. It is parcelable for
 * passing between Android components and prints as JSON through Gson. Two convenience constructors
 * set a name and zeroed statistics, while Gson and the parcel constructor fill the full set of
 * fields. Static comparators order lists by sessions, quantity or sales: the R-prefixed ones
 * ascending, the others descending.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class Cinema implements Parcelable, Comparable<Cinema> {

    /**
     * Sets id and name and zeroes the statistics. region and city become empty strings. region_id,
     * city_id and sroomName stay null, and sroomId and fksupported stay at 0 and false.
     */
    public Cinema(String name, String id){
        this.id = id;
        this.name = name;
        this.region = "";
        this.city = "";
        this.money = 0;
        this.tickets = 0;
        this.seances = 0;
        this.sales = 0;
        this.quantity = 0;
        this.sessions = 0;
        this.halls = 0;
        this.moneyPerSession = 0;
        this.ticketsPerSession = 0;
        this.moneyPerHall = 0;
    }

    /**
     * The flag is never read. The cinema gets an empty id and a name made of a fixed prefix plus a
     * random number from 0 to 100, since Math.round maps random values below 0.005 to 0 and those
     * from 0.995 up to 100.
     */
    public Cinema(boolean test){
        super();
        this.id = "";
        this.name = "Кинотеатр"+String.valueOf((int) Math.round(Math.random()*100));
        this.region = "";
        this.city = "";
        this.money = 0;
        this.tickets = 0;
        this.seances = 0;
        this.sales = 0;
        this.quantity = 0;
        this.sessions = 0;
        this.halls = 0;
        this.moneyPerSession = 0;
        this.ticketsPerSession = 0;
        this.moneyPerHall = 0;
    }

    public String id;
    public String name;
    public String region;
    public String region_id;
    public String city;
    public String city_id;
    public int    sroomId;
    public String sroomName;
    public boolean fksupported;

    public float money;

    public float ticketsPerSession;

    /**
     * Gson reads and writes this field under the JSON key moneyPerSessionw rather than the field
     * name. Parcel handling is unaffected by the annotation.
     */
    @SerializedName("moneyPerSessionw")
    public float moneyPerSession;

    public float moneyPerHall;

    public long  tickets;
    public long  seances;
    public float sales;
    public int   quantity;
    public long  sessions;
    public long  halls;

    /**
     * Field order mirrors writeToParcel exactly, including the longs for tickets, seances,
     * sessions and halls. fksupported travels as one byte, and any nonzero value reads back as
     * true.
     */
    protected Cinema(Parcel in) {
        id                    = in.readString();
        name                  = in.readString();
        region                = in.readString();
        region_id             = in.readString();
        city                  = in.readString();
        city_id               = in.readString();
        sroomId               = in.readInt();
        sroomName             = in.readString();
        fksupported           = in.readByte() != 0;
        money                 = in.readFloat();
        tickets               = in.readLong();
        seances               = in.readLong();
        sales                 = in.readFloat();
        quantity              = in.readInt();
        sessions              = in.readLong();
        halls                 = in.readLong();
        moneyPerSession       = in.readFloat();
        ticketsPerSession     = in.readFloat();
        moneyPerHall          = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(region);
        parcel.writeString(region_id);
        parcel.writeString(city);
        parcel.writeString(city_id);
        parcel.writeInt(sroomId);
        parcel.writeString(sroomName);
        parcel.writeByte((byte) (fksupported ? 1 : 0));
        parcel.writeFloat(money);
        parcel.writeLong(tickets);
        parcel.writeLong(seances);
        parcel.writeFloat(sales);
        parcel.writeInt(quantity);
        parcel.writeLong(sessions);
        parcel.writeLong(halls);
        parcel.writeFloat(moneyPerSession);
        parcel.writeFloat(ticketsPerSession);
        parcel.writeFloat(moneyPerHall);
    }

    public static final Creator<Cinema> CREATOR = new Creator<Cinema>() {
        @Override
        public Cinema createFromParcel(Parcel in) {
            return new Cinema(in);
        }

        @Override
        public Cinema[] newArray(int size) {
            return new Cinema[size];
        }
    };

    /**
     * Sorts ascending by sessions. The difference is taken as a float and then cast to int, e.g. 5
     * against 3 gives 2.0f and then 2, so the cinema with fewer sessions sorts first.
     */
    public static Comparator<Cinema> RSessionsComparator = new Comparator<Cinema>() {
        @Override
        public int compare(Cinema i1, Cinema i2) {
            return (int) ((float) i1.sessions - i2.sessions);
        }
    };
    public static Comparator<Cinema> RQuantityComparator = new Comparator<Cinema>() {
        @Override
        public int compare(Cinema i1, Cinema i2) {
            return (int) ((float) i1.quantity - i2.quantity);
        }
    };
    /**
     * Float.compare orders sales ascending and treats NaN as greater than every other value.
     */
    public static Comparator<Cinema> RSalesComparator = new Comparator<Cinema>() {
        @Override
        public int compare(Cinema i1, Cinema i2) {
            return Float.compare(i1.sales, i2.sales);
        }
    };

    /**
     * Descending counterpart with the operands swapped: 3 against 5 gives 5 - 3 = 2, so the cinema
     * with more sessions comes first.
     */
    public static Comparator<Cinema> SessionsComparator = new Comparator<Cinema>() {
        @Override
        public int compare(Cinema i1, Cinema i2) {
            return (int) (i2.sessions - (float) i1.sessions);
        }
    };
    public static Comparator<Cinema> QuantityComparator = new Comparator<Cinema>() {
        @Override
        public int compare(Cinema i1, Cinema i2) {
            return (int) (i2.quantity - (float) i1.quantity);
        }
    };
    /**
     * Sorts descending by sales, with the arguments to Float.compare swapped.
     */
    public static Comparator<Cinema> SalesComparator = new Comparator<Cinema>() {
        @Override
        public int compare(Cinema i1, Cinema i2) {
            return Float.compare(i2.sales, i1.sales);
        }
    };

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    @Override
    public int compareTo(Cinema s) {
            return this.quantity - s.quantity;
    }
}
