/*
 * Holds one film's box-office figures, with dates kept as plain strings and money as doubles. The
 * short constructor also derives per-session averages from sum, quantity and sessions, while the
 * long one, used to build the static films list, stores the shared fields plus showdays and the
 * preview counts. Instances travel between Android components through writeToParcel and the Parcel
 * constructor, which must handle fields in exactly the same order. Sorting puts the largest sum
 * first, equality and hashing depend only on id, and toString renders the fields as indented JSON
 * through Gson.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.LongSerializationPolicy;

import java.lang.reflect.Type;
import java.math.BigDecimal;

import ru.branerio.fondcinema.R;

public class Film implements Parcelable, Comparable {

    /**
     * Android rebuilds a Film from a Parcel by finding this static CREATOR field; createFromParcel
     * hands off to the Parcel constructor, so it follows the same field order as writeToParcel.
     */
    public static final Parcelable.Creator<Film> CREATOR = new Parcelable.Creator<Film>() {
        @Override
        public Film createFromParcel(Parcel in) {
            return new Film(in);
        }

        @Override
        public Film[] newArray(int size) {
            // newArray only allocates the array; its slots stay null until the caller fills them.
            return new Film[size];
        }
    };
    /**
     * id is the only field that equals and hashCode use, so it must be non-null before a Film goes
     * into a hash-based collection or is compared for equality.
     */
    public String id;
    public String title;
    public String year;
    public String country;
    public String owner;
    /**
     * No constructor here sets the two poster fields; they stay null unless assigned directly or
     * restored from a parcel.
     */
    public String posterBig;
    public String posterSmall;
    public String description;
    public String launch_date;
    /**
     * showdays is set only by the long constructor and the Parcel constructor; the short
     * constructor leaves it at 0.
     */
    public int showdays;

    /**
     * The money-like fields are doubles, but both value constructors take floats, so the figures
     * arrive already rounded to float precision.
     */
    public double money;
    public int tickets;
    public int seances;
    public double presales;
    public String presalesStart;
    public String presalesEnd;
    public double launchDateSales;
    public String firstWeekendDateStart;
    public String firstWeekendDateFinish;
    public double firstWeekendSales;
    public String secondWeekendDateStart;
    public String secondWeekendDateFinish;
    public double secondWeekendSales;
    public String generalSalesDateFinish;
    public double sum;
    public int quantity;
    public int sessions;
    public double moneyPerSession;
    /**
     * ticketsPerSession is a float and goes through writeFloat, unlike moneyPerSession, which is a
     * double.
     */
    public float ticketsPerSession;
    /**
     * isFollowed is false after every constructor except the Parcel one, which restores it from a
     * byte.
     */
    public boolean isFollowed;

    public double previewSumm;
    public double previewSumm_en;
    public double previewSumm_eu;
    public int previewSessions;
    public String previewFrom;
    public String previewTo;
    /**
     * color holds whatever int is passed; the films list passes R.color resource ids, which must
     * be resolved through resources before they can be used as colour values.
     */
    public int color;

    /**
     * Copies each argument into its field, then derives the two per-session averages from the sum,
     * quantity and sessions arguments; fields it does not take, such as showdays and the preview
     * values, keep their defaults.
     */
    public Film(
            String id,
            String title,
            String year,
            String country,
            String owner,
            String description,
            String launch_date,
            float money,
            int tickets,
            float presales,
            String presalesStart,
            String presalesEnd,
            float launchDateSales,
            String firstWeekendDateStart,
            String firstWeekendDateFinish,
            float firstWeekendSales,
            String secondWeekendDateStart,
            String secondWeekendDateFinish,
            float secondWeekendSales,
            String generalSalesDateFinish,
            float sum,
            int quantity,
            int sessions,
            int color) {
        this.id = id;
        this.title = title;
        this.year = year;
        this.country = country;
        this.owner = owner;
        this.description = description;
        this.launch_date = launch_date;
        // The float arguments widen to double exactly on assignment, so any rounding already
        // happened when the float value was formed.
        this.money = money;
        this.tickets = tickets;
        this.presales = presales;
        this.presalesStart = presalesStart;
        this.presalesEnd = presalesEnd;
        this.launchDateSales = launchDateSales;
        this.firstWeekendDateStart = firstWeekendDateStart;
        this.firstWeekendDateFinish = firstWeekendDateFinish;
        this.firstWeekendSales = firstWeekendSales;
        this.secondWeekendDateStart = secondWeekendDateStart;
        this.secondWeekendDateFinish = secondWeekendDateFinish;
        this.secondWeekendSales = secondWeekendSales;
        this.generalSalesDateFinish = generalSalesDateFinish;
        this.quantity = quantity;
        this.sum = sum;
        this.sessions = sessions;
        // A float sum divided by an int sessions is a float division whose result widens to
        // double: sum 300462750 with sessions 1 gives 300462750.0, and sessions 0 yields Infinity
        // or NaN instead of throwing ArithmeticException.
        this.moneyPerSession = sum / sessions;
        // quantity is cast to float first, so 1 / 7 gives about 0.143 and 4 / 1 gives 4.0. With
        // sessions 0 it gives Infinity, or NaN when quantity is also 0.
        this.ticketsPerSession = (float) quantity / sessions;
        this.color = color;
    }

    /**
     * Sets the same base fields as the shorter constructor plus showdays, previewSessions and
     * previewSumm, but does not compute moneyPerSession or ticketsPerSession, which therefore stay
     * 0.0 for objects built here.
     */
    public Film(String id,
                String title,
                String year,
                String country,
                String owner,
                String description,
                String launch_date,
                float money,
                int tickets,
                float presales,
                String presalesStart,
                String presalesEnd,
                float launchDateSales,
                String firstWeekendDateStart,
                String firstWeekendDateFinish,
                float firstWeekendSales,
                String secondWeekendDateStart,
                String secondWeekendDateFinish,
                float secondWeekendSales,
                String generalSalesDateFinish,
                float sum,
                int quantity,
                int sessions,
                int color,
                String genre,
                String ageRating,
                String moneyStr,
                String tickets_en,
                String presales_en,
                String launchDateSales_en,
                String firstWeekendSales_en,
                String secondWeekendSales_en,
                String moneyStr_en,
                String moneyStr_eu,
                boolean renting,
                int sessions_en,
                int showdays,
                int previewSessions,
                int previewSumm
    ) {
        this.id = id;
        this.title = title;
        this.year = year;
        this.country = country;
        this.owner = owner;
        this.description = description;
        this.launch_date = launch_date;
        // Above 2^30 a float's 24-bit significand can only hold multiples of 128, so the first
        // films entry passes 1295613809.00f and money ends up as 1295613824.0.
        this.money = money;
        this.tickets = tickets;
        this.presales = presales;
        this.presalesStart = presalesStart;
        this.presalesEnd = presalesEnd;
        this.launchDateSales = launchDateSales;
        this.firstWeekendDateStart = firstWeekendDateStart;
        this.firstWeekendDateFinish = firstWeekendDateFinish;
        this.firstWeekendSales = firstWeekendSales;
        this.secondWeekendDateStart = secondWeekendDateStart;
        this.secondWeekendDateFinish = secondWeekendDateFinish;
        this.secondWeekendSales = secondWeekendSales;
        this.generalSalesDateFinish = generalSalesDateFinish;
        this.quantity = quantity;
        this.sum = sum;
        this.sessions = sessions;
        this.color = color;
        this.showdays = showdays;
        this.previewSessions = previewSessions;
        // The int previewSumm widens exactly to the double field; for example, 99 becomes 99.0.
        this.previewSumm = previewSumm;
    }

    /**
     * Leaves every field at its Java default: null strings, zero numbers and false for isFollowed;
     * id is then null, so equals and hashCode throw until it is set.
     */
    public Film() {

    }

    /**
     * Built once when the class is initialised, using the long constructor, so every entry has
     * showdays 73, previewSessions 67, previewSumm 99.0, and moneyPerSession and ticketsPerSession
     * of 0. Some ids repeat, such as the first and eighth entries and the fifth and tenth, and
     * each such pair is equal under equals.
     */
    public static final Film[] films = {
            new Film("121018016", "Варкрафт", "2016", "", "Universal", "", "26.05.2016", 1295613809.00f, 0,
                    26123456.00f, "", "", 155509900.00f,
                    "12.05.2016", "29.05.2016", 597572350.00f, "02.06.2016", "05.06.2016",
                    223418600.00f, "13.07.2016", 1295613809.00f, 1, 7, R.color.color1, "Боевик", "0+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", false, 55, 73, 67, 99),
            new Film("111020415", "День выборов-2", "2016", "", "Universal", "", "18.02.2016",
                    300462750.00f, 0, 26123456.00f, "",
                    "", 155509900.00f, "05.05.2016", "29.05.2016",
                    597572350.00f, "02.06.2016", "05.06.2016", 223418600.00f,
                    "13.07.2016", 300462750.00f, 4, 1, R.color.color2, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", true, 55, 73, 67, 99),
            new Film("114002815", "Смешарики: Легенда о золотом драконе", "2016", "", "Universal", "",
                    "17.03.2016", 241145630.00f, 0, 26123456.00f, "", "",
                    155509900.00f, "12.05.2016", "29.05.2016", 597572350.00f,
                    "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016",
                    241145630.00f, 1, 7, R.color.color3, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", true, 55, 73, 67, 99),
            new Film("121005616", "Белоснежка и охотник-2", "2016", "", "Universal", "", "14.04.2016",
                    212128720.00f, 0, 26123456.00f, "", "",
                    155509900.00f, "12.05.2016", "29.05.2016", 597572350.00f,
                    "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016",
                    212128720.00f, 1, 1, R.color.color4, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", false, 55, 73, 67, 99),
            new Film("121023515", "Крампус", "2016", "", "Universal", "", "01.01.2016", 67374650.00f, 0,
                    26123456.00f, "", "",
                    155509900.00f, "26.05.2016", "29.05.2016", 597572350.00f,
                    "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016",
                    67374650.00f, 4, 1, R.color.color5, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", false, 55, 73, 67, 99),
            new Film("121002616", "Да здравствует Цезарь!", "2016", "", "Universal", "", "03.03.2016",
                    65011316.00f, 0, 26123456.00f, "", "",
                    155509900.00f, "26.05.2016", "29.05.2016", 597572350.00f,
                    "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016",
                    65011316.00f, 1, 5, R.color.color6, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", false, 55, 73, 67, 99),
            new Film("121019516", "Полтора шпиона", "2016", "", "Universal", "", "07.07.2016",
                    45068068.00f, 0, 26123456.00f, "", "", 155509900.00f, "12.05.2016", "29.05.2016",
                    597572350.00f, "02.06.2016", "05.06.2016",
                    223418600.00f, "13.07.2016", 45068068.00f, 1, 1, R.color.color7, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", false, 55, 73, 67, 99),
            new Film("121018016", "Соседи. На тропе войны-2", "2016", "", "Universal", "", "23.06.2016",
                    33410296.00f, 0,
                    26123456.00f, "", "", 155509900.00f, "12.05.2016", "29.05.2016",
                    597572350.00f, "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016", 33410296.00f, 2, 2, R.color.color8,
                    "Боевик", "16+", "1295619", "26123",
                    "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", false, 55, 73, 67, 99),
            new Film("121004716", "Миссия в Маями", "2016", "", "Universal", "", "31.03.2016",
                    29421384.00f, 0, 26123456.00f, "", "",
                    155509900.00f, "12.05.2016", "29.05.2016", 597572350.00f,
                    "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016",
                    29421384.00f, 3, 1, R.color.color9, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", false, 55, 73, 67, 99),
            new Film("121023515", "Стив Джобс", "2016", "", "Universal", "", "01.01.2016", 24518372.00f, 0,
                    26123456.00f, "", "",
                    155509900.00f, "26.05.2016", "29.05.2016", 597572350.00f,
                    "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016",
                    24518372.00f, 2, 1, R.color.color9, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", false, 55, 73, 67, 99),
            new Film("121025215", "Девушка из Дании", "2016", "", "Universal", "", "28.01.2016", 14752989.00f, 0,
                    26123456.00f, "", "",
                    155509900.00f, "12.05.2016", "29.05.2016", 597572350.00f,
                    "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016",
                    14752989.00f, 1, 1, R.color.color9, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", false, 55, 73, 67, 99),
            new Film("121026115", "Лазурный берег", "2016", "", "Universal", "", "11.02.2016",
                    13701828.00f, 0, 26123456.00f, "", "",
                    155509900.00f, "21.04.2016", "29.05.2016", 597572350.00f,
                    "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016",
                    13701828.00f, 1, 3, R.color.color9, "Боевик", "16+",
                    "1295619", "26123", "597572", "223418",
                    "1295613809", "26123456",
                    "597572332", "223418585", true, 55, 73, 67, 99),
            new Film("121025815", "Сестры", "2016", "", "Universal", "", "14.01.2016", 12562918.00f, 0,
                    26123456.00f, "", "", 155509900.00f, "19.05.2016",
                    "29.05.2016", 597572350.00f, "02.06.2016", "05.06.2016", 223418600.00f, "13.07.2016",
                    12562918.00f, 1, 2, R.color.color9, "Боевик", "16+",
                    "1295619", "26123",
                    "597572",
                    "223418",
                    "1295613809", "26123456",
                    "597572332",
                    "223418585", true, 55,
                    73, 67, 99),
    };


    /**
     * Builds a new Gson on every call, so each toString pays the cost of configuring the builder;
     * the output is indented JSON of this object's fields.
     */
    @Override
    public String toString() {
        final GsonBuilder builder = new GsonBuilder();
        // serializeSpecialFloatingPointValues lets NaN and Infinity be written instead of making
        // Gson throw, which matters because the per-session averages can hold those values when
        // sessions is 0.
        builder.serializeSpecialFloatingPointValues().setPrettyPrinting();
        // Any long or Long value would be written as a JSON string; Film itself declares no long
        // fields.
        builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
        // The adapter turns a Float into a BigDecimal through BigDecimal.valueOf(double), which
        // uses the widened double's decimal form, so 0.1f comes out as 0.10000000149011612 rather
        // than 0.1; a NaN or infinite Float makes valueOf throw NumberFormatException.
        builder.registerTypeAdapter(Float.class, new JsonSerializer<Float>() {
            @Override
            public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
                BigDecimal value =
                        BigDecimal
                                .valueOf(src);

                return new JsonPrimitive(value);
            }
        });

        return builder
                .setPrettyPrinting()
                .create()
                .toJson(this);
    }

    // Orders by sum, largest first.
    @Override
    public int compareTo(Object obj) {
        // The cast throws ClassCastException for anything that is not a Film. If either sum is
        // NaN, both comparisons fail and the pair counts as equal, so sums of NaN and 5.0 return
        // 0.
        Film another = (Film) obj;
        if (sum > another.sum) {
            return -1;
        } else if (sum < another.sum) {
            return 1;
        } else {
            // Equal sums return 0 even when ids differ, and equal ids with different sums return
            // nonzero, so this ordering and equals disagree in both directions.
            return 0;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only id, which keeps it consistent with equals; a null id throws
        // NullPointerException.
        return id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without touching id.
        if (!(obj instanceof Film)) {
            return false;
        }

        Film another = (Film) obj;
        // Only ids are compared, so Films with the same id but different figures are equal; a null
        // id on this side throws NullPointerException, while a null id on the other side just
        // returns false.
        return this.id.equals(another.id);

    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with Film(Parcel): each value is read back at the same
        // position, so adding, removing or reordering a field in one method but not the other
        // makes every later field read the wrong data.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.year);
        dest.writeString(this.country);
        dest.writeString(this.owner);
        dest.writeString(this.posterBig);
        dest.writeString(this.posterSmall);
        dest.writeString(this.description);
        dest.writeString(this.launch_date);
        // showdays is written right after launch_date rather than with the later ints, and
        // Film(Parcel) reads it at that same point.
        dest.writeInt(this.showdays);
        dest.writeDouble(this.money);
        dest.writeInt(this.tickets);
        dest.writeInt(this.seances);
        dest.writeDouble(this.presales);
        dest.writeString(this.presalesStart);
        dest.writeString(this.presalesEnd);
        dest.writeDouble(this.launchDateSales);
        dest.writeString(this.firstWeekendDateStart);
        dest.writeString(this.firstWeekendDateFinish);
        dest.writeDouble(this.firstWeekendSales);
        dest.writeString(this.secondWeekendDateStart);
        dest.writeString(this.secondWeekendDateFinish);
        dest.writeDouble(this.secondWeekendSales);
        dest.writeString(this.generalSalesDateFinish);
        dest.writeDouble(this.sum);
        dest.writeInt(this.quantity);
        dest.writeInt(this.sessions);
        dest.writeDouble(this.moneyPerSession);
        dest.writeFloat(this.ticketsPerSession);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.previewSumm);
        dest.writeDouble(this.previewSumm_en);
        dest.writeDouble(this.previewSumm_eu);
        dest.writeInt(this.previewSessions);
        dest.writeString(this.previewFrom);
        dest.writeString(this.previewTo);
        dest.writeInt(this.color);
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel wrote them; CREATOR.createFromParcel
     * calls it.
     */
    protected Film(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.year = in.readString();
        this.country = in.readString();
        this.owner = in.readString();
        this.posterBig = in.readString();
        this.posterSmall = in.readString();
        this.description = in.readString();
        this.launch_date = in.readString();
        this.showdays = in.readInt();
        this.money = in.readDouble();
        this.tickets = in.readInt();
        this.seances = in.readInt();
        this.presales = in.readDouble();
        this.presalesStart = in.readString();
        this.presalesEnd = in.readString();
        this.launchDateSales = in.readDouble();
        this.firstWeekendDateStart = in.readString();
        this.firstWeekendDateFinish = in.readString();
        this.firstWeekendSales = in.readDouble();
        this.secondWeekendDateStart = in.readString();
        this.secondWeekendDateFinish = in.readString();
        this.secondWeekendSales = in.readDouble();
        this.generalSalesDateFinish = in.readString();
        this.sum = in.readDouble();
        this.quantity = in.readInt();
        this.sessions = in.readInt();
        this.moneyPerSession = in.readDouble();
        this.ticketsPerSession = in.readFloat();
        // Any nonzero byte reads as true, so a written 1 restores true and a written 0 restores
        // false.
        this.isFollowed = in.readByte() != 0;
        this.previewSumm = in.readDouble();
        this.previewSumm_en = in.readDouble();
        this.previewSumm_eu = in.readDouble();
        this.previewSessions = in.readInt();
        this.previewFrom = in.readString();
        this.previewTo = in.readString();
        // color is the last value on both sides, so a field appended after it in both methods
        // leaves every earlier position unchanged.
        this.color = in.readInt();
    }
}
