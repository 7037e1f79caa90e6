/*
 * Holds box-office figures and descriptive fields for one film. It is parcelable so it can travel
 * between Android components, and toString gives a JSON view through Gson. The parcel constructor
 * and writeToParcel work as a pair that must read and write the same fields in the same order.
 * films3 is a static array of prebuilt entries.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AnalogFilm implements Parcelable, Comparable {

    /**
     * Money values are floats, which store every whole number exactly only up to 16,777,216.
     * Between 33,554,432 and 67,108,864, only multiples of 4 are kept exactly.
     */
    public float moneyTotal;
    public float moneyTotal12;
    public float moneyTotal15;
    public float moneyTotal20;
    public float moneyFirstDay;
    public float moneySecondDay;
    public float moneyFirstWeek;
    public float moneyFirstWeekend;
    public float moneySecondWeekend;

    public String id;
    public String title;
    public String posterBig;
    public String posterSmall;
    public String releaseDate;

    public int quantity;
    public int seancesNum;


    /**
     * Leaves every field at its Java default (null strings and zero numbers) for callers that fill
     * the public fields afterwards.
     */
    public AnalogFilm(){

    }

    /**
     * The argument order differs from the field declaration order. The four strings come first,
     * then the nine money values, then releaseDate, quantity and seancesNum.
     */
    public AnalogFilm(String id,
                      String title,
                      String posterBig,
                      String posterSmall,
                      float moneyTotal,
                      float moneyTotal12,
                      float moneyTotal15,
                      float moneyTotal20,
                      float moneyFirstDay,
                      float moneySecondDay,
                      float moneyFirstWeek,
                      float moneyFirstWeekend,
                      float moneySecondWeekend,
                      String releaseDate,
                      int quantity,
                      int seancesNum){
        this.id =             id;
        this.title =          title;
        this.posterBig =      posterBig;
        this.posterSmall =    posterSmall;
        this.moneyTotal =     moneyTotal;
        this.moneyTotal12 =   moneyTotal12;
        this.moneyTotal15 =   moneyTotal15;
        this.moneyTotal20 =   moneyTotal20;
        this.moneyFirstDay =  moneyFirstDay;
        this.moneySecondDay = moneySecondDay;
        this.moneyFirstWeek = moneyFirstWeek;
        this.moneyFirstWeekend = moneyFirstWeekend;
        this.moneySecondWeekend = moneySecondWeekend;
        this.releaseDate =  releaseDate;
        this.quantity =     quantity;
        this.seancesNum =   seancesNum;
    }

    /**
     * Holds three entries. The first two are identical, and the third differs only in title and
     * release date.
     */
    public static final AnalogFilm[] films3 =
            new AnalogFilm[]{
                    new AnalogFilm("5435454", "Warcraft",        "", "", 436362, 3464623, 435345, 567457, 46436664, 45364364, 46346, 6774, 57546544, "01.01.2016", 10000, 55555),
                    new AnalogFilm("5435454", "Warcraft",        "", "", 436362, 3464623, 435345, 567457, 46436664, 45364364, 46346, 6774, 57546544, "01.01.2016", 10000, 55555),
                    new AnalogFilm("5435454", "Warcraft2",        "", "", 436362, 3464623, 435345, 567457, 46436664, 45364364, 46346, 6774, 57546544, "01.01.2017", 10000, 55555),
            };

    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, nine floats,
     * releaseDate, then two ints. Adding or reordering a field in one method without the other
     * shifts every later read onto the wrong field.
     */
    protected AnalogFilm(Parcel in) {
        id         = in.readString();
        title      = in.readString();
        posterBig  = in.readString();
        posterSmall= in.readString();
        moneyTotal    = in.readFloat();
        moneyTotal12  = in.readFloat();
        moneyTotal15  = in.readFloat();
        moneyTotal20  = in.readFloat();
        moneyFirstDay = in.readFloat();
        moneySecondDay= in.readFloat();
        moneyFirstWeek= in.readFloat();
        moneyFirstWeekend=in.readFloat();
        moneySecondWeekend=in.readFloat();
        releaseDate= in.readString();
        quantity   = in.readInt();
        seancesNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(posterBig);
        parcel.writeString(posterSmall);
        parcel.writeFloat(moneyTotal);
        parcel.writeFloat(moneyTotal12);
        parcel.writeFloat(moneyTotal15);
        parcel.writeFloat(moneyTotal20);
        parcel.writeFloat(moneyFirstDay);
        parcel.writeFloat(moneySecondDay);
        parcel.writeFloat(moneyFirstWeek);
        parcel.writeFloat(moneyFirstWeekend);
        parcel.writeFloat(moneySecondWeekend);
        parcel.writeString(releaseDate);
        parcel.writeInt(quantity);
        parcel.writeInt(seancesNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel, and to allocate typed arrays
     * when an array of films is unparceled.
     */
    public static final Creator<AnalogFilm> CREATOR = new Creator<AnalogFilm>() {
        @Override
        public AnalogFilm createFromParcel(Parcel in) {
            return new AnalogFilm(in);
        }

        @Override
        public AnalogFilm[] newArray(int size) {
            return new AnalogFilm[size];
        }
    };

    @Override
    public String toString() {
        // A new Gson is built on each call. Static members such as films3 and CREATOR are
        // excluded, and null strings are left out under Gson's default settings.
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    @Override
    public int compareTo( Object o) {
        return 0;
    }
}
